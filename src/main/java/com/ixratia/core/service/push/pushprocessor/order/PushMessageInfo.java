/*
 * Holds one order-related push message as plain public fields, with the PushType enum converting
 * between the numeric push code and a named type. The helper methods read only these fields, app
 * settings and the clock. They build a string token from type, id and flags, decide whether the
 * performance or price factor should be shown, and gate blue-order and grab-order pushes by a
 * setting and an hour window. Most helpers first call PatchProxy.proxy with changeQuickRedirect
 * and a fixed id, and return its result instead of running their own body when isSupported is
 * true.
 */
package com.ixratia.core.service.push.pushprocessor.order;

import android.text.format.Time;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.ResourceIds;

public class PushMessageInfo extends BaseEntry {
    /**
     * Handed to PatchProxy.proxy by the proxied methods below; each of those methods passes its
     * own fixed id, from 1596 to 1602.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -6015883263296763123L;
    public ArrayList<String> multiOrderDateNew = null;
    public String orderId = "";
    public String uuid;
    public String driverId = ""; // 司机Id
    /**
     * Null until assigned; getToken reads pushType.value, so a null type makes it throw
     * NullPointerException.
     */
    public PushType pushType; // 消息推送类型，1代表订单推送，3代表跑动任务，8代表还车，11换车 取值从0到255
    public String autoTime = "";//自动接单或者发车时长，单位：秒
    public String content = "";
    public String multiOrderIds = ""; // 连泊中多个订单的id集合
    public String orderNo = ""; // 唯一订单号
    public int displayTime = 0;
    /**
     * isPushBlueOrder compares this with the literal 2, the same value as BLUE_ORDER.
     */
    public int dispatchFlag = 1; // 1-普通订单，2-蓝色订单
    public int autoDispatchNum = 0;//自动接单次数
    public String serviceType = "";//下单时的服务类型
    public String serviceTypeDesc = "";//下单时的服务类型描述
    /**
     * 计费因子
     */
    public double priceFloatFactor = 0;
    public String estimateBoardTime = ""; //预计上车时间
    public String startPoint = "";
    public String startPointDetail = "";
    public double startPointLon = 0;
    public double startPointLat = 0;
    public String endPoint = "";
    public String endPointDetail = "";
    public double endPointLon = 0;
    public double endPointLat = 0;
    public String totaldistance = ""; //总里程，单位：公里
    public String subTitle = "";
    public String voiceDesc = ""; // 语音提示内容
    public String voiceOrgin = "";
    public String voicePrefix = "";
    public String remarkMessage = "";
    public boolean isChange = false;
    public String cancelTitleDesc = "";
    public boolean isCanceled = false;
    /**是否是计划订单 */
    public boolean isCollect = false;
    public long orderMills = 0;//时间戳
    public double performanceFactor = 0;//绩效因子
    public String vehicleGroupName = "";//车辆分组
    public String diffUseCarMinutes = "";//跑动任务下单用车时间差(分钟)
    public String seriesOrder = ""; //连泊相关信息
    public String tempIncreaseTip;
    public boolean isOutDate = false;//是否已经统计超时
    public boolean isAutoAccept = false;//是否自动接单
    public String compensateMoney = "";//奖励金额
    public String driverRedispatchMessage = "";//是否有待接单跑动任务1.待应答 2.待接单
    public int isFixedPriceOrder;//是否定价订单
    public String isFixedPriceOrderTip;//是否定价订单tip
    public String fixedPriceMoneyTip;//定价订单补差价金额提示
    public String extendDistanceReward;//延长里程奖励金额
    public String overDistanceReward;//超出里程奖励金额
    public static final int ORANGE_ORDER = 1;
    public static final int BLUE_ORDER = 2;

    public enum PushType {
        unknown(0),
        order(1), // 订单推送
        flight(3), // 跑动任务推送
        systemorder(4),
        voiceplay(5), // 播放语音
        refreshorder(6), // 刷新订单详情接口
        chgendpoint(7), // 修改终止地点
        returnedcar(8),
        warnboard(9), // 警示格框
        chgstartpoint(10), // 修改起始地点
        carexchange(11), // 换车
        repair(12), // 维修提醒
        chgorderhobby(13), // 更改订单偏好
        chgorderremark(14), // 修改订单备注
        changeorder(15), // 换人、换车等
        odbalert(17), // OBD报警
        hotspot(18), // 热点
        popupmessage(19), // 弹出窗口消息
        survey(20), // 司机反馈推送
        dispatch(21), // 基准车调度
        graborder(22), // 抢单
        realtimeprice(23), // 实时价格
        coredriver(24), // 空港司机交接班人脸识别
        airportpickup(25), // 空港专享接单
        orderbalance(26), // 结算流水
        IM(27), // IM私信
        CHECKCAR(28), // 司机专业车检
        channelDispatcher(30),//渠道秒级调度
        loginexpire(100), // 登陆过期
        face(101), // 人脸核实
        APPEARANCE(102), // 车辆外观拍摄
        CHANGEWAYPOINT(71), // 路径变化
        CHANGEWAYANDENDPOINT(72), // 终点路径都变化
        FORCESTOPORDER(73), // 强制停止订单
        voiceplay2(76),
        grabOrderHallNotify(77),    // 空港抢单大厅播报
        gaodeIntervention(78),//高德智能化跑动任务推送
        LUA(255); // lua

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Numeric code of the constant; getValue returns it and getToken reads it directly.
         */
        private int value;

