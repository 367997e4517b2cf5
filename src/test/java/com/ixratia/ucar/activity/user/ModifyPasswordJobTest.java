package com.ixratia.ucar.activity.user;

import android.content.Intent;
import android.widget.EditText;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.more.SettingsActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.login.SmsVerificationActivity;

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
 * Changing the login password from Settings: "forgot password" leads to the SMS check for the
 * account's own number; a new password of five characters keeps OK off; the current and the new
 * password are sent, and the confirmed success closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class ModifyPasswordJobTest {
    private static final String CHANGE = "/resource/dm/ucar/driver/modifyPasswordByLogin";

    @Before
    public void setUp() throws Exception {
        Backend.signIn();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/base/startnew", "{\"content\":{\"version\":{\"upgrade\":false}}}");
        Backend.respond(CHANGE, "{\"content\":{}}");
    }

    @Test
    public void settingsOpenTheChangeAndBothPasswordsAreSent() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Thread.sleep(850);
        settings.findViewById(R.id.ll_modify_pass).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ModifyPassWordActiity.class.getName(), open.getComponent().getClassName());

        ModifyPassWordActiity screen = Robolectric.buildActivity(ModifyPassWordActiity.class, open).setup().get();
        screen.findViewById(R.id.forgot_password).performClick();
        Intent forgot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SmsVerificationActivity.class.getName(), forgot.getComponent().getClassName());
        assertFalse(forgot.getBooleanExtra("phone_num_enable_edit", true));
        ((EditText) screen.findViewById(R.id.pw_cur)).setText("secret1");
        ((EditText) screen.findViewById(R.id.pw_new)).setText("12345");
        assertFalse(screen.findViewById(R.id.pw_modfiy_ok).isEnabled());
        ((EditText) screen.findViewById(R.id.pw_new)).setText("secret2");
        assertTrue(screen.findViewById(R.id.pw_modfiy_ok).isEnabled());
        Thread.sleep(850);
        screen.findViewById(R.id.pw_modfiy_ok).performClick();
        Backend.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment") != null);
        assertTrue(Backend.lastParams(CHANGE).contains("\"oldPassword\":\"secret1\""));
        assertTrue(Backend.lastParams(CHANGE).contains("\"newPassword\":\"secret2\""));
        Thread.sleep(850);
        screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView().findViewById(R.id.ok_btn).performClick();
        assertTrue(screen.isFinishing());
    }
}
