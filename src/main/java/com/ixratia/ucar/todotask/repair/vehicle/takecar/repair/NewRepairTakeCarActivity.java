/*
 * Configures the first status screen of a TYPEONE take-car repair task, moving it from NEW to
 * ALREADYGO with its own title, button, dialog and getVoiceText strings. It keeps the parent's
 * header and map objects but hides the header, disables the map and clears fit-bounds, so the
 * assigned-task screen shows no location.
 */
package com.ixratia.ucar.todotask.repair.vehicle.takecar.repair;

import com.ixratia.ucar.R;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleStatusActivity;
import com.ixratia.ucar.todotask.repair.view.VehicleView;

/**
 * Title: 已分配任务界面
 */
public class NewRepairTakeCarActivity extends BaseVehicleStatusActivity {

    @Override
    public String getTitleText() {
        return getString(R.string.text_vehicle_new_repair);
    }

    @Override
    public String getButtonTxt() {
        return getString(R.string.text_vehicle_confirm_take_car);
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
        // NEW opens the take-car chain, and AlreadyGoRepairTakeCarActivity expects the ALREADYGO
        // status that this screen sets next.
        return VehicleTaskEntry.TakeCarStatus.NEW.getValue();
    }

    /**
     * 任务下一状态
     */
    @Override
    public int getNextStatus() {
        return VehicleTaskEntry.TakeCarStatus.ALREADYGO.getValue();
    }

    /**
     * 获取停车地点文本信息
     */
    @Override
    public VehicleView.HeadInfo getDepotInfo() {
        VehicleView.HeadInfo headInfo = super.getDepotInfo();
        headInfo.visible = false;
        return headInfo;
    }

    /**
     * 获取停车地点导航信息
     */
    @Override
    public VehicleView.MapParams getNaviInfo() {
        VehicleView.MapParams mapParams = super.getNaviInfo();
        // AlreadyGoRepairTakeCarActivity keeps the parent's fit-bounds value, but this screen
        // forces it off as well as disabling the map.
        mapParams.fitBounds = false;
        mapParams.enabled = false;
        return mapParams;
    }

    /**
     * 当前取/送车状态相关信息
     */
    @Override
    public String getDialogTxt() {
        return getString(R.string.dialog_new_repair_take_car_txt);
    }


    @Override
    public String getVoiceText() {
        return getString(R.string.toast_repair_new_take_car_txt);
    }
}
