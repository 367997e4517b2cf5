/*
 * Status screen for a task that has set off. It reuses the base status layout and supplies the
 * texts, a spoken prompt, a next status of ARRIVED and a map with the route turned on. The base
 * class builds the head, map and bottom entries from these getters in onSuccess and binds them to
 * the task view.
 */
package com.ixratia.ucar.todotask.emptydispatch;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;

/**
 * 调度任务已出发
 */
public class AlreadyGoEmptyDispatchActivity extends BaseEmptyDispatchStatusActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getNextStatus() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10765, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The bottom entry built by the base class carries ARRIVED as its next status.
        return EmptyDispatchEntry.TaskStatus.ARRIVED.getValue();
    }

    @Override
    public String getTitleText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10766, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getString(2131690039);
    }

    @Override
    public String getButtonTxt() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10767, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getString(2131690037);
    }

    @Override
    public String getDialogTxt() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10768, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getString(2131690038);
    }

    @Override
    public TaskStatusView.MapInfo getRouteInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10769, new Class[0], TaskStatusView.MapInfo.class);
        if (proxyResult.isSupported) {
            return (TaskStatusView.MapInfo) proxyResult.result;
        }
        // Starts from the base map info, which already holds the destination route when the
        // coordinates parse, and only switches showRoute on.
        TaskStatusView.MapInfo mapInfo = super.getRouteInfo();
        mapInfo.showRoute = true;
        return mapInfo;
    }

    @Override
    public String getVoiceTxt() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10770, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Unlike the result screens, this one supplies spoken text, which the base class copies
        // into the bottom entry's voiceTxt.
        return getString(2131690043);
    }
}
