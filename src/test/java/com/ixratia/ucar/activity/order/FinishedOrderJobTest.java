package com.ixratia.ucar.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.sent;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.signIn;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.tap;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.toast;

/**
 * A finished order: its detail opens the cost breakdown and the passenger's rating, which needs a
 * good or bad mark before it is sent; its receipt is printed over Bluetooth, which must be on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class FinishedOrderJobTest {
    private static final String MARKS = "/resource/dm/ucar/base/putMarksRecord";

    private Intent nextStarted(Application app) throws Exception {
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void finishedOrderShowsItsCostAndThePassengerIsRated() throws Exception {
        Application app = signIn();
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":9,\"orderId\":\"O1\",\"type\":1,"
                + "\"balanceStatusDesc\":\"已结算\",\"actualPay\":\"88.00\",\"needShowMarks\":1,\"marksType\":0,"
                + "\"detailFeeInfo\":{\"actualPay\":\"88.00\",\"feeList\":[{\"item\":\"里程费\",\"fee\":\"68.00\"},{\"item\":\"停车费\",\"fee\":\"20.00\"}]}}}");
        Backend.respond("/resource/dm/ucar/base/queryMarksDictList", "{\"content\":[{\"marksId\":\"1\",\"marksName\":\"准时\"}]}");
        Backend.respond(MARKS, "{\"content\":{\"status\":\"1\",\"statusDesc\":\"评价成功\"}}");
        Intent intent = new Intent(app, FinishedOrderDetailActivity.class).putExtra("orderId", "O1");
        FinishedOrderDetailActivity screen = Robolectric.buildActivity(FinishedOrderDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> screen.orderDetail != null);

        tap(screen.findViewById(R.id.moneydetail_rl));
        Intent cost = nextStarted(app);
        assertEquals(CostDetailActivity.class.getName(), cost.getComponent().getClassName());
        CostDetailActivity costs = Robolectric.buildActivity(CostDetailActivity.class, cost).setup().get();
        assertEquals("已结算", ((TextView) costs.findViewById(R.id.order_status)).getText().toString());

        tap(screen.findViewById(R.id.evaluate));
        Intent rate = nextStarted(app);
        assertEquals(OrderEvaluateActivity.class.getName(), rate.getComponent().getClassName());
        OrderEvaluateActivity rating = Robolectric.buildActivity(OrderEvaluateActivity.class, rate).setup().get();
        Backend.waitFor(() -> rating.findViewById(R.id.btn_commit) != null);
        tap(rating.findViewById(R.id.btn_commit));
        assertEquals(rating.getString(R.string.please_select_evaluate_type), toast());
        assertTrue(!sent(MARKS));

        ((CompoundButton) rating.findViewById(R.id.tb_good)).setChecked(true);
        tap(rating.findViewById(R.id.btn_commit));
        Backend.waitFor(() -> sent(MARKS));
        assertTrue(Backend.lastParams(MARKS).contains("\"orderId\":\"O1\""));
    }

    @Test
    public void receiptIsNotPrintedWhileBluetoothIsOff() throws Exception {
        Application app = signIn();
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":9,\"orderId\":\"O1\",\"type\":1,\"invoicePrinting\":1}}");
        Backend.respond("/resource/dm/ucar/order/checkInvoicePre", "{\"content\":{}}");
        BluetoothManager bluetooth = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(bluetooth.getAdapter()).setEnabled(false);
        Intent intent = new Intent(app, FinishedOrderDetailActivity.class).putExtra("orderId", "O1");
        FinishedOrderDetailActivity screen = Robolectric.buildActivity(FinishedOrderDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> screen.orderDetail != null);
        screen.findViewById(R.id.titlebar_righttext).performClick();
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_1));
        Backend.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment") != null);
        assertTrue(sent("/resource/dm/ucar/order/checkInvoicePre"));
    }
}
