package com.ixratia.ucar.view.mob;

import android.app.Activity;
import android.widget.EditText;

import com.ixratia.ucar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * A leave-message form gives its fields as one "label:value" line each, the detail last.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageViewTest {

    @Test
    public void theFormBecomesLabelledLines() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AlarmView form = new AlarmView(activity);
        ((EditText) form.findViewById(R.id.et_pull_time)).setText("10:30");
        ((EditText) form.findViewById(R.id.et_style)).setText("B");
        ((EditText) form.findViewById(R.id.et_detail)).setText("车门异响");
        assertEquals(activity.getString(2131689561) + ":10:30\n" + activity.getString(2131689563) + ":B\n"
                + activity.getString(2131689560) + ":车门异响", form.getContent());
    }
}
