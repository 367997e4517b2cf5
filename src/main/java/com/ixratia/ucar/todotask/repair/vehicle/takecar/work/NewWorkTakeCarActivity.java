/*
 * Runs the first step of the TYPETWO take-car task on BaseVehicleStatusActivity: it expects status
 * NEW and moves the task to ALREADYGO, where AlreadyGoWorkTakeCarActivity takes over. It supplies
 * title, button, dialog and voice strings. Each string getter calls PatchProxy.proxy with its own
 * index first and falls back to a string resource when isSupported is false. It hides the depot
 * header and turns off the navigation map. It also clears fitBounds on the map, which is the only
 * point where its settings differ from the ALREADYGO screen's.
 */
package com.ixratia.ucar.todotask.repair.vehicle.takecar.work;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleStatusActivity;
import com.ixratia.ucar.todotask.repair.view.VehicleView;

public class NewWorkTakeCarActivity extends BaseVehicleStatusActivity {
    /**
     * Static handle passed, with the method's index, to PatchProxy.proxy in every proxied getter
     * of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getTitleText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11274, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(2131691315);
    }

    @Override
    public String getButtonTxt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11275, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(2131691274);
    }

    @Override
    public VehicleTaskEntry.TaskType getTaskTypeEnum() {
        return VehicleTaskEntry.TaskType.TAKECAR;
    }

    @Override
    public VehicleTaskEntry.TakeType getTakeTypeEnum() {
        return VehicleTaskEntry.TakeType.TYPETWO;
    }

    /**
     * NEW is the entry status of the chain; getNextStatus returns ALREADYGO, which
     * AlreadyGoWorkTakeCarActivity expects.
     */
    @Override
    public int getExpectedStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11276, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return VehicleTaskEntry.TakeCarStatus.NEW.getValue();
    }

    @Override
    public int getNextStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11277, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return VehicleTaskEntry.TakeCarStatus.ALREADYGO.getValue();
    }

    /**
     * Changes the HeadInfo object the base class returns by clearing visible, so the rest of its
     * fields stay as the base set them.
     */
    @Override
    public VehicleView.HeadInfo getDepotInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11278, new Class[0], VehicleView.HeadInfo.class);
        if (proxy.isSupported) {
            return (VehicleView.HeadInfo) proxy.result;
        }
        VehicleView.HeadInfo depotInfo = super.getDepotInfo();
        depotInfo.visible = false;
        return depotInfo;
    }

    @Override
    public VehicleView.MapParams getNaviInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11279, new Class[0], VehicleView.MapParams.class);
        if (proxy.isSupported) {
            return (VehicleView.MapParams) proxy.result;
        }
        // Clears both fitBounds and enabled on the base MapParams; AlreadyGoWorkTakeCarActivity
        // clears only enabled.
        VehicleView.MapParams naviInfo = super.getNaviInfo();
        naviInfo.fitBounds = false;
        naviInfo.enabled = false;
        return naviInfo;
    }

    @Override
    public String getDialogTxt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11280, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(2131691283);
    }

    /**
     * Voice text comes from a string resource distinct from the ALREADYGO screen's, unless the
     * proxy supplies its own result.
     */
    @Override
    public String getVoiceText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11281, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(2131691309);
    }
}
