package com.ixratia.ucar.activity.addr;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.models.entry.CommonAddress;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.map.MapData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The common-address search: a typed keyword lists the city's places, and the one chosen is saved
 * as the driver's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class SearchBdAddressJobTest {

    @Test
    public void aPlaceFoundIsSaved() throws Exception {
        Backend.signIn();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/driver/updateCommonAddress", "{\"content\":{}}");
        MapData.setDirectory(new File("stubs/standin/map/data"));
        CommonAddress home = new CommonAddress();
        home.type = 1;
        home.addressId = 3;
        home.cityName = "北京市";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBdAddressActivity.class).putExtra("addr_info", home);
        SearchBdAddressActivity screen = Robolectric.buildActivity(SearchBdAddressActivity.class, intent).setup().get();

        // The city, the field and the search mark stand in one row at the top, the list below them.
        int[] city = new int[2], field = new int[2], mark = new int[2], places = new int[2];
        screen.findViewById(R.id.city_name).getLocationOnScreen(city);
        screen.findViewById(R.id.search_location_input).getLocationOnScreen(field);
        screen.findViewById(R.id.iv_search).getLocationOnScreen(mark);
        screen.findViewById(R.id.search_location_addresslist).getLocationOnScreen(places);
        View input = screen.findViewById(R.id.search_location_input);
        assertTrue(city[1] >= field[1] && city[1] < field[1] + input.getHeight() && city[0] < field[0]
                && mark[0] > field[0] && screen.findViewById(R.id.iv_search).getWidth() > 0
                && places[1] >= field[1] + input.getHeight());
        ((EditText) screen.findViewById(R.id.search_location_input)).setText("天安门");
        ListView list = screen.findViewById(R.id.search_location_addresslist);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.addressView);
        assertEquals("天安门", row.getText().toString());

        Thread.sleep(800);
        list.getAdapter().getView(0, null, list).performClick();
        Backend.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String sent = Backend.lastParams("/resource/dm/ucar/driver/updateCommonAddress");
        assertTrue(sent, sent.contains("\"address\":\"天安门\"") && sent.contains("\"addressId\":3"));
    }
}
