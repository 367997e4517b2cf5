/*
 * Shows the result screen for a task that has reached its destination, using the base lifecycle.
 * Once the base class has an entry it calls onSuccess, which binds the entry to the finished view
 * and gives it a bottom entry whose next status is FINISHED. onError shows that view's error
 * state. Each method checks PatchProxy first and returns or skips based on its result.
 */
package com.ixratia.ucar.todotask.emptydispatch;

import android.os.Bundle;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskFinishedView;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;

/**
 * 调度任务已到达终点
 */
public class ArrivedEmptyDispatchActivity extends BaseEmptyDispatchActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the view with id commitview in the layout set in onCreate; it is used only after
     * that layout is in place.
     */
    @ViewInject("commitview")
    protected TaskFinishedView mCommitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10771, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492911);
        }
    }

    @Override
    public void onSuccess() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10772, new Class[0], Void.TYPE).isSupported) {
            mCommitView.showContent();
            mCommitView.bindEntry(this.dispatchEntry);
            // Only the id, the texts and the next status are filled; deadline and coordinates stay
            // unset here.
            TaskStatusView.TaskBottomEntry entry = new TaskStatusView.TaskBottomEntry();
            entry.taskId = this.dispatchEntry.taskId;
            entry.buttonTxt = getButtonTxt();
            entry.voiceTxt = getVoiceTxt();
            entry.nextStatus = getNextStatus();
            entry.dialogTxt = getDialogTxt();
            mCommitView.setBottomDataSource(entry);
        }
    }

    /**
     * Empty body, so back leaves the screen open; only the title bar's left button finishes it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onError() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10773, new Class[0], Void.TYPE).isSupported) {
            // Only the error state is shown here; a new attempt has to go through the base class's
            // refresh.
            mCommitView.showError();
        }
    }

    @Override
    public int getNextStatus() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10775, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Both result screens, aborted and arrived, move the task to FINISHED.
        return EmptyDispatchEntry.TaskStatus.FINISHED.getValue();
    }

    @Override
    public String getTitleText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10776, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getString(2131690042);
    }

    @Override
    public String getButtonTxt() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10777, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getString(2131690040);
    }

    @Override
    public String getDialogTxt() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10778, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getString(2131690041);
    }

    @Override
    public String getVoiceTxt() {
        // Returns the empty string with no PatchProxy check, so the bottom entry gets no spoken
        // text.
        return "";
    }
}
