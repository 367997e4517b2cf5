package com.ixratia.ucar.activity.navi;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.view.density.NearByWrappter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.map.MapData;
import unnamed.PrefsUtil;

import static com.ixratia.ucar.todotask.TodoTaskJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The nearby-places screen: the car parks around the driver, each card with the votes that the
 * backend keeps for that place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class NearByJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theParksNearbyShowWithTheirVotes() throws Exception {
        Backend.signIn();
        Backend.respond("/resource/dm/ucar/driver/getDriverRecommend",
                "{\"content\":{\"positionId\":\"P1\",\"approvalNum\":3,\"disapprovalNum\":1,\"operateType\":4}}");
        NearByActivity screen = parksNearby("[{\"id\":\"P1\",\"name\":\"国贸停车场\",\"address\":\"建国门外大街1号\","
                + "\"city\":\"北京市\",\"lat\":39.91,\"lon\":116.41}]");

        Backend.waitFor(() -> {
            TextView name = screen.findViewById(R.id.txt_poi_name);
            TextView approvals = screen.findViewById(R.id.btn_recommend).findViewById(R.id.txt_num);
            return name != null && "1.国贸停车场".contentEquals(name.getText())
                    && "3".contentEquals(approvals.getText());
        });
        assertTrue(Backend.lastParams("/resource/dm/ucar/driver/getDriverRecommend").contains("P1"));
        // The place lies over a kilometre off: its metres read without a grouping comma.
        assertTrue(((TextView) screen.findViewById(R.id.txt_poi_distance)).getText().toString().matches("距您\\d{4}米"));
        // The disapprove button counts the disapprovals, in the row and on the place's page.
        assertEquals("1", ((TextView) screen.findViewById(R.id.btn_unrecommend).findViewById(R.id.txt_num)).getText().toString());
        tap(screen.findViewById(R.id.rl_poi_detail));
        PoiDetailActivity detail = Robolectric.buildActivity(PoiDetailActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("1", ((TextView) detail.findViewById(R.id.btn_unrecommend).findViewById(R.id.txt_num)).getText().toString());
    }

    @Test
    public void noPlaceNearbyOnTheBaiduMapStillShowsTheMap() throws Exception {
        Backend.signIn();
        PrefsUtil.putBoolean("isbdmap", true);
        NearByActivity screen = parksNearby("[]");

        // The search finds nothing: the loading view gives way to the map under the dialog that says so.
        Backend.waitFor(() -> screen.findViewById(R.id.img_gps).isShown());
    }

    /** Opens the parks nearby over the places file with the given text, at the first fix, location allowed. */
    private NearByActivity parksNearby(String places) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        File file = new File(folder.getRoot(), "places.json");
        Files.write(file.toPath(), places.getBytes(StandardCharsets.UTF_8));
        MapData.setDirectory(folder.getRoot());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearByActivity.class)
                .putExtra(NearByActivity.EXTRA_POI_TYPE, NearByWrappter.NEARBY.PARK);
        NearByActivity screen = Robolectric.buildActivity(NearByActivity.class, intent).setup().get();
        Backend.deliverFix(screen);
        Backend.passLocationPoll();
        return screen;
    }
}
