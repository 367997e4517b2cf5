/*
 * Forwards Netty channel events for one NettyClient to its deal methods: connects, disconnects,
 * exceptions and received messages. Received messages are cast to TransportDTO, so any other
 * message type throws ClassCastException here.
 */
package unnamed;

import com.lorvalix.ucardsdk.common.dto.TransportDTO;
import com.lorvalix.ucardsdk.pushclient.netty.NettyClient;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;

public class NettyHandler extends SimpleChannelHandler {

    private NettyClient nettyClient;

    //构建方法
    public NettyHandler(NettyClient nettyClient) {
        this.nettyClient = nettyClient;
    }

    @Override
    public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        nettyClient.dealConnected(ctx.getChannel());
    }

    @Override
    public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        nettyClient.dealDisConnected(ctx.getChannel());
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) throws Exception {
        nettyClient.dealException(ctx.getChannel(), e);
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        Channel channel = ctx.getChannel();
        TransportDTO dto = (TransportDTO) e.getMessage();
        nettyClient.dealReceived(channel, dto);
    }

    @Override
    public void writeRequested(ChannelHandlerContext ctx, MessageEvent e)
            throws Exception {
        super.writeRequested(ctx, e);
        // Stamped after super has passed the write downstream, so lastWriteTime records the latest
        // requested write.
        nettyClient.lastWriteTime = System.currentTimeMillis();
    }
}
