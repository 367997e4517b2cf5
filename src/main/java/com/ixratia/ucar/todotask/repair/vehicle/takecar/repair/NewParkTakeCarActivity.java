/*
 * Configures the status screen shown once the car has been taken for a TYPEONE repair task, moving
 * it from TAKECAR to ALREADYGOPARK. The header swaps in the task's parking address and its detail.
 * The map is enabled with a route to the parking coordinates, which are parsed from strings.
 * GoParkTakeCarActivity repeats this header and route logic for the next status.
 */
package com.ixratia.ucar.todotask.repair.vehicle.takecar.repair;

import com.ixratia.ucar.R;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleStatusActivity;
import com.ixratia.ucar.todotask.repair.view.VehicleView;

/**
 * Title: 待取车
 */
public class NewParkTakeCarActivity extends BaseVehicleStatusActivity {

    @Override
    public String getTitleText() {
        return getString(R.string.text_vehicle_new_park_repair);
    }

    @Override
    public String getButtonTxt() {
        return getString(R.string.text_vehicle_confirm_next_task);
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
        return VehicleTaskEntry.TakeCarStatus.TAKECAR.getValue();
    }

    /**
     * 任务下一状态
     */
    @Override
    public int getNextStatus() {
        // ALREADYGOPARK is the status GoParkTakeCarActivity expects, so that screen takes over
        // after this one.
        return VehicleTaskEntry.TakeCarStatus.ALREADYGOPARK.getValue();
    }

    /**
     * 获取停车地点文本信息
     */
    @Override
    public VehicleView.HeadInfo getDepotInfo() {
        VehicleView.HeadInfo headInfo = super.getDepotInfo();
        headInfo.title = taskEntry.parkAdd;
        headInfo.subtitle = taskEntry.parkAddDet;
        return headInfo;
    }

    /**
     * 获取停车地点导航信息
     */
    @Override
    public VehicleView.MapParams getNaviInfo() {
        VehicleView.MapParams mapParams = new VehicleView.MapParams();
        // Zero is only a starting value and never reaches the route, because the route is built
        // only after both parses succeed. For example, parkLat "31.2" with parkLon "abc" throws on
        // the second parse and leaves route unassigned.
        double lat = 0, lng = 0;
        try {
            lat = Double.valueOf(taskEntry.parkLat);
            lng = Double.valueOf(taskEntry.parkLon);
            mapParams.route = new NaviRoute(lat, lng, taskEntry.parkAdd);
        } catch (NumberFormatException e) {
            // On failure the exception is only printed, and the map is still returned enabled.
            e.printStackTrace();
        }
        // Fit-bounds stays off here, whereas GoParkTakeCarActivity turns it on.
        mapParams.fitBounds = false;
        mapParams.enabled = true;
        return mapParams;
    }

    /**
     * 当前取/送车状态相关信息
     */
    @Override
    public String getDialogTxt() {
        return getString(R.string.dialog_new_park_repair_take_car_txt);
    }

    @Override
    public String getVoiceText() {
        return getString(R.string.toast_repair_new_park_take_car_txt);
    }
}
