/*
 * Runs one TCP connection to a push node on Netty 3 and tracks its lifecycle in a shared state
 * field. connect checks the state and, when no channel is held, builds a bootstrap on a separate
 * thread whose pipeline handler is given this client. The deal* methods are the entry points for
 * connection, read, loss and error events. dealConnected stores the channel, writes a session or
 * channel-start message and starts a scheduled heartbeat, which closes the channel once nothing
 * has been read for 20 seconds. Events are reported to the ClientCallback passed to create, and
 * stop shuts down the heartbeat and closes the channel.
 */
package com.lorvalix.ucardsdk.pushclient.netty;

import com.lorvalix.ucardsdk.common.config.NetMsgType;
import com.lorvalix.ucardsdk.common.dto.TransportDTO;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

import unnamed.CPushClient;
import unnamed.ClientCallback;
import unnamed.PushLogger;
import unnamed.NodeInfo;
import unnamed.NettyHandler;
import unnamed.TransportEncoder;
import unnamed.TransportFrameDecoder;

/**
 * 维护自身的连接状态转换, 并负责连接建立、心跳与消息收发.
 */
public class NettyClient {
    /**
     * START is set by create and start, CONNECTING by connect, CONNECTED by dealConnected (and
     * by connect while a channel is still held), DISCONNECT on loss or exception, and STOP by stop.
     */
    public enum ENUM_STATE {
        STOP, START, DISCONNECT, CONNECTING, CONNECTED
    }

    /**
     * Receives every connection event and supplies the device fields for the handshake; only
     * create sets it.
     */
    private ClientCallback pushClient;
    private String host;
    private Integer port;
    private String parentName;
    /**
     * Static, so every NettyClient shares the same boss and worker thread pools, and each cached
     * pool grows on demand.
     */
    private static final NioClientSocketChannelFactory channelFactory = new NioClientSocketChannelFactory(
            Executors.newCachedThreadPool(), Executors.newCachedThreadPool());

    /**
     * Rebuilt on the connect thread for each attempt made while no channel is held.
     */
    protected ClientBootstrap bootstrap;
    /**
     * In milliseconds: a heartbeat is written once 10000 ms have passed since lastWriteTime, and
     * the check runs every half interval, which is 5000 ms.
     */
    private int heartBeatInterval = 10 * 1000;
    /**
     * Twice the interval, 20000 ms; going longer than this without a read closes the channel.
     */
    private int heartBeatTimeout = heartBeatInterval + heartBeatInterval;
    //最近接收信息的时间，用于判断心跳超时
    protected volatile Long lastReadTime = 0L;
    /**
     * Compared with heartBeatInterval on each tick. It is public and volatile so writers outside
     * this class can move it; inside this class only create sets it.
     */
    public volatile Long lastWriteTime = 0L;

    /**
     * Set only by dealConnected and cleared by stop and dealDisConnected; while it is non-null,
     * connect makes no new attempt.
     */
    protected Channel channel;
    /**
     * startHeartBeat creates it with one thread, and stop or stopHeartBeat shut it down; after
     * shutdown, startHeartBeat makes a new one.
     */
    protected ScheduledExecutorService heartBeatExecutor;

    /**
     * Typed as Enum but only ever given ENUM_STATE constants; volatile because several threads
     * read it.
     */
    public volatile Enum state = ENUM_STATE.STOP;


    /**
     * Builds a client in START state with no channel and both timestamps set to the current time.
     * The callback's simple class name becomes the log prefix.
     */
    public static NettyClient create(ClientCallback cPushClient) {
        NettyClient nettyClient = new NettyClient();
        nettyClient.lastReadTime = System.currentTimeMillis();
        nettyClient.lastWriteTime = System.currentTimeMillis();
        nettyClient.channel = null;
        nettyClient.pushClient = cPushClient;
        nettyClient.state = ENUM_STATE.START;
        nettyClient.parentName = cPushClient.getClass().getSimpleName();
        return nettyClient;
    }

