/*
 * Holds one alarm record: its id, level, reason, time text, type description, handling strategy
 * and link, penalty number and appeal status. The only behaviour is toString, which can be
 * answered by the patch hook before the field dump is built.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class AlarmItem {

    /**
     * Shared hook object handed to PatchProxy in toString; when it lets the call through, the
     * normal string is built.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 警报ID
     */
    public long alarmId;

    /**
     * 警报级别
     * 1写死  1.黄色  2.蓝色  3.红色
     */
    public int alarmLevel;

    /**
     * 警报原因
     */
    public String alarmReason;

    /**
     * 警报时间String
     */
    public String alarmTimeString;

    /**
     * 警报类型描述
     */
    public String alarmTypeDes;

    /**
     * 警报处置简要策略
     */
    public String briefStrategy;

    /**
     * 警报处置详细策略链接
     */
    public String fullStrategyURL;

    /**
     * Starts as an empty string, not null, so readers of an unset value get "".
     */
    public String punishNo = "";

    public int status;//1未申诉，2申诉中，3申诉成功，4申诉失败

    @Override
    public String toString() {
        // Asks PatchProxy with hook id 8382 first; if the result is marked supported, its value
        // replaces the normal text.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8382,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The label reads WarnBoardInfo, and punishNo and status are not printed.
        return "WarnBoardInfo [alarmId=" + alarmId + ", alarmLevel=" + alarmLevel
                + ", alarmReason=" + alarmReason + ", alarmTimeString="
                + alarmTimeString + ", alarmTypeDes=" + alarmTypeDes
                + ", briefStrategy=" + briefStrategy + ", fullStrategyURL="
                + fullStrategyURL + "]";
    }
}
