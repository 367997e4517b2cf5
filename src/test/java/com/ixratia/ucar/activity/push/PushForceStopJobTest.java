package com.ixratia.ucar.activity.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AutoOrderManager;
import unnamed.ForceStopPushProcessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A force-stop push: the notice with the server's text, which closes itself when its countdown ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class PushForceStopJobTest {

    @Test
    public void theNoticeShowsAndCountsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        // As the core service does when it starts.
        AutoOrderManager.getInstance().init();
        new ForceStopPushProcessor().onAction(app, "{\"orderId\":\"1001\",\"voiceDesc\":\"订单已被止步\","
                + "\"pushTextDesc\":\"乘客已取消行程\"}", "uuid-2");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PushForceStopOrderActivity.class.getName(), opened.getComponent().getClassName());

        PushForceStopOrderActivity notice = Robolectric.buildActivity(PushForceStopOrderActivity.class, opened).setup().get();
        assertEquals("乘客已取消行程", ((TextView) notice.findViewById(R.id.tv_stop_desc)).getText().toString());
        assertEquals("订单被强制止步", ((TextView) notice.findViewById(R.id.tv_stop_time)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SettingEntry.getPushMessageValid() + 1));
        assertTrue(notice.isFinishing());
    }
}
