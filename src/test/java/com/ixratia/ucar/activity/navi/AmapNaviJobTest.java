package com.ixratia.ucar.activity.navi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.amap.api.navi.AMapNavi;
import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.order.status.PickUpOrderActvity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Navigating to the pick-up point with AMap from the order screen: the navigate button asks the
 * order's route, the route screen plans up to three routes from the driver's fix, the driver picks
 * one and starts, and the SDK's page guides along it to the arrival.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class AmapNaviJobTest {

    @Test
    public void navigateButtonPlansRoutesAndGuidesAlongTheChosenOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Account account = Account.get();
        account.driverId = 7;
        account.username = "13800000000";
        account.checkCode = 1;
        account.save();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":18,\"orderno\":\"N1\","
                + "\"startlatitude\":\"39.908692\",\"startlongitude\":\"116.397477\",\"start_position\":\"天安门\"}}");
        Backend.respond("/resource/dm/ucar/order/queryRoute", "{\"content\":{}}");

        PickUpOrderActvity order = Robolectric.buildActivity(PickUpOrderActvity.class,
                new Intent().putExtra("orderId", "O1")).setup().get();
        Backend.waitFor(() -> order.orderDetail != null && order.orderDetail.status == 18);
        order.findViewById(R.id.startnavi).performClick();
        Intent router = opened(app, AMapRouterPickupActivity.class);

        AMapRouterPickupActivity routes = Robolectric.buildActivity(AMapRouterPickupActivity.class, router).setup().get();
        Backend.deliverFix(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The stand-in plans one straight route: its card shows alone, chosen, without the scrolling ones.
        Backend.waitFor(() -> routes.findViewById(R.id.navi_router_one_strategy).getVisibility() == View.VISIBLE
                && routes.findViewById(R.id.scroll_view).getVisibility() == View.GONE);
        Thread.sleep(800); // a tap within 800 ms of the last one is dropped
        routes.findViewById(R.id.nav_navi).performClick();
        Intent page = opened(app, AmapNaviActivity.class);

        Robolectric.buildActivity(AmapNaviActivity.class, page).setup();
        assertTrue(AMapNavi.isNaviStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(!AMapNavi.isNaviStarted());
    }

    /** The next screen of the given class opened, the others (permission requests) passed over. */
    private static Intent opened(Application app, Class<?> screen) throws InterruptedException {
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent() != null && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }
}
