package unnamed;

import com.zuche.framework.netty.dto.MessageDTO;

import java.nio.charset.Charset;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

/**
 * Writes a MessageDTO as one gateway frame:
 * type (1 byte), busType (1 byte), uuid length (2 bytes), uuid (UTF-8),
 * message length (4 bytes), message (UTF-8). A null uuid or message is written empty.
 * MessageDecoder reads the same frame.
 */
public class MessageEncoder extends OneToOneEncoder {
    static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) throws Exception {
        if (!(msg instanceof MessageDTO)) {
            return msg;
        }
        MessageDTO dto = (MessageDTO) msg;
        byte[] uuid = dto.getUUID() == null ? new byte[0] : dto.getUUID().getBytes(UTF8);
        byte[] message = dto.getMessage() == null ? new byte[0] : dto.getMessage().getBytes(UTF8);
        ChannelBuffer buf = ChannelBuffers.buffer(8 + uuid.length + message.length);
        buf.writeByte(dto.getType());
        buf.writeByte(dto.getBusType());
        buf.writeShort(uuid.length);
        buf.writeBytes(uuid);
        buf.writeInt(message.length);
        buf.writeBytes(message);
        return buf;
    }
}
