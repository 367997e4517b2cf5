package com.ixratia.ucar.activity.authdevice;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.more.SettingsActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device manager: Settings shows it when the server's check is on, lists the main and the
 * assistant devices, and a confirmed replace sends the assistant device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class ManagerDeviceJobTest {
    private static final String REPLACE = "/resource/dm/ucar/intrDriver/authDevice/replaceDevice";

    @Before
    public void setUp() throws Exception {
        Backend.signIn();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/base/startnew", "{\"content\":{\"version\":{\"upgrade\":false}}}");
        Backend.respond("/resource/dm/ucar/intrDriver/authDevice/getConfig", "{\"content\":{\"switchCheck\":true,\"replaceDateInterval\":15}}");
        // The main device is this phone (a stable ANDROID_ID makes its id).
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4e5f60718");
        Backend.respond("/resource/dm/ucar/intrDriver/authDevice/getDeviceList", "{\"content\":{\"replaceStatus\":true,\"driverAuthDeviceInfos\":["
                + "{\"deviceId\":\"" + Account.get().getUniqueID() + "\",\"deviceName\":\"主手机\",\"systemId\":1,\"loginLastTime\":\"2026-12-01\",\"deviceType\":1,\"thirdDeviceId\":\"sm-1\"},"
                + "{\"deviceId\":\"aux-2\",\"deviceName\":\"副手机\",\"systemId\":1,\"loginLastTime\":\"2026-12-02\",\"deviceType\":2,\"thirdDeviceId\":\"sm-2\"}]}}");
        Backend.respond(REPLACE, "{\"content\":{}}");
    }

    private static boolean sent(String path) {
        try {
            return Backend.lastParams(path) != null;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void settingsOpenTheManagerAndAConfirmedReplaceIsSent() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View entry = settings.findViewById(R.id.ll_device_manager);
        Backend.waitFor(() -> entry.getVisibility() == View.VISIBLE);
        Thread.sleep(850);
        entry.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ManagerDeviceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(15, open.getIntExtra("auth_device_replace_date_interval", 0));

        ManagerDeviceActivity screen = Robolectric.buildActivity(ManagerDeviceActivity.class, open).setup().get();
        ListView assistants = screen.findViewById(R.id.lv_assistant_device);
        Backend.waitFor(() -> assistants.getAdapter().getCount() == 1);
        assertTrue(((TextView) screen.findViewById(R.id.tv_device_name)).getText().toString().startsWith("主手机"));
        // This phone's 本机 mark shows as a drawn mark of its own size, not an empty row-wide strip.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView mark = screen.findViewById(R.id.iv_current_device);
        assertTrue(mark.isShown() && mark.getDrawable() != null && mark.getWidth() > 0 && mark.getWidth() < mark.getRootView().getWidth() / 4);
        // Both devices have systemId 1, as this app sends for its own phone (IdentityNoSubmit), and both name it 安卓.
        View row = assistants.getAdapter().getView(0, null, assistants);
        assertTrue(((TextView) screen.findViewById(R.id.tv_device_name)).getText().toString().endsWith("（安卓）"));
        assertTrue(((TextView) row.findViewById(R.id.tv_device)).getText().toString().endsWith("安卓设备"));
        // The name and the system word stand apart.
        assertEquals("副手机 安卓设备", ((TextView) row.findViewById(R.id.tv_device)).getText().toString());
        row.findViewById(R.id.tv_replace).performClick();
        Backend.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment") != null);
        // The question's dimmed layer covers the whole page, the list and its 更换 too, not only the part under the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.findViewById(android.R.id.content).getHeight(),
                screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView().getHeight());
        Thread.sleep(850);
        screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView().findViewById(R.id.ok_btn).performClick();
        Backend.waitFor(() -> sent(REPLACE));
        assertTrue(Backend.lastParams(REPLACE).contains("aux-2"));
    }
}
