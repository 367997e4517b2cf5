package com.ixratia.ucar.splash;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.login.LoginActivity;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.newPattern.recruit.TouristMainActivity;
import com.ixratia.ucar.splash.intimacy.IntimacyActivity;
import com.sz.ucar.common.permission.impl.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.EntryCaches;
import unnamed.PrefsUtil;
import unnamed.TimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start from the launcher: consent, permissions, splash ad, then the login, main or tourist
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class SplashRouteTest {

    private static final String[] ALL_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        newSplash();
        // The account lives in memory for the whole process.
        Account.get().driverId = 0;
        Account.get().password = "";
    }

    @Test
    public void freshInstallShowsLoginAfterConsentAndPermissions() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent consent = nextStarted(splash);
        assertEquals(IntimacyActivity.class.getName(), consent.getComponent().getClassName());
        Activity intimacy = Robolectric.buildActivity(IntimacyActivity.class, consent).setup().get();
        intimacy.findViewById(R.id.tv_right).performClick();
        assertTrue(intimacy.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        answer(nextStarted(splash), true);
        answer(nextStarted(splash), true);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.login_commitbutton));
    }

    @Test
    public void refusingAPermissionEndsTheStart() {
        agreeAndGrant();
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        answer(nextStarted(splash), false);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
    }

    @Test
    public void routesByLoginAndRecruitState() {
        agreeAndGrant();
        Account account = Account.get();
        account.driverId = 7;
        account.username = "13800000000";
        account.password = "pw";
        account.checkCode = 1;
        account.save();
        PrefsUtil.putLong("account_lastlogin", System.currentTimeMillis() - 3600_000L);
        assertEquals(MainActivity.class.getName(), route());

        // A login older than 12 hours is dropped: the stored driver goes back to the login screen.
        newSplash();
        PrefsUtil.putLong("account_lastlogin", System.currentTimeMillis() - 13 * 3600_000L);
        assertEquals(LoginActivity.class.getName(), route());

        // Not logged in, a driver id and not a recruit driver: the tourist screen.
        newSplash();
        account.driverId = 7;
        account.save();
        EntryCaches.recruitEntry.setEnlistId(3L);
        EntryCaches.recruitEntry.setEnlistStatus(1);
        assertEquals(TouristMainActivity.class.getName(), route());
    }

    /** The screen the splash opens; with consent and permissions in place it decides while it is created. */
    private String route() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        return nextStarted(splash).getComponent().getClassName();
    }

    /** The next screen the app started, past the system's permission prompts. */
    private static Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private void agreeAndGrant() {
        PrefsUtil.putString("intimacy_agree_time", TimeUtils.formatDateTime(System.currentTimeMillis()));
        shadowOf(app).grantPermissions(ALL_PERMISSIONS);
    }

    /** Answers the permission screen's system prompt. */
    private void answer(Intent request, boolean allow) {
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        String[] permissions = request.getStringArrayExtra("permission");
        int[] results = new int[permissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(app).grantPermissions(permissions);
        }
        activity.onRequestPermissionsResult(1, permissions, results);
    }

    /** The splash screen sets itself up once per process. */
    private static void newSplash() {
        try {
            Field initialized = SplashActivity.class.getDeclaredField("initialized");
            initialized.setAccessible(true);
            initialized.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
