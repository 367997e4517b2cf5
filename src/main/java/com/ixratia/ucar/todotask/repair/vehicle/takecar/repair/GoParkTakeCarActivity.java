/*
 * Configures the status screen for a TYPEONE take-car repair task heading to the parking spot,
 * moving it from ALREADYGOPARK to ARRIVEDPARK. The header shows the task's parking address and its
 * detail. The map is enabled and gets a navigation route built from the parking coordinates and
 * address. Apart from its strings and statuses, it matches NewParkTakeCarActivity except that here
 * the map is asked to fit its bounds.
 */
package com.ixratia.ucar.todotask.repair.vehicle.takecar.repair;

import com.ixratia.ucar.R;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleStatusActivity;
import com.ixratia.ucar.todotask.repair.view.VehicleView;

/**
 * Title: 已到达停车点任务界面
 */
public class GoParkTakeCarActivity extends BaseVehicleStatusActivity {

    @Override
    public String getTitleText() {
        return getString(R.string.text_vehicle_go_park_repair);
    }

    @Override
    public String getButtonTxt() {
        return getString(R.string.text_vehicle_confirm_park);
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
        // NewParkTakeCarActivity moves tasks into this status, so this screen follows it in the
        // take-car chain.
        return VehicleTaskEntry.TakeCarStatus.ALREADYGOPARK.getValue();
    }

    /**
     * 任务下一状态
     */
    @Override
    public int getNextStatus() {
        return VehicleTaskEntry.TakeCarStatus.ARRIVEDPARK.getValue();
    }

    /**
     * 获取停车地点文本信息
     */
    @Override
    public VehicleView.HeadInfo getDepotInfo() {
        VehicleView.HeadInfo headInfo = super.getDepotInfo();
        // Overwrites the parent's title and subtitle with the parking address and its detail; the
        // other header fields keep the parent's values.
        headInfo.title = taskEntry.parkAdd;
        headInfo.subtitle = taskEntry.parkAddDet;
        return headInfo;
    }

    /**
     * 获取停车地点导航信息
     */
    @Override
    public VehicleView.MapParams getNaviInfo() {
        // Starts from a fresh MapParams instead of the parent's, so none of the parent's
        // navigation settings carry over.
        VehicleView.MapParams mapParams = new VehicleView.MapParams();
        // Coordinates arrive as strings; if either fails to parse, no route is set.
        double lat = 0, lng = 0;
        try {
            lat = Double.valueOf(taskEntry.parkLat);
            lng = Double.valueOf(taskEntry.parkLon);
            // Built only when both coordinates parsed, as in NewParkTakeCarActivity.
            mapParams.route = new NaviRoute(lat, lng, taskEntry.parkAdd);
        } catch (NumberFormatException e) {
            // The parse failure is only logged. The method still returns an enabled map, with no
            // route assigned here.
            e.printStackTrace();
        }
        // Here fit-bounds is on, while NewParkTakeCarActivity leaves it off for the same route.
        mapParams.fitBounds = true;
        mapParams.enabled = true;
        return mapParams;
    }

    /**
     * 当前取/送车状态相关信息
     */
    @Override
    public String getDialogTxt() {
        return getString(R.string.dialog_gopark_repair_take_car_txt);
    }

    @Override
    public String getVoiceText() {
        return getString(R.string.toast_repair_go_park_take_car_txt);
    }
}
