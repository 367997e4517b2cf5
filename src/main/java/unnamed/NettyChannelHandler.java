/*
 * Adapts Netty's SimpleChannelHandler to a ChannelEventListener: each of the four overridden
 * events is handed, with its context and event, straight to the listener given at construction.
 */
package unnamed;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;

public class NettyChannelHandler extends SimpleChannelHandler {
    /**
     * Set once in the constructor and not null-checked; a null listener makes the first forwarded
     * event throw.
     */
    private ChannelEventListener eventListener;

    public NettyChannelHandler(ChannelEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        eventListener.messageReceived(ctx, e);
    }

    @Override
    public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        eventListener.channelConnected(ctx, e);
    }

    @Override
    public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        eventListener.channelClosed(ctx, e);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) throws Exception {
        eventListener.exceptionCaught(ctx, e);
    }
}
