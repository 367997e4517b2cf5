/*
 * Stand-in for the push servers (the vendor's netmanager and push node), on 127.0.0.1 only:
 * - netmanager: HTTP POST /demoappnetmanager/hostmanage/getnetinfo, form field "param" and reply
 *   both SensitiveCrypto-encrypted with the built-in handshake key, as unnamed.HttpApi expects;
 *   the reply names this server's TCP port as the one core push node, with no polling.
 * - push node: Netty 3 TCP speaking the frame of unnamed.TransportCodec (version byte 3, then the
 *   type): it answers session start, channel start and heartbeats, sends MESSAGE_REQ on demand
 *   and records the MESSAGE_RESP acks. Contents are encrypted with the key "k" it handed out.
 * It prints what it receives. Used by the start command and the tests.
 */
package standin;

import com.lorvalix.ucardsdk.common.config.NetMsgType;
import com.lorvalix.ucardsdk.common.dto.TransportDTO;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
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
import org.jboss.netty.handler.codec.frame.FrameDecoder;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.SensitiveCrypto;

public class PushStandIn {
    private static final String TAG = "[push stand-in] ";

    /** The key handed out as "k"; it encrypts every push frame after the handshake. */
    public final String secretKey = "k" + UUID.randomUUID().toString().replace("-", "").substring(0, 15);
    /** Session and channel start contents ("connect" + deviceId + "#..."), in arrival order. */
    public final BlockingQueue<String> sessions = new LinkedBlockingQueue<String>();
    /** Uuids of the MESSAGE_RESP acks, in arrival order. */
    public final BlockingQueue<String> acks = new LinkedBlockingQueue<String>();
    /** Heartbeat requests received. */
    public final AtomicInteger heartbeats = new AtomicInteger();
    /** While false, heartbeats go unanswered (the client then times the link out). */
    public volatile boolean answerHeartbeats = true;

    private final ChannelGroup channels = new DefaultChannelGroup("push-stand-in");
    private ServerBootstrap bootstrap;
    private HttpServer http;
    private int pushPort;

