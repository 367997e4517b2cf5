package com.ixratia.ucar.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixratia.ucar.R;
import com.ixratia.ucar.widget.spinnerwheel.WheelVerticalView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The date picker's wheels: the current date selects the items; turning the year wheel stays within
 * the range's years and restarts month and day at the first allowed ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatePickerSpinnerViewTest {
    private DatePickerSpinnerView picker;
    private final List<Calendar> changes = new ArrayList<>();

    @Before
    public void setUp() {
        picker = new DatePickerSpinnerView(RuntimeEnvironment.getApplication());
        picker.setListener(changes::add);
        picker.setDateRange(date(2015, 6, 15), date(2017, 3, 10), date(2016, 8, 20), 1);
    }

    @Test
    public void currentDateSelectsTheWheelItems() {
        assertEquals(date(2016, 8, 20), picker.getDate());
    }

    @Test
    public void turningPastTheFirstYearStopsAtTheRangeStart() {
        drag(yearWheel(), 20);
        assertEquals(date(2015, 6, 15), picker.getDate());
        assertEquals(1, changes.size());
        assertEquals(date(2015, 6, 15), changes.get(0));
    }

    @Test
    public void turningPastTheLastYearStopsAtTheRangeEnd() {
        drag(yearWheel(), -20);
        assertEquals(date(2017, 1, 1), picker.getDate());
    }

    private WheelVerticalView yearWheel() {
        return picker.findViewById(R.id.wv_year);
    }

    /** Drags the wheel by the given number of 40dp items (positive: downwards). */
    private static void drag(WheelVerticalView wheel, int items) {
        float step = 40 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 0, 500 + items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 0, 500 + items * step, 0));
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
