package com.ixratia.ucar.login;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.login.view.PasswordEditText;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resetting the login password from login's "forgot password": a code is sent to the phone and
 * checked, then the new password is set and login opens again. No code, a short new password or
 * a confirmation that differs keep it from going on. A first login whose password must change
 * leads there too, once its notice is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class ResetPasswordJobTest {
    private static final String SEND = "/resource/dm/ucar/base/validatecodeForDriver";
    private static final String CHECK = "/resource/dm/ucar/base/checkvalidatecode";
    private static final String MODIFY = "/resource/dm/ucar/driver/modifyPassword";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/base/startnew", "{\"content\":{\"version\":{\"upgrade\":false}}}");
        Backend.respond(SEND, "{\"content\":{}}");
        Backend.respond(CHECK, "{\"content\":{\"randomNum\":\"{{randomNum}}\"}}");
        Backend.respond(MODIFY, "{\"content\":{}}");
        Account.get().clear();
    }

    private Intent nextScreen() throws Exception {
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    private static boolean sent(String path) {
        try {
            return Backend.lastParams(path) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void aCheckedCodeLetsTheNewPasswordBeSet() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        Thread.sleep(850);
        assertEquals("忘记密码", ((TextView) login.findViewById(R.id.login_forgotpassword)).getText().toString());
        login.findViewById(R.id.login_forgotpassword).performClick();
        Intent sms = nextScreen();
        assertEquals(SmsVerificationActivity.class.getName(), sms.getComponent().getClassName());

        SmsVerificationActivity verify = Robolectric.buildActivity(SmsVerificationActivity.class, sms).setup().get();
        Thread.sleep(850);
        verify.findViewById(R.id.btn_get_auth).performClick();
        EditText code = verify.findViewById(R.id.et_authcode);
        Backend.waitFor(code::isEnabled);
        assertTrue(Backend.lastParams(SEND).contains("13800000000"));
        assertFalse(verify.findViewById(R.id.btn_commit).isEnabled());
        code.setText("123456");
        Thread.sleep(850);
        verify.findViewById(R.id.btn_commit).performClick();
        Intent reset = nextScreen();
        assertEquals(ResetPassActivity.class.getName(), reset.getComponent().getClassName());
        assertTrue(Backend.lastParams(CHECK).contains("123456"));

        ResetPassActivity screen = Robolectric.buildActivity(ResetPassActivity.class, reset).setup().get();
        ((PasswordEditText) screen.findViewById(R.id.set_password_edit_first)).getEditText().setText("newpass1");
        ((PasswordEditText) screen.findViewById(R.id.set_password_edit_confirm)).getEditText().setText("newpass1");
        Thread.sleep(850);
        screen.findViewById(R.id.btn_confirm).performClick();
        Backend.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment") != null);
        assertTrue(Backend.lastParams(MODIFY).contains("\"newPassword\":\"newpass1\""));
        Thread.sleep(850);
        screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView().findViewById(R.id.ok_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void aFirstLoginThatMustChangeThePasswordLeadsToTheSmsCheck() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Backend.respond("/resource/dm/ucar/driver/login", "{\"content\":{\"checkCode\":1,\"driverId\":7,"
                + "\"isFirstLogin\":1,\"needChangePassword\":1}}");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((PasswordEditText) login.findViewById(R.id.login_password)).getEditText().setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_sz_agreement)).setChecked(true);
        Thread.sleep(850);
        login.findViewById(R.id.login_commitbutton).performClick();
        Backend.deliverFix(app);
        Backend.passLocationPoll();
        Backend.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("confirm_fragment") != null);
        Thread.sleep(850);
        login.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView().findViewById(R.id.ok_btn).performClick();
        Intent sms = nextScreen();
        assertEquals(SmsVerificationActivity.class.getName(), sms.getComponent().getClassName());
        assertTrue(sms.getBooleanExtra("firstlogin_chgpwd", false));
        assertEquals("13800000000", sms.getStringExtra("phone_num"));
    }

    @Test
    public void noCodeAShortOrADifferingPasswordGoNoFurther() throws Exception {
        Intent intent = new Intent(app, SmsVerificationActivity.class).putExtra("phone_num", "13800000000");
        SmsVerificationActivity verify = Robolectric.buildActivity(SmsVerificationActivity.class, intent).setup().get();
        assertFalse(verify.findViewById(R.id.btn_commit).isEnabled());

        ResetPassActivity screen = Robolectric.buildActivity(ResetPassActivity.class, intent).setup().get();
        EditText first = ((PasswordEditText) screen.findViewById(R.id.set_password_edit_first)).getEditText();
        EditText confirm = ((PasswordEditText) screen.findViewById(R.id.set_password_edit_confirm)).getEditText();
        first.setText("12345");
        confirm.setText("12345");
        assertFalse(screen.findViewById(R.id.btn_confirm).isEnabled());
        first.setText("123456");
        confirm.setText("654321");
        int before = Backend.paths().size();
        Thread.sleep(850);
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.confirm_tip), toast());
        Thread.sleep(300);
        assertFalse(Backend.paths().subList(before, Backend.paths().size()).contains(MODIFY));
    }
}
