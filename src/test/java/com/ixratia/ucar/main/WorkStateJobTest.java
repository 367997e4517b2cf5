package com.ixratia.ucar.main;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.carcheck.CarCheckActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.fragment.workstate.TotalKmInputDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.ixratia.ucar.activity.order.FeeSettleJobTest.typeOnKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Going on duty from the home state bar: the pre-shift video check, the confirm-then-report path
 * (with a traffic fence's prompt), and the total-kilometre entry the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class WorkStateJobTest {
    private static final String VIDEO_CHECK = "/resource/dm/ucar/vehicle/onlineVideoCheck";
    private static final String ATTENDANCE = "/resource/dm/ucar/driver/doAttence";

    @Before
    public void setUp() throws Exception {
        HomeJobTest.loggedInDriver();
        Backend.respond(ATTENDANCE, "{\"content\":{\"isWork\":1}}");
    }

    @Test
    public void aDriverWhoOwesTheVehicleVideoIsSentToRecordIt() throws Exception {
        Backend.respond(VIDEO_CHECK, "{\"content\":{\"needVideo\":true}}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        HomeJobTest.nextScreen();

        Thread.sleep(800); // a tap within 800 ms of the last (another test's too) is dropped
        main.findViewById(R.id.btnstate).performClick();
        final String[] opened = new String[1];
        Backend.waitFor(() -> (opened[0] = HomeJobTest.nextScreen()) != null);
        assertEquals(CarCheckActivity.class.getName(), opened[0]);
    }

    @Test
    public void withNoCheckDueTheDriverConfirmsAndGoesOnDuty() throws Exception {
        Backend.respond(VIDEO_CHECK, "{\"content\":{\"needVideo\":false}}");
        goOnDuty();
        assertTrue(Backend.lastParams(ATTENDANCE).contains("\"isWork\":1"));
    }

    @Test
    public void goingOnDutyNearATrafficFenceShowsItsPrompt() throws Exception {
        Backend.respond(VIDEO_CHECK, "{\"content\":{\"needVideo\":false}}");
        Backend.respond(ATTENDANCE, "{\"content\":{\"isWork\":1,\"trafficPrompt\":1,\"trafficFenceList\":[{\"trafficFenceId\":3,"
                + "\"trafficFenceName\":\"东三环限行区\",\"trafficFenceTip\":\"早晚高峰限行\",\"trafficRestrict\":1}]}}");
        MainActivity main = goOnDuty();
        Backend.waitFor(() -> Backend.dialogShows(main, "即将进入东三环限行区管控区域"));
        assertTrue(Backend.dialogShows(main, main.getString(R.string.traffic_control_text_4)));
    }

    /** Taps the state bar's button and confirms, until the driver is on duty. */
    private static MainActivity goOnDuty() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Backend.deliverFix(main);

        Thread.sleep(800); // a tap within 800 ms of the last (another test's too) is dropped
        main.findViewById(R.id.btnstate).performClick();
        String ok = main.getString(2131689523);
        Backend.waitFor(() -> {
            Fragment confirm = main.getSupportFragmentManager().findFragmentByTag("confirm_fragment");
            return confirm != null && confirm.getView() != null && Backend.withText(confirm.getView(), ok) != null;
        });
        Thread.sleep(800); // the driver reads the prompt; a quicker tap counts as a double tap
        Backend.withText(main.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView(), ok).performClick();

        Backend.waitFor(() -> Account.get().getWorkState() == 1);
        return main;
    }

    @Test
    public void aTotalKilometreTheServerRefusesIsShownUnderTheInput() throws Exception {
        Backend.respond(ATTENDANCE, "{\"code\":0,\"msg\":\"请输入正确的总里程\"}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Backend.deliverFix(main);
        TotalKmInputDialogFragment input = main.addFragment(TotalKmInputDialogFragment.class, "inputtotalklm_fragment");
        Backend.waitFor(input::isResumed);

        EditText km = input.getView().findViewById(R.id.edit_total_kilometer);
        km.setText(" ");
        assertFalse(input.getView().findViewById(R.id.input_btn).isEnabled());
        // The kilometres are typed on the app's own keyboard, which the input opens with it.
        typeOnKeyboard(km, new int[]{53, 25}, new int[]{160, 25});
        assertEquals("12", km.getText().toString().trim());
        Thread.sleep(800); // a tap within 800 ms of the last (another test's too) is dropped
        input.getView().findViewById(R.id.input_btn).performClick();

        TextView error = input.getView().findViewById(R.id.error_input);
        Backend.waitFor(() -> "请输入正确的总里程".contentEquals(error.getText()));
        assertTrue(Backend.lastParams(ATTENDANCE).contains("\"isWork\":1"));
        assertEquals(0, Account.get().getWorkState());
    }
}
