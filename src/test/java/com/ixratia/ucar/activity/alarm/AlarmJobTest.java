package com.ixratia.ucar.activity.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.QueryDateActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AdLinkHandler;

/**
 * My alarms, from the home menu link DL:p=myWarn: the counts per level and the alarm cards of the
 * default range, then the alarms of a chosen day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class AlarmJobTest {
    private static final String COUNT = "/resource/de/ucar/alarm/alarmLevelCount";
    private static final String LIST = "/resource/de/ucar/alarm/alarmInfoPage";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, "com.ixratia.ucar.service.CoreService"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.signIn();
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

    private Intent opened(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeLinkOpensTheCountsAndCardsThenTheAlarmsOfADay() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        shadowOf(app).clearNextStartedActivities();
        AdvertiseInfo.AdDetail link = new AdvertiseInfo.AdDetail();
        link.linkUrl = "ucardriver://host/?{\"p\":\"myWarn\",\"pa\":{}}";
        AdLinkHandler.handleAdClick(link);

        MyAlarmActivity alarms = Robolectric.buildActivity(MyAlarmActivity.class, opened(MyAlarmActivity.class)).setup().get();
        Backend.waitFor(() -> asked(COUNT) && asked(LIST));
        // The alarm's card marks its reason, with an image and a size.
        Backend.waitFor(() -> alarms.findViewById(R.id.img_reason) != null && alarms.findViewById(R.id.img_reason).isShown());
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ImageView mark = alarms.findViewById(R.id.img_reason);
        assertTrue(mark.getDrawable() != null && mark.getHeight() > 0);
        // 查询 stands beside 返回 and the range in one title row.
        assertTrue(alarms.findViewById(R.id.titlebar_righttext).getLeft() >= alarms.findViewById(R.id.back_btn).getRight());

        // The title opens the ranges; 上周 becomes the title and the list is asked again.
        Thread.sleep(850);
        alarms.findViewById(R.id.tbv_title).performClick();
        PopupWindow ranges = shadowOf(app).getLatestPopupWindow();
        assertTrue(ranges.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        View month = Backend.withText(ranges.getContentView(), "上周");
        while (!month.isClickable()) {
            month = (View) month.getParent();
        }
        long asks = Backend.paths().stream().filter(LIST::equals).count();
        Thread.sleep(850);
        month.performClick();
        assertFalse(ranges.isShowing());
        assertNotNull(Backend.withText(alarms.findViewById(R.id.tbv_title), "上周"));
        Backend.waitFor(() -> {
            try {
                return Backend.paths().stream().filter(LIST::equals).count() > asks;
            } catch (IOException e) {
                return false;
            }
        });

        Thread.sleep(850);
        alarms.findViewById(R.id.titlebar_righttext).performClick();
        Intent query = opened(QueryDateActivity.class);
        assertEquals(1, query.getIntExtra("query_type", 0));
        QueryDateActivity dates = Robolectric.buildActivity(QueryDateActivity.class, query).setup().get();
        // The day grid has room for five rows of days under the tab bar and the month's header row.
        assertTrue(dates.findViewById(R.id.month_container).getHeight() >= 5 * dates.getResources().getDimension(R.dimen.rowHeight));
        Thread.sleep(850);
        dates.findViewById(R.id.btn_query).performClick();
        Intent day = opened(AlarmQueryListActivity.class);
        String date = day.getStringExtra("query_date");
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));

        Backend.respond(LIST, "{\"content\":{\"alarmInfoList\":[]}}");
        Robolectric.buildActivity(AlarmQueryListActivity.class, day).setup();
        Backend.waitFor(() -> {
            try {
                return Backend.lastParams(LIST).contains(date);
            } catch (IOException e) {
                return false;
            }
        });
    }

    /** As on Android, where finish() hands the caller the result set until then: what it was when finish() ran. */
    @Implements(Activity.class)
    public static class ResultAtFinish extends ShadowActivity {
        public static Integer code;

        @Implementation
        protected void finish() {
            code = getResultCode();
            super.finish();
        }
    }

    @Test
    // The screen's class instrumented too: a sandbox of its own, where the screen gets this shadow
    // (in the shared one it keeps the plain shadow an earlier test made it with).
    @Config(shadows = ResultAtFinish.class, instrumentedPackages = "com.ixratia.ucar.activity.alarm.MyAlarmActivity")
    public void theBackButtonHandsTheCallerOk() throws Exception {
        ResultAtFinish.code = null;
        MyAlarmActivity alarms = Robolectric.buildActivity(MyAlarmActivity.class).setup().get();
        Thread.sleep(850);
        alarms.findViewById(R.id.back_btn).performClick();
        assertTrue(alarms.isFinishing());
        assertEquals(Integer.valueOf(Activity.RESULT_OK), ResultAtFinish.code);
    }
}
