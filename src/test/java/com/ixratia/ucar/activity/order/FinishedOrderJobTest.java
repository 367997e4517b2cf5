package com.ixratia.ucar.activity.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.core.service.push.pushprocessor.print.InvoiceEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import unnamed.AesCipher;
import unnamed.BluetoothPrinter;
import unnamed.PrefsUtil;
import unnamed.PrintPacketBuilder;

import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.sent;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.signIn;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.tap;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.toast;

/**
 * A finished order: its detail opens the cost breakdown and the passenger's rating, which needs a
 * good or bad mark before it is sent; its receipt is printed over Bluetooth, which must be on: the
 * printer (Robolectric's Bluetooth LE shadows, answering as the app's handshake reads) is found,
 * authenticated, and gets the receipt's packet.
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
                + "\"balanceStatusDesc\":\"已结算\",\"actualPay\":\"88.00\",\"needShowMarks\":1,\"marksType\":0,\"showFeeFlag\":1,"
                + "\"detailFeeInfo\":{\"actualPay\":\"88.00\",\"feeList\":[{\"item\":\"里程费\",\"fee\":\"68.00\",\"desc\":\"按公里计价\",\"segmentDes\":"
                + "[{\"timeCut\":\"00:00-06:00\",\"fee\":\"10.00\"},{\"timeCut\":\"06:00-24:00\",\"fee\":\"58.00\"}]},{\"item\":\"停车费\",\"fee\":\"20.00\"}],"
                + "\"showCostFeeFlag\":true,\"costList\":[{\"item\":\"平台信息服务费\",\"fee\":\"-17.60\"},{\"item\":\"司机实得\",\"fee\":\"129.20\"}]}}}");
        Backend.respond("/resource/dm/ucar/base/queryMarksDictList", "{\"content\":[{\"marksId\":\"1\",\"marksName\":\"准时\"}]}");
        Backend.respond(MARKS, "{\"content\":{\"status\":\"1\",\"statusDesc\":\"评价成功\"}}");
        Intent intent = new Intent(app, FinishedOrderDetailActivity.class).putExtra("orderId", "O1");
        FinishedOrderDetailActivity screen = Robolectric.buildActivity(FinishedOrderDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> screen.orderDetail != null);
        // Nothing owed: the unpaid row is hidden with its figure inside it.
        assertTrue(!screen.findViewById(R.id.tv_need_pay_money).isShown());

        tap(screen.findViewById(R.id.moneydetail_rl));
        Intent cost = nextStarted(app);
        assertEquals(CostDetailActivity.class.getName(), cost.getComponent().getClassName());
        CostDetailActivity costs = Robolectric.buildActivity(CostDetailActivity.class, cost).setup().get();
        assertEquals("已结算", ((TextView) costs.findViewById(R.id.order_status)).getText().toString());
        // The amount stands between its word and its unit; each fee's figure beside its name, the fees one under another.
        TextView total = costs.findViewById(R.id.moenyAmount);
        Backend.waitFor(() -> total.getWidth() > 0);
        android.view.View totalRow = (android.view.View) total.getParent(), fees = costs.findViewById(R.id.costlist);
        assertTrue(Backend.withText(totalRow, "订单金额：") != null && Backend.withText(totalRow, "订单金额：").getRight() <= total.getLeft() && Backend.withText(totalRow, "元").getLeft() >= total.getRight());
        int[] mileage = new int[2], mileageFee = new int[2], parking = new int[2];
        Backend.withText(fees, "里程费").getLocationOnScreen(mileage);
        Backend.withText(fees, "68.00").getLocationOnScreen(mileageFee);
        Backend.withText(fees, "停车费").getLocationOnScreen(parking);
        assertTrue(mileageFee[1] == mileage[1] && mileageFee[0] >= mileage[0] + Backend.withText(fees, "里程费").getWidth()
                && parking[1] >= mileageFee[1] + Backend.withText(fees, "68.00").getHeight() && Backend.withText(fees, "20.00").isShown());
        // The fee's two sub-rows stand under it, one a row, each figure beside its time.
        int[] night = new int[2], nightFee = new int[2], day = new int[2];
        Backend.withText(fees, "00:00-06:00").getLocationOnScreen(night);
        Backend.withText(fees, "10.00").getLocationOnScreen(nightFee);
        Backend.withText(fees, "06:00-24:00").getLocationOnScreen(day);
        assertTrue(night[1] >= mileageFee[1] + Backend.withText(fees, "68.00").getHeight() && nightFee[1] == night[1]
                && day[1] >= night[1] + Backend.withText(fees, "00:00-06:00").getHeight() && day[1] < parking[1]);
        // The commission list stands in its card, one a row.
        android.view.View card = costs.findViewById(R.id.cv_commission), service = Backend.withText(card, "平台信息服务费");
        int[] serviceAt = new int[2], driverAt = new int[2];
        service.getLocationOnScreen(serviceAt);
        Backend.withText(card, "司机实得").getLocationOnScreen(driverAt);
        assertTrue(card.isShown() && driverAt[1] >= serviceAt[1] + service.getHeight());
        // The fee with a desc shows a mark, which a tap opens into the desc.
        android.view.View mark = costs.findViewById(R.id.costdec);
        assertTrue(mark.isShown() && mark.getBackground() != null && mark.getWidth() > 0 && mark.getHeight() > 0);
        tap(mark);
        assertTrue(Backend.withText(shadowOf(app).getLatestPopupWindow().getContentView(), "按公里计价").isShown());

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
    public void finishedOrderWhoseCostHasNoFeeListStillOpens() throws Exception {
        Application app = signIn();
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":9,\"orderId\":\"O1\",\"type\":1,"
                + "\"showFeeFlag\":1,\"detailFeeInfo\":{\"actualPay\":\"88.00\"}}}");
        Intent intent = new Intent(app, FinishedOrderDetailActivity.class).putExtra("orderId", "O1");
        FinishedOrderDetailActivity screen = Robolectric.buildActivity(FinishedOrderDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> screen.orderDetail != null);
        assertEquals("O1", screen.orderDetail.orderID);
    }

    @Test
    public void aRatingGivenWithFourLabelsOpensAgain() throws Exception {
        Application app = signIn();
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":9,\"orderId\":\"O1\",\"type\":1,\"needShowMarks\":1,\"marksType\":10,\"marksDicts\":["
                + "{\"marksId\":\"1\",\"marksName\":\"准时\"},{\"marksId\":\"2\",\"marksName\":\"礼貌\"},{\"marksId\":\"3\",\"marksName\":\"整洁\"},{\"marksId\":\"4\",\"marksName\":\"安静\"}]}}");
        FinishedOrderDetailActivity screen = Robolectric.buildActivity(FinishedOrderDetailActivity.class,
                new Intent(app, FinishedOrderDetailActivity.class).putExtra("orderId", "O1")).setup().get();
        Backend.waitFor(() -> screen.orderDetail != null);
        tap(screen.findViewById(R.id.evaluate));
        OrderEvaluateActivity rating = Robolectric.buildActivity(OrderEvaluateActivity.class, nextStarted(app)).setup().get();
        // The rating given shows with its labels (a fourth threw IndexOutOfBoundsException: three buttons).
        assertTrue(Backend.withText(rating.getWindow().getDecorView(), "准时").isShown() && Backend.withText(rating.getWindow().getDecorView(), "整洁").isShown());
    }

    @Test
    public void receiptIsNotPrintedWhileBluetoothIsOff() throws Exception {
        Application app = signIn();
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":9,\"orderId\":\"O1\",\"type\":1,\"invoicePrinting\":1,"
                + "\"needPayMoney\":\"12.50\",\"appShowTotalFee\":\"12.50\",\"balanceStatus\":16}}");
        Backend.respond("/resource/dm/ucar/order/checkInvoicePre", "{\"content\":{}}");
        BluetoothManager bluetooth = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(bluetooth.getAdapter()).setEnabled(false);
        Intent intent = new Intent(app, FinishedOrderDetailActivity.class).putExtra("orderId", "O1");
        FinishedOrderDetailActivity screen = Robolectric.buildActivity(FinishedOrderDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> screen.orderDetail != null);
        // Owed and unpaid (balanceStatus 16): the row shows the figure.
        assertEquals("12.50", ((TextView) screen.findViewById(R.id.tv_need_pay_money)).getText().toString());
        assertTrue(screen.findViewById(R.id.tv_need_pay_money).isShown());
        // The amount stands between its word and its unit.
        TextView owed = screen.findViewById(R.id.tv_need_pay_money);
        Backend.waitFor(() -> owed.getWidth() > 0);
        android.view.View owedRow = (android.view.View) owed.getParent();
        assertTrue(Backend.withText(owedRow, "待支付：").getRight() <= owed.getLeft() && Backend.withText(owedRow, "元").getLeft() >= owed.getRight());
        // So does the order's amount beside 未支付.
        TextView amount = screen.findViewById(R.id.order_money);
        android.view.View amountRow = screen.findViewById(R.id.moneydetail_rl);
        assertTrue(amount.getText().toString().equals("12.50") && Backend.withText(amountRow, "订单金额：").getRight() <= amount.getLeft()
                && Backend.withText(amountRow, "元").getLeft() >= amount.getRight());
        screen.findViewById(R.id.titlebar_righttext).performClick();
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_1));
        Backend.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment") != null);
        assertTrue(sent("/resource/dm/ucar/order/checkInvoicePre"));
    }

    @Test
    public void receiptIsPrintedOnTheFoundPrinter() throws Exception {
        Application app = signIn();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":9,\"orderId\":\"O1\",\"type\":1,\"invoicePrinting\":1}}");
        Backend.respond("/resource/dm/ucar/order/checkInvoicePre", "{\"content\":{}}");
        Backend.respond("/resource/dm/ucar/order/doSaveInvoice", "{\"content\":{\"tranNo\":\"1001\",\"mobile\":\"4001234567\","
                + "\"vehicleNo\":\"A12345\",\"driverQualifications\":\"Q110101\",\"unitCode\":\"UC01\",\"boardTime\":\"251215090000\","
                + "\"offTime\":\"251215093000\",\"unitPrice\":\"230\",\"mileage\":\"125\",\"waitTime\":\"3\",\"actualAmount\":\"8800\",\"payAmount\":\"8800\"}}");
        Backend.respond("/resource/dm/ucar/order/synInvoice", "{\"content\":{}}");
        PrefsUtil.putString("printerDeviceNames", "PT-1,PT-2");
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("PT-1");
        FinishedOrderDetailActivity screen = Robolectric.buildActivity(FinishedOrderDetailActivity.class,
                new Intent(app, FinishedOrderDetailActivity.class).putExtra("orderId", "O1")).setup().get();
        Backend.waitFor(() -> screen.orderDetail != null);
        screen.findViewById(R.id.titlebar_righttext).performClick();
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_1));
        Backend.waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(printer, -50, new byte[0]);

        // the printer's service, and what the app writes to it
        BluetoothGatt gatt = shadowOf(printer).getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(BluetoothPrinter.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BluetoothPrinter.NOTIFY_CHAR_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(BluetoothPrinter.WRITE_CHAR_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadowGatt.addDiscoverableService(service);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        BluetoothGattCallback appSide = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { appSide.onConnectionStateChange(g, status, state); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int status) { appSide.onServicesDiscovered(g, status); }
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                written.write(c.getValue(), 0, c.getValue().length);
                appSide.onCharacteristicWrite(g, c, status);
            }
        });
        shadowOf(printer).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_CONNECTED);
        assertEquals(19, written.size());

        // handshake answer: the app's random bytes, encrypted as the app decrypts them, in two notifications
        byte[] answer = new byte[35];
        System.arraycopy(AesCipher.encrypt(PrintPacketBuilder.randomBytes, "REPLACE_WITH_IV_".getBytes(), "REPLACE_WITH_KEY".getBytes()), 0, answer, 8, 16);
        notifyApp(appSide, gatt, notify, Arrays.copyOfRange(answer, 0, 20));
        notifyApp(appSide, gatt, notify, Arrays.copyOfRange(answer, 20, 35));
        assertEquals(19 + 44, written.size());
        notifyApp(appSide, gatt, notify, frame(12, 8, 0));
        notifyApp(appSide, gatt, notify, frame(15, 11, 0));
        Backend.waitFor(() -> written.size() == 19 + 44 + 19 + 123);
        byte[] all = written.toByteArray();
        assertTrue(Arrays.equals(PrintPacketBuilder.buildInvoicePacket((byte) 2, screen.invoiceEntry), Arrays.copyOfRange(all, all.length - 123, all.length)));

        notifyApp(appSide, gatt, notify, frame(16, 12, 0x90));
        Backend.waitFor(() -> sent("/resource/dm/ucar/order/synInvoice"));
    }

    @Test
    public void thePrinterIsToldToNotifyBeforeTheHandshakeIsSent() throws Exception {
        Application app = signIn();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        int[] reported = {-1};
        BluetoothPrinter.getInstance().startScan(false, null);
        BluetoothPrinter.getInstance().connect(app, printer, status -> reported[0] = status);
        ShadowBluetoothGatt shadowGatt = shadowOf(shadowOf(printer).getBluetoothGatts().get(0));
        // a notifying characteristic, with its client configuration descriptor, as a printer has it
        BluetoothGattService service = new BluetoothGattService(BluetoothPrinter.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BluetoothPrinter.NOTIFY_CHAR_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(BluetoothPrinter.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(BluetoothPrinter.WRITE_CHAR_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadowGatt.addDiscoverableService(service);
        shadowOf(printer).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_CONNECTED);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowGatt.getLatestWrittenBytes());
        assertEquals(2, reported[0]);
    }

    @Test
    public void receiptWithAChineseServiceUnitIsBuilt() throws Exception {
        Application app = signIn();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        byte[] key = PrintPacketBuilder.secretKey;
        PrintPacketBuilder.secretKey = "0123456789abcdef".getBytes();
        try {
            InvoiceEntry invoice = new InvoiceEntry();
            invoice.tranNo = "1001";
            invoice.mobile = "4001234567";
            invoice.vehicleNo = "京A12345";
            invoice.driverQualifications = "Q110101";
            // ten characters, more bytes than the unit's 16-byte field
            invoice.unitCode = "示例出行服务有限公司";
            invoice.boardTime = "251215090000";
            invoice.offTime = "251215093000";
            invoice.unitPrice = "230";
            invoice.mileage = "125";
            invoice.waitTime = "3";
            invoice.actualAmount = "8800";
            invoice.payAmount = "8800";
            assertEquals(123, PrintPacketBuilder.buildInvoicePacket((byte) 1, invoice).length);
        } finally {
            PrintPacketBuilder.secretKey = key;
        }
    }

    /** A framed printer reply of the given length, with one status byte set. */
    private static byte[] frame(int length, int at, int status) {
        byte[] frame = new byte[length];
        frame[0] = 0x55;
        frame[length - 1] = (byte) 0xAA;
        frame[at] = (byte) status;
        return frame;
    }

    private static void notifyApp(BluetoothGattCallback app, BluetoothGatt gatt, BluetoothGattCharacteristic notify, byte[] value) {
        notify.setValue(value);
        app.onCharacteristicChanged(gatt, notify);
    }
}
