package com.ixratia.ucar.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.order.hall.OrderGrabHallListActivity;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The notification-access prompt that every screen shows while the app may not read
 * notifications, here over the order hall: it leads to the system's settings, and back closes it
 * and then the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class NotificationPromptJobTest {

    @Test
    public void thePromptLeadsToItsSettingsAndBackThenClosesTheScreen() throws Exception {
        Backend.signIn();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        ActivityController<OrderGrabHallListActivity> hall = Robolectric.buildActivity(OrderGrabHallListActivity.class).setup();
        Backend.waitFor(() -> hall.get().getSupportFragmentManager().findFragmentByTag("chknotifylistener_fragment") != null);
        // 去开启: the prompt goes, the system's notification-access settings open over the hall.
        Thread.sleep(800);
        hall.get().getSupportFragmentManager().findFragmentByTag("chknotifylistener_fragment").getView()
                .findViewById(R.id.ok_btn).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", Backend.nextStarted().getAction());
        hall.pause().stop();
        assertFalse(hall.get().isFinishing());

        // Back without access given: the prompt shows again, back closes it, and back again the hall.
        hall.restart().start().resume();
        Backend.waitFor(() -> hall.get().getSupportFragmentManager().getBackStackEntryCount() == 1);
        hall.get().onBackPressed();
        assertFalse(hall.get().isFinishing());
        hall.get().onBackPressed();
        assertTrue(hall.get().isFinishing());
    }
}
