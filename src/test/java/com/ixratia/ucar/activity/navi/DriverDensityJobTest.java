package com.ixratia.ucar.activity.navi;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.ixratia.core.http.Backend;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.main.HomeJobTest;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;
import com.ixratia.ucar.widget.loading.ErrorView;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.map.MapData;
import unnamed.AdLinkHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver-distribution map (DL:p=driverDistribute): the nearby drivers and the priced areas
 * with the dynamic factor that the backend gives for the driver's position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class DriverDensityJobTest {

    @Test
    public void theLinkOpensTheMapWithDriversAndPrices() throws Exception {
        HomeJobTest.loggedInDriver();
        MapData.setDirectory(new File("stubs/standin/map/data"));
        SettingEntry.setIsDriverDensitityPrice(true);
        SettingEntry.setDensitityMode(1);
        Backend.respond("/resource/de/ucar/dispatch/drivernearbycarlist",
                "{\"content\":{\"carList\":[{\"lat\":39.91,\"lon\":116.41,\"carid\":5,\"iconUrl\":\"\"}]}}");
        Backend.respond("/resource/dm/ucar/price/dynamicPrice", "{\"content\":{\"cityName\":\"北京\",\"floatFactor\":1.5,"
                + "\"areaList\":[{\"dyFactor\":1.5,\"areaName\":\"国贸\",\"areaCenterPoint\":{\"cordx\":116.46,\"cordy\":39.91},\"areaCoordinates\":[{\"cordx\":116.45,\"cordy\":39.90},"
                + "{\"cordx\":116.47,\"cordy\":39.90},{\"cordx\":116.46,\"cordy\":39.92}]}]}}");
        Robolectric.setupActivity(MainActivity.class);
        HomeJobTest.nextScreen();

        AdvertiseInfo.AdDetail link = new AdvertiseInfo.AdDetail();
        link.linkUrl = "ucardriver://host/?{\"p\":\"driverDistribute\",\"pa\":{}}";
        AdLinkHandler.handleAdClick(link);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DriverDensityActivity.class.getName(), opened.getComponent().getClassName());

        DriverDensityActivity screen = Robolectric.buildActivity(DriverDensityActivity.class, opened).setup().get();
        Backend.deliverFix(screen);
        // The location loop, started by the service's listener, polls again after its idle interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TextView factor = screen.findViewById(R.id.tv_multiple);
        MapView map = screen.findViewById(R.id.density_map_view);
        Backend.waitFor(() -> "1.50倍".contentEquals(factor.getText())
                && map.getMap().getOverlays().stream().filter(o -> o instanceof Marker).count() == 3);
        assertEquals(1, map.getMap().getOverlays().stream().filter(o -> o instanceof Polygon).count());
        assertEquals("北京一口价", ((TextView) screen.findViewById(R.id.tv_static_price)).getText().toString());
        // The performance mode's time picker is a bottom sheet: its day and time wheels side by side, whole on the screen.
        screen.findViewById(R.id.de_performance_detail).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View sheet = screen.getSupportFragmentManager().findFragmentByTag("densitity_time_sel").getView();
        View day = sheet.findViewById(R.id.performance_day), time = sheet.findViewById(R.id.performance_time);
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(day.getGlobalVisibleRect(seen) && seen.height() == day.getHeight() && day.getHeight() > 0);
        assertTrue(day.getTop() == time.getTop() && day.getRight() <= time.getLeft());
    }

    @Test
    public void aTapOnTheErrorViewLoadsAgain() throws Exception {
        HomeJobTest.loggedInDriver();
        DriverDensityActivity screen = Robolectric.setupActivity(DriverDensityActivity.class);
        View mapView = screen.findViewById(R.id.density_map_view);
        ViewGroup parent = (ViewGroup) mapView.getParent();
        while (!(parent instanceof RelativeLayout)) {
            parent = (ViewGroup) parent.getParent();
        }
        RelativeLayout map = (RelativeLayout) parent;
        map.showError();
        View error = null;
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof ErrorView) {
                error = map.getChildAt(i);
            }
        }
        Thread.sleep(800);
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        // Loading again: the loading view covers the map.
        assertEquals(View.INVISIBLE, ((View) mapView.getParent()).getVisibility());
    }
}
