package com.ixratia.ucar.activity.env;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.http.Backend;
import com.ixratia.core.utils.entry.HostEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.audio.record.activity.RecordDemoActivity;
import com.ixratia.ucar.login.LoginActivity;

import unnamed.EntryCaches;
import unnamed.FileUtilsBase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Switching the API environment in a debug build: a long press on the login logo opens the
 * environment screen, a listed environment and the driver type are picked there, the mock latitude
 * and the floating log are set, the recorder demo opens, and the custom one stores its hosts
 * and becomes the active environment. The mileage test sums the track kept in the cache folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class EnvSettingJobTest {

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theLogoOpensTheSwitchAndTheCustomHostsAreStored() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/base/startnew", "{\"content\":{\"version\":{\"upgrade\":false}}}");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        next();
        login.findViewById(R.id.icon).performLongClick();
        Intent open = next();
        assertEquals(EnvSettingActivity.class.getName(), open.getComponent().getClassName());

        EnvSettingActivity env = Robolectric.buildActivity(EnvSettingActivity.class, open).setup().get();
        env.findViewById(R.id.rb_test1).performClick();
        assertEquals(ZCConfig.ApiEnvironment.test, ZCConfig.getApiEnv());
        // The driver type: certified, then back to full-time.
        env.findViewById(R.id.rb_rzsj).performClick();
        assertEquals(ZCConfig.ApkEnvironment.parttime, ZCConfig.getApkEnv());
        env.findViewById(R.id.rb_zjsj).performClick();
        assertEquals(ZCConfig.ApkEnvironment.driver, ZCConfig.getApkEnv());
        double latitude = LocationManager.latitude;
        ((EditText) env.findViewById(R.id.edit_lat)).setText("31.2");
        assertEquals(31.2, LocationManager.latitude, 0);
        LocationManager.setLatitude(latitude);
        ((CompoundButton) env.findViewById(R.id.tb_logger)).setChecked(true);
        assertTrue(EntryCaches.developerEntry.getFloatingLogger());
        env.findViewById(R.id.btn_recorder_demo).performClick();
        Intent demo = next();
        assertEquals(RecordDemoActivity.class.getName(), demo.getComponent().getClassName());
        Robolectric.buildActivity(RecordDemoActivity.class, demo).setup();
        env.findViewById(R.id.rb_custom).performClick();
        Intent custom = next();
        assertEquals(CustomApiActivity.class.getName(), custom.getComponent().getClassName());

        CustomApiActivity screen = Robolectric.buildActivity(CustomApiActivity.class, custom).setup().get();
        assertEquals(Backend.host(), ((EditText) screen.findViewById(R.id.tvmapi)).getText().toString());
        ((EditText) screen.findViewById(R.id.tvmapi)).setText("127.0.0.1:18080");
        for (int id : new int[]{R.id.tvpush, R.id.tvpush_n, R.id.tvinteract, R.id.tvmonitor, R.id.tvdwap}) {
            ((EditText) screen.findViewById(id)).setText("127.0.0.1:18081");
        }
        screen.findViewById(R.id.btnsave).performClick();
        assertEquals(ZCConfig.ApiEnvironment.custom, ZCConfig.getApiEnv());
        assertEquals("127.0.0.1:18080", HostEntry.get().getCustomMapi());
    }

    @Test
    public void theMileageTestSumsTheTrackInTheCacheFile() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        // Start and end points, then five fixes 0.001° (111 m) apart going north.
        StringBuilder track = new StringBuilder("39.900 116.400\n39.904 116.400\n39.900 116.400 1700000000000\n"
                + "39.904 116.400 1700000060000\n");
        for (int i = 0; i <= 4; i++) {
            track.append("gps ").append(39.900 + i * 0.001).append(" 116.400 10 ").append(1700000000000L + i * 15000).append('\n');
        }
        Files.write(new File(FileUtilsBase.getCachePath(), "location.dat").toPath(), track.toString().getBytes());
        EnvSettingActivity env = Robolectric.buildActivity(EnvSettingActivity.class).setup().get();
        env.findViewById(R.id.btn_calc_text).performClick();
        Backend.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        String meters = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
        assertTrue(meters, Double.parseDouble(meters) >= 440);
    }
}
