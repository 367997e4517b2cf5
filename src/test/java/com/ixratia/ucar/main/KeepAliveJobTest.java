package com.ixratia.ucar.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Keep-alive: on duty the app keeps itself in the foreground with its notification, and going off
 * duty takes the notification away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class KeepAliveJobTest {
    private static final String ATTENDANCE = "/resource/dm/ucar/driver/doAttence";

    @Before
    public void setUp() throws Exception {
        HomeJobTest.loggedInDriver();
        Backend.respond("/resource/dm/ucar/vehicle/onlineVideoCheck", "{\"content\":{\"needVideo\":false}}");
        // The server answers the state the driver asked for.
        Backend.respond(ATTENDANCE, "{\"content\":{\"isWork\":{{isWork}}}}");
    }

    @Test
    public void onDutyTheAppShowsItsForegroundNotificationUntilOffDuty() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Backend.deliverFix(main);

        Thread.sleep(800); // a tap within 800 ms of the last is dropped
        main.findViewById(R.id.btnstate).performClick();
        String ok = main.getString(2131689523);
        Backend.waitFor(() -> {
            Fragment confirm = main.getSupportFragmentManager().findFragmentByTag("confirm_fragment");
            return confirm != null && confirm.getView() != null && Backend.withText(confirm.getView(), ok) != null;
        });
        Thread.sleep(800); // the driver reads the prompt
        Backend.withText(main.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView(), ok).performClick();
        Backend.waitFor(() -> shadowOf(notifications).getNotification(1) != null);
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals(1, Account.get().getWorkState());
        assertTrue((shown.flags & Notification.FLAG_FOREGROUND_SERVICE) != 0);
        assertEquals(main.getString(R.string.app_name) + "为您服务", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Off duty: the state bar's switch, then the off-duty choice.
        Thread.sleep(800);
        main.findViewById(R.id.tv_right_btn).performClick();
        PopupWindow layers = shadowOf(main.getApplication()).getLatestPopupWindow();
        View offDuty = Backend.withText(layers.getContentView(), main.getString(2131690499));
        offDuty.performClick();
        Backend.deliverFix(main);
        Backend.passLocationPoll();
        Backend.waitFor(() -> Account.get().getWorkState() == 0);
        assertTrue(Backend.lastParams(ATTENDANCE).contains("\"isWork\":0"));
        Backend.waitFor(() -> shadowOf(notifications).getNotification(1) == null);
    }
}
