package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.application.invokeproxy.DriverCoreInfo;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.http.StandInHostApp;
import com.ixratia.core.service.push.DCarPushService;
import com.ixratia.core.service.push.pushprocessor.order.PushMessageInfo.PushType;
import com.ixratia.ucar.framework.push.PushStandIns;
import com.lorvalix.ucardsdk.common.dto.TransportDTO;
import com.zuche.framework.netty.dto.MessageDTO;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.GatewayStandIn;
import standin.PushStandIn;

/**
 * Push messages from the push stand-in through the core service's push link into the processor of
 * their pushType, and the rules that drop them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PushDispatchTest.App.class)
public class PushDispatchTest {
    private final PushStandIn server = PushStandIns.push();
    private final GatewayStandIn monitor = PushStandIns.monitor();
    static volatile boolean login = true;

    /** The request core with a driver who is logged in while {@link #login} is set. */
    public static class App extends StandInHostApp {
        @Override
        public void onCreate() {
            PushStandIns.pointAppAt(this);
            super.onCreate();
        }

        @Override
        public UserSession getAppConfig() {
            final UserSession session = super.getAppConfig();
            return (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(), new Class[]{UserSession.class},
                    (proxy, method, args) -> "isLogin".equals(method.getName()) || "isOnWork".equals(method.getName()) ? login
                            : "getCoreInfo".equals(method.getName()) ? driver() : method.invoke(session, args));
        }

        private static DriverCoreInfo driver() {
            DriverCoreInfo driver = new DriverCoreInfo();
            driver.driverId = 1001;
            driver.serviceCityId = "310100";
            return driver;
        }

        @Override
        public ForegroundServiceConfig getForegroundServiceConfig() {
            return new ForegroundServiceConfig() {
                public boolean isNotificationEnabled() { return false; }
                public String getAppName() { return "1.0"; }
                public String getChannelId() { return "push"; }
                public String getChannelName() { return "1"; }
                public String getChannelDescription() { return ""; }
                public Notification getNotification() { return null; }
                public boolean isDebug() { return false; }
                public void reload() { }
            };
        }
    }

    /** The push part of the core service; location handling is not part of these jobs. */
    public static class PushService extends DCarPushService {
        @Override
        public void handleLocation(DLocation location) {
        }

        @Override
        public void stopUpload() {
        }

        /** Uploads the logs every second instead of every 30. */
        @Override
        public int getHeartbeatInterval() {
            return 1;
        }
    }

    private PushService service;
    private final List<String> handled = new ArrayList<String>();

    @Before
    public void setUp() {
        CPushClient.netManagerUrl = null;
        login = true;
        GpsConfig.setGpsMockEnabled(false);
        server.sessions.clear();
        server.acks.clear();
        monitor.connects.clear();
        monitor.messages.clear();
        service = Robolectric.buildService(PushService.class).create().get();
        service.registerProcessor(PushType.voiceplay.getValue(), new VoicePushHandler());
        service.registerProcessor(PushType.order.getValue(), (context, json, uuid) -> handled.add(uuid + " " + json));
    }

    @After
    public void tearDown() {
        service.stopPush();
        service.stopInteract();
        service.stopMonitor();
    }

    private static Notification voiceNotification(long ms) throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification n = shadowOf(manager).getNotification(1136);
            if (n != null) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void pushedVoiceMessageIsAckedAndShownUntilLoggedOutOrMocked() throws Exception {
        // As CoreServiceBinder does, from the custom environment.
        service.connectPush("device-1", ZCConfig.getUrlPrefix() + ZCConfig.getNetManagerHost());
        assertNotNull(server.awaitSession(10000));

        login = false;
        String dropped = server.push("{\"pushType\":5,\"title\":\"调度\",\"message\":\"请回到车辆\"}");
        assertEquals(dropped, server.awaitAck(5000));
        assertNull(voiceNotification(1000));

        login = true;
        GpsConfig.setGpsMockEnabled(true);
        assertEquals(server.push("{\"pushType\":5,\"title\":\"调度\",\"message\":\"请回到车辆\"}"), server.awaitAck(5000));
        assertNull(voiceNotification(1000));

        GpsConfig.setGpsMockEnabled(false);
        assertEquals(server.push("{\"pushType\":5,\"title\":\"调度\",\"message\":\"请回到车辆\"}"), server.awaitAck(5000));
        Notification shown = voiceNotification(5000);
        assertNotNull(shown);
        assertEquals("请回到车辆", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void loggedEventsAreUploadedOverTheMonitorLink() throws Exception {
        service.connectMonitor("device-1", ZCConfig.getMonitorHost(), ZCConfig.getMonitorPort());
        assertEquals("connectdevice-1", monitor.connects.poll(10, TimeUnit.SECONDS));
        MessageDTO batch = monitor.awaitMessage(5000);
        assertNotNull(batch);
        assertEquals(0, batch.getBusType());
        JSONArray events = new JSONArray(batch.getMessage());
        List<String> codes = new ArrayList<String>();
        for (int i = 0; i < events.length(); i++) {
            codes.add(events.getJSONObject(i).optString("event_event_code"));
            // The upload fills the user and client placeholders from the foreground-service settings.
            assertEquals("1", events.getJSONObject(i).optString("user_id"));
        }
        assertTrue(codes.toString(), codes.contains("D121"));
    }

    @Test
    public void messageGoesToTheProcessorOfItsPushType() {
        TransportDTO order = new TransportDTO();
        order.setUuid("u-1");
        order.setContent("{\"pushType\":1,\"orderId\":\"7\"}");
        service.dispatchPushMessage(order);
        TransportDTO unknown = new TransportDTO();
        unknown.setContent("{\"pushType\":99}");
        service.dispatchPushMessage(unknown);
        TransportDTO noType = new TransportDTO();
        noType.setContent("not json");
        service.dispatchPushMessage(noType);

        assertEquals(1, handled.size());
        assertEquals("u-1 {\"pushType\":1,\"orderId\":\"7\"}", handled.get(0));
    }
}
