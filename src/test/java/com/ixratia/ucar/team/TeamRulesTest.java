package com.ixratia.ucar.team;

import com.ixratia.core.http.StandInHostApp;
import com.ixratia.ucar.team.selecttime.vp.dateview.festival.Lunar;
import com.ixratia.ucar.team.selecttime.vp.dateview.festival.Solar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.HonorTracker;
import unnamed.SolarLunarConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules the team screens rest on: the red dots for new honours and join applies, and the
 * festivals the month view of the date picker marks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class TeamRulesTest {

    @Test
    public void newHonoursAndAppliesShowADotUntilTheirScreenShowedThem() {
        HonorTracker tracker = HonorTracker.getInstance();
        tracker.updateAchieveCount("7", 5);
        tracker.updateApplyCount("7", 2);
        assertTrue(tracker.checkTeamAchievePoint());
        assertTrue(tracker.hasUnreadApply());

        tracker.recordRewardNum(5, "7");
        tracker.recordApplyCount(2, "7");
        assertFalse(tracker.checkTeamAchievePoint());
        assertFalse(tracker.checkTeamApplyPoint());

        tracker.updateApplyCount("7", 3);
        assertTrue(tracker.checkTeamApplyPoint());
        // Another team's counts are tracked apart.
        tracker.updateAchieveCount("8", 5);
        assertTrue(tracker.hasUnreadNotice());
    }

    @Test
    public void theMonthViewMarksSolarAndLunarFestivals() {
        assertEquals("国庆节", festival(2024, 10, 1));
        assertEquals("春节", festival(2024, 2, 10));
        assertEquals("除夕", festival(2024, 2, 9));
        assertEquals("中秋节", festival(2024, 9, 17));
        assertEquals("", festival(2024, 9, 18));

        Solar solar = new Solar();
        solar.solarYear = 2024;
        solar.solarMonth = 2;
        solar.solarDay = 10;
        Lunar lunar = SolarLunarConverter.toLunar(solar);
        assertEquals(1, lunar.lunarMonth);
        assertEquals(1, lunar.lunarDay);
    }

    private static String festival(int year, int month, int day) {
        Solar solar = new Solar();
        solar.solarYear = year;
        solar.solarMonth = month;
        solar.solarDay = day;
        Lunar lunar = SolarLunarConverter.toLunar(solar);
        return solar.isSFestival ? solar.solarFestivalName : lunar.isLFestival ? lunar.lunarFestivalName : "";
    }
}
