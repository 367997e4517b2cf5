/*
 * One order as shown in a list: route, state, car type, money, member and passenger contacts,
 * reward, risk and chat fields. The phone getters choose what to display from a private-number
 * field, a country code and a plain mobile. The money getters return "0.00" when the amount is
 * empty. The string getters first ask PatchProxy.proxy and return its result instead when it
 * reports isSupported.
 */
package com.ixratia.ucar.main.api;

import android.text.TextUtils;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.ItemViewTypeProvider;

public class OrderEntry extends BaseEntry implements ItemViewTypeProvider {
    /**
     * Static hook handed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 6452089003046107396L;
    /**
     * 订单时间
     */
    public String time = "";
    /**
     * 出发点
     */
    public String startPoint = "";
    /**
     * 出发点详情
     */
    public String startPointDetail = "";
    /**
     * 目的地
     */
    public String endPoint = "";
    /**
     * 目的地详情
     */
    public String endPointDetail = "";
    /**
     * 服务状态描述
     */
    public String orderStateDesc = "";
    /**
     * 服务状态 1-已分配 2-等待接驾 3-接驾中 4-等待计费 5-停止计费 6-已完成 已结束服务状态(-1-超时未开车自动取消，-2-取消，-5-改派)
     */
    public int orderState = -1;

    /**
     * orderId
     */
    public String orderId = "";

    /**
     * 订单号
     */
    public String orderNo = "";

    /**
     * 车型描述
     */
    public String usingCarTypeDesc = "";

    /**
     * 车型
     */
    public String usingCarType = "";


    /**
     * 录单类型
     */
    public String recordedType = "";

    /**
     * 录单类型名称
     */
    public String recordedTypeDesc = "";

    /**
     * 预计使用时间
     */
    public double estimateTerm;

    /**
     * 预计使用里程
     */
    public double estimateDistance;

    /**
     * 航班号
     */
    public String flightNo = "";

    /**
     * 订单类型
     */
    public String serviceTypeDesc = "";

    /**
     * 订单金额
     */
    public String payableMoney = "";

    /**
     * memberMobile is the last fallback in getReserverPhone.
     */
    public long memberId;
    public String memberName;
    public String memberMobile;

    /**
     * 记录订单时间
     */
    public long timestamp;

    public String toUseCarTimeDesc = "";

    public String apiOrigin;

    /**
     * 司机操作备注
     */
    public String driverMessage;

    public String rewardMessage;

    public String rewardAmount;

    /**
     * 客户电话
     */
    public String passengerMobile;
    /**
     * 客户姓名
     */
    public String passengerName;

    //手机号码去隐私号
    public String passengerAli;
    //国际号
    public String passengerCountryCode;
    //手机号码去隐私号
    public String reserverAli;
    //国际号
    public String reserverCountryCode;
    /**
     * 航班接机confirmation
     */
    public int phoneConfirmation = 1;

    /**
     * 是否接机
     */
    public int airportPickUp;

    /**
     * 远程重派提示
     */
    public String driverRedispatchMessage;

    /**
     *last = 1是最后一单
     */
    public int lastDispatchFlag = 1;

    /**
     * 是否还有报销单
     */
    public boolean reimbursement = false;

    public boolean bChecked;

    public String remark;

    public String orderOrigin;

    //新用户订单奖励
    public int newEventOrderRe;
    //是否对我开放聊天入口
    public int showIMEntry;
    //聊天台未读消息数
    public int unreadIMMsg;

    public String  fixedPriceAmount;
    public int needShowHelp; // 是否显示 【护】 标识 1 是
    public int riskJudgeStatus; // 风险判别状态
    public String appShowTotalFee;// 风控相关总费用--展示用
    public int isFixedPriceOrder;// 是否为一口价订单，0否，1是
    public String riskAppealStatusDesc;// 申诉反馈内容
    public String riskAppealTimeDesc;// 申诉时间
    public String riskJudgeStatusTip; // 风控判定结果，只要为1时显示
    public int hasPassengerReward; // 是否有其他乘客奖励（1是 0否）

    /**
     * 是否显示重置完成
     */
    public boolean showHasHandled = false;

    /**
     * 是否支持聊天
     */
    public boolean orderSupportIm = true;

    /**
     * Every order reports view type 0, whatever its fields.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }

    /**
     * 预约人电话： reserverAli > reserverCountryCode > memberMobile
     * 1.reserverAli ：如果订单返回了reserverAli，直接显示，拨打电话时使用
     * 2.reserverCountryCode：reserverCountryCode不为空时，显示拼接国际号的memberMobile
     * 3.否则显示memberMobile
     */
    public String getReserverPhone() {
        // When the proxy reports isSupported, its result is returned as the phone and nothing
        // below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 7412, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // TextUtils.isEmpty treats null and "" alike. Example: with reserverAli empty,
        // reserverCountryCode "86" and memberMobile "1234", the result is "+861234". If
        // reserverCountryCode is also empty, the result is "1234". Any non-empty reserverAli is
        // returned as is.
        String reserverMobile = !TextUtils.isEmpty(reserverAli)
                ? reserverAli
                : (!TextUtils.isEmpty(reserverCountryCode) ? "+" + reserverCountryCode + memberMobile : memberMobile);

        return reserverMobile;
    }
    /**
     * 乘客电话： passengerAli > passengerCountryCode > passengerMobile
     * 1.passengerAli ：如果订单返回了，直接显示，拨打电话时使用
     * 2.passengerCountryCode：passengerCountryCode不为空时，显示拼接国际号的passengerMobile
     * 3.否则显示passengerMobile
     * */
    public String getPassengerPhone(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 7413, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same order as getReserverPhone: passengerAli first, then "+" plus passengerCountryCode
        // plus passengerMobile, then passengerMobile alone. The result is null when all three
        // fields are null.
        String passengerMobilePhone = !TextUtils.isEmpty(passengerAli)
                ? passengerAli
                : (!TextUtils.isEmpty(passengerCountryCode)
                ? "+" + passengerCountryCode + passengerMobile
                : passengerMobile);
        return passengerMobilePhone;
    }

    public String getAppShowTotalFee() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 7414, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: null or "" gives "0.00", while "12.5" is returned unchanged.
        return TextUtils.isEmpty(appShowTotalFee) ? "0.00" : appShowTotalFee;
    }

    public String getPayableMoney() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 7415, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same fallback as getAppShowTotalFee: an empty or null payableMoney becomes "0.00".
        return TextUtils.isEmpty(payableMoney) ? "0.00" : payableMoney;
    }

    /**
     * Only needShowHelp equal to 1 counts; 0, 2 or any other value gives false. This method and
     * isRiskOrderOverdue do not make the PatchProxy check that the getters above use.
     */
    public boolean idNeedShowHelp(){
        return needShowHelp == 1;
    }

    public boolean isRiskOrderOverdue() {
        // True only when riskJudgeStatus is 7; the default 0 gives false.
        return riskJudgeStatus == 7;
    }

}
