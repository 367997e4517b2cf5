/*
 * Configures the idle-repair step that moves a task from ARRIVED to REPAIRED. It is built on
 * BaseVehicleCommitActivity rather than the status screen used by the earlier steps. Overrides
 * return fixed values: task type REPAIR, take type TYPEONE, and title, button, tips and dialog
 * strings from resources. getTipsText is the one hook here that the status-step activities do not
 * have. Apart from the two enum getters, each method first lets PatchProxy supply the result.
 */
package com.ixratia.ucar.todotask.repair.vehicle.repair.idle;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleCommitActivity;

public class CommitIdleRepairActivity extends BaseVehicleCommitActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getTitleText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11207, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(2131691296);
    }

    @Override
    public String getButtonTxt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11208, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(2131691297);
    }

    @Override
    public String getTipsText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11209, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(2131691304);
    }

    /**
     * Same task and take types as the other idle-repair steps.
     */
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11210, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // This is the status AlreadyGoIdleRepairActivity advances to, making this the step after
        // arrival.
        return VehicleTaskEntry.RepairStatus.ARRIVED.getValue();
    }

    @Override
    public int getNextStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11211, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The last status in the chain NEW, ALREADYGO, ARRIVED, REPAIRED that the three
        // idle-repair activities cover.
        return VehicleTaskEntry.RepairStatus.REPAIRED.getValue();
    }

    @Override
    public String getDialogTxt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11212, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(2131691282);
    }
}
