package com.ixratia.ucar.activity.authdevice;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.login.LoginActivity;
import com.ixratia.ucar.login.view.PasswordEditText;
import com.ixratia.ucar.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Authorising this device from the login screen: a login answered with checkCode 6 opens the
 * ID-card check, whose answer (here 7) goes back to login and opens the device rebind, whose picked
 * device is sent and whose checkCode 1 logs in again; an empty ID-card number keeps commit off.
 * checkCode 5 asks for the wallet password, six digits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class AuthDeviceJobTest {
    private static final String IDENTITY = "/resource/dm/ucar/intrDriver/authDevice/submitIdentityNo";
    private static final String WALLET = "/resource/dm/ucar/intrDriver/authDevice/submitWalletPassword";
    private static final String REBIND = "/resource/dm/ucar/intrDriver/authDevice/rebindDevice";
    private static final String LOGIN = "/resource/dm/ucar/driver/login";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/base/startnew", "{\"content\":{\"version\":{\"upgrade\":false}}}");
        Backend.respond("/resource/dm/ucar/intrDriver/authDevice/getConfig", "{\"content\":{\"loginAllowDeviceNumber\":2,\"rebindDateInterval\":30}}");
        Backend.respond("/resource/dm/ucar/intrDriver/authDevice/getDeviceList", "{\"content\":{\"driverAuthDeviceInfos\":[{\"deviceId\":\"old-1\","
                + "\"deviceName\":\"旧手机\",\"systemId\":1,\"loginLastTime\":\"2026-12-01\",\"deviceType\":1,\"thirdDeviceId\":\"sm-1\"}]}}");
        Backend.respond(IDENTITY, "{\"content\":{\"checkCode\":7}}");
        Backend.respond(REBIND, "{\"content\":{\"checkCode\":0}}");
        Backend.respond("/resource/dm/ucar/base/queryOrderSettings", "{\"content\":{}}");
        Account.get().clear();
    }

    private Intent nextScreen() throws Exception {
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** Types the account and logs in; the click waits for a fix, handed on at the next poll. */
    private LoginActivity loginAnswered(int checkCode) throws Exception {
        Backend.respond(LOGIN, "{\"content\":{\"checkCode\":" + checkCode + ",\"driverId\":7}}");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((PasswordEditText) login.findViewById(R.id.login_password)).getEditText().setText("secret1");
        ((CheckBox) login.findViewById(R.id.cb_sz_agreement)).setChecked(true);
        Thread.sleep(850);
        login.findViewById(R.id.login_commitbutton).performClick();
        Backend.deliverFix(app);
        Backend.passLocationPoll();
        return login;
    }

    @Test
    public void idCardCheckThenRebindGoBackToLogin() throws Exception {
        LoginActivity login = loginAnswered(6);
        Intent auth = nextScreen();
        assertEquals(AuthDeviceActivity.class.getName(), auth.getComponent().getClassName());

        AuthDeviceActivity screen = Robolectric.buildActivity(AuthDeviceActivity.class, auth).setup().get();
        assertFalse(screen.findViewById(R.id.device_auth_commit).isEnabled());
        // Each mode shows its own field only: the ID card here, the wallet password in mode 2.
        assertTrue(screen.findViewById(R.id.et_idacrd).isShown() && !screen.findViewById(R.id.et_wallet_password).isShown());
        ((EditText) screen.findViewById(R.id.et_idacrd)).setText("110101199001011234");
        assertTrue(screen.findViewById(R.id.device_auth_commit).isEnabled());
        Thread.sleep(850);
        screen.findViewById(R.id.device_auth_commit).performClick();
        Backend.waitFor(screen::isFinishing);
        // The check names the driver of the login's answer.
        assertTrue(Backend.lastParams(IDENTITY).contains("110101199001011234") && Backend.lastParams(IDENTITY).contains("\"driverId\":7"));

        shadowOf(login).receiveResult(auth, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent change = nextScreen();
        assertEquals(ChangeDeviceActivity.class.getName(), change.getComponent().getClassName());
        ChangeDeviceActivity rebind = Robolectric.buildActivity(ChangeDeviceActivity.class, change).setup().get();
        ListView devices = rebind.findViewById(R.id.lv_device);
        Backend.waitFor(() -> devices.getAdapter().getCount() == 1);
        shadowOf(devices).performItemClick(0);
        Thread.sleep(850);
        rebind.findViewById(R.id.device_change_commit).performClick();
        Backend.waitFor(rebind::isFinishing);
        assertEquals(1, shadowOf(rebind).getResultIntent().getIntExtra("checkCode", 0));
        assertTrue(Backend.lastParams(REBIND).contains("old-1"));

        Backend.respond(LOGIN, "{\"content\":{\"checkCode\":1,\"driverId\":7,\"isNeedCheckRoot\":0}}");
        shadowOf(login).receiveResult(change, shadowOf(rebind).getResultCode(), shadowOf(rebind).getResultIntent());
        Backend.deliverFix(app);
        Backend.passLocationPoll();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void aChineseCharacterInTheIdCardIsDroppedAlone() throws Exception {
        loginAnswered(6);
        AuthDeviceActivity screen = Robolectric.buildActivity(AuthDeviceActivity.class, nextScreen()).setup().get();
        EditText idcard = screen.findViewById(R.id.et_idacrd);
        idcard.setText("110101中1990");
        assertEquals("1101011990", idcard.getText().toString());
    }

    @Test
    public void checkCode5AsksForTheSixDigitWalletPassword() throws Exception {
        Backend.respond(WALLET, "{\"content\":{\"checkCode\":1}}");
        loginAnswered(5);
        AuthDeviceActivity screen = Robolectric.buildActivity(AuthDeviceActivity.class, nextScreen()).setup().get();
        EditText password = screen.findViewById(R.id.et_wallet_password);
        assertTrue(password.isShown() && !screen.findViewById(R.id.et_idacrd).isShown());
        password.setText("12345");
        assertFalse(screen.findViewById(R.id.device_auth_commit).isEnabled());
        // Five typed digits show five dots side by side, each with an image and a size; the sixth is not shown yet.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.widget.ImageView fifth = screen.findViewById(R.id.iv_pass5);
        assertTrue(fifth.isShown() && fifth.getDrawable() != null && fifth.getHeight() > 0
                && screen.findViewById(R.id.iv_pass4).getRight() <= fifth.getLeft());
        assertFalse(screen.findViewById(R.id.iv_pass6).isShown());
        password.setText("123456");
        Thread.sleep(850);
        screen.findViewById(R.id.device_auth_commit).performClick();
        Backend.waitFor(screen::isFinishing);
        assertTrue(Backend.lastParams(WALLET).contains("\"password\":\"123456\""));
    }
}
