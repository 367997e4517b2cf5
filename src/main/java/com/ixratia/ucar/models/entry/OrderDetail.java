/*
 * Carries the full detail of one order for display: status and type codes, start, end and way
 * points, fee breakdown lists, the passenger, reserver and payer contacts, risk-appeal state, and
 * subsidy and payroll data. Nested classes model fee lines, contact rows, way points and payroll
 * records. Getters derive display text: empty amounts become "0.00", phones take an alias or a
 * country-code prefix, labels are joined by newlines, and status codes map to fixed texts. Getters
 * that call PatchProxy.proxy hand control to it first and return its result when it reports
 * isSupported, skipping their own body.
 */
package com.ixratia.ucar.models.entry;

import android.text.TextUtils;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;

/**
 * 订单详情实体
 */
public class OrderDetail extends BaseEntry {

    private static final long serialVersionUID = -6118147072265881012L;
    // 常量
    private static final String TAG = "OrderDetail";

    /**
     * Static, so one value is shared by every OrderDetail; each proxied getter below passes it to
     * PatchProxy.proxy together with this and its own method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 状态判断字段
    public int status;
    // 状态描述
    public String statusDesc;
    public int invoicePrinting;
    public int type;
    // 类型描述
    public String typeDesc;

    public int entType;
    // 司机到达时间
    public String initialActualTime;
    // 起始位置名称
    public String startPosition;
    // 起始位置详情地址
    public String startPositionDetail;
    // 目的位置名称
    public String endPosition;
    // 目的位置详情地址
    public String endPositionDetail;
    // 预估行车费用
    public String estimatePayMoney;
    // 需付款金额
    public String needPayMoney;
    public String actualPay;
    public String endTime;
    public String orderID;
    public String orderno;
    public String flightNumber;
    // 电话确认
    public int phoneConfirmation = 1;
    // 预约时间
    public String theTime;
    // 显示费用明细标记
    public boolean showCostFeeFlag = false;
    public boolean openRecord;
    /**
     * These lists start empty, not null, so they can be iterated without a null check unless a
     * caller later replaces them with null.
     */
    public ArrayList<FeeListItem> detailCostFeeList = new ArrayList<>();
    public ArrayList<FeeListItem> detailFeeInfo = new ArrayList<>();
    public ArrayList<FeeListItem> estimateFeeInfo = new ArrayList<>();
    public ArrayList<FeeListItem> cancelFeeInfo = new ArrayList<>();
    public ArrayList<String> userActionDes = new ArrayList<>();
    // 是否是待付款
    public boolean isNeedPay = false;
    // 余额
    public String balance;

    public String driverMessage;

    public String actualBoardTime = "";
    public String actualOffTime = "";
    public String endlongitude = "";// 终点经度
    public String endlatitude = "";
    public String startlongitude = "";
    public String startlatitude = "";
    // 乘车人电话
    public String passengerPhone;
    public String passengerAli;
    public String passengerCountryCode;
    // 预订人手机号
    public String reserverPhone;
    public String reserverAli;
    public String reserverCountryCode;
    public String reserverHobby;
    // 付款人手机号
    public String payerPhone;
    public String payerAli;
    public String payerCountryCode;
    // 乘车人姓名
    public String passengerName;
    // 预定人姓名
    public String reserverName;
    // 付款人姓名
    public String payerName;


    // 司机实际行驶开始时间
    public long actualStartTime = 0;
    // 实际开始纬度
    public String actualStartlatitude = "";
    // 实际开始经度
    public String actualStartlongitude = "";
    // 司机实际行驶结束时间
    public long actualEndTime = 0;
    public String actualEndlatitude = "";
    public String actualEndlongitude = "";
    // 费用金额
    public String payableMoney;
    // 费用金额2 费用处展示使用
    public String appShowTotalFee;
    // 使用车型说明
    public String usingCarTypeDesc = "";
    // 免费等待时间
    public long freeWaitTime;
    // 是否显示车管电话入口
    public boolean isShowTellEntry = false;
    // 显示计算规则按钮
    public boolean showPriceRule = false;
    // 车管评分
    public String driverRatedRemark = "";
    // 好评率
    public String favorableRate = "";
    // 是否在费用的界面显示用车必须使用现金按钮
    public boolean isShowCashButton = false;
    public int freeWaitTimeFlag;
    public int airportPickUp;
    public int isCompany;
    // 是否绑定信用卡 1：是，0：否
    public int isBoundCredit;
    // 请求客户端
    public String apiOrigin;
    // 是否一口价
    public int isFixedPriceOrder = 1;
    // 客户端需要显示的一口价
    public String fixedPriceAmount;
    public String fixedPriceDesc;
    public String priceFloatFactor;
    public String orderOrigin;

