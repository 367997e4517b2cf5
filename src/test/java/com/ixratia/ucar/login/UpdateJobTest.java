package com.ixratia.ucar.login;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.R;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.fragment.upgrade.UpdateFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checking for and installing an app update: the login screen asks the stand-in at start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class UpdateJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.file("/download/driver.apk", "apk".getBytes(StandardCharsets.UTF_8));
    }

    private void offer(boolean forced) throws Exception {
        Backend.respond("/resource/dm/ucar/base/startnew", "{\"content\":{\"version\":{\"upgrade\":true,\"focus\":"
                + forced + ",\"newver\":\"9.1\",\"msg\":\"新版本\",\"address\":\"http://" + Backend.host()
                + "/download/driver.apk\"}}}");
    }

    private UpdateFragment prompt(LoginActivity screen) throws Exception {
        final UpdateFragment[] fragment = new UpdateFragment[1];
        Backend.waitFor(() -> (fragment[0] = (UpdateFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("upgrade_fragment")) != null && fragment[0].getView() != null);
        return fragment[0];
    }

    @Test
    public void anOptionalUpdateDownloadsAndOpensTheInstaller() throws Exception {
        offer(false);
        LoginActivity screen = Robolectric.setupActivity(LoginActivity.class);
        UpdateFragment fragment = prompt(screen);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.close_btn).getVisibility());
        // Neither is set by this build: the title reads as a title, the version shows nothing.
        assertEquals("发现新版本", ((TextView) fragment.getView().findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("", ((TextView) fragment.getView().findViewById(R.id.tvversion)).getText().toString());

        fragment.getView().findViewById(R.id.ok_btn).performClick();
        final Intent[] install = new Intent[1];
        Backend.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void aForcedUpdateCannotBePutOffAndClearsTheAccount() throws Exception {
        Backend.signIn();
        offer(true);
        LoginActivity screen = Robolectric.setupActivity(LoginActivity.class);
        UpdateFragment fragment = prompt(screen);

        assertEquals(View.GONE, fragment.getView().findViewById(R.id.close_btn).getVisibility());
        assertFalse(Account.get().isLogin());
    }
}
