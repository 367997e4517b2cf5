/*
 * Netty frame decoder that reads the version byte and, for version 3, lets TransportCodec.decode
 * parse the rest; any other version raises an exception.
 */
package unnamed;

import com.lorvalix.ucardsdk.common.dto.TransportDTO;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

/**
 * 链路层消息解码器
 *
 */
public class TransportFrameDecoder extends FrameDecoder {

	@Override
	public Object decode(ChannelHandlerContext ctx, Channel channel,
			ChannelBuffer buf) throws Exception {

		// Marking first lets an incomplete frame be rewound, so FrameDecoder retries from the
		// version byte once more bytes arrive.
		buf.markReaderIndex();

		TransportDTO msg = null;

		if (buf.readableBytes() >= 1) {
			byte version = buf.readByte();
			if (3 == version) {
				msg = TransportCodec.decode(buf);
			} else {
				throw new Exception("channel version[" + version + "] error");
			}
		}

		if (msg == null) {
			buf.resetReaderIndex();
			// Returning null tells FrameDecoder that the frame is not complete yet.
			return null;
		} else {
			return msg;
		}
	}

}
