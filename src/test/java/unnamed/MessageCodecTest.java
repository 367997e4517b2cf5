package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zuche.framework.netty.constant.MessageType;
import com.zuche.framework.netty.dto.MessageDTO;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.SimpleChannelDownstreamHandler;
import org.jboss.netty.handler.codec.embedder.DecoderEmbedder;
import org.jboss.netty.handler.codec.embedder.EncoderEmbedder;
import org.jboss.netty.handler.timeout.DefaultIdleStateEvent;
import org.jboss.netty.handler.timeout.IdleState;
import org.junit.Test;

/**
 * The gateway frame (MessageEncoder / MessageDecoder) and the gateway heartbeat (HeartbeatHandler).
 */
public class MessageCodecTest {

    private static ChannelBuffer encode(MessageDTO dto) {
        EncoderEmbedder<ChannelBuffer> encoder = new EncoderEmbedder<ChannelBuffer>(new MessageEncoder());
        encoder.offer(dto);
        return encoder.poll();
    }

    @Test
    public void frameReadsBackAcrossSplitReads() {
        MessageDTO point = new MessageDTO();
        point.setType(MessageType.MESSAGE_REQ.value());
        point.setBusType((byte) 1);
        point.setUUID("p-1");
        point.setMessage("{\"m\":\"31.2\",\"q\":\"定位\"}");
        ChannelBuffer frame = encode(point);

        DecoderEmbedder<MessageDTO> decoder = new DecoderEmbedder<MessageDTO>(new MessageDecoder());
        decoder.offer(frame.slice(0, 6));
        assertNull(decoder.poll());
        decoder.offer(frame.slice(6, frame.readableBytes() - 6));
        MessageDTO back = decoder.poll();
        assertEquals(MessageType.MESSAGE_REQ.value(), back.getType());
        assertEquals(1, back.getBusType());
        assertEquals("p-1", back.getUUID());
        assertEquals("{\"m\":\"31.2\",\"q\":\"定位\"}", back.getMessage());
    }

    @Test
    public void writeIdleSendsHeartbeatAndReadIdleCloses() {
        final boolean[] closed = new boolean[1];
        SimpleChannelDownstreamHandler closeRecorder = new SimpleChannelDownstreamHandler() {
            @Override
            public void closeRequested(ChannelHandlerContext ctx, ChannelStateEvent e) {
                closed[0] = true;
            }
        };
        EncoderEmbedder<ChannelBuffer> link = new EncoderEmbedder<ChannelBuffer>(closeRecorder, new MessageEncoder(), new HeartbeatHandler());
        Channel channel = link.getPipeline().getChannel();

        link.getPipeline().sendUpstream(new DefaultIdleStateEvent(channel, IdleState.WRITER_IDLE, 0));
        DecoderEmbedder<MessageDTO> decoder = new DecoderEmbedder<MessageDTO>(new MessageDecoder());
        decoder.offer(link.poll());
        assertEquals(MessageType.HEARTBEAT_REQ.value(), decoder.poll().getType());

        link.getPipeline().sendUpstream(new DefaultIdleStateEvent(channel, IdleState.READER_IDLE, 0));
        assertTrue(closed[0]);
    }
}
