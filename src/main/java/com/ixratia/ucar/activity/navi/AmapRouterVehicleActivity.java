package com.ixratia.ucar.activity.navi;

import android.content.Intent;

import com.ixratia.ucar.todotask.repair.view.VehicleView;

import unnamed.AmapNaviManager;
import unnamed.CacheManager;

/**
 * Route-selection screen of the vehicle (repair, take car) tasks. Navigation starts with the
 * task's bottom-entry texts as source 4, so the navigation page comes back here.
 */
public class AmapRouterVehicleActivity extends AMapRouterActivity {
    private VehicleView.BottomEntry bottomEntry;

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        this.bottomEntry = (VehicleView.BottomEntry) intent.getSerializableExtra("vehicle_bottomentry");
    }

    @Override
    public void recordNaviEvent() {
        // The navigation page builds the task's bar from the entry cached under "navivehicle", and names the task page to it.
        CacheManager.getInstance().put("navivehicle", bottomEntry);
        CacheManager.getInstance().put("navivehiclename", getIntent().getStringExtra("vehicle_last_acitivity_name"));
        AmapNaviManager.getInstance().startRouteNaviWithCallback(bottomEntry == null ? "" : bottomEntry.buttonTxt,
                bottomEntry == null ? "" : bottomEntry.dialogTxt, 4, endRoute, null);
    }
}
