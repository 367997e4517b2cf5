package com.ixratia.ucar.activity.warnboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixratia.core.service.push.pushprocessor.warnboard.WarnBoardInfo;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.WarnboardPushReceiver;

/**
 * Warn boards (PUSH:warnboard): a list of alarms opens the warn-board screen, the counts per level
 * open the warn dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class WarnboardJobTest {

    @Test
    public void pushedAlarmsOpenTheWarnBoard() {
        Application app = RuntimeEnvironment.getApplication();
        new WarnboardPushReceiver().onAction(app, "{\"type\":2,\"countdown\":5,\"pushInfo\":[{\"alarmId\":5,\"alarmLevel\":3,"
                + "\"alarmReason\":\"超速20%\",\"alarmTimeString\":\"1700000000000\",\"alarmTypeDes\":\"超速\"}]}", "warnboard");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WarnBoardPushActivity.class.getName(), opened.getComponent().getClassName());
        WarnBoardInfo info = (WarnBoardInfo) opened.getSerializableExtra("warnboarddata");
        assertEquals("超速20%", info.list.get(0).alarmReason);
        Robolectric.buildActivity(WarnBoardPushActivity.class, opened).setup();

        new WarnboardPushReceiver().onAction(app, "{\"type\":1,\"pushInfo\":{\"red\":2,\"orange\":0,\"yellow\":1,\"blue\":0}}", "warnboard");
        assertEquals(WarnboardDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
