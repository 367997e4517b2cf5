package com.ixratia.ucar.activity.navi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.ixratia.core.http.Backend;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Handing the route to the external AMap app, as the driver's navigation settings choose: the
 * order screen opens AMap's own navigation to the pick-up point as it shows the route, and again
 * from its navigate button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class ExternalNaviJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theOrderScreenHandsThePickUpPointToTheAmapApp() throws Exception {
        NaviJobTest.signIn(app);
        SettingEntry.setNavigatorType(SettingEntry.NAVITYPE_EXTERNAL);
        SettingEntry.setExternalNavType(SettingEntry.EXTERNAL_NAVITYPE_AMAP);
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);

        String pickUp = "androidamap://navi?sourceApplication=szzc&lat=39.908692&lon=116.397477&dev=0";
        View navigate = NaviJobTest.pickUpOrder().findViewById(R.id.startnavi);
        assertEquals(pickUp, handedToAmap().getDataString());
        navigate.performClick();
        assertEquals(pickUp, handedToAmap().getDataString());
    }

    /** The next view intent pinned to the AMap app, the screens the order opens passed over. */
    private Intent handedToAmap() throws InterruptedException {
        Intent[] handed = new Intent[1];
        Backend.waitFor(() -> {
            Backend.deliverFix(app); // the device keeps reporting its position
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (handed[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(handed[0].getAction())
                    && "com.autonavi.minimap".equals(handed[0].getPackage());
        });
        return handed[0];
    }
}
