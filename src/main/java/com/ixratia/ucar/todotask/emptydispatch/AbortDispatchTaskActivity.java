/*
 * Shows the result screen for an aborted dispatch task on top of the shared base lifecycle. The
 * base class gets the task entry from the intent or from a fetch, then calls onSuccess or onError
 * here. onSuccess fills the commit view with the entry and with a bottom entry built from this
 * class's text getters, whose next status is FINISHED. Each method first calls PatchProxy, and
 * when that result is supported it skips its own body or returns the proxied value instead.
 */
package com.ixratia.ucar.todotask.emptydispatch;

import android.os.Bundle;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskInterruptFinishedView;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;

public class AbortDispatchTaskActivity extends BaseEmptyDispatchActivity {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("commitview")
    protected TaskInterruptFinishedView mCommitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10754, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // Sets this screen's own layout, which holds the commitview bound to mCommitView.
            setContentView(2131492946);
        }
    }

    @Override
    public void onSuccess() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10755, new Class[0], Void.TYPE).isSupported) {
            // The base class reaches onSuccess only after it has taken an entry from the intent or
            // from a successful fetch, so dispatchEntry is read here.
            mCommitView.showContent();
            mCommitView.bindEntry(this.dispatchEntry);
            // The bottom entry carries only the task id, the button, voice and dialog texts and
            // the next status; no deadline or coordinates are set, unlike the status screens.
            TaskStatusView.TaskBottomEntry entry = new TaskStatusView.TaskBottomEntry();
            entry.taskId = this.dispatchEntry.taskId;
            entry.buttonTxt = getButtonTxt();
            entry.voiceTxt = getVoiceTxt();
            entry.nextStatus = getNextStatus();
            entry.dialogTxt = getDialogTxt();
            mCommitView.setBottomDataSource(entry);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onError() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10756, new Class[0], Void.TYPE).isSupported) {
            mCommitView.showError();
        }
    }

    @Override
    public int getNextStatus() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10758, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The bottom entry built in onSuccess carries FINISHED as its next status.
        return EmptyDispatchEntry.TaskStatus.FINISHED.getValue();
    }

    @Override
    public String getTitleText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10759, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getString(2131690035);
    }

    @Override
    public String getButtonTxt() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10760, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getString(2131690032);
    }

    @Override
    public String getDialogTxt() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10761, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getString(2131690041);
    }

    @Override
    public String getVoiceTxt() {
        // Returns the empty string without any PatchProxy check, so the bottom entry gets no
        // spoken text.
        return "";
    }
}
