package com.ixratia.ucar.activity.more;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "more" list: its rows open the screens of the section; with no hot spots known the queue
 * row stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class MoreJobTest {

    @Test
    public void aRowOpensItsScreen() throws Exception {
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
        ViewGroup list = (ViewGroup) ((ViewGroup) more.findViewById(R.id.content)).getChildAt(0);
        assertEquals(View.GONE, list.getChildAt(3).getVisibility());

        Thread.sleep(800);
        TextView settings = (TextView) list.getChildAt(0);
        assertEquals("设置", settings.getText().toString());
        settings.performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