    /**
     * Starts both servers on free ports of 127.0.0.1.
     */
    public PushStandIn start() throws IOException {
        bootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(
                Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
        bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
            @Override
            public ChannelPipeline getPipeline() {
                return Channels.pipeline(new Decoder(), new Encoder(), new Handler());
            }
        });
        Channel server = bootstrap.bind(new InetSocketAddress("127.0.0.1", 0));
        channels.add(server);
        pushPort = ((InetSocketAddress) server.getLocalAddress()).getPort();

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/demoappnetmanager/hostmanage/getnetinfo", this::netInfo);
        http.start();
        System.out.println(TAG + "netmanager http://" + netManagerHost() + ", push node 127.0.0.1:" + pushPort);
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        channels.close().awaitUninterruptibly();
        if (bootstrap != null) {
            bootstrap.releaseExternalResources();
        }
    }

    /** host:port of the netmanager, the value of the custom environment's push_n host. */
    public String netManagerHost() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public int pushPort() {
        return pushPort;
    }

    /**
     * Sends the JSON as a MESSAGE_REQ (level 1, needs an ack) under a new uuid to every session;
     * returns the uuid.
     */
    public String push(String json) {
        String uuid = UUID.randomUUID().toString();
        push(uuid, json);
        return uuid;
    }

    /** Sends the JSON under the given uuid to every session. */
    public void push(String uuid, String json) {
        TransportDTO dto = new TransportDTO();
        dto.setMsgType(NetMsgType.MESSAGE_REQ.value());
        dto.setBusType(1);
        dto.setLevel((byte) 1);
        dto.setUuid(uuid);
        dto.setContent(json);
        System.out.println(TAG + "push " + uuid + " " + json);
        for (Channel channel : channels) {
            if (channel.getParent() != null) {
                channel.write(dto);
            }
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

    /** Waits up to ms for the next ack's uuid; null when none came. */
    public String awaitAck(long ms) throws InterruptedException {
        return acks.poll(ms, TimeUnit.MILLISECONDS);
    }

    /** Waits up to ms for the next session or channel start; null when none came. */
    public String awaitSession(long ms) throws InterruptedException {
        return sessions.poll(ms, TimeUnit.MILLISECONDS);
    }

    private void netInfo(HttpExchange exchange) throws IOException {
        String key = SensitiveCrypto.getInstance().key;
        String form = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String device = "";
        for (String pair : form.split("&")) {
            if (pair.startsWith("param=")) {
                device = SensitiveCrypto.getInstance().decrypt(URLDecoder.decode(pair.substring(6), "UTF-8"), key);
            }
        }
        System.out.println(TAG + "getnetinfo " + device + " (device " + exchange.getRequestHeaders().getFirst("d") + ")");
        JSONObject reply = new JSONObject();
        try {
            JSONArray nodes = new JSONArray().put(new JSONObject().put("ip", "127.0.0.1").put("port", pushPort));
            reply.put("result", "success").put("mesfre", "0").put("posfre", "0").put("k", secretKey)
                    .put("message", new JSONArray()).put("port", nodes).put("secondary", new JSONArray());
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        byte[] body = SensitiveCrypto.getInstance().encrypt(reply.toString(), key).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private class Handler extends SimpleChannelHandler {
        @Override
        public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
            channels.add(e.getChannel());
        }

        @Override
        public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
            TransportDTO in = (TransportDTO) e.getMessage();
            int type = in.getMsgType();
            if (type == NetMsgType.HEARTBEAT_REQ.value()) {
                heartbeats.incrementAndGet();
                System.out.println(TAG + "heartbeat" + (answerHeartbeats ? "" : " (unanswered)"));
                if (answerHeartbeats) {
                    TransportDTO resp = new TransportDTO();
                    resp.setMsgType(NetMsgType.HEARTBEAT_RESP.value());
                    e.getChannel().write(resp);
                }
            } else if (type == NetMsgType.MESSAGE_RESP.value()) {
                System.out.println(TAG + "ack " + in.getUuid());
                acks.add(in.getUuid());
            } else if (type == NetMsgType.SESSION_START_REQ.value() || type == NetMsgType.CHANNEL_START_NOTIFY_REQ.value()) {
                System.out.println(TAG + (type == NetMsgType.SESSION_START_REQ.value() ? "session start " : "channel start ") + in.getContent());
                TransportDTO resp = new TransportDTO();
                // Each response code is its request code plus one.
                resp.setMsgType((byte) (type + 1));
                resp.setContent("ok");
                e.getChannel().write(resp);
                sessions.add(in.getContent());
            } else {
                System.out.println(TAG + "type " + type + " " + in.getContent());
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
            System.out.println(TAG + "error " + e.getCause());
            e.getChannel().close();
        }
    }

    /** Reads the client's frames: heartbeat, ack, or a full frame whose content it decrypts. */
    private class Decoder extends FrameDecoder {
        @Override
        protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buf) throws Exception {
            if (buf.readableBytes() < 2) {
                return null;
            }
            buf.markReaderIndex();
            byte version = buf.readByte();
            if (version != 3) {
                throw new IOException("version " + version);
            }
            TransportDTO dto = new TransportDTO();
            byte type = buf.readByte();
            dto.setMsgType(type);
            if (type == NetMsgType.HEARTBEAT_REQ.value() || type == NetMsgType.HEARTBEAT_RESP.value()) {
                return dto;
            }
            if (type == NetMsgType.MESSAGE_RESP.value()) {
                if (buf.readableBytes() < 1 || buf.readableBytes() < 2 + buf.getByte(buf.readerIndex())) {
                    buf.resetReaderIndex();
                    return null;
                }
                dto.setUuid(readString(buf, buf.readByte()));
                dto.setBusType(buf.readByte());
                return dto;
            }
            if (buf.readableBytes() < 5 || buf.readableBytes() < 5 + buf.getByte(buf.readerIndex() + 4) + 4) {
                buf.resetReaderIndex();
                return null;
            }
            dto.setSysType(buf.readByte());
            dto.setBusType(buf.readByte());
            dto.setLevel(buf.readByte());
            dto.setIsGZip(buf.readByte());
            dto.setUuid(readString(buf, buf.readByte()));
            int length = buf.readInt();
            if (buf.readableBytes() < length) {
                buf.resetReaderIndex();
                return null;
            }
            String key = type == NetMsgType.SESSION_START_REQ.value() || type == NetMsgType.CHANNEL_START_NOTIFY_REQ.value()
                    ? SensitiveCrypto.getInstance().key : secretKey;
            dto.setContent(SensitiveCrypto.getInstance().decrypt(readString(buf, length), key));
            return dto;
        }

        private String readString(ChannelBuffer buf, int length) {
            byte[] bytes = new byte[length];
            buf.readBytes(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** Writes the server's frames; every content is encrypted with secretKey. */
    private class Encoder extends OneToOneEncoder {
        @Override
        protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) {
            TransportDTO dto = (TransportDTO) msg;
            ChannelBuffer buf = ChannelBuffers.dynamicBuffer();
            buf.writeByte(3);
            buf.writeByte(dto.getMsgType());
            if (dto.getMsgType() != NetMsgType.HEARTBEAT_RESP.value()) {
                byte[] uuid = dto.getUuid().getBytes(StandardCharsets.UTF_8);
                byte[] content = SensitiveCrypto.getInstance().encrypt(dto.getContent(), secretKey).getBytes(StandardCharsets.UTF_8);
                buf.writeByte(dto.getSysType());
                buf.writeByte(dto.getBusType());
                buf.writeByte(dto.getLevel());
                buf.writeByte(dto.getIsGZip());
                buf.writeByte(uuid.length);
                buf.writeBytes(uuid);
                buf.writeInt(content.length);
                buf.writeBytes(content);
            }
            return buf;
        }
    }
}