    public int isBindWechatFreePayment;
    public String omemberId;
    public long memberId;

    /**
     * Both start as empty lists; each item's type picks its role prefix through
     * RechargeOrCallItem.getLable.
     */
    public List<RechargeOrCallItem> rechargeList = new ArrayList<>();
    public List<RechargeOrCallItem> callList = new ArrayList<>();
    public int useChannel = 0;
    public boolean isCollectDriver;


    // 支付账户状态
    public int balanceStatus;
    // 行驶里程
    public double estimateDistance;
    // 行驶时间
    public double estimateTerm;
    public double driverFreeTerm;
    //余额不足描述
    public String balanceStatusDesc;
    //低余额提醒
    public boolean isLowBalance;
    //低余额提醒
    public String lowBalanceTips;
    public int needSyncPayStatus;

    /**
     * 风险检测
     */
    // 风控状态
    public int riskJudgeStatus;
    // 风控原因
    public List<String> judgeLabels;
    // 申诉有效期描述
    public String riskAppealTimeDesc;
    public String riskAbnormalContent;
    public String riskAbnormalTypeDesc;


    /**
     * 补贴模块
     */
    public String rewardAmount;
    public String rewardMessage;
    public ImpNoticeEntry noticeEntry;
    public int hasPassengerReward;
    //乘系人app的版本号
    public String passengerAppVersion;
    //补助金额
    public double subsidyAmount;
    public double userFreeTerm;
    public double retroactivePayments;

    public int shieldEntMark;
    public int needShowMarks;
    //车管被评价的标签
    public List<EvaluateLabel> marksDicts;

    public int showFeeFlag;
    //有绑定支付宝支付代扣，1：有，0：没有
    public int isBondAliPay;
    //用户历史未读消息数
    public int unreadIMMsg;
    //显示IM入口
    public int showIMEntry;
    public boolean ifPassengerCharge;
    public boolean ifGetPassenger;
    public boolean ifStartService;

    public int redispatchRewardAmount;
    public String driverRedispatchMessage;
    public int newEventOrderRe;
    public int marksType;
    // 剩余时间
    public int remainTime;

    public PayrollEntry payrollEntry;
    public boolean isAllowStart;
    // 是否停止计费
    public boolean forceStopFlag = false;
    // 开始计费时间(分段计费)
    public Long startCalculateTime;
    // 司机行驶结束时间切分点值
    public ArrayList<Long> driverEndTimeCutPointList = new ArrayList<>();
    // 用户行驶结束时间切分点值
    public ArrayList<Long> userEndTimeCutPointList = new ArrayList<>();

    public boolean isShowHint = false;

    //途经点列表
    public ArrayList<WayPointEntry> wayPointList = new ArrayList<>();
    //是否从高德地图进入
    public boolean fromAMap = false;

    //订单支持IM
    public boolean orderSupportIm = true;

    /**
     * Simple name and value pair; unlike the other nested types it declares its own
     * serialVersionUID.
     */
    public static class FeeItem extends BaseEntry{
        private static final long serialVersionUID = -8146035592367150518L;
        public String name;
        public String value;
    }

    /**
     * One fee line held as text; segmentDes holds sub-lines of time cut, rule and fee and, having
     * no initial value, may be null.
     */
    public static class FeeListItem extends BaseEntry{
        public String item;
        public String rule;
        public String fee;
        public String desc;
        public String note;
        public List<SubFeeItem> segmentDes;
        public boolean strikethrough;
    }

    public static class SubFeeItem extends BaseEntry{

        public String timeCut;
        public String rule;
        public String fee;
    }

    /**
     * Contact row for the recharge and call lists; type selects the role prefix in getLable, and
     * getName substitutes a placeholder when the name is empty.
     */
    public static class RechargeOrCallItem extends BaseEntry{
        public String name;
        public String mobile;
        // type  type=1 表示是乘系人的电话
        public int type;
        /**
         * Compared against type in getLable, next to the literal 1: two selects the reserver
         * prefix and three the payer prefix.
         */
        private static int two = 2;
        private static int three = 3;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 名称为空时显示匿名
         * @return name
         */

        public String getName() {
            PatchProxyResult proxyResult;
            // When the proxy reports the call as supported, its result replaces this method's own;
            // otherwise the fallback below runs.
            if ((proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8400, new Class[]{}, String.class)).isSupported) {
                return (String) proxyResult.result;
            }
            // TextUtils.isEmpty is true for both null and "", so either yields "匿名".
            return TextUtils.isEmpty(name) ? "匿名" : name;
        }