        PushType(int value) {
            this.value = value;
        }

        /**
         * Maps a numeric code back to its constant through an explicit switch, so a new constant
         * needs its own case here. Any code without a case, such as 2 or 16, returns unknown
         * rather than null.
         */
        public static PushType fromValue(int value) {
            switch (value) {
                case 1:
                    return order;
                case 3:
                    return flight;
                case 4:
                    return systemorder;
                case 5:
                    return voiceplay;
                case 6:
                    return refreshorder;
                case 7:
                    return chgendpoint;
                case 8:
                    return returnedcar;
                case 9:
                    return warnboard;
                case 10:
                    return chgstartpoint;
                case 11:
                    return carexchange;
                case 12:
                    return repair;
                case 13:
                    return chgorderhobby;
                case 14:
                    return chgorderremark;
                case 15:
                    return changeorder;
                case 17:
                    return odbalert;
                case 18:
                    return hotspot;
                case 19:
                    return popupmessage;
                case 20:
                    return survey;
                case 21:
                    return dispatch;
                case 22:
                    return graborder;
                case 23:
                    return realtimeprice;
                case 24:
                    return coredriver;
                case 25:
                    return airportpickup;
                case 26:
                    return orderbalance;
                case 27:
                    return IM;
                case 28:
                    return CHECKCAR;
                case 71:
                    return CHANGEWAYPOINT;
                case 30:
                    return channelDispatcher;
                case 72:
                    return CHANGEWAYANDENDPOINT;
                case 73:
                    return FORCESTOPORDER;
                case 76:
                    return voiceplay2;
                case 77:
                    return grabOrderHallNotify;
                case 78:
                    return gaodeIntervention;
                case 100:
                    return loginexpire;
                case 101:
                    return face;
                case 102:
                    return APPEARANCE;
                default:
                    return unknown;
            }
        }

        public int getValue() {
            return value;
        }
    }
    // 是否为普通订单
    public boolean isNormalOrder() {
        // A cancelled push of type order does not count as a normal order.
        return pushType == PushType.order && !isCanceled;
    }

    public boolean isOrderTypeNow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1596,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Calling equals on the constant returns false instead of throwing when serviceType is
        // null.
        return "14".equals(serviceType) ;
    }

    public String getToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1597,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: an order push with orderId "A1" that is neither cancelled nor changed gives
        // "1_A1_false_false", so cancelling or changing the same order yields a different token.
        return pushType.value + "_" + orderId + "_" + isCanceled + "_" + isChange;
    }

    public boolean isDisplayPerformanceFactor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1598,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The NaN check is needed because NaN <= 0 is false, so without it NaN would make the
        // factor display.
        if (Double.isNaN(performanceFactor) || performanceFactor <= 0) {
            return false;
        }
        return true;
    }

    public String getPriceFloatFactor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1599,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Writing !(x > 0) rejects zero, negatives and NaN together, and a factor of exactly 1
        // also returns an empty string.
        if (!(priceFloatFactor > 0) || priceFloatFactor == 1) {
            return "";
        } else {
            // Formats with two decimals, e.g. 1.5 becomes "1.50", and inserts that text into the
            // push_price_factor string resource.
            return HostApplication.getInstance().getString(ResourceIds.string.push_price_factor, new DecimalFormat("0.00").format(priceFloatFactor));
        }

    }

    public boolean isPushBlueOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1600,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only blue orders (type order with dispatchFlag 2) and grab orders are gated here; every
        // other push type falls through to true.
        if ((pushType == PushType.order&& dispatchFlag == 2) || pushType == PushType.graborder) {
            // Both conditions must hold: the blue-order push setting is on and the current hour
            // lies inside the allowed window.
            return SettingEntry.getBlueOrderPush() && !invalidBlueOrderPushTime();
        }
        return true;
    }

    /**
     * Returns true when the current local hour (0 to 23) lies outside the half-open window [start,
     * end) read from settings. Example: start 8 and end 22 allow 8:00 through 21:59 and reject
     * hour 22.
     */
    private boolean invalidBlueOrderPushTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1601,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Time time = new Time();
        time.setToNow();
        int hour = time.hour;
        int start = SettingEntry.getBlueOrderPushStart();
        int end  = SettingEntry.getBlueOrderPushStop();
        // When start is not below end, every hour counts as invalid; e.g. start 22 and end 6
        // reject hour 23 (23 >= 6) and hour 3 (3 < 22) alike.
        return hour < start || hour >= end ;
    }

    public boolean isSeriesOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1602,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null and the empty string both mean the message is not a series order.
        if (seriesOrder != null && !seriesOrder.equals("")) {
            return true;
        }
        return false;
    }

}
