package com.ixratia.ucar.activity.navi;

import android.Manifest;
import android.content.Intent;

import com.amap.api.navi.AMapNavi;
import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.nav.NaviRoute;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.map.MapData;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app navigator: asked to route, it plans from the driver's fix to the point and starts
 * the guidance; its exit button stops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class AMapNavigatorJobTest {

    @Test
    public void theRouteFromTheFixIsGuided() throws Exception {
        NaviJobTest.signIn(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MapData.setDirectory(new File("stubs/standin/map/data"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AMapNavigatorActivity.class)
                .putExtra("navi_point", new NaviRoute(39.908692, 116.397477, "天安门")).putExtra("navi_needroute", true);
        AMapNavigatorActivity screen = Robolectric.buildActivity(AMapNavigatorActivity.class, intent).setup().get();
        Backend.deliverFix(screen);
        Backend.passLocationPoll();
        Backend.waitFor(AMapNavi::isNaviStarted);

        Thread.sleep(800);
        screen.findViewById(R.id.righttext).performClick();
        assertFalse(AMapNavi.isNaviStarted());
    }
}
