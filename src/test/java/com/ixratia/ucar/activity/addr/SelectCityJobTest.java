package com.ixratia.ucar.activity.addr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.navi.NaviJobTest;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.models.entry.CommonAddress;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.map.MapData;

/**
 * Picking the search city: the address search opens the city chooser, the server's city list
 * shows, and the city tapped becomes the city the search looks in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class SelectCityJobTest {

    @After
    public void tearDown() {
        MapData.setDirectory(null);
    }

    @Test
    public void theCityPickedIsWhereTheSearchLooks() throws Exception {
        NaviJobTest.signIn(RuntimeEnvironment.getApplication());
        MapData.setDirectory(new File("stubs/standin/map/data"));
        Backend.respond("/resource/dm/ucar/base/servercitylist", "{\"content\":{\"hotcity\":[{\"cityId\":\"1\",\"cityName\":\"北京市\","
                + "\"cityPy\":\"beijing\"}],\"city\":[{\"cityId\":\"1\",\"cityName\":\"北京市\",\"cityPy\":\"beijing\"},"
                + "{\"cityId\":\"2\",\"cityName\":\"杭州市\",\"cityPy\":\"hangzhou\"}]}}");
        CommonAddress home = new CommonAddress();
        home.type = 1;
        home.cityName = "北京市";
        home.cityId = "1";
        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class,
                new Intent().putExtra("addr_info", home)).setup().get();

        Thread.sleep(800); // a tap within 800 ms of the last one is dropped
        search.findViewById(R.id.rlcity).performClick();
        Intent chooser = Backend.nextStarted();
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, chooser).setup().get();
        ListView list = cities.findViewById(R.id.sticky_list);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        int hangzhou = 3; // the location row, the hot city, then the cities by letter
        list.performItemClick(list.getAdapter().getView(hangzhou, null, list), hangzhou, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());

        shadowOf(search).receiveResult(chooser, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("杭州市", ((TextView) search.findViewById(R.id.city_name)).getText().toString());
        ((EditText) search.findViewById(R.id.search_location_input)).setText("西湖");
        ListView places = search.findViewById(R.id.search_location_addresslist);
        Backend.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
    }
}
