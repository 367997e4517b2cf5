/*
 * Manages the secondary socket connection. startSocket connects a NettyClient, created with this
 * object as its callback, to a node from the config's extra node list. Received messages are
 * filtered by uuid against a FIFO list of the last 50 uuids, loaded from and saved to the client's
 * UuidStore, then handed to the listener on a new thread. A lost connection waits and reconnects
 * while CPushClient.running holds, and shouldReconnect decides whether to try again or restart the
 * whole client.
 */
package unnamed;

import com.lorvalix.ucardsdk.common.config.NetMsgType;
import com.lorvalix.ucardsdk.common.dto.TransportDTO;
import com.lorvalix.ucardsdk.pushclient.netty.NettyClient;
import com.lorvalix.ucardsdk.utils.SimpleFIFOList;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.jboss.netty.channel.ExceptionEvent;

public class SecondaryPush implements ClientCallback {
    protected CPushClient client;
    protected NettyClient nettyClient;

    protected final int maxCacheSize = 50;  //SimpleFIFOList的最大大小
    //已经处理过的uuid列表
    protected SimpleFIFOList<String> recentUuids = new SimpleFIFOList<String>(maxCacheSize);

    /**
     * client must be assigned before loadRecentUuids, which reads client.uuidStore. The loaded
     * list replaces the empty one from the field initializer.
     */
    protected SecondaryPush(CPushClient clientGet) {
        this.client = clientGet;
        this.recentUuids = loadRecentUuids();
        this.nettyClient = NettyClient.create(this);
    }

    /**
     * Does nothing without a client, a config or an extra node. Otherwise it sets started and
     * first before it calls connect.
     */
    public synchronized void startSocket() {
        if (this.client == null) {
            PushLogger.error("CSecondaryPush#startSocket  cPushClient is null");
            return;
        }
        if (this.client.getNetInfo() == null) {
            PushLogger.error("CSecondaryPush#startSocket  cPushClient.getNetInfo is null");
            return;
        }
        NodeInfo netNodeInfo = client.getNetInfo().getExtraNodeInfo().selectNode();
        if (netNodeInfo != null) {
            this.nettyClient.start();
            this.started = true;
            this.first = true;
            this.nettyClient.connect(netNodeInfo);
        } else {
            PushLogger.error("CSecondaryPush#startSocket  停止启动,因为netNodeInfo是 null");
        }
    }

    /**
     * Clears started, sends a SESSION_STOP_REQ message, then stops the NettyClient.
     */
    public synchronized void stopSocket() {
        this.started = false;
        if (nettyClient != null) {
            TransportDTO dto = new TransportDTO();
            dto.setMsgType(NetMsgType.SESSION_STOP_REQ.value());
            nettyClient.sendMessage(dto);
            nettyClient.stop();
        }
    }

    /**
     * Errors from shutdownNow are ignored and the field is nulled, so a second call only clears
     * scheduled.
     */
    public synchronized void stopScheduler() {
        this.scheduled = false;
        if (scheduler != null) {
            try {
                scheduler.shutdownNow();
            } catch (Exception e) {
            }
            scheduler = null;
        }
    }


    @Override
    public void onConnected() {
        this.client.listener.onStart();
    }

    @Override
    public synchronized void onDisconnected() {
        this.first = false;
        if (this.client != null) {
            this.client.listener.onDisconnected();
        }
    }

    @Override
    public synchronized void onConnectionLost() {
        if (this.client != null) {
            this.client.listener.onConnectionLost();
            if (CPushClient.running) {
                try {
                    // Waits interval ms here and reconnect() waits again, so an attempt comes
                    // after two intervals. Skipped once stop() clears running or the thread is
                    // interrupted.
                    Thread.sleep(this.client.interval);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                } catch (Exception e) {
                    PushLogger.logError("nettyClient disConnected error", e);
                }
                reconnect();
            }
        }
    }


    protected volatile boolean started = false;
    protected volatile boolean first = false;   //是否第一次连接
    protected volatile boolean scheduled = false;   //是否已经启动定时刷新器.

    @Override
    public synchronized void onMessageReceived(final TransportDTO dto) {
        //level 为 3 的消息不做去重,其余消息按 uuid 去重
        if (dto.getLevel() != 3) {
            if (recentUuids != null && recentUuids.contains(dto.getUuid())) {
                return;
            }
            try {
                // The whole list is saved after each new uuid. A failed add or save is only
                // logged, and the message is still delivered.
                recentUuids.add(dto.getUuid());
                client.uuidStore.saveUuids(recentUuids.getList());
            } catch (Exception e) {
                PushLogger.logError("CSecondaryPush#dealMessageReceived uuid error ", e);
            }
        }
        try {
            // A new thread per message, so a slow listener holds neither this synchronized method
            // nor the caller's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushLogger.debug("CSecondaryPush#dealMessageReceived:[" + dto.toString() + "]");
                    client.listener.onMessage(dto);
                }
            }).start();

        } catch (Exception e) {
            PushLogger.logError("CSecondaryPush#dealMessageReceived error ", e);
        }
    }

    @Override
    public boolean isStarted() {
        return this.started;
    }

    @Override
    public boolean isFirst() {
        return this.first;
    }

    @Override
    public String getDeviceId() {
        return client.deviceId;
    }

    @Override
    public String getAppVersion() {
        return client.appVersion;
    }

    @Override
    public String getSystemName() {
        return client.systemName;
    }

    @Override
    public String getNetworkType() {
        return NetworkTypes.getNetworkType(client.context);
    }

    private ScheduledExecutorService scheduler;

    //重新连接
    @Override
    public void reconnect() {
        // When shouldReconnect returns false, nothing happens here; that covers both a client
        // still starting and the restart it triggers on its tenth call. Otherwise it sleeps
        // interval ms and connects to a node freshly selected from the extra list.
        if (client.shouldReconnect()) {
            try {
                Thread.sleep(client.interval);
            } catch (InterruptedException e1) {
                PushLogger.logError("CPushClient#start 2 error", e1);
                Thread.currentThread().interrupt();
                return;
            }
            nettyClient.connect(client.getNetInfo().getExtraNodeInfo().selectNode());
        }
    }

    //消息发送完成后的回调
    @Override
    public void onMessageSent(TransportDTO o) {
        //执行发送开始的回调
        client.listener.onMessageSent();
    }


    @Override
    public void onException(ExceptionEvent e) {
        //通知listener错误
        client.listener.onError(e.getCause());
    }


    //加载最近处理过的uuid , 最多保存 maxCacheSize 条
    private synchronized SimpleFIFOList<String> loadRecentUuids() {
        // A null list from the store, or one the FIFO constructor rejects, gives an empty list
        // with a capacity of 50.
        SimpleFIFOList<String> list = null;
        List<String> tempList = this.client.uuidStore.loadUuids();
        if (tempList == null) {
            list = new SimpleFIFOList<String>(maxCacheSize);
        } else {
            try {
                list = new SimpleFIFOList<String>(maxCacheSize, tempList);
            } catch (Exception e) {
                list = new SimpleFIFOList<String>(maxCacheSize);
            }
        }
        return list;
    }
}
