/*
 * Configures the status screen for a TYPEONE take-car repair task that is on its way to the car,
 * moving it from ALREADYGO to ARRIVED and supplying its own title, button, dialog and getVoiceText
 * strings. It starts from the parent's depot header and map settings, then hides the header and
 * disables the map, so no parking location or navigation appears at this step.
 */
package com.ixratia.ucar.todotask.repair.vehicle.takecar.repair;

import com.ixratia.ucar.R;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleStatusActivity;
import com.ixratia.ucar.todotask.repair.view.VehicleView;

/**
 * Title: 已前往任务界面
 */
public class AlreadyGoRepairTakeCarActivity extends BaseVehicleStatusActivity {

    @Override
    public String getTitleText() {
        return getString(R.string.text_vehicle_repair);
    }

    @Override
    public String getButtonTxt() {
        return getString(R.string.text_vehicle_confirm_repair_station);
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
        // NewRepairTakeCarActivity returns this same value as its next status, so this screen
        // picks the task up where that one leaves it.
        return VehicleTaskEntry.TakeCarStatus.ALREADYGO.getValue();
    }

    /**
     * 任务下一状态
     */
    @Override
    public int getNextStatus() {
        return VehicleTaskEntry.TakeCarStatus.ARRIVED.getValue();
    }

    /**
     * 获取停车地点文本信息
     */
    @Override
    public VehicleView.HeadInfo getDepotInfo() {
        VehicleView.HeadInfo headInfo = super.getDepotInfo();
        // Only visibility changes; the title and subtitle keep whatever the parent filled in.
        headInfo.visible = false;
        return headInfo;
    }

    /**
     * 获取停车地点导航信息
     */
    @Override
    public VehicleView.MapParams getNaviInfo() {
        VehicleView.MapParams mapParams = super.getNaviInfo();
        // Fit-bounds is left at the parent's value; only the enabled flag is cleared.
        mapParams.enabled = false;
        return mapParams;
    }

    /**
     * 当前取/送车状态相关信息
     */
    @Override
    public String getDialogTxt() {
        return getString(R.string.dialog_alreadygo_repair_take_car_txt);
    }

    @Override
    public String getVoiceText() {
        return getString(R.string.toast_repair_already_take_car_txt);
    }
}
