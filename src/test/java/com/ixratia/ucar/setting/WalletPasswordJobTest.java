package com.ixratia.ucar.setting;

import static com.ixratia.ucar.activity.order.FeeSettleJobTest.withoutPrompts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.AppHost;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.more.SettingsActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletWithdrawFirstPtActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletWithdrawValidateActivity;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Changing the wallet password: Settings checks the wallet first, the current password is checked
 * before a new one is asked for, and in the last step a confirmation that differs from the new password is
 * cleared and sends nothing; a matching one is sent with the verified current password. A password
 * forgotten at the wallet password sheet ("忘记密码") is reset after an SMS code check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class WalletPasswordJobTest {
    private static final String PRECHECK = "/resource/dm/ucar/account/wallet/pwdPrecheck";
    private static final String UPDATE = "/resource/dm/ucar/account/wallet/updateWalletPassword";
    private static final String SEND = "/resource/dm/ucar/base/validatecodeForDriver";
    private static final String CHECK = "/resource/dm/ucar/base/checkvalidatecode";
    private static final String SETUP = "/resource/dm/ucar/account/wallet/setupWalletPassword";

    @Before
    public void setUp() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.signIn();
        Backend.respond(PRECHECK, "{\"content\":{\"walletStatus\":\"0\"}}");
        Backend.respond(UPDATE, "{\"content\":{\"status\":\"success\",\"walletStatus\":\"0\"}}");
    }

    @Test
    public void confirmationThatDiffersIsClearedAndAMatchingOneIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletNewPasswordConfirmActivity.class)
                .putExtra("CURRENT_PASSWORD", "111111").putExtra("NEW_PASSWORD", "123456");
        WalletNewPasswordConfirmActivity screen = Robolectric.buildActivity(WalletNewPasswordConfirmActivity.class, intent).setup().get();
        TextView input = screen.findViewById(R.id.et_pass);

        // Each typed digit shows its dot: the second has an image and a size, the third is not shown yet.
        input.setText("12");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.widget.ImageView second = screen.findViewById(R.id.pass_2);
        assertTrue(second.isShown() && second.getDrawable() != null && second.getHeight() > 0);
        assertFalse(screen.findViewById(R.id.pass_3).isShown());
        // 确定 stands under the input.
        assertTrue(screen.findViewById(R.id.pw_modfiy_ok).getTop() >= screen.findViewById(R.id.wallet_input).getBottom());

        input.setText("654321");
        assertEquals("", input.getText().toString());
        screen.findViewById(R.id.pw_modfiy_ok).performClick();
        assertNull(Backend.lastParams(UPDATE));

        input.setText("123456");
        screen.findViewById(R.id.pw_modfiy_ok).performClick();
        Backend.waitFor(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        String sent = Backend.lastParams(UPDATE);
        assertTrue(sent.contains("111111") && sent.contains("123456"));
    }

    private static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void settingsOpenTheChangeAndTheCheckedPasswordGoesOn() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Thread.sleep(850);
        settings.findViewById(R.id.ll_modify_wallet_pass).performClick();
        Intent modify = nextStarted();
        assertEquals(WalletModifyPasswordActivity.class.getName(), modify.getComponent().getClassName());

        // The phone's automatic time and the app's notification access are on, so no prompt stands over the page.
        withoutPrompts();
        WalletModifyPasswordActivity screen = Robolectric.buildActivity(WalletModifyPasswordActivity.class, modify).setup().get();
        // The field's own keyboard stands on the screen with its height, and a finger's touch on a key types it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.inputmethodservice.KeyboardView keys = screen.findViewById(R.id.keyboard_view);
        assertTrue(keys.isShown() && keys.getHeight() > 0 && keys.getGlobalVisibleRect(new android.graphics.Rect()));
        android.inputmethodservice.Keyboard.Key one = keys.getKeyboard().getKeys().get(0);
        AppHost.tap(keys, one.x + one.width / 2f, one.y + one.height / 2f);
        assertEquals("1", ((TextView) screen.findViewById(R.id.et_pass)).getText().toString());
        // The last row's left key is blank: no label, and its touch types nothing.
        android.inputmethodservice.Keyboard.Key blank = keys.getKeyboard().getKeys().get(9);
        AppHost.tap(keys, blank.x + blank.width / 2f, blank.y + blank.height / 2f);
        assertTrue(blank.label == null && "1".contentEquals(((TextView) screen.findViewById(R.id.et_pass)).getText()));
        ((TextView) screen.findViewById(R.id.et_pass)).setText("111111");
        Intent next = nextStarted();
        assertEquals(WalletNewPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("111111", next.getStringExtra("CURRENT_PASSWORD"));
        assertTrue(Backend.lastParams(PRECHECK).contains("111111"));
    }

    @Test
    public void aForgottenPasswordIsResetThroughTheSmsCheck() throws Exception {
        Backend.respond("/resource/dm/ucar/account/prebankcardcash", "{\"content\":{\"randomNum\":\"{{randomNum}}\",\"walletStatus\":\"0\"}}");
        Backend.respond("/resource/dm/ucar/personalCenter/driverInfo", "{\"content\":{\"mobilePhone\":\"13800000000\"}}");
        Backend.respond(SEND, "{\"content\":{}}");
        Backend.respond(CHECK, "{\"content\":{\"randomNum\":\"{{randomNum}}\"}}");
        WalletWithdrawFirstPtActivity.WithdrawValideInfo withdrawal = new WalletWithdrawFirstPtActivity.WithdrawValideInfo();
        withdrawal.money = "50";
        withdrawal.cardNo = "6222020000000000";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletWithdrawValidateActivity.class)
                .putExtra("wallet_withdraw_parttime", withdrawal);
        WalletWithdrawValidateActivity withdraw = Robolectric.buildActivity(WalletWithdrawValidateActivity.class, intent).setup().get();
        ((TextView) withdraw.findViewById(R.id.validateCode)).setText("123456");
        Thread.sleep(850);
        withdraw.findViewById(R.id.commit).performClick();
        final Fragment[] sheet = new Fragment[1];
        Backend.waitFor(() -> (sheet[0] = withdraw.getSupportFragmentManager().findFragmentByTag("wallet_password")) != null
                && sheet[0].getView() != null);
        // With the field empty, 确定 is off: an empty password is not sent.
        assertFalse(sheet[0].getView().findViewById(R.id.btn_ok).isEnabled());
        // The typed digits show as dots only: the field draws none of them.
        TextView typed = sheet[0].getView().findViewById(R.id.et_password);
        typed.setText("12");
        assertEquals(0, android.graphics.Color.alpha(typed.getCurrentTextColor()));
        Thread.sleep(850);
        sheet[0].getView().findViewById(R.id.tv_forgot_pass).performClick();
        Intent sms = nextStarted();
        assertEquals(WalletSmsVerifyActivity.class.getName(), sms.getComponent().getClassName());

        WalletSmsVerifyActivity verify = Robolectric.buildActivity(WalletSmsVerifyActivity.class, sms).setup().get();
        Backend.waitFor(() -> "138 * * * * 0000".contentEquals(((TextView) verify.findViewById(R.id.phone)).getText()));
        Thread.sleep(850);
        verify.findViewById(R.id.btn_re_get).performClick();
        TextView code = verify.findViewById(R.id.et_code);
        Backend.waitFor(code::isEnabled);
        code.setText("654321");
        Thread.sleep(850);
        verify.findViewById(R.id.btn_next).performClick();
        Intent reset = nextStarted();
        assertEquals(WalletResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(2, reset.getIntExtra("wallet_pass_mode", 0));
        assertTrue(Backend.lastParams(CHECK).contains("654321"));

        // 设置支付密码 opens with 确定 off, so a tap on the empty page sends nothing; the typed digits show as dots.
        Backend.respond(SETUP, "{\"content\":{}}");
        WalletResetPasswordActivity setup = Robolectric.buildActivity(WalletResetPasswordActivity.class, reset).setup().get();
        android.widget.Button ok = setup.findViewById(R.id.pw_modfiy_ok);
        assertFalse(ok.isEnabled());
        Thread.sleep(850);
        AppHost.tap(ok, ok.getWidth() / 2f, ok.getHeight() / 2f);
        TextView first = setup.findViewById(R.id.et_pw), again = setup.findViewById(R.id.et_confirm);
        assertTrue(first.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod
                && again.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        // A confirmation that differs is refused, and six equal digits as too simple, not as too few.
        for (String[] refused : new String[][]{{"135790", "135791", "两次输入的密码不一致"}, {"777777", "777777", "支付密码过于简单，请重新设置"}}) {
            first.setText(refused[0]);
            again.setText(refused[1]);
            Thread.sleep(850);
            ok.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(Backend.dialogShows(setup, refused[2]) && Backend.lastParams(SETUP) == null);
        }
        first.setText("135790");
        again.setText("135790");
        Thread.sleep(850);
        ok.performClick();
        Backend.waitFor(() -> Backend.dialogShows(setup, "支付密码设置成功"));
        assertTrue(Backend.lastParams(SETUP).contains("\"newPassword\":\"135790\""));
    }
}
