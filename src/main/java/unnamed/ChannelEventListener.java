/*
 * Callback contract for the four Netty channel events a handler forwards: an inbound message,
 * connection established, channel closed, and an exception raised on the channel.
 */
package unnamed;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;

public interface ChannelEventListener {

    void messageReceived(ChannelHandlerContext ctx, MessageEvent event);

    void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent event);

    void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent event);

    void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent event);
}
