package com.ixratia.ucar.login;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.R;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.login.view.PasswordEditText;
import com.ixratia.ucar.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in with phone and password against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class LoginJobTest {
    private static final String LOGIN = "/resource/dm/ucar/driver/login";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/base/startnew", "{\"content\":{\"version\":{\"upgrade\":false}}}");
        Backend.respond("/resource/dm/ucar/base/queryOrderSettings", "{\"content\":{}}");
        Backend.respond(LOGIN, "{\"uid\":\"driver-7\",\"content\":{\"checkCode\":1,\"driverId\":7,"
                + "\"driverName\":\"张师傅\",\"isNeedCheckRoot\":0}}");
        Account.get().clear();
    }

    private LoginActivity fill(String phone, String password, boolean agreed) {
        LoginActivity screen = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) screen.findViewById(R.id.login_phone)).setText(phone);
        ((PasswordEditText) screen.findViewById(R.id.login_password)).getEditText().setText(password);
        ((CheckBox) screen.findViewById(R.id.cb_sz_agreement)).setChecked(agreed);
        return screen;
    }

    /** Logs in: the click waits for a fix, which the location manager hands on at its next poll. */
    private void clickAtAFix(LoginActivity screen) {
        screen.findViewById(R.id.login_commitbutton).performClick();
        Backend.deliverFix(app);
        Backend.passLocationPoll();
    }

    private Intent nextScreen() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void logsInAndOpensTheMainScreenWithTheAccountSaved() throws Exception {
        LoginActivity screen = fill("13800000000", "secret1", true);
        assertTrue(screen.findViewById(R.id.login_commitbutton).isEnabled());
        clickAtAFix(screen);

        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = nextScreen()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(Account.get().isLogin());
        assertEquals(7, Account.get().driverId);
        assertEquals("13800000000", Account.get().username);
        // The time of the login is kept: the splash's 12-hour rule keeps this driver logged in.
        assertTrue(System.currentTimeMillis() - AccountStore.getLastLogin() < 60_000L);
        assertTrue(Backend.lastParams(LOGIN).contains("\"mobile\":\"13800000000\""));
        // Later requests carry the uid the login's answer handed back.
        assertTrue(Backend.lastParams("/resource/dm/ucar/base/queryOrderSettings").contains("uid=driver-7"));
    }

    @Test
    public void aShortPhoneAShortPasswordOrNoAgreementKeepsLoginOff() {
        assertFalse(fill("1380000000", "secret1", true).findViewById(R.id.login_commitbutton).isEnabled());
        assertFalse(fill("13800000000", "12345", true).findViewById(R.id.login_commitbutton).isEnabled());
        assertFalse(fill("13800000000", "secret1", false).findViewById(R.id.login_commitbutton).isEnabled());
    }

    @Test
    public void aSpaceTypedAfterAWholeNumberLeavesTheNumberAsItWas() {
        EditText phone = fill("13800000000", "secret1", true).findViewById(R.id.login_phone);
        phone.append(" ");
        assertEquals("138 0000 0000", phone.getText().toString());
    }

    @Test
    public void theAutomaticTimePromptsOkIsOnTheScreenAndOpensTheDateSettings() throws Exception {
        LoginActivity screen = Robolectric.setupActivity(LoginActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View ok = screen.getSupportFragmentManager().findFragmentByTag("check_network_time").getView().findViewById(R.id.ok_btn);
        // The prompt lies over the whole screen, not in a slot of the form, so a finger reaches its 确定.
        assertTrue(ok.getGlobalVisibleRect(new android.graphics.Rect()));
        Thread.sleep(850);
        ok.performClick();
        assertEquals(android.provider.Settings.ACTION_DATE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void aRefusalShowsTheServersMessage() throws Exception {
        Backend.respond(LOGIN, "{\"code\":0,\"msg\":\"密码错误\"}");
        LoginActivity screen = fill("13800000000", "secret1", true);
        clickAtAFix(screen);

        Backend.waitFor(() -> ShadowToast.getLatestToast() != null && "密码错误".equals(((TextView) ShadowToast
                .getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString()));
        assertFalse(Account.get().isLogin());
    }
}
