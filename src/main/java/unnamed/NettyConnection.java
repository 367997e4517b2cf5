/*
 * Client side of a Netty 3 TCP connection. create stores the client id, address and callback;
 * connect builds a bootstrap whose pipeline decodes, encodes, tracks idleness and routes channel
 * events back to this object. When the channel connects it is captured, a start notification
 * carrying the client id is sent, and the callback is told; inbound messages are dispatched to the
 * callback by their type. Sending works only after the channel is captured and while it is open,
 * connected and writable.
 */
package unnamed;

import com.zuche.framework.netty.constant.MessageType;
import com.zuche.framework.netty.dto.MessageDTO;
import com.zuche.framework.netty.exception.NettyException;

import java.net.InetSocketAddress;
import java.nio.channels.Channel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.util.HashedWheelTimer;

public class NettyConnection implements ChannelEventListener{
    /**
     * One socket channel factory with cached boss and worker pools, shared by every connection
     * this class creates.
     */
    private static final NioClientSocketChannelFactory channelFactory = new NioClientSocketChannelFactory(
            Executors.newCachedThreadPool(),
            Executors.newCachedThreadPool());

    /**
     * Single timer shared by the idle handlers of all pipelines.
     */
    private static HashedWheelTimer timer = new HashedWheelTimer();
    private static Map<Channel, NettyConnection> channelClients = new HashMap<Channel, NettyConnection>();

    private ClientBootstrap bootstrap;
    private ConnectionCallback listener;
    private org.jboss.netty.channel.Channel channel;
    private String clientId;

    private String host;
    private int port;

    private NettyConnection() {
    }

    public static NettyConnection create(String clientId, String host, int port, ConnectionCallback callback) {
        NettyConnection client = new NettyConnection();
        client.clientId = clientId;
        client.host = host;
        client.port = port;
        client.listener = callback;
        return client;
    }

    /**
     * Takes effect only on the next connect; a non-numeric port throws NumberFormatException.
     */
    public void updateAddress(String host, String port) {
        this.host = host;
        this.port = Integer.valueOf(port);
    }

    /**
     * Connecting is asynchronous and not awaited, so channel stays unset until channelConnected
     * runs.
     */
    public void connect() {
        this.bootstrap = new ClientBootstrap(channelFactory);
        bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
            @Override
            public ChannelPipeline getPipeline() throws Exception {
                // Fires idle events after 50 seconds without reads and 10 without writes; 0
                // disables the combined check.
                return Channels.pipeline(new IdleStateHandler(timer, 50, 10, 0)
                        , new MessageDecoder(),new MessageEncoder()
                        , new NettyChannelHandler(NettyConnection.this), new HeartbeatHandler());
            }
        });

        bootstrap.connect(new InetSocketAddress(host, port));
    }

    /**
     * A true result means the write was queued, not that it was delivered.
     */
    public boolean sendMessage(final MessageDTO in) {
        if(channel != null && channel.isOpen() && channel.isConnected() && channel.isWritable()) {
            channel.write(in);
            return true;
        }
        return false;
    }

    /**
     * Returns null instead of a future when the same checks fail, so callers must test for it.
     */
    public ChannelFuture writeMessage(MessageDTO in) {
        if(channel != null && channel.isOpen() && channel.isConnected() && channel.isWritable()) {
            return channel.write(in);
        }
        return null;
    }

    public boolean isConnected() {
        return channel != null ? channel.isConnected() : false;
    }

    public void close() {
        if(channel != null) {
            try {
                // Blocks until the close completes; the channel reference is kept afterwards.
                channel.close().awaitUninterruptibly();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent event) {
        // Assumes the decoder yields MessageDTO; message types other than the three below are
        // dropped.
        MessageDTO in = (MessageDTO) event.getMessage();
        // dispatch message to event listener
        if(in.getType() == MessageType.MESSAGE_REQ.value()) {
            listener.onMessageRequestReceived(in);
        }else if(in.getType() == MessageType.MESSAGE_RESP.value()) {
            listener.onMessageResponseReceived(in);
        }else if(in.getType() == MessageType.HEARTBEAT_RESP.value()) {
            listener.onHeartBeatResponseReceived(in);
        }
    }

    @Override
    public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent event) {
        // Captured before sending so the start notification passes sendMessage's checks.
        channel = ctx.getChannel();
        // register
        MessageDTO begin = new MessageDTO();
        begin.setType(MessageType.CHANNEL_START_NOTIFY_REQ.value());
        // For a client id of c1 the text is connectc1, with no separator.
        begin.setMessage("connect" + clientId);
        sendMessage(begin);
        listener.onChannelConnected();
    }

    @Override
    public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent event) {
        listener.onChannelClosed();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent event) {
        listener.onExceptionCaught(new NettyException(event.getCause()));
    }
}