        public String aliPhone;

        /**
         * Maps type to a role prefix: 1 gives "乘车人:", 2 gives "订车人:", 3 gives "付款人:", and any
         * other value, including the int default 0, gives an empty string.
         */
        public String getLable(){
            if(type == 1){
                return "乘车人:";
            }else if(type == two){
                return "订车人:";
            }else if(type == three){
                return "付款人:";
            }else {
                return "";
            }
        }
    }

    /**
     * Coordinates are kept as strings; poiid starts empty while the other string fields start
     * null. OrderInfoEntry, OrderWayPointDetail and OrderWayPointListEntry reuse this type.
     */
    public static class WayPointEntry extends BaseEntry {
        public long id;
        public int approachIndex;
        public String approachName;
        public String approachAdcode;
        public String approachArriveTime;
        public int approachStatus;
        public String approachEstimateLon;
        public String approachEstimateLat;
        public String poiid = "";

    }

    /**
     * Payroll breakdown for the order; status drives both getStatusText and getStatusColor, and
     * rewards and payrollList start as empty lists.
     */
    public static class PayrollEntry extends BaseEntry {

        public String insuranceFee;
        public String totalAmount;
        public String commissionAmount;
        public int status;

        public List<RewardItem> rewards = new ArrayList<>();
        public List<Payroll> payrollList = new ArrayList<>();

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Codes 0, 4 and 5 all read "待入账"; a code outside 0 to 7 leaves the text empty, so callers
         * must handle an empty result.
         */
        public String getStatusText() {

            String statusDesc = "";
            switch (status) {
                case 0:

                    statusDesc = "待入账";

                    break;

                case 1:

                    statusDesc = "已入账";

                    break;

                case 2:

                    statusDesc = "已锁定";

                    break;

                case 3:

                    statusDesc = "部分入账";

                    break;

                case 4:

                    statusDesc = "待入账";

                    break;

                case 5:

                    statusDesc = "待入账";

                    break;

                case 6:

                    statusDesc = "临时冻结";

                    break;

                case 7:

                    statusDesc = "取消入账";

                    break;

                default:
                    break;
            }

            return statusDesc;
        }

        // 返回颜色资源id
        public int getStatusColor() {
            // Starts with the same value as case 1, so a code outside 0 to 7, say 9, returns the
            // status-1 color; codes 0 and 3 to 6 share one value, and 2 and 7 share another.
            int color = 2131099840;
            switch (status) {
                case 0:

                    color = 2131099903;

                    break;

                case 1:

                    color = 2131099840;

                    break;

                case 2:

                    color = 2131100100;

                    break;

                case 3:

                    color = 2131099903;

                    break;

                case 4:

                    color = 2131099903;

                    break;

                case 5:

                    color = 2131099903;

                    break;

                case 6:

                    color = 2131099903;

                    break;

                case 7:

                    color = 2131100100;

                    break;

                default:
                    break;
            }

            return color;
        }

    }

    public static class RewardItem extends BaseEntry {
        public String amount;
        public String item;
    }

    public static class Payroll extends BaseEntry {
        public String item;
        public String amount;
        public List<PayrollDetail> details;
    }

    public static class PayrollDetail extends BaseEntry {

        public String date;
        public String amount;

    }

    public static class ImpNoticeEntry extends BaseEntry {

        public String key;
        public String content;
        public String title;

    }

    /**
     * Plain accessor for the field declared just below, which has no initial value and may be
     * null.
     */
    public String getPayOutMultiple() {
        return payOutMultiple;
    }

    public String payOutMultiple;

    /**
     * Returns the raw field; unlike the amount getters it applies no fallback for empty values.
     */
    public String getPriceFloatFactor() {
        return priceFloatFactor;
    }

    // 行程页面车管是否上传了途经点
    public boolean uploadRoute;

    public String getPayerPhone() {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8395, new Class[]{},
                String.class)).isSupported) {
            return (String) proxyResult.result;
        }
        // Prefers the alias when set; otherwise prefixes "+" and the country code. Example:
        // payerAli empty, payerCountryCode "86", payerPhone "1234" gives "+861234"; with an empty
        // country code the bare payerPhone is returned.
        return !TextUtils.isEmpty(payerAli)?payerAli : !TextUtils.isEmpty(payerCountryCode) ? "+" + payerCountryCode + payerPhone : payerPhone;
    }

    public String getReserverPhone() {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8396, new Class[]{},
                String.class)).isSupported) {
            return (String) proxyResult.result;
        }
        // Same rule as getPayerPhone, applied to the reserver fields.
        return !TextUtils.isEmpty(reserverAli)?reserverAli : !TextUtils.isEmpty(reserverCountryCode)?"+"+reserverCountryCode+reserverPhone:reserverPhone;
    }

    public String getPassengerPhone() {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8397, new Class[]{},
                String.class)).isSupported) {
            return (String) proxyResult.result;
        }
        // Same rule again for the passenger fields, under method number 8397.
        return !TextUtils.isEmpty(passengerAli)?passengerAli : !TextUtils.isEmpty(passengerCountryCode)?"+"+passengerCountryCode+passengerPhone:passengerPhone;
    }

    // 预估的实付款
    public String getPayableMoney() {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8393, new Class[]{},
                String.class)).isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty payableMoney becomes "0.00", so the caller always gets an amount string.
        return  TextUtils.isEmpty(payableMoney) ? "0.00" : payableMoney;
    }

    public String getAppShowTotalFee() {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8394, new Class[]{},
                String.class)).isSupported) {
            return (String) proxyResult.result;
        }
        // Same empty fallback as getPayableMoney, applied to the display total.
        return  TextUtils.isEmpty(appShowTotalFee) ? "0.00" : appShowTotalFee;
    }

    public int getFreeWaitTimeFlag() {
        return freeWaitTimeFlag;
    }

    public String getActualBoardTime() {
        return actualBoardTime;
    }

    public long getFreeWaitTime() {
        // Clamps a negative stored value to 0, so -30 reads as 0; the setter below stores the raw
        // value without this check.
        return freeWaitTime >= 0 ? freeWaitTime : 0;
    }

    public void setFreeWaitTime(long freeWaitTime) {
        this.freeWaitTime = freeWaitTime;
    }

    public Long getStartCalculateTime() {
        return startCalculateTime;
    }

    /**
     * 点评标签，以换行拼接
     *
     * @return
     */
    public String getJudgeLabels() {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8398, new Class[]{},
                String.class)).isSupported) {
            return (String) proxyResult.result;
        }
        // Stays empty when judgeLabels is null or holds no items.
        String labels = "";
        if (judgeLabels != null && judgeLabels.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int size = judgeLabels.size();
            for (int i = 0; i < size; i++) {
                // Adds a newline after every label except the last, so three labels A, B and C
                // come out separated by single newlines with none at the end.
                if (i < size - 1) {
                    sb.append(judgeLabels.get(i)).append("\n");
                } else {
                    sb.append(judgeLabels.get(i));
                }
            }
            labels = sb.toString();
        }
        return labels;
    }


    /**
     * 判断订单风险点申述情况
     */
    public String getriskJudgeStatusDesc() {
        // Codes 3 and 4 share the appeal-now text; 0, 1 and any unlisted code fall through to an
        // empty string because the switch has no default.
        String statusDesc = "";
        switch (riskJudgeStatus) {
            case 2:
                statusDesc = "申诉成功";
                break;
            case 3:
                statusDesc = "立即申诉";
                break;
            case 4:
                statusDesc = "立即申诉";
                break;
            case 5:
                statusDesc = "申诉处理中";
                break;
            case 6:
                statusDesc = "申诉失败";
                break;
            case 7:
                statusDesc = "已过申诉期";
                break;
        }
        return statusDesc;
    }

    /**
     * 判断风险点申述有效情况-状态为7 申诉有效期过了
     */
    public boolean isRiskOrderOverdue() {
        // True only for status 7, the code getriskJudgeStatusDesc maps to "已过申诉期".
        return riskJudgeStatus == 7 ? true : false;
    }

    public boolean isPassengerAppSupportSelectRoute() {
        PatchProxyResult proxyResult;
        if ((proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8399, new Class[]{},
                boolean.class)).isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean result = false;
        // A version that is empty, not exactly six characters long, or not starting with "600"
        // counts as supporting route selection, so "5.1" and "610002" both return true.
        if (TextUtils.isEmpty(passengerAppVersion)||passengerAppVersion.length() != 6||!passengerAppVersion.startsWith("600")) {
           return true;
        }
        try {
            // Compares the last three digits: "600661" gives 661 > 660, true, while "600660" gives
            // false. Non-digit text such as "600a12" throws, is logged, and leaves result false.
            result = Integer.parseInt(passengerAppVersion) % 1000 > 660;
        } catch (NumberFormatException e) {
            LogUtils.error(TAG, e);
        }
        return result;
    }

}
