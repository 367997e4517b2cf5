/*
 * Configures the commit screen that finishes picking up the car for a TYPEONE take-car repair
 * task, moving it from ARRIVED to TAKECAR with its own title, button, tip and dialog strings. Back
 * presses are intercepted so that an open soft keyboard is dismissed before the screen can be
 * left.
 */
package com.ixratia.ucar.todotask.repair.vehicle.takecar.repair;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.ucar.R;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleCommitActivity;

/**
 * Title: 完成任务
 */
public class CommitRepairTakeCarActivity extends BaseVehicleCommitActivity {

    @Override
    public String getTitleText() {
        return getString(R.string.text_repair_commit_take);
    }

    @Override
    public String getButtonTxt() {
        return getString(R.string.text_vehicle_commit_remove_task);
    }

    @Override
    public String getTipsText() {
        return getString(R.string.example_repair_commit_take_car);
    }

    @Override
    public VehicleTaskEntry.TaskType getTaskTypeEnum() {
        return VehicleTaskEntry.TaskType.TAKECAR;
    }

    @Override
    public VehicleTaskEntry.TakeType getTakeTypeEnum() {
        return VehicleTaskEntry.TakeType.TYPEONE;
    }

    /**
     * 任务当前状态
     */
    @Override
    public int getExpectedStatus() {
        // AlreadyGoRepairTakeCarActivity sets ARRIVED as its next status, so this commit step
        // follows it directly.
        return VehicleTaskEntry.TakeCarStatus.ARRIVED.getValue();
    }

    /**
     * 任务下一状态
     */
    @Override
    public int getNextStatus() {
        // TAKECAR is the status NewParkTakeCarActivity expects, which hands the task on to the
        // drive-to-park step.
        return VehicleTaskEntry.TakeCarStatus.TAKECAR.getValue();
    }

    /**
     * 当前取/送车状态相关信息
     */
    @Override
    public String getDialogTxt() {
        return getString(R.string.dialog_commit_repair_take_car_txt);
    }


    @Override
    public void onBackPressed() {
        // 键盘显示时先收起键盘
        if (KeyboardUtil.getInstance(this).isShowing()) {
            KeyboardUtil.getInstance(this).hide();
        } else {
            // The parent's back handling runs only when no keyboard is showing, so with the
            // keyboard open the first press just closes it and the second press leaves the screen.
            super.onBackPressed();
        }
    }
}
