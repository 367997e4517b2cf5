package com.ixratia.ucar.activity.more;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.HomeJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The commission calculator: the plan's formulas from the backend worked out for the default week,
 * then again for the orders entered day by day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class WeekCaclJobTest {

    @Test
    public void thePlanIsWorkedOutAndTheDaysChangeIt() throws Exception {
        HomeJobTest.loggedInDriver();
        Backend.respond("/bi/weekRewardPlan", "{\"content\":{\"weekRewardTip\":\"多劳多得\",\"hasDayOrderFactor\":true,"
                + "\"defaultWeekTurnover\":8000,\"defaultWeekOrderCount\":70,\"defaultScheduleType\":1,\"rewordFormulaList\":["
                + "{\"awardName\":\"流水提成\",\"awardFormula\":\"select turnover*0.1 as num\",\"isDayOrder\":false},"
                + "{\"awardName\":\"单量奖\",\"awardFormula\":\"select complete_orders_daily*2 as num\",\"isDayOrder\":true}]}}");
        WeekCaclActivity screen = Robolectric.setupActivity(WeekCaclActivity.class);
        TextView total = screen.findViewById(R.id.tv_total_bonus);
        // 8000 x 0.1, and 10 orders a day x 2 for seven days
        Backend.waitFor(() -> total.getText().toString().contains("940.00"));
        assertEquals("多劳多得", ((TextView) screen.findViewById(R.id.tv_tips)).getText().toString());
        // Two awards fill two rows; the rows left over show nothing.
        assertFalse(screen.findViewById(R.id.week_cacl_name_2).isShown());

        Thread.sleep(800);
        screen.findViewById(R.id.tv_dan).performClick();
        Intent days = shadowOf(screen).getNextStartedActivity();
        DayOrderActivity dayScreen = Robolectric.buildActivity(DayOrderActivity.class, days).setup().get();
        ((EditText) dayScreen.findViewById(R.id.et_order_monday)).setText("30");
        Thread.sleep(800);
        dayScreen.findViewById(R.id.btn_ok).performClick();
        shadowOf(screen).receiveResult(days, shadowOf(dayScreen).getResultCode(), shadowOf(dayScreen).getResultIntent());
        assertEquals("30", ((TextView) screen.findViewById(R.id.et_orders)).getText().toString());

        Thread.sleep(800);
        screen.findViewById(R.id.btn_cacl).performClick();
        Backend.waitFor(() -> total.getText().toString().contains("860.00"));
    }
}
