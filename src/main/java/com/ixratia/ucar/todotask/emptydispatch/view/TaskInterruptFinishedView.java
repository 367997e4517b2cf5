/*
 * Finished page for an interrupted task. It reuses TaskFinishedView's layout and binding and only
 * supplies a non-empty reason, so that bindEntry shows the reason row.
 */
package com.ixratia.ucar.todotask.emptydispatch.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 取消页
 */
public class TaskInterruptFinishedView extends TaskFinishedView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TaskInterruptFinishedView(Context context) {
        super(context);
    }

    public TaskInterruptFinishedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TaskInterruptFinishedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getFinishedReason() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10854, new Class[0], String.class);
        // Returns the patched result when supported, otherwise the interrupt reason string
        // resource.
        return result.isSupported ? (String) result.result : getResources().getString(R.string.finished_reason_interrupt);
    }
}
