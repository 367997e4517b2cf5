package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.http.Backend;
import com.ixratia.core.service.push.pushprocessor.flightPush.MessageItem;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.message.DetailActivity;
import com.ixratia.ucar.activity.message.NoticePushActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.framework.push.PushStandIns;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.widget.WebView;

import com.zuche.framework.netty.dto.MessageDTO;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.GatewayStandIn;
import standin.PushStandIn;

/**
 * The core service of a logged-in driver, bound by the home screen, against the push and gateway
 * stand-ins: a notice pushed opens the notice popup with the notice the backend holds, whose
 * "查看详情" opens the notice's detail page; a voice push is spoken; the positions of a driver on
 * duty go up over the interact link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class CoreServiceJobTest {
    private final PushStandIn server = PushStandIns.push();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.signIn();
        CPushClient.netManagerUrl = null;
        server.sessions.clear();
    }

    @After
    public void tearDown() {
        CPushClient.stop();
    }

    /** Runs the main looper until the stand-in acks the pushed message. */
    private void deliver(String json) throws Exception {
        server.acks.clear();
        String uuid = server.push(json);
        final String[] ack = new String[1];
        Backend.waitFor(() -> (ack[0] = server.acks.poll()) != null);
        assertEquals(uuid, ack[0]);
    }

    private static boolean spoken(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            if (item.msg.equals("speaks: " + text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pushedNoticeOpensThePopupThenItsDetailAndAVoicePushIsSpoken() throws Exception {
        Backend.respond("/resource/de/ucar/alarm/alertNotice", "{\"content\":{\"noticeId\":21,\"title\":\"安全提醒\","
                + "\"noticeSummary\":\"雨天路滑，注意车速\",\"popType\":0,\"sendTime\":1700000000000}}");
        Robolectric.setupActivity(MainActivity.class);
        Backend.waitFor(() -> server.sessions.poll() != null);

        deliver("{\"pushType\":19}");
        final Intent[] opened = new Intent[1];
        Backend.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && NoticePushActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        MessageItem notice = (MessageItem) opened[0].getSerializableExtra("message");
        assertEquals("雨天路滑，注意车速", notice.summary);
        NoticePushActivity popup = Robolectric.buildActivity(NoticePushActivity.class, opened[0]).setup().get();
        assertEquals("安全提醒", ((TextView) popup.findViewById(R.id.title)).getText().toString());
        Thread.sleep(850);
        popup.findViewById(R.id.submit).performClick();
        Backend.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && DetailActivity.class.getName().equals(opened[0].getComponent().getClassName()));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened[0]).setup().get();
        WebView web = Backend.first(detail.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("messageId=21"));

        deliver("{\"pushType\":5,\"title\":\"调度\",\"message\":\"请回到车辆\"}");
        Backend.waitFor(() -> spoken("请回到车辆"));
    }

    @Test
    public void positionsOfADriverOnDutyGoUpOverTheInteractLink() throws Exception {
        GatewayStandIn interact = PushStandIns.interact();
        interact.connects.clear();
        interact.messages.clear();
        AccountStore.setWorkState(1);
        // A fresh process's location manager: one left running by an earlier test in this sandbox
        // had its polls dropped with that test's main looper.
        Field locations = LocationManager.class.getDeclaredField("instance");
        locations.setAccessible(true);
        locations.set(null, null);
        Robolectric.setupActivity(MainActivity.class);
        Backend.waitFor(() -> interact.connects.poll() != null);

        Backend.deliverFix(app);
        MessageDTO point = null;
        for (int i = 0; i < 60 && point == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            point = interact.awaitMessage(100);
        }
        assertNotNull(point);
        assertEquals(1, point.getBusType());
        assertEquals(39.9, new JSONObject(point.getMessage()).getDouble("d"), 0.01);
    }
}
