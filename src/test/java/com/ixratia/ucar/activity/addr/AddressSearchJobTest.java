package com.ixratia.ucar.activity.addr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.navi.NaviJobTest;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.models.entry.CommonAddress;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.map.MapData;

/**
 * Setting the home address (personal management opens the AMap address search with the address
 * to change): a keyword lists the city's places, the one tapped is saved as the home address; an
 * empty keyword searches nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class AddressSearchJobTest {
    private static final String UPDATE = "/resource/dm/ucar/driver/updateCommonAddress";
    private SearchAddressActivity screen;
    private EditText keyword;
    private ListView places;

    @Before
    public void setUp() throws Exception {
        NaviJobTest.signIn(RuntimeEnvironment.getApplication());
        MapData.setDirectory(new File("stubs/standin/map/data"));
        CommonAddress home = new CommonAddress();
        home.type = 1;
        home.cityName = "北京市";
        home.cityId = "1";
        home.addressId = 3;
        screen = Robolectric.buildActivity(SearchAddressActivity.class, new Intent().putExtra("addr_info", home)).setup().get();
        keyword = screen.findViewById(R.id.search_location_input);
        places = screen.findViewById(R.id.search_location_addresslist);
    }

    @After
    public void tearDown() {
        MapData.setDirectory(null);
    }

    @Test
    public void aPlaceFoundByKeywordIsSavedAsTheHomeAddress() throws Exception {
        Backend.respond(UPDATE, "{\"content\":null}");
        keyword.setText("北京站");
        Backend.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        places.getAdapter().getView(0, null, places).performClick();
        Backend.waitFor(screen::isFinishing);
        assertTrue(Backend.lastParams(UPDATE).contains("北京站"));
        assertEquals(-1, shadowOf(screen).getResultCode());
    }

    @Test
    public void theNotFoundWordShowsOnlyAfterASearchThatFindsNothing() throws Exception {
        View fail = screen.findViewById(R.id.search_location_fail);
        assertFalse(fail.isShown());
        keyword.setText("火星基地");
        Backend.waitFor(fail::isShown);
    }

    @Test
    public void anEmptyKeywordSearchesNothing() {
        keyword.setText("  ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(places.getAdapter());
    }
}
