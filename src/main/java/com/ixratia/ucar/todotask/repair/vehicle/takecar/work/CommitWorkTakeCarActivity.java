/*
 * Runs the last step of the TYPETWO take-car task on BaseVehicleCommitActivity: it expects status
 * ARRIVED and moves the task to TAKECAR, after AlreadyGoWorkTakeCarActivity has brought it to
 * ARRIVED. It supplies title, button, tips and dialog strings, each through PatchProxy.proxy
 * first, with a fallback to a string resource. It keeps the base depot, navigation and voice
 * behaviour. It overrides back handling so that an open KeyboardUtil keyboard is closed before the
 * screen itself can be left.
 */
package com.ixratia.ucar.todotask.repair.vehicle.takecar.work;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleCommitActivity;

public class CommitWorkTakeCarActivity extends BaseVehicleCommitActivity {
    /**
     * Static handle passed, with the method's index, to PatchProxy.proxy in every proxied method
     * of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getTitleText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11267, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(2131691314);
    }

    @Override
    public String getButtonTxt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11268, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(2131691276);
    }

    /**
     * Tips text is a hook of the commit base class only; the two status screens do not supply it.
     */
    @Override
    public String getTipsText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11269, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(2131691306);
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
     * Takes ARRIVED, the status AlreadyGoWorkTakeCarActivity hands on, and getNextStatus returns
     * TAKECAR as the final status of this chain.
     */
    @Override
    public int getExpectedStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11270, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return VehicleTaskEntry.TakeCarStatus.ARRIVED.getValue();
    }

    @Override
    public int getNextStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11271, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return VehicleTaskEntry.TakeCarStatus.TAKECAR.getValue();
    }

    @Override
    public String getDialogTxt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11272, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(2131691282);
    }

    @Override
    public void onBackPressed() {
        // If the proxy handles the call, nothing else runs, so the keyboard is left open and the
        // activity is not finished.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11273, new Class[0], Void.TYPE).isSupported) {
            // With the keyboard open, the first back press only hides it; a later press, with the
            // keyboard closed, reaches the base onBackPressed.
            if (KeyboardUtil.getInstance(this).isShowing()) {
                KeyboardUtil.getInstance(this).hide();
            } else {
                super.onBackPressed();
            }
        }
    }
}
