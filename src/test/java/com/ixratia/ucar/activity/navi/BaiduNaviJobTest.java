package com.ixratia.ucar.activity.navi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.navi.baidu.BaiduNavigatorPickupActivity;
import com.ixratia.ucar.activity.navi.baidu.BaiduRouterPickupActivity;
import com.ixratia.ucar.activity.order.status.PickUpOrderActvity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.nav.NaviRoute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.BaiduNavManager;
import unnamed.PrefsUtil;

/**
 * Navigating with the Baidu SDK, the map the driver config chose: the order screen's navigate
 * button opens Baidu's guidance to the pick-up point, whose route button leads to Baidu's route
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class BaiduNaviJobTest {

    @Test
    public void theNavigateButtonOpensBaidusGuidanceAndItsRouteScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NaviJobTest.signIn(app);
        PrefsUtil.putBoolean("isbdmap", true);
        PrefsUtil.putInt("gpsMode2.0", 1); // located by GPS
        PickUpOrderActvity order = NaviJobTest.pickUpOrder();
        BaiduNavManager.init(order); // as the main screen does
        order.findViewById(R.id.startnavi).performClick();
        Intent guidance = NaviJobTest.opened(app, BaiduNavigatorPickupActivity.class);
        assertEquals("天安门", ((NaviRoute) guidance.getSerializableExtra("navi_point")).getTitle());

        BaiduNavigatorPickupActivity navigator = Robolectric.buildActivity(BaiduNavigatorPickupActivity.class, guidance).setup().get();
        Thread.sleep(800); // a tap within 800 ms of the last one is dropped
        navigator.findViewById(R.id.back_btn).performClick();
        NaviJobTest.opened(app, BaiduRouterPickupActivity.class);
    }
}
