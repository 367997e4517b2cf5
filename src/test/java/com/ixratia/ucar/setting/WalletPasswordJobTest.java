package com.ixratia.ucar.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.more.SettingsActivity;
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
 * cleared and sends nothing; a matching one is sent with the verified current password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class WalletPasswordJobTest {
    private static final String PRECHECK = "/resource/dm/ucar/account/wallet/pwdPrecheck";
    private static final String UPDATE = "/resource/dm/ucar/account/wallet/updateWalletPassword";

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

        WalletModifyPasswordActivity screen = Robolectric.buildActivity(WalletModifyPasswordActivity.class, modify).setup().get();
        ((TextView) screen.findViewById(R.id.et_pass)).setText("111111");
        Intent next = nextStarted();
        assertEquals(WalletNewPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("111111", next.getStringExtra("CURRENT_PASSWORD"));
        assertTrue(Backend.lastParams(PRECHECK).contains("111111"));
    }
}
