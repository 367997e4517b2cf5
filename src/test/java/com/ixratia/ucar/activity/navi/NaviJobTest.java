package com.ixratia.ucar.activity.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.ixratia.core.http.Backend;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.order.status.OrderRunJobTest;
import com.ixratia.ucar.activity.order.status.PickUpOrderActvity;
import com.ixratia.ucar.activity.order.status.StartServiceOrderActivity;
import com.ixratia.ucar.activity.order.status.StopServiceActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.todotask.TodoTaskJobTest;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;
import com.ixratia.ucar.todotask.emptydispatch.view.bottom.StatusBottomView;
import com.ixratia.ucar.todotask.repair.vehicle.takecar.repair.AlreadyGoRepairTakeCarActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.map.MapData;
import unnamed.ImMessageHandler;

/**
 * Navigating to the pick-up point with AMap from the order screen: the navigate button asks the
 * order's route, the route screen plans from the driver's fix (through the order's way-points in
 * service), the driver starts, and the SDK's page guides along the route (past each way-point) to
 * the arrival.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's text sizes, as the start draws them
public class NaviJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        signIn(app);
    }

    /** A signed-in driver who lets the app locate him (both location permissions, as the app asks for both). */
    public static void signIn(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Account account = Account.get();
        account.driverId = 7;
        account.username = "13800000000";
        account.checkCode = 1;
        account.save();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
    }

    /** The screen of the order on its way to the pick-up point, loaded. */
    public static PickUpOrderActvity pickUpOrder() throws Exception {
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":18,\"orderno\":\"N1\","
                + "\"startlatitude\":\"39.908692\",\"startlongitude\":\"116.397477\",\"start_position\":\"天安门\"}}");
        Backend.respond("/resource/dm/ucar/order/queryRoute", "{\"content\":{}}");
        PickUpOrderActvity order = Robolectric.buildActivity(PickUpOrderActvity.class,
                new Intent().putExtra("orderId", "O1")).setup().get();
        Backend.waitFor(() -> order.orderDetail != null && order.orderDetail.status == 18);
        return order;
    }

    @Test
    public void withAmapTheRouteIsPlannedAndGuidedToTheArrival() throws Exception {
        PickUpOrderActvity order = pickUpOrder();
        Thread.sleep(800); // a tap within 800 ms of the last one (an earlier test's) is dropped
        order.findViewById(R.id.startnavi).performClick();
        Intent router = opened(AMapRouterPickupActivity.class);

        AMapRouterPickupActivity routes = Robolectric.buildActivity(AMapRouterPickupActivity.class, router).setup().get();
        planAndStart(routes);
        // The back icon stands whole in a title-bar-high row, not in a strip of its own 16 px at the top edge.
        assertTrue(routes.findViewById(R.id.back).getHeight() >= routes.getResources().getDimensionPixelSize(R.dimen.titlebar_height));
        Intent page = opened(AmapNaviActivity.class);

        AmapNaviActivity navi = Robolectric.buildActivity(AmapNaviActivity.class, page).setup().get();
        assertTrue(AMapNavi.isNaviStarted());
        // 路线 and 异常上报 stand on the map (they had no image: 24x0, no finger reached them).
        assertTrue(navi.findViewById(R.id.btn_ugc_path).getHeight() > 0 && navi.findViewById(R.id.btn_ugc_abnormal).getHeight() > 0);
        // A passenger's message during guidance is spoken (it was not once the page stopped being the SDK's AmapRouteActivity).
        Backend.signIn(); // with a password, as the speech engine starts only for a signed-in driver
        ImMessageHandler.handleMessage("{\"fromUser\":\"p55\",\"content\":\"我在东门等您\",\"data\":{}}", false);
        Backend.waitFor(() -> ShadowLog.getLogsForTag("SpeechSynthesizer").stream().anyMatch(item -> item.msg.equals("speaks: 我在东门等您")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(!AMapNavi.isNaviStarted());
    }

    @Test
    public void closingThePickUpGuidanceAsksAndTheOrderIsPickedUp() throws Exception {
        PickUpOrderActvity order = pickUpOrder();
        Backend.respond("/resource/dm/ucar/order/updateservicestatus", "{\"content\":{}}");
        MapData.setDirectory(new File("stubs/standin/map/data")); // the places the status's address is found among
        Thread.sleep(800); // a tap within 800 ms of the last one is dropped
        order.findViewById(R.id.startnavi).performClick();
        planAndStart(Robolectric.buildActivity(AMapRouterPickupActivity.class, opened(AMapRouterPickupActivity.class)).setup().get());
        AmapNaviActivity page = Robolectric.buildActivity(AmapNaviActivity.class, opened(AmapNaviActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the route screen closes itself
        Thread.sleep(800); // a tap within 800 ms of the last one is dropped
        // 关闭 on the guidance page (a BaseActivity, as its bar needs) asks there, and 确定 picks the passenger up.
        page.findViewById(R.id.closeNavi).performClick();
        // It asks whether the passenger is picked up (it read 上车地点).
        final View[] asks = new View[1];
        Backend.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("confirm_fragment") != null
                && (asks[0] = page.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView()) != null);
        assertTrue(((TextView) asks[0].findViewById(R.id.confirm_desc)).getText().toString().contains("乘客"));
        final Intent[] next = new Intent[1];
        OrderRunJobTest.agree(page, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && StartServiceOrderActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertTrue(page.isFinishing() && Backend.lastParams("/resource/dm/ucar/order/updateservicestatus").contains("\"status\":\"5\""));
    }

    @Test
    public void aDispatchTasksGuidanceShowsTheMapAndTheTasksBarAndThePlainBarCloses() throws Exception {
        TaskStatusView.TaskBottomEntry entry = new TaskStatusView.TaskBottomEntry();
        entry.buttonTxt = "确认到达";
        entry.dialogTxt = "确认已到达目的地？";
        NaviRoute place = new NaviRoute(39.9, 116.4, "国贸停车场");
        planAndStart(Robolectric.buildActivity(AmapRouterEmptyDispatchActivity.class, new Intent().putExtra("navi_point", place)
                .putExtra("empty_dispatch_bottom_entry", entry)).setup().get());
        Robolectric.buildActivity(AmapNaviActivity.class, opened(AmapNaviActivity.class)).setup();
        // The task's own bar (the plain 关闭 one stood there: the route page cached no entry).
        assertTrue(AmapNaviActivity.getView() instanceof StatusBottomView && Backend.withText(AmapNaviActivity.getView(), "确认到达") != null);
        // A route page without a task's entry opens the plain bar, under the map, which takes the page
        // (the bar took it all, the map had no height) ...
        planAndStart(Robolectric.buildActivity(AmapRouterEmptyDispatchActivity.class, new Intent().putExtra("navi_point", place)).setup().get());
        AmapNaviActivity plain = Robolectric.buildActivity(AmapNaviActivity.class, opened(AmapNaviActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View bar = AmapNaviActivity.getView();
        assertTrue(bar.getTop() > 2 * bar.getHeight() && bar.getHeight() > 0);
        // ... and its 关闭 closes the page (it threw ClassCastException: AmapNaviActivity cannot be cast to BaseActivity).
        Thread.sleep(800); // a tap within 800 ms of the last one is dropped
        plain.findViewById(R.id.closeNavi).performClick();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void aVehicleTasksGuidanceBarClosesTheTaskPageToo() throws Exception {
        Backend.respond("/resource/dm/ucar/vehicle/getRepairTaskById", "{\"content\":{\"id\":13,\"taskType\":2,\"takeType\":1,\"status\":3,"
                + "\"depotAdd\":\"东区修理厂\",\"depotAddLat\":\"39.9\",\"depotAddLon\":\"116.4\"}}");
        Backend.respond("/resource/dm/ucar/vehicle/updateRepairStatus", "{\"content\":{}}");
        MainActivity main = TodoTaskJobTest.home("{\"taskType\":1,\"taskName\":\"送修\",\"taskDetail\":{\"id\":13,\"taskType\":2,\"takeType\":1,\"status\":3}}");
        TodoTaskJobTest.tap(TodoTaskJobTest.card(main).findViewById(R.id.cv_content));
        AlreadyGoRepairTakeCarActivity task = TodoTaskJobTest.next(AlreadyGoRepairTakeCarActivity.class);
        TodoTaskJobTest.tap(task.findViewById(R.id.startnavi));
        planAndStart(Robolectric.buildActivity(AmapRouterVehicleActivity.class, opened(AmapRouterVehicleActivity.class)).setup().get());
        AmapNaviActivity page = Robolectric.buildActivity(AmapNaviActivity.class, opened(AmapNaviActivity.class)).setup().get();
        TodoTaskJobTest.tap(page.findViewById(R.id.commitbtn));
        TodoTaskJobTest.confirm(page);
        // The old 送修 page goes with the navigation page, as when its own button commits (it stayed behind).
        Backend.waitFor(() -> page.isFinishing() && task.isFinishing());
    }

    @Test
    public void theOrdersPendingWayPointIsPlannedThroughAndTheChosenRouteReported() throws Exception {
        OrderDetail order = new OrderDetail();
        order.orderID = "O1";
        order.status = 6;
        OrderDetail.WayPointEntry way = new OrderDetail.WayPointEntry();
        way.approachName = "北京站";
        way.approachEstimateLat = "39.902842";
        way.approachEstimateLon = "116.427341";
        order.wayPointList.add(way);
        Backend.respond("/resource/dm/ucar/order/changeRoute", "{\"content\":null}");
        AMapRouterStopServerActivity routes = Robolectric.buildActivity(AMapRouterStopServerActivity.class, new Intent()
                .putExtra("navi_point", new NaviRoute(40.080111, 116.584556, "北京首都国际机场"))
                .putExtra("orderId", "O1").putExtra("orderDetail", order)).setup().get();
        planAndStart(routes);
        AMapNaviPath path = AMapNavi.getInstance(app).getNaviPath();
        assertEquals(39.902842, path.getWayPoint().get(0).getLatitude(), 0);
        assertEquals(View.VISIBLE, routes.findViewById(R.id.tv_right_way_point_count).getVisibility());
        // an earlier test of this class may have reported its own route: wait for this one's
        Backend.waitFor(() -> asked("/resource/dm/ucar/order/changeRoute", "\"routeId\":\"" + path.getPathid() + "\""));
    }

    @Test
    public void inServiceTheGuidanceLeadsThroughTheOrdersWayPointsToTheArrival() throws Exception {
        SettingEntry.setAutoStartNavigator(false); // the driver's tap is the one start
        SettingEntry.setOpenWayPointFunc(true);
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"orderID\":\"O1\",\"status\":6,\"orderno\":\"N1\","
                + "\"endlatitude\":\"39.908692\",\"endlongitude\":\"116.397477\",\"end_position\":\"天安门\",\"approachPointList\":["
                + "{\"id\":1,\"approachName\":\"北京站\",\"approachEstimateLat\":\"39.902842\",\"approachEstimateLon\":\"116.427341\"},"
                + "{\"id\":2,\"approachName\":\"王府井\",\"approachEstimateLat\":\"39.914\",\"approachEstimateLon\":\"116.41\"}]}}");
        Backend.respond("/resource/dm/ucar/order/queryRoute", "{\"content\":{}}");
        Backend.respond("/resource/dm/ucar/order/changeRoute", "{\"content\":null}");
        StopServiceActivity order = Robolectric.buildActivity(StopServiceActivity.class, new Intent().putExtra("orderId", "O1")).setup().get();
        Backend.waitFor(() -> order.orderDetail != null && order.orderDetail.status == 6);
        // The way points that the toggle opens scroll into view above the pinned bottom view (they lay below the page).
        Thread.sleep(800); // a tap within 800 ms of the last one is dropped
        order.findViewById(R.id.iv_show_way_point).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View last = ((ViewGroup) order.findViewById(R.id.ll_way_point_panel)).getChildAt(2);
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        ViewGroup main = order.findViewById(R.id.main);
        int[] row = new int[2];
        int[] bottom = new int[2];
        last.getLocationOnScreen(row);
        main.getChildAt(main.getChildCount() - 1).getLocationOnScreen(bottom);
        assertTrue(last.getGlobalVisibleRect(new Rect()) && row[1] + last.getHeight() <= bottom[1]);
        Thread.sleep(800); // a tap within 800 ms of the last one is dropped
        order.findViewById(R.id.startnavi).performClick();
        Intent router = opened(AMapRouterStopServerActivity.class);

        planAndStart(Robolectric.buildActivity(AMapRouterStopServerActivity.class, router).setup().get());
        assertEquals(2, AMapNavi.getInstance(app).getNaviPath().getWayPoint().size());
        Robolectric.buildActivity(AmapNaviActivity.class, opened(AmapNaviActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(!AMapNavi.isNaviStarted());
        // Each way-point passed asks the driver to mark it reached, its name in bold.
        assertTrue(dialogNaming("北京站") && dialogNaming("王府井"));
    }

    private static boolean dialogNaming(String place) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (named(dialog.getWindow().getDecorView(), place)) {
                return true;
            }
        }
        return false;
    }

    private static boolean named(View view, String place) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(place)) {
            CharSequence text = ((TextView) view).getText();
            int at = text.toString().indexOf(place);
            for (StyleSpan span : text instanceof Spanned ? ((Spanned) text).getSpans(at, at + 1, StyleSpan.class) : new StyleSpan[0]) {
                if (span.getStyle() == Typeface.BOLD) {
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (named(((ViewGroup) view).getChildAt(i), place)) {
                return true;
            }
        }
        return false;
    }

    /** Hands the route screen a fix, waits for its one straight route (its card alone) and starts. */
    private void planAndStart(AMapRouterActivity routes) throws Exception {
        Backend.deliverFix(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Backend.waitFor(() -> routes.findViewById(R.id.navi_router_one_strategy).getVisibility() == View.VISIBLE
                && routes.findViewById(R.id.scroll_view).getVisibility() == View.GONE);
        // 开始导航 stands on the screen (the address fields and the strategy card each took its height).
        assertTrue(routes.findViewById(R.id.nav_navi).getGlobalVisibleRect(new Rect()));
        // The map takes the room under the address fields (it had none: the controls, the route rows and
        // 开始导航 stood in one column), zoom and locate stand on it, the route card and 开始导航 under it.
        Rect map = new Rect(), zoom = new Rect(), locate = new Rect(), card = new Rect();
        routes.findViewById(R.id.map).getGlobalVisibleRect(map);
        routes.findViewById(R.id.image_zoom_add).getGlobalVisibleRect(zoom);
        routes.findViewById(R.id.iv_location).getGlobalVisibleRect(locate);
        routes.findViewById(R.id.navi_router_one_strategy).getGlobalVisibleRect(card);
        assertTrue(map.height() > routes.findViewById(R.id.content).getHeight() && map.contains(zoom) && map.contains(locate)
                && card.top >= map.bottom && !routes.findViewById(R.id.navi_item_0).isShown());
        Thread.sleep(800); // a tap within 800 ms of the last one is dropped
        routes.findViewById(R.id.nav_navi).performClick();
    }

    /** Whether the app's last request to the path carried the text. */
    private static boolean asked(String path, String text) {
        try {
            String params = Backend.lastParams(path);
            return params != null && params.contains(text);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** The next screen of the given class opened, the others (permission requests) passed over. */
    private Intent opened(Class<?> screen) throws InterruptedException {
        return opened(app, screen);
    }

    public static Intent opened(Application app, Class<?> screen) throws InterruptedException {
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> {
            Backend.deliverFix(app); // the device keeps reporting its position
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null
                    && screen.getName().equals(next[0].getComponent().getClassName());
        });
        return next[0];
    }
}
