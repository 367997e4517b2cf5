/*
 * Holds a driver's own queue state at a hotspot, together with an enum that turns integer status
 * codes into named states and back. A numeric code becomes a status through getStatusByValue, and
 * getValue or stringValue give it back as a number or as its decimal text. The entry's fields
 * start at sentinel values: status ERROR, both queue numbers -1, and most strings empty. An entry
 * that was never filled therefore reads as an error state with no queue position, not as a real
 * place in the queue.
 */
package com.ixratia.ucar.models.entry.hotspotqueue;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 热点排队 个人排队详情
 */
public class HotSpotQueueEntry {

    /**
     * 状态分类
     */
    public enum HotSpotStatus {
        ERROR(-1), // 错误状态
        WAITING_ORDER(0), // 0等待接单
        CONFIRMING(1), // 1确认中
        INSERVICING(2), // 2服务中
        KEEP_LINE_SERVICE(3), // 3排队中-服务中
        KEEP_LINE_OUT(4), // 4排队中-未在队列
        KEEP_LINE_OFFWORK(5),// 5排队中-休息
        INLINE_CONFLICT(6), // 6在队_车辆数量小于等于会员数量-未锁定车辆
        OFFLINE_NOORDER(7), // 7在队_车辆数量小于等于会员数量-未开工接单
        INLINE_NOORDER(8), // 8在队_车辆数量大于会员数量-未开工未接单
        OFFLINE(9), // 9不在队列
        DISABLED(10), // 10热点不可用
        CLOSED(11); // 11队列已关闭

        /**
         * Handed to PatchProxy.proxy, along with id 8422, when stringValue runs.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private int value;

        /**
         * The explicit switch binds each code to its constant whatever the declaration order, so
         * reordering the constants does not change the mapping; for example 9 gives OFFLINE and 3
         * gives KEEP_LINE_SERVICE.
         */
        public static HotSpotStatus getStatusByValue(int value) {
            switch (value) {
                case 0:
                    return WAITING_ORDER;
                case 1:
                    return CONFIRMING;
                case 2:
                    return INSERVICING;
                case 3:
                    return KEEP_LINE_SERVICE;
                case 4:
                    return KEEP_LINE_OUT;
                case 5:
                    return KEEP_LINE_OFFWORK;
                case 6:
                    return INLINE_CONFLICT;
                case 7:
                    return OFFLINE_NOORDER;
                case 8:
                    return INLINE_NOORDER;
                case 9:
                    return OFFLINE;
                case 10:
                    return DISABLED;
                case 11:
                    return CLOSED;
                // Any code without a case falls back to ERROR, for example 12 or -1 itself, so
                // callers never receive null.
                default:
                    return ERROR;
            }
        }

        HotSpotStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String stringValue() {
            // PatchProxy.proxy is consulted first with no arguments, this constant and id 8422;
            // when it reports isSupported, its result is returned in place of the normal text.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8422, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Otherwise the decimal form of the code is returned, e.g. KEEP_LINE_OUT gives "4" and
            // ERROR gives "-1".
            return String.valueOf(value);
        }
    }

    /*热点排队状态，排队状态分类*/
    public HotSpotStatus viewStatus = HotSpotStatus.ERROR;
    /*热点Id,异常情况、仅做排队不需要该值*/
    public long hotFenceId;
    /*队列编号,异常情况、仅做排队不需要该值*/
    public int queueNo = -1;
    /*排队标签号,异常情况、仅做排队不需要该值*/
    public int queueOrderNo = -1;
    /*排队前文案*/
    public String tip;
    /*预计排队日期*/
    public String recoverDate = "";
    /*预计排队时间，排队前相差x分钟后到预计排队时间，排队后距x分内预估出队*/
    public String recoverTime = "";
    /*未排队原因*/
    public String stopDesc = "";
    /*出队日期*/
    public String dequeueDate = "";
    /*出队时间，精确到分钟*/
    public String dequeueTime = "";
    /*直接出队的页面停留时间*/
    public int temporaryOverTerm;
    /**放弃单滞留时间
     * */
    public int againstOderOverTerm;
    /*是否曾收到取维出队、点击确定设为false*/
    public boolean receivedDequeueRetainNo;
    /**下线出队停留时间
     * */
    public int offlineOverTerm;
}
