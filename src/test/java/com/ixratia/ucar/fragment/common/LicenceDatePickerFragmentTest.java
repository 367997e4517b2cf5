package com.ixratia.ucar.fragment.common;

import android.support.v4.app.FragmentActivity;

import com.ixratia.core.http.StandInHostApp;
import com.ixratia.ucar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ID card's validity date picker (opened by CompleteIDCardInfoActivity): without a minimum
 * date nothing can be chosen; with one, the date shown is taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class LicenceDatePickerFragmentTest {

    private final List<String> outcomes = new ArrayList<>();

    private void pickWith(String minDate) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LicenceDatePickerFragment picker = new LicenceDatePickerFragment();
        picker.setDateValues(minDate, "");
        picker.setDateSelectListener(new LicenceDatePickerFragment.DateSelectListener() {
            @Override
            public void onError(int errorCode) {
                outcomes.add("error " + errorCode);
            }

            @Override
            public void onDateSelected(Calendar date) {
                outcomes.add(new SimpleDateFormat("yyyy年MM月dd日").format(date.getTime()));
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        picker.getView().findViewById(R.id.ok_btn).performClick();
    }

    @Test
    public void aValidityDateIsTakenOnlyFromTheMinimumOn() {
        pickWith(null);
        assertEquals("error 1", outcomes.get(0));

        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        pickWith(today);
        assertEquals(today, outcomes.get(1));
    }
}
