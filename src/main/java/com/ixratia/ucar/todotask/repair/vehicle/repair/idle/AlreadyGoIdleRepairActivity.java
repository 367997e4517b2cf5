/*
 * Configures the idle-repair step where the task is in the ALREADYGO repair status and the action
 * moves it to ARRIVED. It sits on top of the depot header, map and bottom bar that
 * BaseVehicleStatusActivity builds. Each override returns a fixed value: task type REPAIR, take
 * type TYPEONE, and title, button, dialog and voice strings read from resources. The voice text
 * ends up in the bottom entry the base class creates, and the map keeps the base settings with
 * fitBounds on. Every override except the two enum getters first lets PatchProxy supply the
 * result.
 */
package com.ixratia.ucar.todotask.repair.vehicle.repair.idle;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleStatusActivity;

public class AlreadyGoIdleRepairActivity extends BaseVehicleStatusActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getTitleText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11201, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(2131691295);
    }

    @Override
    public String getButtonTxt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11202, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(2131691272);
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11203, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Matches the next status returned by NewIdleRepairActivity, so this screen picks up where
        // that one leaves off.
        return VehicleTaskEntry.RepairStatus.ALREADYGO.getValue();
    }

    @Override
    public int getNextStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11204, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // createBottomEntry writes this into bottomEntry.nextStatus. It is also the status
        // CommitIdleRepairActivity reports as expected.
        return VehicleTaskEntry.RepairStatus.ARRIVED.getValue();
    }

    @Override
    public String getDialogTxt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11205, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(2131691281);
    }

    @Override
    public String getVoiceText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11206, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Replaces the base class's empty string, so this step's bottom entry carries spoken text.
        return getString(2131691311);
    }
}
