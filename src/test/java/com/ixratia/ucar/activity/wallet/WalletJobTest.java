package com.ixratia.ucar.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.ActivityWalletParttime;
import com.ixratia.ucar.activity.account.DealListActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletRechargePtActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletWithdrawLastPtActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletWithdrawPtActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.entry.CommonPayResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * My wallet (DL:p=myWallet): the balance leading to the transactions, a top-up refused below one
 * yuan and shown as failed when the payment app answers so, and a withdrawal refused above the
 * available balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class WalletJobTest {
    private static final String ACCOUNT = "/resource/dm/ucar/account/driverAccount";
    private static final String RECHARGE = "/resource/dm/ucar/account/recharge";
    private static final String LAST_CARD = "/resource/dm/ucar/account/lastBankWithdraw";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Account account = Account.get();
        account.driverId = 7;
        account.username = "13800000000";
        account.password = "secret1";
        account.checkCode = 1;
        account.save();
        Backend.respond(ACCOUNT, "{\"content\":{\"accountMoney\":128.5,\"accountStatus\":0,\"rechargeAvailableMoney\":\"100\","
                + "\"max\":5000,\"min\":1,\"rechargeMax\":5000,\"withdrawWeekMaxTime\":3}}");
    }

    @After
    public void tearDown() {
        PayTask.setResultStatusForTest(null);
    }

    private Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a dialog fragment of the screen shows the text. */
    private static boolean dialogShows(FragmentActivity screen, String text) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && shows(fragment.getView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void balanceShowsAndItsDetailOpensTheTransactions() throws Exception {
        ActivityWalletParttime screen = Robolectric.buildActivity(ActivityWalletParttime.class).setup().get();
        View balance = (View) field(screen, "balanceTab");
        Backend.waitFor(() -> ((TextView) balance.findViewById(R.id.account_money)).getText().toString().endsWith("128.50"));
        assertTrue(balance.findViewById(R.id.store).isEnabled());

        balance.findViewById(R.id.iv_balance_detail).performClick();
        assertEquals(DealListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void topUpBelowOneYuanIsRefusedAndAFailedPaymentShowsTheFailure() throws Exception {
        WalletRechargePtActivity screen = Robolectric.buildActivity(WalletRechargePtActivity.class).setup().get();
        View view = screen.findViewById(R.id.recharegView);
        Backend.waitFor(() -> ((TextView) view.findViewById(R.id.balance)).getText().toString().contains("100"));
        ((RadioButton) view.findViewById(R.id.cb_alipay)).setChecked(true);

        ((TextView) view.findViewById(R.id.money)).setText("0");
        Thread.sleep(850);
        view.findViewById(R.id.commit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("充值金额不能小于1元", toast());
        assertNull(Backend.lastParams(RECHARGE));

        Backend.respond(RECHARGE, "{\"content\":{\"payType\":2,\"payParams\":\"order=1\",\"operationStatus\":1,\"desc\":\"\"}}");
        PayTask.setResultStatusForTest("4000");
        ((TextView) view.findViewById(R.id.money)).setText("100");
        Thread.sleep(850);
        view.findViewById(R.id.commit).performClick();
        Intent result = nextStarted();
        assertTrue(Backend.lastParams(RECHARGE).contains("100"));
        assertEquals(WalletResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(CommonPayResult.ERROR, ((CommonPayResult) result.getSerializableExtra("recharge_result")).operationStatus);
    }

    @Test
    public void withdrawalAboveTheAvailableBalanceIsRefused() throws Exception {
        Backend.respond(LAST_CARD, "{\"content\":{\"status\":true,\"bankCode\":\"ICBC\",\"bankNo\":\"6222020000000000\","
                + "\"name\":\"张三\",\"bankName\":\"工商银行\",\"cityName\":\"北京\"}}");
        WalletWithdrawPtActivity screen = Robolectric.buildActivity(WalletWithdrawPtActivity.class).setup().get();
        Backend.waitFor(() -> "100.00".equals(((TextView) screen.findViewById(R.id.balance)).getText().toString()));

        ((TextView) screen.findViewById(R.id.money)).setText("200");
        Thread.sleep(850);
        screen.findViewById(R.id.commit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dialogShows(screen, screen.getString(R.string.wallet_withdrawal_max)));
        assertNull(Backend.lastParams(LAST_CARD));

        ((TextView) screen.findViewById(R.id.money)).setText("50");
        Thread.sleep(850);
        screen.findViewById(R.id.commit).performClick();
        Intent last = nextStarted();
        assertEquals(WalletWithdrawLastPtActivity.class.getName(), last.getComponent().getClassName());
        assertEquals("50", last.getStringExtra("recharge_money_parttime"));
    }
}
