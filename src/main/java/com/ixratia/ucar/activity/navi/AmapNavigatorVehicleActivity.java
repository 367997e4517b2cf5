package com.ixratia.ucar.activity.navi;

import android.content.Intent;
import android.view.View;

import com.ixratia.ucar.todotask.repair.view.VehicleBottomView;
import com.ixratia.ucar.todotask.repair.view.VehicleView;

/**
 * Navigation screen of the vehicle tasks: the task's bottom view under the guidance, and back to
 * AmapRouterVehicleActivity with the same intent.
 */
public class AmapNavigatorVehicleActivity extends AMapNavigatorActivity {
    private VehicleView.BottomEntry bottomEntry;
    private String vehicleLastActivityName;

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        this.bottomEntry = (VehicleView.BottomEntry) intent.getSerializableExtra("vehicle_bottomentry");
        this.vehicleLastActivityName = intent.getStringExtra("vehicle_last_acitivity_name");
    }

    @Override
    public View createBottomView() {
        if (this.bottomEntry == null) {
            return super.createBottomView();
        }
        VehicleBottomView bottomView = new VehicleBottomView(this);
        bottomView.setDataSource(this.bottomEntry);
        bottomView.setLastActivityName(this.vehicleLastActivityName);
        return bottomView;
    }

    @Override
    public void switchToRouter() {
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("navi_needroute", false);
        intent.setClass(this, AmapRouterVehicleActivity.class);
        startActivity(intent);
        finish();
    }
}
