package com.ixratia.ucar.activity.warnboard;

import static com.ixratia.ucar.activity.order.FeeSettleJobTest.withoutPrompts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixratia.core.http.Backend;
import com.ixratia.core.service.push.pushprocessor.warnboard.WarnBoardInfo;
import com.ixratia.ucar.AppHost;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.framework.push.PushStandIns;
import com.ixratia.ucar.main.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.PushStandIn;
import unnamed.CPushClient;

/**
 * Warn boards: the warn level the login hands the home screen opens the warn dialog; alarms pushed
 * (PUSH:warnboard) through the push stand-in to the home screen's core service open the warn board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class WarnboardJobTest {
    private final PushStandIn server = PushStandIns.push();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Network time and notification access on, as the start's route sets them: else their notices stand over the board.
        withoutPrompts();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.signIn();
        CPushClient.netManagerUrl = null;
        server.sessions.clear();
    }

    @After
    public void tearDown() {
        CPushClient.stop();
    }

    /** The next screen started, running the main looper until one is. */
    private Intent opened(Class<?> screen) throws InterruptedException {
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null
                    && screen.getName().equals(next[0].getComponent().getClassName());
        });
        return next[0];
    }

    @Test
    public void loginWarnLevelOpensTheDialogAndPushedAlarmsTheWarnBoard() throws Exception {
        WarnBoardInfo.LevelEntry level = new WarnBoardInfo.LevelEntry();
        level.red = 2;
        level.yellow = 1;
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("warnboarddata", level)).setup();
        Intent warn = opened(WarnboardDialogActivity.class);
        WarnBoardInfo shown = (WarnBoardInfo) warn.getSerializableExtra("warnboarddata");
        assertEquals(3, shown.levelEntry.getCount());
        // The dialog is a panel whose two answers are buttons side by side, not words one under the other.
        WarnboardDialogActivity dialog = Robolectric.buildActivity(WarnboardDialogActivity.class, warn).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View left = dialog.findViewById(R.id.left), right = dialog.findViewById(R.id.right_layout);
        assertTrue(left.getBackground() != null && left.getTop() == right.getTop() && left.getRight() <= right.getLeft());

        Backend.waitFor(() -> server.sessions.poll() != null);
        PushStandIns.deliver("{\"pushType\":9,\"type\":2,\"countdown\":5,\"pushInfo\":[{\"alarmId\":5,\"alarmLevel\":3,"
                + "\"alarmReason\":\"超速20%\",\"alarmTimeString\":\"1700000000000\",\"alarmTypeDes\":\"超速\"}]}");
        Intent board = opened(WarnBoardPushActivity.class);
        assertEquals("超速20%", ((WarnBoardInfo) board.getSerializableExtra("warnboarddata")).list.get(0).alarmReason);
        WarnBoardPushActivity pushed = Robolectric.buildActivity(WarnBoardPushActivity.class, board).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The alarm's reason has its mark, with an image and a size.
        android.widget.ImageView mark = pushed.findViewById(R.id.img_reason);
        assertTrue(mark.isShown() && mark.getDrawable() != null && mark.getHeight() > 0);
        // The last card: its level band on top, its reason inside its scroll view, and its word names the drag that
        // confirms it: a finger's drag the other way leaves the card, one the way the word says takes it off the board.
        View band = pushed.findViewById(R.id.titleRegion);
        assertTrue(band.getTop() == 0 && band.getBackground() != null
                && pushed.findViewById(R.id.txt_alarm_reason).getParent() == pushed.findViewById(R.id.txt_alarm_reason_scrollview));
        String word = ((android.widget.TextView) pushed.findViewById(R.id.confirm_bt_left)).getText().toString();
        assertTrue(word, word.matches("向[左右]滑动确认"));
        AppHost.swipe(band, word.startsWith("向右"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(!pushed.isFinishing());
        AppHost.swipe(band, word.startsWith("向左"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(pushed.isFinishing());
    }
}
