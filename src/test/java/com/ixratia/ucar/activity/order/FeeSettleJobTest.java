package com.ixratia.ucar.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.AppHost;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.navi.AmapNaviActivity;
import com.ixratia.ucar.activity.navi.NaviJobTest;
import com.ixratia.ucar.activity.order.status.OrderRunJobTest;
import com.ixratia.ucar.activity.order.status.StopServiceActivity;
import com.ixratia.ucar.framework.deamon.NotificationService;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.agree;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.signIn;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.tap;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.toast;

/**
 * Ending a service: the mileage comes from the server's distance, the extra fees are typed in and
 * sent with the position, and the bill that comes back is settled; a fee above the limit is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class FeeSettleJobTest {
    private static final String FEE = "/resource/dm/ucar/order/driverupdatefee";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = signIn();
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":15,\"orderId\":\"O1\",\"type\":1,\"estimateDistance\":12.0,\"ifPassengerCharge\":true,"
                + "\"actualStartTime\":1700000000000,\"actualEndTime\":1700001800000}}");
        Backend.respond("/resource/dm/ucar/order/computeDistance", "{\"content\":{\"distance\":12345,\"ifAlterDistance\":true}}");
        Backend.respond("/resource/dm/ucar/base/extraFeeItem", "{\"content\":[{\"code\":\"parkingAmount\",\"name\":\"停车费\"},"
                + "{\"code\":\"otherAmount\",\"name\":\"其他费用\"},{\"code\":\"otherAmountRemark\",\"name\":\"备注\"}]}");
        Backend.respond("/resource/dm/ucar/order/judgeFreeRidePrompt", "{\"content\":{\"ruleFlag\":0}}");
        Backend.respond(FEE, "{\"content\":{\"orderNo\":\"N1\",\"originAmount\":\"88.00\",\"busiCode\":0,"
                + "\"detail\":[{\"name\":\"里程费\",\"amount\":\"68.00\"},{\"name\":\"停车费\",\"amount\":\"20.00\"}]}}");
    }

    private ServiceExtraCostActivity openFees() throws Exception {
        Intent intent = new Intent(app, ServiceExtraCostActivity.class).putExtra("orderId", "O1");
        ServiceExtraCostActivity screen = Robolectric.buildActivity(ServiceExtraCostActivity.class, intent).setup().get();
        LinearLayout fees = screen.findViewById(R.id.extraFeeLl);
        Backend.waitFor(() -> fees.getChildCount() == 3);
        assertEquals("12.35", ((TextView) screen.findViewById(R.id.killo_value)).getText().toString());
        return screen;
    }

    /** No filtered last point was kept for the service: the distance request names no end position. */
    @Test
    public void withoutAStoredLastPointTheDistanceRequestSendsNoEndPosition() throws Exception {
        openFees();
        String sent = Backend.lastParams("/resource/dm/ucar/order/computeDistance");
        assertTrue(sent, !sent.contains("\"lat\"") && !sent.contains("\"lon\""));
    }

    private static EditText fee(ServiceExtraCostActivity screen, int row) {
        return ((LinearLayout) screen.findViewById(R.id.extraFeeLl)).getChildAt(row).findViewById(R.id.fee_value);
    }

    @Test
    public void feesAreSentWithTheMileageAndTheBillIsSettled() throws Exception {
        ServiceExtraCostActivity screen = openFees();
        // 服务里程 stands above 提交, as the fee rows do, where the driver sees and corrects it.
        int[] mileage = new int[2], commit = new int[2];
        screen.findViewById(R.id.killo_value).getLocationInWindow(mileage);
        screen.findViewById(R.id.charge_commit).getLocationInWindow(commit);
        assertTrue(mileage[1] + screen.findViewById(R.id.killo_value).getHeight() <= commit[1]);
        fee(screen, 0).setText("20");
        tap(screen.findViewById(R.id.charge_commit));
        final Intent[] bill = new Intent[1];
        agree(screen, () -> (bill[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(OrderSettleActivity.class.getName(), bill[0].getComponent().getClassName());
        String sent = Backend.lastParams(FEE);
        assertTrue(sent, sent.contains("\"parkingAmount\":\"20.0\"") && sent.contains("\"driverInputDistance\":12350"));

        OrderSettleActivity settle = Robolectric.buildActivity(OrderSettleActivity.class, bill[0]).setup().get();
        Backend.waitFor(() -> settle.orderDetail != null && settle.findViewById(R.id.order_commit).isShown());
        // No cash option for this order (isShowCashButton): its 现金收款 text goes with its row.
        assertTrue(!settle.findViewById(R.id.cash_text).isShown() && settle.findViewById(R.id.tv_balance).isShown());
        // The passenger pays this order (ifPassengerCharge): the balance title shows, named 余额支付.
        View balanceTitle = settle.findViewById(R.id.balance_title_layout);
        assertTrue(balanceTitle.isShown() && Backend.withText(balanceTitle, settle.getString(R.string.order_detail_text_6)) != null);
        assertTrue(balanceTitle.getBottom() <= settle.findViewById(R.id.balance_layout).getTop());
        tap(settle.findViewById(R.id.order_commit));
        agree(settle, settle::isFinishing);
        assertTrue(Backend.lastParams(FEE).contains("\"type\":\"2\""));
    }

    @Test
    public void theSegmentsSentForATypedMileageNearTheRecordedOneAddUpToIt() throws Exception {
        // 12 km recorded in service, cut once into 4 km and 8 km; the driver sends 12.35 km.
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":15,\"orderId\":\"O1\",\"type\":1,\"estimateDistance\":12.0,\"ifPassengerCharge\":true,"
                + "\"actualStartTime\":1700000000000,\"actualEndTime\":1700001800000,\"driverEndTimeCutPointList\":[1700000900000]}}");
        unnamed.LocalConfigStore.saveTotalMeter("O1-6", 12000, 0, 0);
        unnamed.LocalConfigStore.saveOrderComputeResult("O1", "{\"driverCutResult\":{\"cutedDistance\":[4000.0,8000.0]}}");
        ServiceExtraCostActivity screen = openFees();
        tap(screen.findViewById(R.id.charge_commit));
        agree(screen, () -> shadowOf(app).getNextStartedActivity() != null);
        String sent = Backend.lastParams(FEE);
        java.util.regex.Matcher segments = java.util.regex.Pattern.compile("\"driverDistanceSegmentInfo\":\\[([^\\]]*)\\]").matcher(sent);
        assertTrue(sent, segments.find() && sent.contains("\"driverInputDistance\":12350"));
        double total = 0;
        for (String segment : segments.group(1).split(",")) {
            total += Double.parseDouble(segment);
        }
        assertEquals(sent, 12350, total, 0.01);
    }

    /** Where a finger presses 删除 on the app's number keyboard (pixels in its keyboard_view). */
    public static final int[] DEL = {266, 169};

    /** Automatic time and the notification access are on, so no prompt stands over a page a finger types on. */
    public static void withoutPrompts() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/" + NotificationService.class.getName());
    }

    /**
     * A finger's tap on the field brings the app's own number keyboard up: it stands whole on the
     * screen with a height, and a finger's tap at each key's place (pixels in keyboard_view: rows of
     * 48 from 25, columns of 106 from 53) types it into the field.
     */
    public static void typeOnKeyboard(TextView field, int[]... keys) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppHost.tap(field, field.getWidth() - 2, field.getHeight() / 2f);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View keyboard = field.getRootView().findViewById(R.id.keyboard_view);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(keyboard.isShown() && keyboard.getGlobalVisibleRect(shown) && shown.height() == keyboard.getHeight() && shown.height() > 0);
        for (int[] key : keys) {
            AppHost.tap(keyboard, key[0], key[1]);
        }
    }

    @Test
    public void theMileageIsTypedOnTheAppsOwnKeyboard() throws Exception {
        // A distance under the change limit (2 km), with the config's point dependence off, leaves 服务里程 open to the driver.
        com.ixratia.core.utils.entry.SettingEntry.setPointDependEnabled(false);
        withoutPrompts();
        Backend.respond("/resource/dm/ucar/order/computeDistance", "{\"content\":{\"distance\":1500,\"ifAlterDistance\":true}}");
        Intent intent = new Intent(app, ServiceExtraCostActivity.class).putExtra("orderId", "O1");
        ServiceExtraCostActivity screen = Robolectric.buildActivity(ServiceExtraCostActivity.class, intent).setup().get();
        TextView mileage = screen.findViewById(R.id.killo_value);
        LinearLayout fees = screen.findViewById(R.id.extraFeeLl);
        Backend.waitFor(() -> fees.getChildCount() == 3 && "1.50".equals(mileage.getText().toString()));
        // 删除 ×4, then 2, 5 on the app's own keyboard.
        typeOnKeyboard(mileage, DEL, DEL, DEL, DEL, new int[]{160, 25}, new int[]{160, 73});
        assertEquals("25", mileage.getText().toString());
        tap(screen.findViewById(R.id.charge_commit));
        agree(screen, () -> shadowOf(app).getNextStartedActivity() != null);
        assertTrue(Backend.lastParams(FEE), Backend.lastParams(FEE).contains("\"driverInputDistance\":25000"));
    }

    @Test
    public void aFeeAboveTheLimitOrAnOtherAmountWithoutRemarkIsRefused() throws Exception {
        ServiceExtraCostActivity screen = openFees();
        long sent = Backend.paths().stream().filter(FEE::equals).count();
        fee(screen, 0).setText("3001");
        tap(screen.findViewById(R.id.charge_commit));
        assertEquals(screen.getString(R.string.service_cost_extra_toast_4), toast());

        fee(screen, 0).setText("20");
        fee(screen, 1).setText("15");
        tap(screen.findViewById(R.id.charge_commit));
        assertEquals(screen.getString(R.string.service_cost_extra_toast), toast());
        assertEquals(sent, Backend.paths().stream().filter(FEE::equals).count());
    }

    @Test
    public void aPassengersRouteTheNavigationPageUploadedIsNotUploadedAgainAtSettlement() throws Exception {
        String upload = "/resource/dm/ucar/order/uploadCilentRoutePoint";
        Backend.respond("/resource/dm/ucar/order/queryRoute", "{\"content\":{\"hasPassengerSelectRoute\":true}}");
        Backend.respond(upload, "{\"content\":{}}");
        String order = "{\"content\":{\"status\":%d,\"orderID\":\"O1\",\"type\":1,\"endlatitude\":\"39.908692\",\"endlongitude\":\"116.397477\",\"end_position\":\"天安门\"}}";
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", String.format(order, 6));
        StopServiceActivity serving = Robolectric.buildActivity(StopServiceActivity.class, new Intent(app, StopServiceActivity.class).putExtra("orderId", "O1")).setup().get();
        Backend.waitFor(() -> serving.orderDetail != null && serving.findViewById(R.id.startnavi).isShown());
        tap(serving.findViewById(R.id.startnavi));
        // The passenger chose the route: the navigation page opens straight away and uploads it with the order.
        Robolectric.buildActivity(AmapNaviActivity.class, NaviJobTest.opened(app, AmapNaviActivity.class)).setup();
        Backend.waitFor(() -> OrderRunJobTest.sent(upload));
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", String.format(order, 15));
        ServiceExtraCostActivity fees = Robolectric.buildActivity(ServiceExtraCostActivity.class, new Intent(app, ServiceExtraCostActivity.class).putExtra("orderId", "O1")).setup().get();
        Backend.waitFor(() -> ((LinearLayout) fees.findViewById(R.id.extraFeeLl)).getChildCount() == 3);
        tap(fees.findViewById(R.id.charge_commit));
        final Intent[] bill = new Intent[1];
        agree(fees, () -> (bill[0] = shadowOf(app).getNextStartedActivity()) != null && bill[0].hasExtra("orderId"));
        OrderSettleActivity settle = Robolectric.buildActivity(OrderSettleActivity.class, bill[0]).setup().get();
        Backend.waitFor(() -> settle.orderDetail != null && settle.findViewById(R.id.order_commit).isShown());
        tap(settle.findViewById(R.id.order_commit));
        agree(settle, settle::isFinishing);
        // The upload's answer marked the route uploaded, so settling sent it no second time.
        assertEquals(1, OrderRunJobTest.count(upload));
    }

    @Test
    public void endingTheServiceToRestSaysTheDriverRestsOnceSettled() throws Exception {
        // On duty, in service: 结束服务并休息, then the fees and the bill settled; the driver is switched to rest and told so.
        // (On duty the positions go out with the order id as a number.)
        // A fresh process: the location manager of an earlier test listened to that test's device.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.ixratia.core.common.location.LocationManager.class, "instance", null);
        unnamed.AccountStore.setWorkState(1);
        Backend.respond("/resource/dm/ucar/driver/doAttence", "{\"content\":{\"isWork\":4}}");
        Backend.respond("/resource/dm/ucar/order/queryRoute", "{\"content\":{\"hasPassengerSelectRoute\":false}}");
        Backend.respond("/resource/dm/ucar/order/updateservicestatus", "{\"content\":{}}");
        String order = "{\"content\":{\"status\":%d,\"orderId\":\"81\",\"type\":1,\"startlatitude\":\"39.91\",\"startlongitude\":\"116.41\"}}";
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", String.format(order, 6));
        StopServiceActivity serving = Robolectric.buildActivity(StopServiceActivity.class, new Intent(app, StopServiceActivity.class).putExtra("orderId", "81")).setup().get();
        Backend.waitFor(() -> serving.orderDetail != null && serving.findViewById(R.id.gotorest).isShown());
        tap(serving.findViewById(R.id.gotorest));
        final Intent[] next = new Intent[1];
        agree(serving, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].hasExtra("orderId"));
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", String.format(order, 15));
        ServiceExtraCostActivity fees = Robolectric.buildActivity(ServiceExtraCostActivity.class, next[0]).setup().get();
        Backend.waitFor(() -> ((LinearLayout) fees.findViewById(R.id.extraFeeLl)).getChildCount() == 3);
        tap(fees.findViewById(R.id.charge_commit));
        agree(fees, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].hasExtra("orderId"));
        OrderSettleActivity settle = Robolectric.buildActivity(OrderSettleActivity.class, next[0]).setup().get();
        Backend.waitFor(() -> settle.orderDetail != null && settle.findViewById(R.id.order_commit).isShown());
        tap(settle.findViewById(R.id.order_commit));
        agree(settle, () -> org.robolectric.shadows.ShadowLog.getLogsForTag("SpeechSynthesizer").stream().anyMatch(item -> item.msg.equals("speaks: 已切换为休息状态")));
    }

    @Test
    public void aBillWithoutFeeLinesOpens() throws Exception {
        Backend.respond(FEE, "{\"content\":{\"orderNo\":\"N1\",\"originAmount\":\"68.00\",\"busiCode\":0}}");
        ServiceExtraCostActivity screen = openFees();
        tap(screen.findViewById(R.id.charge_commit));
        final Intent[] bill = new Intent[1];
        // (The answer without its detail list was taken for a parse error, and no bill opened.)
        agree(screen, () -> (bill[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(OrderSettleActivity.class.getName(), bill[0].getComponent().getClassName());
    }
}
