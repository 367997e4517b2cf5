package com.ixratia.ucar.login;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.more.SettingsActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.personal.activity.PersonalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging out from the settings screen (reached from the user center's title bar), and the server
 * signing the driver out (code 5).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class LogoutJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/driver/logout", "{\"content\":{}}");
        Backend.signIn();
    }

    private void waitForReLogin() throws Exception {
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && ReLoginActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertFalse(Account.get().isLogin());
    }

    @Test
    public void logoutFromSettingsSignsOutAtTheServer() throws Exception {
        // The user center's title bar shows its settings button, the way to Settings.
        View settingsButton = Robolectric.setupActivity(PersonalActivity.class).findViewById(R.id.titlebar_righticon);
        assertTrue(settingsButton.isShown());
        settingsButton.performClick();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, Backend.nextStarted()).setup().get();
        screen.findViewById(R.id.btn_logout).performClick();
        Backend.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment") != null);
        // 确定退出登录吗？ covers the page with a dimmed layer, its panel (and 确定) in the middle, not over the title bar.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView();
        int[] ok = new int[2];
        dialog.findViewById(R.id.ok_btn).getLocationInWindow(ok);
        assertTrue(dialog.getBackground() != null && ok[1] > screen.getWindow().getDecorView().getHeight() / 3);
        // A second tap within 800 ms (wall clock) counts as a repeat: the driver reads the prompt first.
        Thread.sleep(800);
        screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView()
                .findViewById(R.id.ok_btn).performClick();
        Backend.deliverFix(app);
        // The logout waits for the fix, which the location manager hands on at its next poll.
        Backend.passLocationPoll();

        waitForReLogin();
        assertNotNull(Backend.lastParams("/resource/dm/ucar/driver/logout"));
    }

    @Test
    public void code5FromTheServerSignsTheDriverOut() throws Exception {
        Backend.respond("/resource/dm/ucar/base/startnew", "{\"code\":5,\"msg\":\"账号已在其他设备登录\"}");
        SettingsActivity screen = Robolectric.setupActivity(SettingsActivity.class);
        screen.findViewById(R.id.ll_check_update).performClick();

        waitForReLogin();
        assertEquals("", Account.get().password);
    }
}
