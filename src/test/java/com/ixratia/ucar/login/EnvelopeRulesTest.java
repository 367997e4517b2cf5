package com.ixratia.ucar.login;

import android.app.Application;
import android.content.Intent;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.activity.more.SettingsActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import unnamed.DynamicKeyManager;
import unnamed.LogoutOperater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The answer envelope's codes, as an operater on a screen meets them: 1 succeeds, -930 checks for
 * the forced update, 5 signs out, 13 refreshes the key, 301 and 306 prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class EnvelopeRulesTest {
    private static final String PATH = "/resource/dm/ucar/driver/logout";
    private Application app;
    private SettingsActivity screen;
    private Boolean success;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/base/startnew", "{\"content\":{\"version\":{\"upgrade\":false}}}");
        Backend.signIn();
        screen = Robolectric.setupActivity(SettingsActivity.class);
    }

    private void send(String envelope) throws Exception {
        Backend.respond(PATH, envelope);
        success = null;
        new LogoutOperater(screen).execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean ok, Object data) {
                success = ok;
            }
        });
        Backend.waitFor(() -> success != null);
    }

    private int count(String path) {
        try {
            return Collections.frequency(Backend.paths(), path);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Test
    public void code1SucceedsAndOtherCodesFail() throws Exception {
        send("{\"code\":1,\"content\":{}}");
        assertTrue(success);
        send("{\"code\":301,\"content\":{\"msg\":\"请注意安全\"}}");
        assertFalse(success);
        assertEquals("请注意安全", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeMinus930ChecksForTheUpdateAnd13RefreshesTheKey() throws Exception {
        int checks = count("/resource/dm/ucar/base/startnew");
        send("{\"code\":-930}");
        Backend.waitFor(() -> count("/resource/dm/ucar/base/startnew") > checks);

        int refreshes = count("/resource/common/refreshKey");
        send("{\"code\":13}");
        Backend.waitFor(() -> count("/resource/common/refreshKey") > refreshes);
        // The new key arrives and releases the requests held for it.
        Backend.waitFor(DynamicKeyManager::valid);
    }

    @Test
    public void code5SignsOutAndCode306OpensThePageOnConfirm() throws Exception {
        send("{\"code\":306,\"content\":{\"title\":\"通知\",\"msg\":\"查看详情\",\"url\":\"http://127.0.0.1/notice\"}}");
        Backend.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment") != null);

        send("{\"code\":5,\"msg\":\"账号已在其他设备登录\"}");
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && ReLoginActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertFalse(Account.get().isLogin());
    }
}
