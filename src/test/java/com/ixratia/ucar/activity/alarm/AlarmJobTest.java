package com.ixratia.ucar.activity.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My alarms (DL:p=myWarn): the counts per level and the alarm cards of the default range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class AlarmJobTest {
    private static final String COUNT = "/resource/de/ucar/alarm/alarmLevelCount";
    private static final String LIST = "/resource/de/ucar/alarm/alarmInfoPage";

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, "com.ixratia.ucar.service.CoreService"));
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Account account = Account.get();
        account.driverId = 7;
        account.username = "13800000000";
        account.password = "secret1";
        account.checkCode = 1;
        account.save();
        Backend.respond(COUNT, "{\"content\":{\"blue\":1,\"orange\":0,\"red\":2,\"yellow\":0}}");
        Backend.respond(LIST, "{\"content\":{\"alarmInfoList\":[{\"alarmId\":5,\"alarmTypeDes\":\"超速\",\"alarmLevel\":3,"
                + "\"alarmTime\":\"1700000000000\",\"alarmReason\":\"超速20%\",\"status\":0}]}}");
    }

    private static boolean asked(String path) {
        try {
            return Backend.lastParams(path) != null;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void countsAndCardsOfTheDefaultRange() throws Exception {
        Robolectric.buildActivity(MyAlarmActivity.class).setup();
        Backend.waitFor(() -> asked(COUNT) && asked(LIST));
    }
}
