/*
 * Configures the first idle-repair step, for a task in the NEW repair status, whose action moves
 * it to ALREADYGO. It reuses the depot header, map and bottom bar of BaseVehicleStatusActivity.
 * Overrides return fixed values: task type REPAIR, take type TYPEONE, and title, button, dialog
 * and voice strings from resources. Unlike the later steps it changes the map: getNaviInfo takes
 * the base parameters and turns fitBounds off, keeping the depot route and the enabled flag. Apart
 * from the two enum getters, each method first lets PatchProxy supply the result.
 */
package com.ixratia.ucar.todotask.repair.vehicle.repair.idle;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleStatusActivity;
import com.ixratia.ucar.todotask.repair.view.VehicleView;

public class NewIdleRepairActivity extends BaseVehicleStatusActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getTitleText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11213, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(2131691298);
    }

    @Override
    public String getButtonTxt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11214, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(2131691274);
    }

    @Override
    public VehicleTaskEntry.TaskType getTaskTypeEnum() {
        return VehicleTaskEntry.TaskType.REPAIR;
    }

    @Override
    public VehicleTaskEntry.TakeType getTakeTypeEnum() {
        return VehicleTaskEntry.TakeType.TYPEONE;
    }

    @Override
    public int getExpectedStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11215, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The first status in the chain. AlreadyGoIdleRepairActivity expects the status this step
        // moves to.
        return VehicleTaskEntry.RepairStatus.NEW.getValue();
    }

    @Override
    public int getNextStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11216, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return VehicleTaskEntry.RepairStatus.ALREADYGO.getValue();
    }

    @Override
    public VehicleView.MapParams getNaviInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11217, new Class[0], VehicleView.MapParams.class);
        if (result.isSupported) {
            return (VehicleView.MapParams) result.result;
        }
        // The base call does the parsing and sets route, enabled and fitBounds; only fitBounds is
        // changed afterwards. So a coordinate that fails to parse still leaves route unassigned
        // here too.
        VehicleView.MapParams params = super.getNaviInfo();
        params.fitBounds = false;
        return params;
    }

    @Override
    public String getDialogTxt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11218, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(2131691283);
    }

    @Override
    public String getVoiceText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11219, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Overrides the empty default, so this step's bottom entry has spoken text.
        return getString(2131691309);
    }
}
