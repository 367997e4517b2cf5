package com.ixratia.ucar.newPattern.view.achievement;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ScrollView;

import com.ixratia.ucar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The achievement charts in a page that scrolls: each seven-day line chart takes its own height,
 * and today's ring a square of its width.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AchievementChartViewTest {

    @Test
    public void theChartsInAScrollingPageTakeTheirOwnHeight() {
        Application app = RuntimeEnvironment.getApplication();
        ScrollView page = new ScrollView(app);
        page.addView(new AchievementChartView(app));
        page.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        int height = (int) app.getResources().getDimension(R.dimen.line_chart_with_level_height);
        assertEquals(height, page.findViewById(R.id.chart_car_last_seven_days_order).getMeasuredHeight());
        assertEquals(height, page.findViewById(R.id.chart_car_last_seven_days_orders_amount).getMeasuredHeight());
        // Today's ring stays a square as wide as the page.
        assertEquals(320, page.findViewById(R.id.arc_achievement_daily_order).getMeasuredHeight());
    }
}
