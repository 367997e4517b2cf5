package com.ixratia.ucar.activity.order;

import static com.ixratia.ucar.activity.order.FeeSettleJobTest.DEL;
import static com.ixratia.ucar.activity.order.FeeSettleJobTest.typeOnKeyboard;
import static com.ixratia.ucar.activity.order.FeeSettleJobTest.withoutPrompts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.order.status.UnPickUpOrderActivity;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.agree;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.count;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.signIn;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.tap;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.toast;

/**
 * Charging a passenger from the driver's wallet, from the order card: no amount can't be sent,
 * a zero amount is refused, and a wrong wallet password asks for it again before the charge goes
 * through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class RechargeJobTest {
    private static final String CHARGE = "/resource/dm/ucar/order/forPassengerCharge";

    /** Types the wallet password into the password sheet and confirms it. */
    private static void password(RechargeFeeActivity screen) throws Exception {
        final Fragment[] sheet = new Fragment[1];
        Backend.waitFor(() -> (sheet[0] = screen.getSupportFragmentManager().findFragmentByTag("wallet_password")) != null
                && sheet[0].getView() != null && sheet[0].isAdded());
        ((EditText) sheet[0].getView().findViewById(R.id.et_password)).setText("123456");
        tap(sheet[0].getView().findViewById(R.id.btn_ok));
    }

    @Test
    public void passengerIsChargedAfterTheWalletPasswordIsRight() throws Exception {
        Application app = signIn();
        withoutPrompts();
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":4,\"orderId\":\"O1\",\"type\":1,"
                + "\"ifGetPassenger\":true,\"payerName\":\"张先生\",\"payerPhone\":\"13900001111\"}}");
        Backend.respond("/resource/dm/ucar/account/driverAccount", "{\"content\":{\"accountMoney\":100}}");
        Backend.respond("/resource/dm/ucar/order/forPassengerChargePreValidate", "{\"content\":{\"walletStatus\":\"0\",\"memberId\":\"M1\"}}");
        Backend.respond(CHARGE, "{\"content\":{\"walletStatus\":\"1\",\"walletStatusDesc\":\"钱包密码错误\"}}");
        Intent intent = new Intent(app, UnPickUpOrderActivity.class).putExtra("orderId", "O1");
        UnPickUpOrderActivity order = Robolectric.buildActivity(UnPickUpOrderActivity.class, intent).setup().get();
        Backend.waitFor(() -> order.orderDetail != null);
        tap(order.findViewById(R.id.balance_recharge));
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RechargeFeeActivity.class.getName(), next[0].getComponent().getClassName());

        RechargeFeeActivity screen = Robolectric.buildActivity(RechargeFeeActivity.class, next[0]).setup().get();
        EditText amount = screen.findViewById(R.id.charge_fee_value);
        // The amount is typed on the app's own keyboard, which has room under the page: 5, then 删除.
        typeOnKeyboard(amount, new int[]{160, 73});
        assertEquals("5", amount.getText().toString());
        typeOnKeyboard(amount, DEL);
        assertFalse(screen.findViewById(R.id.charge_commit).isEnabled());
        amount.setText("0");
        tap(screen.findViewById(R.id.charge_commit));
        assertEquals(screen.getString(R.string.recharge_fee_invalid), toast());

        amount.setText("50");
        tap(screen.findViewById(R.id.charge_commit));
        agree(screen, () -> screen.getSupportFragmentManager().findFragmentByTag("wallet_password") != null);
        password(screen);
        // The wallet says the password was wrong: the driver agrees to type it again.
        Backend.waitFor(() -> count(CHARGE) == 1);
        Backend.respond(CHARGE, "{\"content\":{\"walletStatus\":\"0\",\"status\":\"success\"}}");
        agree(screen, () -> screen.getSupportFragmentManager().findFragmentByTag("wallet_password") != null
                && screen.getSupportFragmentManager().findFragmentByTag("wallet_password").isAdded());
        password(screen);
        agree(screen, screen::isFinishing);
        assertEquals(2, count(CHARGE));
        assertTrue(Backend.lastParams(CHARGE).contains("\"memberId\":\"M1\""));
    }

    @Test
    public void aDecimalAmountIsRefusedLikeZero() throws Exception {
        Application app = signIn();
        withoutPrompts();
        RechargeFeeActivity screen = Robolectric.buildActivity(RechargeFeeActivity.class,
                new Intent(app, RechargeFeeActivity.class).putExtra("orderDetail", new com.ixratia.ucar.models.entry.OrderDetail())).setup().get();
        ((EditText) screen.findViewById(R.id.charge_fee_value)).setText("12.5");
        tap(screen.findViewById(R.id.charge_commit));
        assertEquals(screen.getString(R.string.recharge_fee_invalid), toast());
    }
}
