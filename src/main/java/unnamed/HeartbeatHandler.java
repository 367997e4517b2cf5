package unnamed;

import com.zuche.framework.netty.constant.MessageType;
import com.zuche.framework.netty.dto.MessageDTO;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.timeout.IdleState;
import org.jboss.netty.handler.timeout.IdleStateAwareChannelHandler;
import org.jboss.netty.handler.timeout.IdleStateEvent;

/**
 * Keeps a gateway link alive from the IdleStateHandler's events: a write-idle channel gets a
 * HEARTBEAT_REQ, a read-idle channel (the server stopped answering) is closed, which makes the
 * owner reconnect.
 */
public class HeartbeatHandler extends IdleStateAwareChannelHandler {

    @Override
    public void channelIdle(ChannelHandlerContext ctx, IdleStateEvent e) throws Exception {
        if (e.getState() == IdleState.READER_IDLE) {
            e.getChannel().close();
        } else if (e.getState() == IdleState.WRITER_IDLE) {
            MessageDTO heartbeat = new MessageDTO();
            heartbeat.setType(MessageType.HEARTBEAT_REQ.value());
            e.getChannel().write(heartbeat);
        }
    }
}
