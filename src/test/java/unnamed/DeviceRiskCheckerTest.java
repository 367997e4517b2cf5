package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ixratia.core.http.Backend;
import com.ixratia.core.http.StandInHostApp;
import com.ixratia.ucar.cheatdetect.internal.CheatAppDetector;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The fake-location check as the main screen runs it: a listed app on the device is found by the
 * detector service and reported to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class DeviceRiskCheckerTest {
    private static final String RECORD = "/resource/de/ucar/doppler/recordCheatInfo";

    @Test
    public void aListedFakeLocationAppIsReportedToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond(RECORD, "{\"content\":{}}");
        CheatDetectManager.getInstance().mergeBlacklists(Arrays.asList("com.example.fakegps"), null, null);
        PackageInfo fake = new PackageInfo();
        fake.packageName = "com.example.fakegps";
        fake.applicationInfo = new ApplicationInfo();
        fake.applicationInfo.packageName = fake.packageName;
        shadowOf(app.getPackageManager()).installPackage(fake);

        DeviceRiskChecker.getInstance().checkVirtualLocation(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CheatAppDetector.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(CheatAppDetector.class, started).create().get().onHandleIntent(started);

        Backend.waitFor(() -> {
            try {
                return Backend.lastParams(RECORD) != null;
            } catch (Exception e) {
                return false;
            }
        });
        String sent = Backend.lastParams(RECORD);
        assertTrue(sent, sent.contains("\"cheatType\":3"));
        assertTrue(sent, sent.contains("com.example.fakegps;"));
    }
}
