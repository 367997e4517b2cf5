package com.ixratia.ucar.activity.performance;

import android.content.Intent;
import android.view.View;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.HomeJobTest;
import com.ixratia.ucar.view.performance.PerformanceListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The performance list of the last three months, and a period's row opening its orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class PerformanceListJobTest {

    @Test
    public void aPeriodOpensItsOrders() throws Exception {
        HomeJobTest.loggedInDriver();
        Backend.respond("/intrDriver/DriverPerformance", "{\"content\":{\"detail\":[{\"time\":\"12月14日\",\"amount\":\"320.50\",\"date\":\"2026-12-14\"}]}}");
        Backend.respond("/intrDriver/DriverPerformanceDetail", "{\"content\":{\"orderList\":[{\"orderNo\":\"A1001\",\"startPoint\":\"西单\","
                + "\"endPoint\":\"国贸\",\"amount\":\"88.00\"}]}}");
        PerformanceListActivity screen = Robolectric.setupActivity(PerformanceListActivity.class);
        View decor = screen.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.withText(decor, "320.50") != null);
        assertTrue(Backend.lastParams("/intrDriver/DriverPerformance").contains("\"timeType\":\"0\""));

        Thread.sleep(800);
        View row = Backend.withText(decor, "320.50");
        while (!(row instanceof PerformanceListItem)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent[] opened = new Intent[1];
        Backend.waitFor(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertTrue(Backend.lastParams("/intrDriver/DriverPerformanceDetail").contains("2026-12-14"));
        PerformanceDetailActivity detail = Robolectric.buildActivity(PerformanceDetailActivity.class, opened[0]).setup().get();
        assertNotNull(Backend.withText(detail.getWindow().getDecorView(), "A1001"));
    }
}
