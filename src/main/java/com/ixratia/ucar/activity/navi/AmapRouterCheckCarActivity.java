package com.ixratia.ucar.activity.navi;

import android.content.Intent;

import com.ixratia.ucar.todotask.checkcar.view.CheckCarView;

import unnamed.AmapNaviManager;

/**
 * Route-selection screen of the check-car task. Navigation starts with the task's texts and
 * contact phone as source 7, so the navigation page comes back here.
 */
public class AmapRouterCheckCarActivity extends AMapRouterActivity {
    private CheckCarView.NaviBottomText bottomText;

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        this.bottomText = (CheckCarView.NaviBottomText) intent.getSerializableExtra("check_car_bottomentry");
    }

    @Override
    public void recordNaviEvent() {
        if (bottomText == null) {
            AmapNaviManager.getInstance().startRouteNaviWithCallback("", "", 7, endRoute, null);
            return;
        }
        AmapNaviManager.getInstance().setExtraTag(bottomText.phone);
        AmapNaviManager.getInstance().startRouteNaviWithCallback(bottomText.buttonTxt, bottomText.dialog, 7, endRoute, null);
    }
}