    /**
     * Re-arms a client after stop so that connect will proceed; it does not connect by itself.
     */
    public void start() {
        state = ENUM_STATE.START;
    }

    /**
     * 连接服务的回调在dealConnected中
     */
    public synchronized boolean connect(final NodeInfo nodeInfo) {
        // Synchronized, so two callers cannot both pass the state checks and start two attempts.
        // It returns false for a null node, a callback that is not started, STOP or CONNECTING.
        // CONNECTED is logged but still returns true, and START or DISCONNECT begin an attempt.
        boolean isStarted = true;
        // Checked first, so a null node is never dereferenced.
        if (nodeInfo == null) {
            isStarted = false;
            PushLogger.error("NettyClient#" + parentName + "#connect netNodeInfo is null");
        } else if (!pushClient.isStarted()) {
            isStarted = false;
            PushLogger.error("NettyClient#" + parentName + "#connect cPushClient is not Running");
        } else if (state == ENUM_STATE.STOP) {
            isStarted = false;
            PushLogger.error("NettyClient#" + parentName + "#connect 未开始");

        } else if (state == ENUM_STATE.CONNECTING) {
            isStarted = false;
            PushLogger.error("NettyClient#" + parentName + "#connect 连接中");

        } else if (state == ENUM_STATE.CONNECTED) {
            PushLogger.error("NettyClient#" + parentName + "#connect 已连接");
        } else {

            PushLogger.debug("NettyClient#" + parentName + "#connect " + "开始连接 " + nodeInfo.getIp() + ":" + nodeInfo.getPort());
            // Set before the thread starts, so a second connect call sees CONNECTING and backs off
            // until another event changes the state.
            state = ENUM_STATE.CONNECTING;
            host = nodeInfo.getIp();
            port = nodeInfo.getPort();

            PushLogger.debug("NettyClient#" + parentName + "#connect " + "开始连接  判断channel :" + channel);
            if (channel == null) {
                PushLogger.debug("NettyClient#" + parentName + "#connect " + "开始连接  判断channel is null ");
                // The ChannelFuture from bootstrap.connect is not kept, so connect returns before
                // the outcome is known, and success is seen only through dealConnected.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        bootstrap = new ClientBootstrap(channelFactory);
                        bootstrap.setOption("tcpNoDelay", true);
                        bootstrap.setOption("keepAlive", true);
                        bootstrap.setOption("connectTimeoutMillis", 3000);
                        bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
                            @Override
                            public ChannelPipeline getPipeline() throws Exception {
                                // Inbound bytes pass the frame decoder before the handler, while
                                // writes enter at the tail and pass TransportEncoder. Handlers and
                                // callers therefore deal only in TransportDTO objects.
                                return Channels.pipeline(new TransportFrameDecoder(), new NettyHandler(NettyClient.this), new TransportEncoder());
                            }
                        });
                        PushLogger.debug("NettyClient#connect 开始连接   ing ");
                        bootstrap.connect(new InetSocketAddress(host, port));
                        PushLogger.debug("NettyClient#connect 开始连接   end ");
                    }
                });
                //将连接放到子线程去执行
                thread.start();
                PushLogger.debug("NettyClient#connect 开始连接   end  end");
            } else {
                PushLogger.error("NettyClient#" + parentName + "#connect channel is not null ");
                // No attempt is made: the channel is still held, so the client stays connected.
                state = ENUM_STATE.CONNECTED;
            }
        }
        return isStarted;
    }


    /**
     * Sets STOP first, so a connection that completes during or after shutdown is closed by
     * dealConnected.
     */
    public void stop() {
        PushLogger.debug("NettyClient" + parentName + " stop");
        state = ENUM_STATE.STOP;
        if (heartBeatExecutor != null) {
            // The executor is null when no connection has ever completed, because only
            // dealConnected starts the heartbeat.
            heartBeatExecutor.shutdownNow();
        }
        if (channel != null) {
            try {
                PushLogger.error("NettyClient#stop#closeChannel");
                channel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared even if close threw, so a later connect builds a fresh bootstrap.
        channel = null;
    }

    /**
     * 返回true仅表示消息已提交写出
     */
    public boolean sendMessage(final TransportDTO transportDTO) {
        // Returns false when no channel is held, the channel is not connected, or write throws;
        // nothing is queued for later.
        boolean isSuccess = false;
        try {
            if (channel != null && channel.isConnected()) {
                channel.write(transportDTO);
                isSuccess = true;
            }
        } catch (Exception e) {
            PushLogger.logError("NettyClient#" + parentName + "#sendMessage error", e);
        }
        return isSuccess;

    }

    /**
     * Synchronized with connect, so the state check and the channel assignment do not interleave
     * with a new attempt.
     */
    public synchronized void dealConnected(Channel channel) {
        PushLogger.debug("NettyClient#" + parentName + " dealConnected:" + channel.getRemoteAddress().toString());
        if (state == ENUM_STATE.STOP) {
            // A connect that finished after stop() is closed at once, so no channel outlives the
            // client.
            channel.close();
            return;
        }
        // Resetting the read time here makes the 20-second timeout count from this connection, not
        // from a read on an earlier channel.
        lastReadTime = System.currentTimeMillis();
        state = ENUM_STATE.CONNECTED;
        this.channel = channel;
        //开始建立session
        TransportDTO transportDTO = new TransportDTO();
        // When isFirst() is true the client sends SESSION_START_REQ, otherwise
        // CHANNEL_START_NOTIFY_REQ; dealReceived takes no action on either response.
        if (pushClient.isFirst()) {
            transportDTO.setMsgType(NetMsgType.SESSION_START_REQ.value());
        } else {
            transportDTO.setMsgType(NetMsgType.CHANNEL_START_NOTIFY_REQ.value());
        }

        // Takes the characters at indexes 1 and 2 of the secret key from the CPushClient
        // singleton, not from pushClient. A key shorter than three characters throws
        // StringIndexOutOfBoundsException.
        String secretKeyMid = CPushClient.getInstance().getNetInfo().getSecretKey().substring(1, 3);
        // For example, device D1, version 2.0, system android and network wifi give
        // connectD1#2.0#android#wifi# followed by those two characters.
        transportDTO.setContent("connect" + pushClient.getDeviceId() + "#" + pushClient.getAppVersion() + "#" + pushClient.getSystemName() + "#" + pushClient.getNetworkType() + "#" + secretKeyMid);
        // Written before the heartbeat starts and before onConnected, so it is the first message
        // this class puts on the channel.
        this.channel.write(transportDTO);
        startHeartBeat();
        pushClient.onConnected();
    }

    /**
     * Moves to DISCONNECT and drops the channel so that connect will start a new attempt, then
     * stops the heartbeat before telling the callback.
     */
    public synchronized void dealDisConnected(Channel channel) throws InterruptedException {
        PushLogger.debug("NettyClient#" + parentName + " dealDisConnected");
        state = ENUM_STATE.DISCONNECT;
        this.channel = null;
        stopHeartBeat();
        pushClient.onConnectionLost();
    }


    /**
     * Not synchronized. Refreshing lastReadTime on every message, heartbeat responses included, is
     * what keeps the timeout from closing a live channel.
     */
    public void dealReceived(Channel channel, TransportDTO transportDTO) {
        lastReadTime = System.currentTimeMillis();
        // Start and message acknowledgements need nothing beyond the timestamp refresh. Any type
        // not listed here, such as MESSAGE_ERROR, is also ignored.
        if (transportDTO.getMsgType() == NetMsgType.CHANNEL_START_NOTIFY_RESP.value() || transportDTO.getMsgType() == NetMsgType.SESSION_START_RESP.value() || transportDTO.getMsgType() == NetMsgType.MESSAGE_RESP.value()) {
            //这些响应无需处理
        } else if (transportDTO.getMsgType() == NetMsgType.MESSAGE_REQ.value()) {
            //级别不为3的消息需要回执
            if (transportDTO.getLevel() != 3) {
                //先回执
                try {
                    TransportDTO sendTransportDTO = new TransportDTO();
                    sendTransportDTO.setMsgType(NetMsgType.MESSAGE_RESP.value());
                    sendTransportDTO.setUuid(transportDTO.getUuid());
                    sendTransportDTO.setBusType(transportDTO.getBusType());
                    // The acknowledgement echoes uuid and busType and goes out on the arriving
                    // channel before the callback runs. A failed write is logged, and the message
                    // is still delivered.
                    channel.write(sendTransportDTO);
                } catch (Exception e) {
                    PushLogger.logError("NettyClient#" + parentName + " error", e);
                }
            }
            pushClient.onMessageReceived(transportDTO);
        } else if (transportDTO.getMsgType() == NetMsgType.HEARTBEAT_RESP.value()) {
            PushLogger.debug("NettyClient#" + parentName + "心跳响应");
            // Heartbeat responses are reported through onMessageSent, not onMessageReceived.
            pushClient.onMessageSent(transportDTO);
        }
    }

    /**
     * The callback hears of every exception first. A connected channel is only closed here;
     * otherwise there is no channel to close, so the state moves to DISCONNECT and a reconnect is
     * requested directly.
     */
    public void dealException(Channel channel, ExceptionEvent e) {
        pushClient.onException(e);
        if (channel != null && channel.isConnected()) {
            PushLogger.error("NettyClient#dealException#closeChannel");
            channel.close();
        } else {
            state = ENUM_STATE.DISCONNECT;
            pushClient.reconnect();
        }
    }

    /**
     * 启动心跳定时任务, 读超时则关闭连接
     */
    private synchronized void startHeartBeat() {
        // Only one heartbeat task runs: a live executor is reused, and a new one is made only when
        // none exists or the last one was shut down.
        if (heartBeatExecutor == null || heartBeatExecutor.isShutdown()) {
            PushLogger.error("NettyClient#" + parentName + " startHeartBeat");
            heartBeatExecutor = Executors.newScheduledThreadPool(1);
            heartBeatExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    long now = System.currentTimeMillis();
                    // The task reads the channel field on each tick, so once the field is cleared
                    // a tick does nothing.
                    if (channel != null) {
                        // Example: with lastReadTime 1000, the channel closes at now 21001 but not
                        // at 21000, because the test needs strictly more than 20000 ms to have
                        // passed.
                        if (lastReadTime + heartBeatTimeout < now) {
                            PushLogger.error("NettyClient#HEART_BEAT_TIME_OUT#closeChannel");
                            channel.close();
                        } else if (lastWriteTime + heartBeatInterval <= now) {
                            PushLogger.error("NettyClient# sendHeartBeat");
                            TransportDTO transportDTO = new TransportDTO();
                            transportDTO.setMsgType(NetMsgType.HEARTBEAT_REQ.value());
                            //心跳不用处理超时,当超时的时候  根据readtime就能够判断.
                            channel.write(transportDTO);
                        } else {
                            PushLogger.error("NettyClient#" + "lastReadTime:[" + lastReadTime + "],lastWriteTime:[" + lastWriteTime + "],HEART_BEAT_TIME:[" + heartBeatInterval + "],currentTime:[" + now + "],result:[" + (lastWriteTime + heartBeatInterval <= now) + "]");
                        }
                    }
                }
            }, 0, heartBeatInterval / 2, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * Called from dealDisConnected. If no executor exists, the NullPointerException from
     * shutdownNow is caught and ignored.
     */
    private synchronized void stopHeartBeat() {
        try {
            PushLogger.debug("NettyClient#" + parentName + " stopHeartBeat");
            heartBeatExecutor.shutdownNow();
        } catch (Exception e) {

        }

    }

}
