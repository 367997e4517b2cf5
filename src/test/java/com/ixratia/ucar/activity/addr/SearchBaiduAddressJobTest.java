package com.ixratia.ucar.activity.addr;

import static com.ixratia.ucar.todotask.TodoTaskJobTest.next;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.sent;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.signedIn;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.personal.activity.PersonalActivity;
import com.ixratia.ucar.personalManager.manage.PersonalManageDriverActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.map.MapData;
import unnamed.PrefsUtil;

/**
 * Setting the home address on the Baidu map: personal management opens Baidu's address search
 * with the stored address, a keyword lists the city's places, and the one tapped is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class SearchBaiduAddressJobTest {

    @After
    public void tearDown() {
        MapData.setDirectory(null);
    }

    @Test
    public void aPlaceFoundIsSavedAsTheHomeAddress() throws Exception {
        signedIn();
        PrefsUtil.putBoolean("isbdmap", true);
        MapData.setDirectory(new File("stubs/standin/map/data"));
        Backend.respond("/resource/dm/ucar/personalCenter/driverInfo", "{\"content\":{\"driverName\":\"王师傅\",\"homeAddress\":"
                + "{\"cityId\":1,\"cityName\":\"北京市\",\"addressId\":5,\"address\":\"北京站\",\"lat\":\"39.902842\",\"lon\":\"116.427341\"},"
                + "\"applyHomeAddress\":{\"operationStatus\":1}}}");
        Backend.respond("/resource/dm/ucar/driver/updateCommonAddress", "{\"content\":{}}");
        PersonalActivity personal = Robolectric.setupActivity(PersonalActivity.class);
        Backend.waitFor(() -> "王师傅".equals(((TextView) personal.findViewById(R.id.tv_name)).getText().toString()));
        tap(personal.findViewById(R.id.rl_driver_info));
        PersonalManageDriverActivity manage = next(PersonalManageDriverActivity.class);
        tap(manage.findViewById(R.id.ll_famify_addr));
        SearchBaiduAddressActivity search = next(SearchBaiduAddressActivity.class);

        EditText keyword = search.findViewById(R.id.search_location_input);
        assertEquals("北京站", keyword.getText().toString());
        keyword.setText("天安门");
        ListView places = search.findViewById(R.id.search_location_addresslist);
        Backend.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
        tap(places.getAdapter().getView(0, null, places));
        Backend.waitFor(search::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertTrue(sent("/resource/dm/ucar/driver/updateCommonAddress").contains("\"address\":\"天安门\""));
        assertTrue(sent("/resource/dm/ucar/driver/updateCommonAddress").contains("\"addressId\":5"));

        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(manage.getString(2131689652), ShadowToast.getTextOfLatestToast());
    }
}
