/*
 * Keeps one reconnecting client connection to a host and port. start creates the NettyConnection
 * and calls connect, which waits on a background thread and then connects unless the client is
 * already connected or stopped. The callback object receives connection events and forwards them
 * to the listener. On a channel close while running, the callback calls connect again, so
 * reconnecting repeats until stop clears the running flag. Exceptions count toward maxFailures;
 * reaching it resets the count and reports the current host and port through onStatus. The public
 * methods and the reconnect checks synchronize on this instance.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.zuche.framework.netty.dto.MessageDTO;
import com.zuche.framework.netty.exception.NettyException;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jboss.netty.channel.ChannelFuture;

/**
 * 核心服务，对Netty作了更高一层的封装，主要扩展了以下功能：
 *      - 配置、启动
 *      - 停止
 *      - 监听
 *      - 自己连接服务器
 *      - 心跳
 *      - 消息
 * 一般，一个CoreService代表一个连接
 *
 */
public class GatewayClient {
    /**
     * When set, each method of this class except the constructor passes its arguments to
     * PatchProxy first; the inner callback and thread classes have their own field of the same
     * name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private NettyConnection connection;
    private String host;
    private int port;
    private String name;
    /**
     * Set only by start and cleared only by stop, both via compareAndSet; the connect thread and
     * the callbacks read it to decide whether to keep or retry a connection.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    private NoOpNettyListener listener = null;
    /**
     * Counts exceptions in a row; it resets to 0 on onChannelConnected and whenever it reaches
     * maxFailures.
     */
    private int failureCount = 0;
    /**
     * Defaults to 12, and configure replaces it only with a positive value, so by default the
     * twelfth exception in a row triggers onStatus.
     */
    private int maxFailures = 12;
    public GatewayClient(String name) {
        this.name = name;
    }
    /**
     * 启动CoreService
     * @param id 创建连接时传入的参数
     * @param host 服务器地址
     * @param port 服务器端口
     * @param listener 消息监听器
     * @return true - 启动成功，false - 已经启动则返回false
     */
    public synchronized boolean start(String id, String host, int port, NoOpNettyListener listener) {
        // If a redirect is installed and marks the call as supported, its boxed result is returned
        // and none of the body below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, host, new Integer(port), listener}, this,
                changeQuickRedirect, false, 7027,
                new Class[]{String.class, String.class, int.class, NoOpNettyListener.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The flag makes a second start a no-op that returns false. The existing connection,
        // host and listener stay as they are.
        if (!running.compareAndSet(false, true)) {
            FileLogger.debug("DCarFramework", "CoreService(" + name + ") => start, isRunning is true");
            return false;
        }
        // Kept so that onStatus can report the address in use; stop resets them to "" and 0.
        this.host = host;
        this.port = port;
        this.listener = listener;
        // The connection is created only here. Until start has run once, configure returns
        // false, isConnected and send return false, and sendAsync returns null.
        connection = NettyConnection.create(id, host, port, callback);
        // Returns at once; the actual attempt runs on a new thread after a wait of up to five
        // seconds.
        connect();
        FileLogger.info("DCarFramework", "CoreService(" + name + ") => start host:" + host + ", port:" + port);
        return true;
    }
    /**
     * 停止CoreService
     * @return true - 停止成功，false - 已经停止，则返回false
     */
    public synchronized boolean stop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7028, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the first stop after a start gets past this check and closes the connection; later
        // calls return false.
        if (!running.compareAndSet(true, false)) {
            FileLogger.debug("DCarFramework", "CoreService(" + name + ") => stop, isRunning is false");
            return false;
        }
        // Once running is false, onChannelClosed no longer calls connect and a pending connect
        // thread returns without connecting, so the reconnect loop ends.
        host = "";
        port = 0;
        listener = null;
        // The connection object is kept rather than set to null, so configure still updates its
        // address after stop and a later start replaces it.
        if (connection != null) {
            connection.close();
        }
        FileLogger.info("DCarFramework", "CoreService(" + name + ") => stop");
        return true;
    }
    /**
     * 配置 地址，端口号
     * @param host 新地址
     * @param port 新端口
     * @param maxFailures 控制多少次失败，则回调onStatus
     * @return 是否配置成功
     */
    public synchronized boolean configure(String host, int port, int maxFailures) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host, new Integer(port), new Integer(maxFailures)}, this,
                changeQuickRedirect, false, 7029, new Class[]{String.class, int.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Zero or a negative value leaves the current limit as it is, while the host and port are
        // still updated.
        if (maxFailures > 0) {
            this.maxFailures = maxFailures;
        }
        // Before the first start there is no connection, so nothing is stored and false is
        // returned; the port goes to updateAddress as text, e.g. 8080 becomes "8080".
        if (connection != null) {
            this.host = host;
            this.port = port;
            connection.updateAddress(host, String.valueOf(port));
            return true;
        }
        return false;
    }
    public synchronized boolean isConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7030, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False before start; otherwise whatever the connection reports.
        return connection != null && connection.isConnected();
    }
    public synchronized boolean send(MessageDTO msgDTO) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgDTO}, this, changeQuickRedirect, false, 7031,
                new Class[]{MessageDTO.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns the connection's own result, or false if start has never run.
        return connection != null && connection.sendMessage(msgDTO);
    }
    public synchronized ChannelFuture sendAsync(MessageDTO msgDTO) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgDTO}, this, changeQuickRedirect, false, 7032,
                new Class[]{MessageDTO.class}, ChannelFuture.class);
        if (result.isSupported) {
            return (ChannelFuture) result.result;
        }
        // Null means start has never been called, so callers must check for it.
        return connection != null ? connection.writeMessage(msgDTO) : null;
    }
    /**
     * Each call starts a separate thread, and onChannelClosed calls this again while running, so
     * every close during a run schedules a fresh attempt.
     */
    private void connect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7033, new Class[0], void.class).isSupported) {
            return;
        }
        FileLogger.debug("DCarFramework", "CoreService(" + name + ")=>connect");
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7040, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // Holding the lock keeps the checks and the connect call from interleaving with
                // start, stop or configure.
                synchronized (GatewayClient.this) {
                    try {
                        // The 5 s wait gives up this object's lock until it ends, so the
                        // synchronized methods here still answer meanwhile.
                        GatewayClient.this.wait(5000);
                    } catch (Exception ex) {
                        // do nothing
                    }
                    // Checking running after the wait lets a stop made during the delay cancel
                    // this attempt.
                    if (connection.isConnected() || !running.get()) {
                        // 已经连接上，或者不需要再连接，就直接返回
                        return;
                    }
                    FileLogger.debug("DCarFramework", "CoreService(" + name + ")=>connect:\u5f00\u59cb\u8fde\u63a5\u670d\u52a1\u5668....");
                    try {
                        // Each attempt first reports an event tagged with a fresh id from
                        // IdGenerator.
                        EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null, "D129", name);
                        connection.connect();
                    } catch (Exception ex) {
                        FileLogger.errorWithStackTrace("DCarFramework", "CoreService(" + name + ")=>connect:\u8fde\u63a5\u670d\u52a1\u5668\u5f02\u5e38", ex);
                        EventReporter.getInstance().reportExceptionDetail(IdGenerator.nextId(), "", ex.getMessage(), "", name + " connect error");
                        // A failed connect goes through the same path as a channel exception, so
                        // it counts toward maxFailures and closes the connection.
                        callback.onExceptionCaught(new NettyException(ex));
                    }
                }
            }
        }).start();
    }
    /**
     * Handed to NettyConnection.create; each method logs and forwards the event to the current
     * listener if there is one, and some also update the failure count or the reconnect state.
     */
    private ConnectionCallback callback = new ConnectionCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onMessageResponseReceived(MessageDTO msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7034,
                    new Class[]{MessageDTO.class}, void.class).isSupported) {
                return;
            }
            FileLogger.debug("DCarFramework", "CoreService(" + name + ") => messageResponseReceived:[" + msg.getMessage() + "]");
            if (listener != null) {
                // A response to a message from this side is delivered as onMessageSent, while a
                // request from the peer becomes onMessageReceived.
                listener.onMessageSent(msg);
            }
        }
        @Override
        public void onMessageRequestReceived(MessageDTO msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7035,
                    new Class[]{MessageDTO.class}, void.class).isSupported) {
                return;
            }
            FileLogger.debug("DCarFramework", "CoreService(" + name + ") => messageRequestReceived:[" + msg.getMessage() + "]");
            if (listener != null) {
                listener.onMessageReceived(msg);
            }
        }
        @Override
        public void onHeartBeatResponseReceived(MessageDTO msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7036,
                    new Class[]{MessageDTO.class}, void.class).isSupported) {
                return;
            }
            FileLogger.debug("DCarFramework", "CoreService(" + name + ") => heartBeatResponseReceived");
            if (listener != null) {
                listener.onHeartbeat(msg);
            }
        }
        @Override
        public void onExceptionCaught(NettyException ex) {
            if (PatchProxy.proxy(new Object[]{ex}, this, changeQuickRedirect, false, 7037,
                    new Class[]{NettyException.class}, void.class).isSupported) {
                return;
            }
            // ex may be null, in which case the log line ends with an empty message.
            FileLogger.errorWithStackTrace("DCarFramework", "CoreService(" + name + ") => exceptionCaught:" + (ex != null ? ex.getMessage() : ""), null);
            if (listener != null) {
                listener.onException(ex);
            }
            // 连续失败达到上限时回调onStatus
            failureCount++;
            // With maxFailures 3, the third exception in a row calls onStatus and resets the count
            // to 0, so the sixth calls it again unless a connect succeeds in between.
            if (maxFailures > 0 && failureCount >= maxFailures) {
                failureCount = 0;
                if (listener != null) {
                    listener.onStatus(host, port);
                }
            }
            // The connection is closed after each exception, including a failed connect attempt.
            if (connection != null) {
                connection.close();
            }
        }
        @Override
        public void onChannelConnected() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7038, new Class[0], void.class).isSupported) {
                return;
            }
            FileLogger.info("DCarFramework", "CoreService(" + name + ") => channelConnected");
            if (listener != null) {
                listener.onConnected();
            }
            // A successful connection restarts the count of exceptions in a row.
            failureCount = 0;
            synchronized (GatewayClient.this) {
                // If stop ran while a connect was in progress, the new channel is closed right
                // away instead of being kept.
                if (!running.get() && connection != null) {
                    connection.close();
                }
            }
        }
        @Override
        public void onChannelClosed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7039, new Class[0], void.class).isSupported) {
                return;
            }
            FileLogger.info("DCarFramework", "CoreService(" + name + ") => channelClosed");
            if (listener != null) {
                listener.onDisconnected();
            }
            synchronized (GatewayClient.this) {
                // Only while running does a close lead to another delayed connect attempt.
                if (running.get()) {
                    connect();
                }
            }
        }
    };
}
