package com.ixratia.ucar.mileage;

import com.ixratia.ucar.mileage.logic.calculate.CutedResult;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.TimeShareMileageCutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The split of the typed trip distance over the free-mileage time boundaries that the fee screen
 * saves when no cut of the GPS track exists (TimeShareMileageCutter.splitDistance).
 */
public class FeeMileageSplitRulesTest {

    private static ArrayList<Long> times(Long... t) {
        return new ArrayList<>(Arrays.asList(t));
    }

    @Test
    public void freeMileageIsTakenFirstAndTheRestSplitByTime() {
        // 40 of 100 km free over 0..1000: free time ends at 400, the 300 boundary is already
        // covered, 400..600 gives 20 and the rest 40.
        CutedResult r = TimeShareMileageCutter.splitDistance(40d, 100d, 0L, 1000L, times(300L, 600L));
        assertEquals(400L, r.hireFreeTime);
        assertArrayEquals(new double[]{20d, 40d}, r.cutedDistance, 1e-9);
    }

    @Test
    public void withoutFreeMileageTheDistanceIsSplitByTimeAndAZeroSpanGivesNoShares() {
        CutedResult r = TimeShareMileageCutter.splitDistance(0d, 100d, 0L, 1000L, times(300L));
        assertArrayEquals(new double[]{30d, 70d}, r.cutedDistance, 1e-9);

        CutedResult none = TimeShareMileageCutter.splitDistance(0d, 100d, 0L, 1000L, times());
        assertNull(none.cutedDistance);

        // A zero time span divides by "0": every boundary share is 0 and the last takes it all.
        CutedResult zero = TimeShareMileageCutter.splitDistance(0d, 100d, 500L, 500L, times(500L));
        assertArrayEquals(new double[]{0d, 100d}, zero.cutedDistance, 1e-9);
    }
}
