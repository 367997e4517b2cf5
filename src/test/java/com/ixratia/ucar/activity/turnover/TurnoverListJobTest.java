package com.ixratia.ucar.activity.turnover;

import android.content.Intent;
import android.view.View;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.HomeJobTest;
import com.ixratia.ucar.view.turnover.TurnoverListItem;
import com.ixratia.ucar.widget.loading.BlankView;
import com.ixratia.ucar.widget.loading.ErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The turnover by period, a period opening its orders, and the tip on the turnover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class TurnoverListJobTest {

    @Test
    public void aPeriodOpensItsOrdersAndTheTipShows() throws Exception {
        HomeJobTest.loggedInDriver();
        Backend.respond("/intrDriver/DriverTurnover", "{\"content\":{\"detail\":[{\"time\":\"12月14日\",\"amount\":\"320.50\",\"date\":\"2026-12-14\"}]}}");
        Backend.respond("/intrDriver/DriverTurnoverDetail", "{\"content\":{\"orderList\":[{\"orderNo\":\"A1001\",\"startPoint\":\"西单\","
                + "\"endPoint\":\"国贸\",\"amount\":\"88.00\"}]}}");
        TurnoverListActivity screen = Robolectric.setupActivity(TurnoverListActivity.class);
        View decor = screen.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.withText(decor, "320.50") != null);

        Thread.sleep(800);
        View row = Backend.withText(decor, "320.50");
        while (!(row instanceof TurnoverListItem)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent[] opened = new Intent[1];
        Backend.waitFor(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertTrue(Backend.lastParams("/intrDriver/DriverTurnoverDetail").contains("2026-12-14"));
        TurnoverDetailActivity detail = Robolectric.buildActivity(TurnoverDetailActivity.class, opened[0]).setup().get();
        assertNotNull(Backend.withText(detail.getWindow().getDecorView(), "A1001"));
        // Orders alone: their heading stands, the adjustments' heading and the no-detail message do not.
        assertTrue(Backend.withText(detail.getWindow().getDecorView(), "订单明细").isShown() && !Backend.withText(detail.getWindow().getDecorView(), "调整明细").isShown()
                && !detail.findViewById(R.id.turn_over_detail_blank).isShown());

        Thread.sleep(800);
        detail.findViewById(R.id.titlebar_righticon).performClick();
        Backend.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("turn_over_tip") != null);
    }

    /** A time with no turnover, answered without a detail list, shows the empty list and no failure. */
    @Test
    public void aTimeWithoutTurnoverShowsTheEmptyList() throws Exception {
        HomeJobTest.loggedInDriver();
        Backend.respond("/intrDriver/DriverTurnover", "{\"content\":{}}");
        TurnoverListActivity screen = Robolectric.setupActivity(TurnoverListActivity.class);
        View list = screen.findViewById(R.id.turn_over_list);
        Backend.waitFor(() -> Backend.first(list, BlankView.class) != null || Backend.first(list, ErrorView.class) != null);
        assertTrue(Backend.first(list, BlankView.class) != null && !screen.findViewById(R.id.turn_over_list_header).isShown());
    }
}
