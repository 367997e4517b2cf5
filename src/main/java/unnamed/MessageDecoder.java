package unnamed;

import com.zuche.framework.netty.dto.MessageDTO;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

/**
 * Reads the gateway frames that MessageEncoder writes; waits for more bytes while a frame is
 * incomplete.
 */
public class MessageDecoder extends FrameDecoder {

    @Override
    protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buf) throws Exception {
        if (buf.readableBytes() < 4) {
            return null;
        }
        buf.markReaderIndex();
        byte type = buf.readByte();
        byte busType = buf.readByte();
        int uuidLength = buf.readUnsignedShort();
        if (buf.readableBytes() < uuidLength + 4) {
            buf.resetReaderIndex();
            return null;
        }
        byte[] uuid = new byte[uuidLength];
        buf.readBytes(uuid);
        int messageLength = buf.readInt();
        if (messageLength < 0) {
            throw new Exception("gateway frame length " + messageLength);
        }
        if (buf.readableBytes() < messageLength) {
            buf.resetReaderIndex();
            return null;
        }
        byte[] message = new byte[messageLength];
        buf.readBytes(message);
        MessageDTO dto = new MessageDTO();
        dto.setType(type);
        dto.setBusType(busType);
        dto.setUUID(new String(uuid, MessageEncoder.UTF8));
        dto.setMessage(new String(message, MessageEncoder.UTF8));
        return dto;
    }
}
