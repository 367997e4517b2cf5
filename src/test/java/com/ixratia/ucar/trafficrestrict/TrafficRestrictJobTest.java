package com.ixratia.ucar.trafficrestrict;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.OrderSettingActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.HomeJobTest;
import com.ixratia.ucar.trafficrestrict.activity.TrafficRestrictActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The restricted areas, from the order settings' traffic row: the city's fences and their
 * switches, a switch turned and saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class TrafficRestrictJobTest {

    @Test
    public void theFencesShowAndATurnedSwitchIsSaved() throws Exception {
        HomeJobTest.loggedInDriver();
        Backend.respond("/resource/dm/ucar/base/getTrafficFenceInfo", "{\"content\":{\"trafficFenceList\":[{\"trafficFenceId\":3,"
                + "\"trafficFenceName\":\"五环内\",\"trafficFenceTip\":\"尾号限行\",\"trafficRestrict\":0}]}}");
        Backend.respond("/resource/dm/ucar/base/saveTrafficFenceInfo", "{\"content\":true}");
        OrderSettingActivity settings = Robolectric.setupActivity(OrderSettingActivity.class);
        assertTrue(settings.findViewById(R.id.trafficControl_layout).getHeight() > 0);
        settings.findViewById(R.id.trafficControl_layout).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(TrafficRestrictActivity.class.getName(), opened.getComponent().getClassName());

        TrafficRestrictActivity screen = Robolectric.buildActivity(TrafficRestrictActivity.class, opened).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_traffic_restrict);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        View row = list.getChildAt(1);
        assertEquals("五环内", ((TextView) row.findViewById(R.id.tv_traffic_restrict_title)).getText().toString());
        ((ToggleButton) row.findViewById(R.id.tb_traffic_restrict)).setChecked(true);

        screen.findViewById(R.id.btn_traffic_restrict_save).performClick();
        Backend.waitFor(screen::isFinishing);
        assertTrue(Backend.lastParams("/resource/dm/ucar/base/saveTrafficFenceInfo").contains("\"trafficRestrict\":1"));
    }
}
