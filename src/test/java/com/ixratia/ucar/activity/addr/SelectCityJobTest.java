package com.ixratia.ucar.activity.addr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
 * shows its rows, and the city tapped becomes the city the search looks in.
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
        Backend.respond("/resource/dm/ucar/base/servercitylist", "{\"content\":{\"hotcity\":[" + city(1, "北京", "beijing") + "],"
                + "\"city\":[" + city(1, "北京", "beijing") + "," + city(2, "杭州", "hangzhou") + "," + city(3, "上海", "shanghai") + "]}}");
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
        // The list shows its rows (the location row, the hot city, then the cities by letter); the driver taps 杭州.
        Backend.waitFor(() -> Backend.withText(list, "上海") != null);
        View hangzhou = Backend.withText(list, "杭州");
        list.performItemClick(hangzhou, list.getPositionForView(hangzhou), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());

        shadowOf(search).receiveResult(chooser, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("杭州市", ((TextView) search.findViewById(R.id.city_name)).getText().toString());
        ((EditText) search.findViewById(R.id.search_location_input)).setText("西湖");
        ListView places = search.findViewById(R.id.search_location_addresslist);
        Backend.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
    }

    private static String city(int id, String name, String pinyin) {
        return "{\"cityId\":\"" + id + "\",\"cityName\":\"" + name + "市\",\"showCityName\":\"" + name + "\",\"cityPy\":\"" + pinyin + "\"}";
    }
}
