/*
 * Shared status screen for tasks still in progress. It sets one layout holding a TaskStatusView.
 * In onSuccess it builds a head entry, a map entry and a bottom entry from dispatchEntry and the
 * subclass getters, then binds them to that view. The activity forwards onCreate, onResume,
 * onPause, onSaveInstanceState and onDestroy to the view so that it follows the activity's
 * lifecycle. Subclasses supply the texts and the next status, and may adjust the map info.
 */
package com.ixratia.ucar.todotask.emptydispatch;

import android.os.Bundle;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;

public abstract class BaseEmptyDispatchStatusActivity extends BaseEmptyDispatchActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the taskStatusView id of the layout set in onCreate.
     */
    @ViewInject("taskStatusView")
    protected TaskStatusView mTaskView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10792, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131493063);
            // Runs right after setContentView, so the injected view must be bound by then; it
            // receives the same saved state as the activity.
            mTaskView.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onSuccess() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10793, new Class[0], Void.TYPE).isSupported) {
            // All three entries are built anew from the current dispatchEntry on each call, so a
            // refresh rebinds fresh data.
            mTaskView.bindData(getDestInfo(), getRouteInfo(), getBottomEntry(), false);
            mTaskView.showContent();
        }
    }

    @Override
    public void onError() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10794, new Class[0], Void.TYPE).isSupported) {
            mTaskView.showError();
        }
    }

    public TaskStatusView.HeadInfo getDestInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10795, new Class[0], TaskStatusView.HeadInfo.class);
        if (proxyResult.isSupported) {
            return (TaskStatusView.HeadInfo) proxyResult.result;
        }
        // The destination name becomes the title and the address becomes the detail, and the
        // deadline is formatted by the entry.
        TaskStatusView.HeadInfo headInfo = new TaskStatusView.HeadInfo();
        headInfo.imageRes = 2131231329;
        headInfo.title = dispatchEntry.destPlace;
        headInfo.detail = dispatchEntry.destAddress;
        headInfo.deadline = this.dispatchEntry.getDeadLineTimeFormat();
        return headInfo;
    }

    public TaskStatusView.MapInfo getRouteInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10796, new Class[0], TaskStatusView.MapInfo.class);
        if (proxyResult.isSupported) {
            return (TaskStatusView.MapInfo) proxyResult.result;
        }
        TaskStatusView.MapInfo mapInfo = new TaskStatusView.MapInfo();
        mapInfo.mapMode = 2131231330;
        // A coordinate that cannot be parsed is caught, and the map info is returned without a
        // route. For example, "31.23" and "121.47" give a route to those values named after
        // destPlace, while "abc" gives none.
        try {
            double destlat = Double.valueOf(dispatchEntry.destLat);
            double destLon = Double.valueOf(dispatchEntry.destLon);
            mapInfo.route = new NaviRoute(destlat, destLon, dispatchEntry.destPlace);
            return mapInfo;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return mapInfo;
        }
    }

    public TaskStatusView.TaskBottomEntry getBottomEntry() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10797, new Class[0], TaskStatusView.TaskBottomEntry.class);
        if (proxyResult.isSupported) {
            return (TaskStatusView.TaskBottomEntry) proxyResult.result;
        }
        TaskStatusView.TaskBottomEntry bottomEntry = new TaskStatusView.TaskBottomEntry();
        bottomEntry.taskId = dispatchEntry.taskId;
        bottomEntry.buttonTxt = getButtonTxt();
        bottomEntry.voiceTxt = getVoiceTxt();
        bottomEntry.nextStatus = getNextStatus();
        bottomEntry.dialogTxt = getDialogTxt();
        // The head entry shows the deadline formatted, while the bottom entry gets the raw
        // deadline value as a timestamp.
        bottomEntry.deadLineTimestamp = dispatchEntry.deadLine;
        // Any exception during parsing is swallowed, leaving latlng unset; this route carries an
        // empty name.
        try {
            double destlat = Double.valueOf(dispatchEntry.destLat);
            double destLon = Double.valueOf(dispatchEntry.destLon);
            bottomEntry.latlng = new NaviRoute(destlat, destLon, "");
        } catch (Exception e) {
        }
        return bottomEntry;
    }

    public TaskStatusView.TaskBottomEntry getBottomEntryCached() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10798, new Class[0], TaskStatusView.TaskBottomEntry.class);
        if (proxyResult.isSupported) {
            return (TaskStatusView.TaskBottomEntry) proxyResult.result;
        }
        // Returns a newly built entry from getBottomEntry, unless the proxied result is used.
        return getBottomEntry();
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10799, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // super.onResume runs first, so on the first resume the base class may already bind
            // data to the view before the view itself is resumed.
            mTaskView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10800, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            // The view is paused after the activity.
            mTaskView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 10801, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onSaveInstanceState(outState);
            // The view writes its own state into the same bundle after the activity has written
            // its state.
            mTaskView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10802, new Class[0], Void.TYPE).isSupported) {
            // The view is destroyed before super.onDestroy, which unregisters the cancel receiver.
            mTaskView.onDestroy();
            super.onDestroy();
        }
    }
}
