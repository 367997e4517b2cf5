package com.ixratia.ucar.personal;

import static com.ixratia.ucar.todotask.TodoTaskJobTest.confirm;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.next;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.sent;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.signedIn;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.tap;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.more.FeedbackActivity;
import com.ixratia.ucar.activity.more.SettingsActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.personal.activity.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The personal center from home's avatar, its settings and the feedback form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class PersonalCenterJobTest {
    static final String DRIVER_INFO = "/resource/dm/ucar/personalCenter/driverInfo";

    @Test
    public void theAvatarLeadsToSettingsAndAFeedbackThatMustNotBeBlank() throws Exception {
        signedIn();
        Backend.respond(DRIVER_INFO, "{\"content\":{\"driverName\":\"王师傅\",\"vehicleNo\":\"京A12345\",\"authDriver\":1}}");
        Backend.respond("/resource/dm/ucar/base/feedbackItem", "{\"content\":[{\"code\":\"3\",\"name\":\"派单问题\"}]}");
        Backend.respond("/resource/dm/ucar/base/feedback", "{\"content\":{}}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main.findViewById(R.id.titlebar_lefticon));

        PersonalActivity personal = next(PersonalActivity.class);
        Backend.waitFor(() -> "王师傅".equals(((TextView) personal.findViewById(R.id.tv_name)).getText().toString()));
        tap(personal.findViewById(R.id.titlebar_righticon));
        SettingsActivity settings = next(SettingsActivity.class);
        tap(settings.findViewById(R.id.ll_feedback));

        FeedbackActivity feedback = next(FeedbackActivity.class);
        ViewGroup types = feedback.findViewById(R.id.flex_box_layout);
        Backend.waitFor(() -> types.getChildCount() == 1);
        tap(types.getChildAt(0));
        ((EditText) feedback.findViewById(R.id.et_advice)).setText("   ");
        tap(feedback.findViewById(R.id.btn_submit));
        confirm(feedback);
        assertEquals("", ((EditText) feedback.findViewById(R.id.et_advice)).getText().toString());
        assertEquals("", sent("/resource/dm/ucar/base/feedback"));

        ((EditText) feedback.findViewById(R.id.et_advice)).setText("派单太远");
        tap(feedback.findViewById(R.id.btn_submit));
        Backend.waitFor(() -> sent("/resource/dm/ucar/base/feedback").contains("\"content\":\"派单太远\""));
        confirm(feedback);
        Backend.waitFor(feedback::isFinishing);
    }
}
