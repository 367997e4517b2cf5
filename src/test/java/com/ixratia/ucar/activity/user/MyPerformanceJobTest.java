package com.ixratia.ucar.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.complaint.ComplaintListActivity;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My performance (DL:p=myPerformance): the month's metrics, and a metric opening its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class MyPerformanceJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The push service is not started here: its binding is refused, as when it is not running.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, "com.ixratia.ucar.service.CoreService"));
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.signIn();
        String link = "ucardriver://host/?{\\\"p\\\":\\\"myPerformanceComplainsCount\\\"}";
        Backend.respond("/resource/dw/ucar/bi/performance", "{\"content\":{"
                + "\"list1\":[{\"part1\":\"客诉数\",\"part2\":\"2\",\"part3\":\"本月\",\"url\":\"" + link + "\"}],"
                + "\"list2\":[{\"part1\":\"订单量\",\"part2\":\"36\",\"part3\":\"单\",\"url\":\"\"}]}}");
    }

    @Test
    public void metricsShowAndOneOpensItsPage() throws Exception {
        MyPerformanceActivity screen = Robolectric.buildActivity(MyPerformanceActivity.class).setup().get();
        RecyclerView top = screen.findViewById(R.id.recycler_view_top);
        RecyclerView bottom = screen.findViewById(R.id.recycler_view_bottom);
        Backend.waitFor(() -> top.getAdapter() != null && bottom.getAdapter() != null);
        assertEquals(1, top.getAdapter().getItemCount());
        assertEquals(1, bottom.getAdapter().getItemCount());
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 400);
        assertEquals("2", ((TextView) top.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());

        top.getChildAt(0).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ComplaintListActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void openedAgainWithinTwoMinutesTheCachedMetricsShow() throws Exception {
        MyPerformanceActivity first = Robolectric.buildActivity(MyPerformanceActivity.class).setup().get();
        Backend.waitFor(() -> ((RecyclerView) first.findViewById(R.id.recycler_view_top)).getAdapter() != null);
        first.finish();
        // The second view binds the cached metrics straight away (it stayed on 正在加载…).
        RecyclerView top = Robolectric.buildActivity(MyPerformanceActivity.class).setup().get().findViewById(R.id.recycler_view_top);
        assertTrue(top.getAdapter() != null && top.isShown());
    }
}
