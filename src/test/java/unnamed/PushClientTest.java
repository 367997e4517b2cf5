package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixratia.core.http.StandInHostApp;
import com.lorvalix.ucardsdk.common.dto.TransportDTO;
import com.lorvalix.ucardsdk.pushclient.netty.NettyClient;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.PushStandIn;

/**
 * The push client against the push stand-in: netmanager, session, acks, duplicates, reconnect and
 * the heartbeat timeout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class PushClientTest {
    private PushStandIn server;
    private final BlockingQueue<TransportDTO> received = new LinkedBlockingQueue<TransportDTO>();

    @Before
    public void setUp() throws Exception {
        server = new PushStandIn().start();
        CPushClient.netManagerUrl = null;
        startClient();
    }

    private void startClient() {
        CPushClient.startAsync(RuntimeEnvironment.getApplication(), "device-1", new PushListener() {
            public void onStart() {}
            public void onStop() {}
            public void onReconnect() {}
            public void onDisconnected() {}
            public void onMessageSent() {}
            public void onConnectionLost() {}
            public void onError(Throwable e) {}

            public void onMessage(TransportDTO dto) {
                received.add(dto);
            }
        }, UuidListStore.getInstance(), "1.0", "http://" + server.netManagerHost() + "/demoappnetmanager", 1000, "demoapp");
    }

    @After
    public void tearDown() {
        CPushClient.stop();
        server.stop();
    }

    @Test
    public void messageIsAckedDeliveredOnceAndLinkComesBack() throws Exception {
        String session = server.awaitSession(10000);
        assertNotNull(session);
        assertTrue(session.startsWith("connectdevice-1#1.0#demoapp#"));

        String uuid = server.push("{\"pushType\":1,\"orderId\":\"42\"}");
        assertEquals(uuid, server.awaitAck(5000));
        TransportDTO dto = received.poll(5, TimeUnit.SECONDS);
        assertEquals("{\"pushType\":1,\"orderId\":\"42\"}", dto.getContent());

        // A repeated uuid is acked again but not handed on.
        server.push(uuid, "{\"pushType\":1,\"orderId\":\"42\"}");
        assertEquals(uuid, server.awaitAck(5000));
        assertNull(received.poll(1, TimeUnit.SECONDS));

        // The server drops the link: the client comes back with a channel start.
        server.closeSessions();
        assertNotNull(server.awaitSession(10000));
        String next = server.push("{\"pushType\":4}");
        assertEquals(next, server.awaitAck(5000));
    }

    @Test
    public void startingTheSocketAgainWhileTheLinkIsUpLeavesTheClientConnected() throws Exception {
        assertNotNull(server.awaitSession(10000));
        CPushClient.instance.corePush.startSocket();
        assertEquals(NettyClient.ENUM_STATE.CONNECTED, CPushClient.instance.corePush.nettyClient.state);
    }

    @Test
    public void aClientStartedTwiceInARowHandsAMessageOnOnce() throws Exception {
        startClient();
        assertNotNull(server.awaitSession(10000));
        // The first start's session, if it was opened before the second start stopped it.
        server.awaitSession(2000);
        String uuid = server.push("{\"pushType\":4}");
        assertEquals(uuid, server.awaitAck(5000));
        assertNotNull(received.poll(5, TimeUnit.SECONDS));
        assertNull(received.poll(2, TimeUnit.SECONDS));
    }

    @Test
    public void unansweredHeartbeatsCloseTheLinkAndItReconnects() throws Exception {
        server.answerHeartbeats = false;
        assertNotNull(server.awaitSession(10000));
        // A heartbeat after 10 s without writes; no read for 20 s closes the link (room for a loaded machine).
        assertNotNull(server.awaitSession(120000));
        assertTrue(server.heartbeats.get() >= 1);
    }
}
