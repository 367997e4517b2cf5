/*
 * Stand-in for the interact and monitor gateway servers, on 127.0.0.1 only: Netty 3 TCP speaking
 * the gateway frame of unnamed.MessageEncoder / unnamed.MessageDecoder. It prints each channel
 * start, GPS point (interact, busType 1) and log batch (monitor, busType 0) it receives, acks
 * each message with a MESSAGE_RESP of the same uuid and answers heartbeats. Used by the start
 * command and the tests.
 */
package standin;

import com.zuche.framework.netty.constant.MessageType;
import com.zuche.framework.netty.dto.MessageDTO;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.channel.group.ChannelGroup;
import org.jboss.netty.channel.group.DefaultChannelGroup;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;

import unnamed.MessageDecoder;
import unnamed.MessageEncoder;

public class GatewayStandIn {
    private final String name;
    /** MESSAGE_REQ messages received, in arrival order. */
    public final BlockingQueue<MessageDTO> messages = new LinkedBlockingQueue<MessageDTO>();
    /** Channel start messages ("connect" + client id), in arrival order. */
    public final BlockingQueue<String> connects = new LinkedBlockingQueue<String>();

    private final ChannelGroup channels;
    private ServerBootstrap bootstrap;
    private int port;

    /**
     * @param name "interact" or "monitor"; it only labels the printed lines
     */
    public GatewayStandIn(String name) {
        this.name = name;
        this.channels = new DefaultChannelGroup("gateway-" + name);
    }

    /** Starts listening on a free port of 127.0.0.1. */
    public GatewayStandIn start() {
        bootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(
                Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
        bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
            @Override
            public ChannelPipeline getPipeline() {
                return Channels.pipeline(new MessageDecoder(), new MessageEncoder(), new Handler());
            }
        });
        Channel server = bootstrap.bind(new InetSocketAddress("127.0.0.1", 0));
        channels.add(server);
        port = ((InetSocketAddress) server.getLocalAddress()).getPort();
        System.out.println(tag() + "listening on 127.0.0.1:" + port);
        return this;
    }

    public void stop() {
        channels.close().awaitUninterruptibly();
        if (bootstrap != null) {
            bootstrap.releaseExternalResources();
        }
    }

    /** Closes every client connection; the server keeps listening. */
    public void closeSessions() {
        for (Channel channel : channels) {
            if (channel.getParent() != null) {
                channel.close();
            }
        }
    }

    public int port() {
        return port;
    }

    /** Waits up to ms for the next message; null when none came. */
    public MessageDTO awaitMessage(long ms) throws InterruptedException {
        return messages.poll(ms, TimeUnit.MILLISECONDS);
    }

    private String tag() {
        return "[gateway stand-in " + name + "] ";
    }

    private class Handler extends SimpleChannelHandler {
        @Override
        public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
            channels.add(e.getChannel());
        }

        @Override
        public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
            MessageDTO in = (MessageDTO) e.getMessage();
            MessageDTO resp = new MessageDTO();
            resp.setUUID(in.getUUID());
            if (in.getType() == MessageType.HEARTBEAT_REQ.value()) {
                resp.setType(MessageType.HEARTBEAT_RESP.value());
            } else if (in.getType() == MessageType.CHANNEL_START_NOTIFY_REQ.value()) {
                System.out.println(tag() + "channel start " + in.getMessage());
                connects.add(in.getMessage());
                resp.setType(MessageType.CHANNEL_START_NOTIFY_RESP.value());
            } else if (in.getType() == MessageType.MESSAGE_REQ.value()) {
                System.out.println(tag() + (in.getBusType() == 1 ? "GPS point " : in.getBusType() == 0 ? "log batch " : "busType " + in.getBusType() + " ") + in.getMessage());
                messages.add(in);
                resp.setType(MessageType.MESSAGE_RESP.value());
                resp.setBusType(in.getBusType());
            } else {
                return;
            }
            e.getChannel().write(resp);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
            System.out.println(tag() + "error " + e.getCause());
            e.getChannel().close();
        }
    }
}
