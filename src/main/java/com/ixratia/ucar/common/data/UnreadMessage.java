/*
 * Holds the unread alarm and notice counts and the weekly and monthly payroll-unread flags in one
 * shared instance. get() creates that instance lazily under LOCK, and callers read and write the
 * public fields directly.
 */
package com.ixratia.ucar.common.data;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class UnreadMessage extends BaseEntry {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -6445484341576282654L;

    private static final byte[] LOCK = new byte[0];
    private static UnreadMessage mInstance = null;

    // 未读的告警数量
    public int unreadAlarmCount;

    // 本周Payroll未读
    public boolean unreadPayrollWeekUnread;
    // 本月Payroll未读
    public boolean unreadPayrollMonthUnread;
    public int unreadNoticeCount;

    /**
     * The constructor is public, so separate instances can exist beside the one get() returns.
     */
    public UnreadMessage() {
    }

    public static final UnreadMessage get() {

        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 6275,
                new Class[] {}, UnreadMessage.class);
        if (result.isSupported) {
            return (UnreadMessage)result.result;
        }
        synchronized (LOCK) {
            if (mInstance == null) {
                mInstance = new UnreadMessage();
            }
            return mInstance;
        }
    }

    /**
     * Clears both payroll flags; the alarm and notice counts are left unchanged.
     */
    public void setPayrollReaded() {

        unreadPayrollWeekUnread = false;
        unreadPayrollMonthUnread = false;
    }
}
