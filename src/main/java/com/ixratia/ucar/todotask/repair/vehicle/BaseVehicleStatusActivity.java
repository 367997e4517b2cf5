/*
 * Shows one step of a vehicle task as a screen built around a VehicleView. The layout is set in
 * onCreate, and the create, save, resume, pause and destroy callbacks are each forwarded to that
 * view. When loading succeeds, refresh builds three pieces and binds them to the view before
 * telling it the load succeeded: a header from the depot name and address, map parameters from the
 * depot coordinates, and a bottom entry from subclass hooks. A failed load only calls onLoadError.
 * Subclasses supply the task and take types, the next status and the texts that fill the bottom
 * entry.
 */
package com.ixratia.ucar.todotask.repair.vehicle;

import android.os.Bundle;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.repair.view.VehicleView;

public abstract class BaseVehicleStatusActivity extends BaseVehicleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("vehicleView")
    protected VehicleView mVehicleView;

    /**
     * Passed as the last argument to bindData. refresh clears it after each bind, and onCreate
     * sets it to false.
     */
    private boolean initialLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, its result stands in for this method and
        // the body below is skipped. Every method here except getVoiceText opens with the same
        // check under its own number.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11183, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The content is set first, so the layout is in place before mVehicleView.onCreate runs.
        setContentView(2131493086);
        // Hands the saved state to the view; it is null on a first launch.
        mVehicleView.onCreate(savedInstanceState);

        initialLoad = false;
    }

    /**
     * Builds the header card: always visible, titled with taskEntry's depot name and subtitled
     * with its depot address detail. A new object is created on each call.
     */
    public VehicleView.HeadInfo getDepotInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11184, new Class[0], VehicleView.HeadInfo.class);
        if (result.isSupported) {
            return (VehicleView.HeadInfo) result.result;
        }
        VehicleView.HeadInfo headInfo = new VehicleView.HeadInfo();
        headInfo.visible = true;
        headInfo.title = taskEntry.depotName;
        headInfo.subtitle = taskEntry.depotAddDet;
        return headInfo;
    }

    /**
     * Parses depotLat and depotLon from text; for example "31.2" and "121.5" give a NaviRoute at
     * latitude 31.2, longitude 121.5, labelled with the depot name. A value that is not a number
     * throws NumberFormatException, which is printed and leaves route unassigned. fitBounds and
     * enabled are still set to true, so parameters are returned either way.
     */
    public VehicleView.MapParams getNaviInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11185, new Class[0], VehicleView.MapParams.class);
        if (result.isSupported) {
            return (VehicleView.MapParams) result.result;
        }
        VehicleView.MapParams mapParams = new VehicleView.MapParams();
        try {
            double latitude = Double.valueOf(taskEntry.depotLat);
            double longitude = Double.valueOf(taskEntry.depotLon);
            NaviRoute start = new NaviRoute(latitude, longitude, taskEntry.depotName);
            mapParams.route = start;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        mapParams.fitBounds = true;
        mapParams.enabled = true;
        return mapParams;
    }

    /**
     * Collects the task id and the subclass hooks into a fresh BottomEntry. The enums are stored
     * as their int values, and the voice text is empty unless a subclass overrides getVoiceText.
     */
    public VehicleView.BottomEntry createBottomEntry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11186, new Class[0], VehicleView.BottomEntry.class);
        if (result.isSupported) {
            return (VehicleView.BottomEntry) result.result;
        }
        VehicleView.BottomEntry bottomEntry = new VehicleView.BottomEntry();
        bottomEntry.taskId = taskId;
        bottomEntry.taskType = getTaskTypeEnum().getValue();
        bottomEntry.takeType = getTakeTypeEnum().getValue();
        bottomEntry.nextStatus = getNextStatus();
        bottomEntry.buttonTxt = getButtonTxt();
        bottomEntry.dialogTxt = getDialogTxt();
        bottomEntry.voiceTxt = getVoiceText();
        return bottomEntry;
    }

    /**
     * Empty by default; steps with spoken text override it.
     */
    public String getVoiceText() {
        return "";
    }

    public VehicleView.BottomEntry getBottomEntry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11187, new Class[0], VehicleView.BottomEntry.class);
        if (result.isSupported) {
            return (VehicleView.BottomEntry) result.result;
        }
        // Returns a newly built entry on each call rather than a cached one.
        return createBottomEntry();
    }

    @Override
    public void onError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mVehicleView.onLoadError();
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Data is bound before onLoadSuccess, so the view already holds the new header, map and
        // bottom entry when it is told the load finished.
        refresh();
        mVehicleView.onLoadSuccess();
    }

    private void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each argument is rebuilt on this call, so changes to taskEntry since the last load show
        // up.
        mVehicleView.bindData(getDepotInfo(), getNaviInfo(), createBottomEntry(), initialLoad);
        initialLoad = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 11191, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        mVehicleView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        mVehicleView.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        mVehicleView.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Torn down in the reverse order of onCreate: the view first, then the activity.
        mVehicleView.onDestroy();
        super.onDestroy();
    }
}
