package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixratia.core.http.StandInHostApp;
import com.zuche.framework.netty.constant.MessageType;
import com.zuche.framework.netty.dto.MessageDTO;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.GatewayStandIn;

/**
 * The gateway client over the MessageEncoder/MessageDecoder frame against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class GatewayClientTest {
    private final GatewayStandIn server = new GatewayStandIn("interact").start();
    private final GatewayClient client = new GatewayClient("interact");
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

    @After
    public void tearDown() {
        client.stop();
        server.stop();
    }

    @Test
    public void connectsSendsAndReconnectsAfterTheServerCloses() throws Exception {
        assertTrue(client.start("device-1", "127.0.0.1", server.port(), new NoOpNettyListener() {
            public void onConnected() {
                events.add("connected");
            }

            public void onDisconnected() {
                events.add("disconnected");
            }

            public void onMessageSent(MessageDTO receipt) {
                events.add("receipt " + receipt.getUUID());
            }
        }));
        assertEquals("connected", events.poll(10, TimeUnit.SECONDS));
        assertEquals("connectdevice-1", server.connects.poll(5, TimeUnit.SECONDS));

        MessageDTO point = new MessageDTO();
        point.setType(MessageType.MESSAGE_REQ.value());
        point.setBusType((byte) 1);
        point.setMessage("{\"m\":31.2,\"n\":121.4}");
        assertTrue(client.send(point));
        MessageDTO got = server.awaitMessage(5000);
        assertNotNull(got);
        assertEquals(1, got.getBusType());
        assertEquals("{\"m\":31.2,\"n\":121.4}", got.getMessage());
        assertEquals(point.getUUID(), got.getUUID());
        assertEquals("receipt " + point.getUUID(), events.poll(5, TimeUnit.SECONDS));

        server.closeSessions();
        assertEquals("disconnected", events.poll(5, TimeUnit.SECONDS));
        assertEquals("connected", events.poll(15, TimeUnit.SECONDS));
    }

    @Test
    public void isConnectedAnswersAtOnceWhileAReconnectWaits() throws Exception {
        assertTrue(client.start("device-1", "127.0.0.1", server.port(), new NoOpNettyListener() {
            public void onConnected() {
                events.add("connected");
            }

            public void onDisconnected() {
                events.add("disconnected");
            }
        }));
        assertEquals("connected", events.poll(10, TimeUnit.SECONDS));
        server.closeSessions();
        assertEquals("disconnected", events.poll(5, TimeUnit.SECONDS));
        Thread.sleep(500);
        long before = System.currentTimeMillis();
        assertFalse(client.isConnected());
        assertTrue(System.currentTimeMillis() - before < 1000);
    }
}
