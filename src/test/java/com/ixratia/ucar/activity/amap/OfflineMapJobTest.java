package com.ixratia.ucar.activity.amap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.more.SettingsActivity;
import com.ixratia.ucar.activity.navi.NaviJobTest;
import com.ixratia.ucar.application.BackendDriverApp;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.map.MapData;
import unnamed.CityListAdapter;
import unnamed.DriverServiceHolder;

/**
 * Downloading an offline map (AMap, the default map): settings open the city list, the driver
 * taps a city's download, and the download runs to done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class OfflineMapJobTest {

    @After
    public void tearDown() {
        MapData.setDirectory(null);
    }

    @Test
    public void aCityTappedInTheListIsDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NaviJobTest.signIn(app);
        MapData.setDirectory(new File("stubs/standin/map/data"));
        Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.ll_offline_map).performClick();
        AMapDownloader screen = Robolectric.buildActivity(AMapDownloader.class,
                NaviJobTest.opened(app, AMapDownloader.class)).setup().get();
        View[] row = new View[1];
        Backend.waitFor(() -> (row[0] = cityRow(screen.getWindow().getDecorView(), "杭州市")) != null);
        Thread.sleep(800); // a tap within 800 ms of the last one is dropped
        row[0].findViewById(R.id.download_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(4, DriverServiceHolder.getInstance().getManager().getOfflineMapManager()
                .getItemByCityName("杭州市").getState());
    }

    /** The row of the city in the screen's city list, or null before the list is loaded. */
    private static View cityRow(View view, String city) {
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof CityListAdapter) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (city.equals(row.getTag())) {
                    return row;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cityRow(((ViewGroup) view).getChildAt(i), city);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
