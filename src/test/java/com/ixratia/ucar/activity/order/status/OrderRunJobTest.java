package com.ixratia.ucar.activity.order.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.http.Backend;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.order.ServiceExtraCostActivity;
import com.ixratia.ucar.activity.order.epidemic.EpidemicDialogFragment;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.BackendDriverApp;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.map.MapData;
import unnamed.DriverRouteNavigator;
import unnamed.LocalConfigStore;
import unnamed.UploadMileage;

/**
 * Running an order: each status screen loads the order, its bottom button asks for confirmation
 * and sends the next status with the driver's position, then opens the next status screen. In a
 * hot area, starting the service first asks for the epidemic form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class OrderRunJobTest {
    public static final String DETAIL = "/resource/dm/ucar/order/driverOrderDetail";
    static final String UPDATE = "/resource/dm/ucar/order/updateservicestatus";

    private Application app;

    /** The words of the confirming buttons that agree tapped. */
    static final List<String> okWords = new ArrayList<>();

    /** A signed-in driver who allowed location; the other order job tests start from here too. */
    public static Application signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MapData.setDirectory(new File("stubs/standin/map/data"));
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.signIn();
        // The screen beneath the order screens (home, in the app): the map's position poll of a
        // screen that has just finished asks it for the location permission.
        Robolectric.setupActivity(Activity.class);
        return app;
    }

    @Before
    public void setUp() throws Exception {
        app = signIn();
        Backend.respond(UPDATE, "{\"content\":{}}");
    }

    public static void detail(int status) throws Exception {
        Backend.respond(DETAIL, "{\"content\":{\"status\":" + status + ",\"orderId\":\"O1\",\"type\":1,\"ifGetPassenger\":true,"
                + "\"isAllowStart\":true,\"ifStartService\":true,\"start_position\":\"首都机场\",\"startlatitude\":\"39.91\",\"startlongitude\":\"116.41\",\"endlatitude\":\"39.92\",\"endlongitude\":\"116.46\",\"end_position\":\"国贸\",\"remainTime\":600}}");
    }

    /**
     * Agrees to each confirmation the screen shows and hands it GPS fixes until done holds, as a
     * driver standing by the car would.
     */
    public static void agree(BaseActivity screen, BooleanSupplier done) throws Exception {
        final Fragment[] agreed = new Fragment[1];
        Backend.waitFor(() -> {
            Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment");
            if (dialog != null && dialog != agreed[0] && dialog.getView() != null && dialog.getView().findViewById(R.id.ok_btn) != null) {
                agreed[0] = dialog;
                okWords.add(((TextView) dialog.getView().findViewById(R.id.ok_btn)).getText().toString());
                tap(dialog.getView().findViewById(R.id.ok_btn));
            }
            fix(screen);
            return done.getAsBoolean();
        });
    }

    /** Whether the app has sent a request to the path. */
    public static boolean sent(String path) {
        return count(path) > 0;
    }

    /** How many requests the app has sent to the path. */
    public static int count(String path) {
        try {
            return Collections.frequency(Backend.paths(), path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text of the app's last toast (its own toast view). */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** A tap past the app's guard against double taps (800 ms). */
    public static void tap(View view) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    /** A GPS fix, and the location manager's next poll (at most its idle interval, 10 s) on. */
    public static void fix(Activity screen) {
        Backend.deliverFix(screen);
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Opens the screen on the order in the given status, taps its bottom button, agrees to each
     * dialog on the way until it opens the next screen (the route screen it may open on the way is
     * passed over); status is the one sent.
     */
    private void advance(Class<? extends BaseOrderStatusActivity> type, int shown, String status, Class<?> nextType) throws Exception {
        detail(shown);
        ActivityController<? extends BaseOrderStatusActivity> opened = Robolectric.buildActivity(type, new Intent(app, type).putExtra("orderId", "O1")).setup();
        BaseOrderStatusActivity screen = opened.get();
        Backend.waitFor(() -> screen.orderDetail != null && screen.findViewById(R.id.order_commit).isShown());
        fix(screen);
        tap(screen.findViewById(R.id.order_commit));
        final Intent[] next = new Intent[1];
        agree(screen, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && nextType.getName().equals(next[0].getComponent().getClassName()));
        // The screen has finished: the system takes it down (its map stops polling the position).
        opened.pause().stop().destroy();
        assertEquals("O1", next[0].getStringExtra("orderId"));
        assertTrue(Backend.lastParams(UPDATE).contains("\"status\":\"" + status + "\""));
    }

    @Test
    public void departArriveBoardAndEndService() throws Exception {
        Backend.respond("/resource/dm/ucar/order/queryRoute", "{\"content\":{\"hasPassengerSelectRoute\":false}}");
        Backend.respond("/resource/dm/ucar/driver/queryPreventionConfig", "{\"content\":{\"hotArea\":false}}");
        Backend.respond("/resource/dm/ucar/order/arriveEarlyInfo", "{\"content\":{}}");
        advance(UnPickUpOrderActivity.class, 4, "18", PickUpOrderActvity.class);
        // The driver is about 1 km from the pickup point: arriving early is confirmed (已接到乘客)
        // and reported.
        advance(PickUpOrderActvity.class, 18, "5", StartServiceOrderActivity.class);
        assertTrue(okWords.contains("已接到乘客") && Backend.lastParams("/resource/dm/ucar/order/arriveEarlyInfo").contains("\"operType\":1"));
        advance(StartServiceOrderActivity.class, 5, "6", StopServiceActivity.class);
        advance(StopServiceActivity.class, 6, "15", ServiceExtraCostActivity.class);
    }

    @Test
    public void aBookedOrdersPickUpScreenOpensAfterTheServiceOfAnother() throws Exception {
        Backend.respond("/resource/dm/ucar/order/queryRoute", "{\"content\":{\"hasPassengerSelectRoute\":false}}");
        detail(6);
        ActivityController<StopServiceActivity> serving = Robolectric.buildActivity(StopServiceActivity.class,
                new Intent(app, StopServiceActivity.class).putExtra("orderId", "O1")).setup();
        Backend.waitFor(() -> DriverRouteNavigator.getInstance(app).getOrderState() == 3);
        serving.pause().stop();
        // Departed for the booked order O2, whose end is not known yet.
        Backend.respond(DETAIL, "{\"content\":{\"status\":18,\"orderId\":\"O2\",\"type\":1,\"start_position\":\"西单\",\"startlatitude\":\"39.91\",\"startlongitude\":\"116.37\","
                + "\"driverRedispatchMessage\":\"东门上车\"}}");
        PickUpOrderActvity screen = Robolectric.buildActivity(PickUpOrderActvity.class,
                new Intent(app, PickUpOrderActvity.class).putExtra("orderId", "O2")).setup().get();
        Backend.waitFor(() -> screen.orderDetail != null && screen.findViewById(R.id.order_commit).isShown());
        assertEquals(1, DriverRouteNavigator.getInstance(app).getRouteManager().getOrderState());
        // The order detail (map, 导航, 定位, tips) lies under the pinned bottom view with a size (it was 0 px high).
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(screen.findViewById(R.id.orderdetailview).getHeight() > 0);
        // The redispatch message stands in its row, which the code shows before the service.
        assertEquals(R.id.remark_rl, ((View) screen.findViewById(R.id.tv_diver_remark).getParent()).getId());
        assertTrue(((TextView) screen.findViewById(R.id.tv_diver_remark)).getText().toString().endsWith("东门上车"));
        assertTrue(screen.findViewById(R.id.tv_diver_remark).isShown());
    }

    @Test
    public void aPassengersPreferencesStandInsideTheirRow() throws Exception {
        Backend.respond("/resource/dm/ucar/order/queryRoute", "{\"content\":{\"hasPassengerSelectRoute\":false}}");
        Backend.respond(DETAIL, "{\"content\":{\"status\":18,\"orderId\":\"O1\",\"type\":1,\"start_position\":\"西单\",\"startlatitude\":\"39.91\",\"startlongitude\":\"116.37\","
                + "\"reserverHobby\":\"安静|空调\"}}");
        PickUpOrderActvity screen = Robolectric.buildActivity(PickUpOrderActvity.class,
                new Intent(app, PickUpOrderActvity.class).putExtra("orderId", "O1")).setup().get();
        Backend.waitFor(() -> screen.orderDetail != null && screen.findViewById(R.id.order_commit).isShown());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The header and both preferences lie inside the row (they stood lower by the row's own top, out of it).
        android.view.ViewGroup row = screen.findViewById(R.id.passenger_preference);
        assertEquals(3, row.getChildCount());
        for (int i = 0; i < row.getChildCount(); i++) {
            View label = row.getChildAt(i);
            assertTrue(label.getTop() >= 0 && label.getBottom() <= row.getHeight() && label.getRight() <= row.getWidth());
        }
    }

    @Test
    public void aPassengerChargedOrderEstimatedOver100ShowsInService() throws Exception {
        Backend.respond("/resource/dm/ucar/order/queryRoute", "{\"content\":{\"hasPassengerSelectRoute\":false}}");
        Backend.respond(DETAIL, "{\"content\":{\"status\":6,\"orderId\":\"O1\",\"type\":1,\"ifPassengerCharge\":true,\"estimatePayMoney\":\"112.40\","
                + "\"startlatitude\":\"39.91\",\"startlongitude\":\"116.41\",\"endlatitude\":\"39.92\",\"endlongitude\":\"116.46\",\"driverRedispatchMessage\":\"东门上车\"}}");
        StopServiceActivity screen = Robolectric.buildActivity(StopServiceActivity.class,
                new Intent(app, StopServiceActivity.class).putExtra("orderId", "O1")).setup().get();
        Backend.waitFor(() -> screen.orderDetail != null && screen.findViewById(R.id.order_commit).isShown());
        // Its first 6 characters are coloured (setSpan threw on the 4 of 预估费用).
        assertEquals("超过100元", ((TextView) screen.findViewById(R.id.balance)).getText().toString());
        // The balance stands in the row the code shows; in service the code hides the remark row,
        // and the redispatch message (备注 stood outside it) with it.
        assertEquals(R.id.balance_layout, ((View) screen.findViewById(R.id.balance).getParent()).getId());
        assertTrue(screen.findViewById(R.id.balance).isShown());
        assertTrue(!screen.findViewById(R.id.tv_diver_remark).isShown());
    }

    @Test
    public void hotAreaFormIsRefusedEmptyAndSentWithTheChoices() throws Exception {
        String register = "/resource/dm/ucar/driver/registerPreventionInfo";
        Backend.respond("/resource/dm/ucar/order/queryRoute", "{\"content\":{\"hasPassengerSelectRoute\":false}}");
        Backend.respond("/resource/dm/ucar/driver/queryPreventionConfig", "{\"content\":{\"hotArea\":true,\"healthQRCode\":true,\"nucleicReport\":true}}");
        Backend.respond(register, "{\"content\":{\"startFlag\":true}}");
        detail(5);
        ActivityController<StartServiceOrderActivity> opened = Robolectric.buildActivity(StartServiceOrderActivity.class,
                new Intent(app, StartServiceOrderActivity.class).putExtra("orderId", "O1")).setup();
        StartServiceOrderActivity screen = opened.get();
        Backend.waitFor(() -> screen.orderDetail != null && screen.findViewById(R.id.order_commit).isShown());
        fix(screen);
        tap(screen.findViewById(R.id.order_commit));
        final View[] form = new View[1];
        agree(screen, () -> screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment") instanceof EpidemicDialogFragment
                && (form[0] = screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView()) != null);
        tap(form[0].findViewById(R.id.tv_submit));
        assertEquals(app.getString(R.string.enter_completely), toast());
        assertFalse(sent(register));

        tap(form[0].findViewById(R.id.rb_green));
        tap(form[0].findViewById(R.id.rb_must_48));
        tap(form[0].findViewById(R.id.tv_submit));
        final Intent[] next = new Intent[1];
        agree(screen, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        opened.pause().stop().destroy();
        assertEquals(StopServiceActivity.class.getName(), next[0].getComponent().getClassName());
        String sent = Backend.lastParams(register);
        assertTrue(sent, sent.contains("\"healthQRCode\":1") && sent.contains("\"nucleicReportCode\":1"));
    }

    @Test
    public void aMileageUploadTheServerRefusesKeepsTheStoredMileage() throws Exception {
        String mileage = "/resource/dm/ucar/order/mileageRecord";
        Backend.respond(mileage, "{\"code\":-1,\"msg\":\"\"}");
        int departed = OrderStatus.AREADY_GO.getValue();
        LocalConfigStore.saveTotalMeter("O1-" + departed, 1234.5d, 60, 0);
        DLocation location = new DLocation("gps");
        location.setLatitude(39.91);
        location.setLongitude(116.41);
        UploadMileage.uploadMileage("O1", OrderStatus.AREADY_GO, OrderStatus.PICK_UP_PESSANGER, location, 1234.5d);
        Backend.waitFor(() -> sent(mileage));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The departure's mileage stays for another upload (it was removed as soon as the upload was sent).
        assertEquals(1234.5d, LocalConfigStore.getTotalMeterDistance("O1", departed), 0.001d);
    }
}
