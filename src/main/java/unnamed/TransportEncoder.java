/*
 * Netty encoder stage that turns outgoing TransportDTO objects into buffers through
 * TransportCodec.encode, accepting version 3 only.
 */
package unnamed;

import com.lorvalix.ucardsdk.common.dto.TransportDTO;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

/**
 * 链路层消息编码
 *
 */
public class TransportEncoder extends OneToOneEncoder {
    @Override
    public Object encode(ChannelHandlerContext ctx, Channel channel,
                            Object obj) throws Exception {
        try {
            TransportDTO msg = (TransportDTO) obj;
            // Any other version, or an object that fails the cast, ends in the wrapping exception
            // below, with the object's class in its message.
            if (3 == msg.getVersion()) {
                ChannelBuffer buf = TransportCodec.encode(msg);
                return buf;
            } else {
                throw new Exception("channel version[" + msg.getVersion() + "] error");
            }
        } catch (Exception e) {
            throw new Exception("MessageEncoderHandler error " + obj.getClass(), e);
        }
    }

}
