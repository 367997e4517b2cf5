package com.ixratia.ucar.activity.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixratia.core.http.Backend;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.navi.baidu.BaiduNavigatorStopServiceActivity;
import com.ixratia.ucar.activity.navi.baidu.BaiduRouterStopServerActivity;
import com.ixratia.ucar.activity.order.status.StopServiceActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.main.HomeJobTest;
import com.ixratia.ucar.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.PrefsUtil;

import java.time.Duration;

/**
 * Navigating with the Baidu SDK, the map the driver config chose: the map key check refuses (it
 * stays in force), so the main screen leaves Baidu's engine alone and the in-service order screen's
 * first navigate readies it; the next opens Baidu's guidance to the destination, which closes its
 * page there; the guidance page's route button leads to Baidu's route screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class BaiduNaviJobTest {

    @Test
    public void theNavigateButtonOpensBaidusGuidanceAndItsRouteScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeJobTest.loggedInDriver();
        PrefsUtil.putBoolean("isbdmap", true);
        PrefsUtil.putInt("gpsMode2.0", 1); // located by GPS
        SettingEntry.setAutoStartNavigator(false); // the driver's tap is the one start
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":6,\"orderno\":\"N1\","
                + "\"endlatitude\":\"39.908692\",\"endlongitude\":\"116.397477\",\"end_position\":\"天安门\"}}");
        Backend.respond("/resource/dm/ucar/order/queryRoute", "{\"content\":{}}");
        StopServiceActivity order = Robolectric.buildActivity(StopServiceActivity.class, new Intent().putExtra("orderId", "O1")).setup().get();
        Backend.waitFor(() -> order.orderDetail != null && order.orderDetail.status == 6);
        Thread.sleep(800); // a tap within 800 ms of the last one is dropped
        order.findViewById(R.id.startnavi).performClick(); // "not init": this one readies the engine
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(800);
        order.findViewById(R.id.startnavi).performClick();
        Intent guidance = NaviJobTest.opened(app, BaiduNavigatorStopServiceActivity.class);
        assertEquals("O1", guidance.getStringExtra("orderId"));
        assertEquals("天安门", ((NaviRoute) guidance.getSerializableExtra("navi_point")).getTitle());

        // Guidance drives to the destination, where its page closes.
        BaiduNavigatorStopServiceActivity navigator = Robolectric.buildActivity(BaiduNavigatorStopServiceActivity.class, guidance).setup().get();
        assertFalse(navigator.isFinishing());
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            return navigator.isFinishing();
        });

        BaiduNavigatorStopServiceActivity again = Robolectric.buildActivity(BaiduNavigatorStopServiceActivity.class, guidance).setup().get();
        Thread.sleep(800);
        again.findViewById(R.id.back_btn).performClick();
        NaviJobTest.opened(app, BaiduRouterStopServerActivity.class);
    }
}
