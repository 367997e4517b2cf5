package com.ixratia.ucar.activity.amap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.more.SettingsActivity;
import com.ixratia.ucar.activity.navi.NaviJobTest;
import com.ixratia.ucar.application.BackendDriverApp;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.map.MapData;
import unnamed.CityListAdapter;
import unnamed.DriverServiceHolder;
import unnamed.PrefsUtil;

/**
 * Downloading an offline map: settings open the chosen map's city list (AMap by default, Baidu
 * when the driver config chose it), the driver taps a city's download, and the download runs to
 * done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class OfflineMapJobTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NaviJobTest.signIn(app);
        MapData.setDirectory(new File("stubs/standin/map/data"));
        Thread.sleep(800); // a tap within 800 ms of the last one (the last test's) is dropped
    }

    @After
    public void tearDown() {
        MapData.setDirectory(null);
    }

    @Test
    public void aCityTappedInTheListIsDownloaded() throws Exception {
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

    @Test
    public void aBaiduCityOpenedUnderItsProvinceIsDownloaded() throws Exception {
        PrefsUtil.putBoolean("isbdmap", true);
        Robolectric.setupActivity(SettingsActivity.class).findViewById(R.id.ll_offline_map).performClick();
        OfflineMapActivity screen = Robolectric.buildActivity(OfflineMapActivity.class,
                NaviJobTest.opened(app, OfflineMapActivity.class)).setup().get();
        Thread.sleep(800); // a tap within 800 ms of the last one is dropped
        baiduRow(screen.getWindow().getDecorView(), "浙江省").findViewById(R.id.btn_set_background_resource).performClick();
        Thread.sleep(800);
        baiduRow(screen.getWindow().getDecorView(), "杭州市").findViewById(R.id.download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // A downloaded city shows its note in place of the download button.
        assertEquals(View.VISIBLE, baiduRow(screen.getWindow().getDecorView(), "杭州市").findViewById(R.id.desc).getVisibility());
    }

    /** The row named name in the Baidu screen's lists (both pages), as the lists draw it now. */
    private static View baiduRow(View view, String name) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (name.equals(((TextView) row.findViewById(R.id.type_name)).getText().toString())) {
                    return row;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = baiduRow(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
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
