/*
 * Runs the screen for a take-car task of take type TYPETWO whose status is ALREADYGO, and gives
 * BaseVehicleStatusActivity its title, button, dialog and voice strings and its status pair.
 * Expected ALREADYGO and next ARRIVED make this the middle step of a chain: NewWorkTakeCarActivity
 * moves NEW to ALREADYGO, and CommitWorkTakeCarActivity moves ARRIVED to TAKECAR. Each proxied
 * getter first calls PatchProxy.proxy with its own index, such as 11259. It returns the proxy's
 * result when isSupported is set, and otherwise returns the local value.
 */
package com.ixratia.ucar.todotask.repair.vehicle.takecar.work;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleStatusActivity;
import com.ixratia.ucar.todotask.repair.view.VehicleView;

public class AlreadyGoWorkTakeCarActivity extends BaseVehicleStatusActivity {
    /**
     * Static handle passed, with the method's index, to PatchProxy.proxy in every proxied getter
     * of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getTitleText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11259, new Class[0], String.class);
        // When the proxy reports the call as handled, its result is cast to String and replaces
        // the string resource read below.
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(2131691313);
    }

    @Override
    public String getButtonTxt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11260, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(2131691272);
    }

    /**
     * The task type and take type bypass the proxy and return fixed constants, so a proxy can
     * never change them.
     */
    @Override
    public VehicleTaskEntry.TaskType getTaskTypeEnum() {
        return VehicleTaskEntry.TaskType.TAKECAR;
    }

    @Override
    public VehicleTaskEntry.TakeType getTakeTypeEnum() {
        return VehicleTaskEntry.TakeType.TYPETWO;
    }

    /**
     * Together with getNextStatus this gives the base activity the transition ALREADYGO to
     * ARRIVED, which the commit screen then continues from ARRIVED.
     */
    @Override
    public int getExpectedStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11261, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            // The proxy hands back a boxed Integer that is unboxed here; any other result type
            // would fail the cast with ClassCastException.
            return ((Integer) proxy.result).intValue();
        }
        return VehicleTaskEntry.TakeCarStatus.ALREADYGO.getValue();
    }

    @Override
    public int getNextStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11262, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return VehicleTaskEntry.TakeCarStatus.ARRIVED.getValue();
    }

    @Override
    public VehicleView.HeadInfo getDepotInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11263, new Class[0], VehicleView.HeadInfo.class);
        if (proxy.isSupported) {
            return (VehicleView.HeadInfo) proxy.result;
        }
        // Starts from the base class's HeadInfo and only clears visible, so every other field the
        // base filled in is kept.
        VehicleView.HeadInfo depotInfo = super.getDepotInfo();
        depotInfo.visible = false;
        return depotInfo;
    }

    @Override
    public VehicleView.MapParams getNaviInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11264, new Class[0], VehicleView.MapParams.class);
        if (proxy.isSupported) {
            return (VehicleView.MapParams) proxy.result;
        }
        VehicleView.MapParams naviInfo = super.getNaviInfo();
        // The navigation map is disabled at this step, but fitBounds keeps the base value, unlike
        // in NewWorkTakeCarActivity.
        naviInfo.enabled = false;
        return naviInfo;
    }

    @Override
    public String getDialogTxt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11265, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(2131691281);
    }

    @Override
    public String getVoiceText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11266, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(2131691311);
    }
}
