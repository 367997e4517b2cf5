package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorvalix.ucardsdk.common.config.NetMsgType;
import com.lorvalix.ucardsdk.common.dto.TransportDTO;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The push link's frames, written by TransportCodec.encode and read back by TransportCodec.decode.
 */
public class TransportCodecTest {

    @Before
    public void setUp() {
        CPushClient.instance = new CPushClient();
        CPushClient.instance.netInfo = new NetConfig();
        CPushClient.instance.netInfo.setSecretKey("k-secret-of-test");
    }

    @After
    public void tearDown() {
        CPushClient.instance = null;
    }

    private static byte[] bytes(ChannelBuffer buf) {
        byte[] out = new byte[buf.readableBytes()];
        buf.getBytes(buf.readerIndex(), out);
        return out;
    }

    /** Reads one frame the way TransportFrameDecoder does: the version byte, then the codec. */
    private static TransportDTO read(byte[] frame) throws Exception {
        ChannelBuffer buf = ChannelBuffers.wrappedBuffer(frame);
        assertEquals(3, buf.readByte());
        return TransportCodec.decode(buf);
    }

    @Test
    public void heartbeatIsTwoBytesBothWays() throws Exception {
        TransportDTO heartbeat = new TransportDTO();
        heartbeat.setMsgType(NetMsgType.HEARTBEAT_REQ.value());
        assertArrayEquals(new byte[]{3, 0}, bytes(TransportCodec.encode(heartbeat)));
        assertEquals(NetMsgType.HEARTBEAT_RESP.value(), read(new byte[]{3, 1}).getMsgType());
    }

    @Test
    public void ackCarriesUuidAndBusType() throws Exception {
        TransportDTO ack = new TransportDTO();
        ack.setMsgType(NetMsgType.MESSAGE_RESP.value());
        ack.setUuid("u-1");
        ack.setBusType(7);
        byte[] frame = bytes(TransportCodec.encode(ack));
        assertArrayEquals(new byte[]{3, 3, 3, 'u', '-', '1', 7}, frame);
        TransportDTO back = read(frame);
        assertEquals("u-1", back.getUuid());
        assertEquals(7, back.getBusType());
    }

    @Test
    public void messageContentIsEncryptedWithTheSessionKeyAndReadBack() throws Exception {
        TransportDTO message = new TransportDTO();
        message.setMsgType(NetMsgType.MESSAGE_REQ.value());
        message.setUuid("m-9");
        message.setLevel((byte) 1);
        message.setBusType(2);
        message.setContent("{\"pushType\":1}");
        byte[] frame = bytes(TransportCodec.encode(message));

        TransportDTO back = read(frame);
        assertEquals(NetMsgType.MESSAGE_REQ.value(), back.getMsgType());
        assertEquals("m-9", back.getUuid());
        assertEquals(1, back.getLevel());
        assertEquals(2, back.getBusType());
        assertEquals("{\"pushType\":1}", back.getContent());
        // On the wire the content is the ciphertext, not the JSON.
        assertEquals(-1, new String(frame, "UTF-8").indexOf("pushType"));
    }

    @Test
    public void incompleteFrameWaitsForMoreBytes() throws Exception {
        TransportDTO message = new TransportDTO();
        message.setMsgType(NetMsgType.MESSAGE_REQ.value());
        message.setContent("{\"pushType\":1}");
        byte[] frame = bytes(TransportCodec.encode(message));
        byte[] part = new byte[frame.length - 1];
        System.arraycopy(frame, 0, part, 0, part.length);
        assertNull(read(part));
    }
}
