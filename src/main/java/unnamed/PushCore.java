/*
 * Manages a socket push connection through NettyClient and an optional HTTP polling loop. Messages
 * from polling, and from any caller of the callback, pass through onMessageReceived. There,
 * non-level-3 messages are de-duplicated by uuid against a list that is persisted through
 * uuidStore, and each message is handed to the listener on a new thread. NettyClient reports
 * connection events back through the ClientCallback methods, which forward them to
 * pushClient.listener; a lost connection triggers a delayed reconnect. startSocket sets the
 * running and first flags that isStarted and isFirst report, and stopSocket sends a stop request
 * before shutting the client down.
 */
package unnamed;

import com.lorvalix.ucardsdk.common.config.NetMsgType;
import com.lorvalix.ucardsdk.common.dto.TransportDTO;
import com.lorvalix.ucardsdk.pushclient.netty.NettyClient;
import com.lorvalix.ucardsdk.utils.SimpleFIFOList;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.channel.ExceptionEvent;

/**
 * push核心,主要负责管理连接，重连等
 *
 */
public class PushCore implements ClientCallback {
    //最大缓存的uuid数量
    protected final int maxUuidCount = 50;

    //防止重复下发
    protected SimpleFIFOList<String> receivedUuids = new SimpleFIFOList<String>(maxUuidCount);


    //是否已经启动
    protected boolean first = false;
    //是否运行中
    protected boolean running = false;

    //netty 客户端
    protected NettyClient nettyClient;
    //是否轮询中
    protected boolean polling = false;
    /**
     * Owning client; it supplies the net config, listener, uuid store, device fields and reconnect
     * interval.
     */
    protected CPushClient pushClient;
    /**
     * Non-null only while a polling loop is scheduled; startPolling replaces it on each call and
     * stopPolling clears it.
     */
    private ScheduledExecutorService scheduler;// 定时任务


    protected PushCore(CPushClient pushClient) {
        // Must be assigned before loadReceivedUuids, which reads pushClient.uuidStore; the loaded
        // list replaces the empty one from the field initializer.
        this.pushClient = pushClient;
        this.receivedUuids = loadReceivedUuids();
        // NettyClient gets this object as its callback target, so connection events come back
        // through the ClientCallback methods below.
        this.nettyClient = NettyClient.create(this);
    }

    /**
     * 启动socket客户端
     */
    public synchronized void startSocket() {
        if (pushClient == null) {
            PushLogger.error("CCorePush#startSocket  cPushClient is null");
        } else {
            if (pushClient.getNetInfo() == null) {
                PushLogger.error("CCorePush#startSocket  cPushClient.getNetInfo is null");
            } else {
                NodeInfo nodeInfo = pushClient.getNetInfo().getNetNodeInfo().getNode();
                if (nodeInfo != null) {
                    // start() comes before connect(), and running and first are set before
                    // connect() so that isStarted() and isFirst() already report true while it
                    // runs.
                    nettyClient.start();
                    running = true;
                    first = true;
                    nettyClient.connect(nodeInfo);
                } else {
                    PushLogger.error("CCorePush#startSocket  停止启动,因为netNodeInfo是 null");
                }
                PushLogger.debug("CCorePush#startSocket success");
            }
        }
    }

    /**
     * 停止socket客户端
     */
    public synchronized void stopSocket() {
        running = false;
        if (nettyClient != null) {
            TransportDTO transportDTO = new TransportDTO();
            // The SESSION_STOP_REQ is sent before stop(), so it goes out on the still-open client.
            transportDTO.setMsgType(NetMsgType.SESSION_STOP_REQ.value());
            nettyClient.sendMessage(transportDTO);
            nettyClient.stop();
        }
    }

    /**
     * 开始轮询
     */
    public synchronized void startPolling() {
        // A frequency of zero or less disables polling; scheduleAtFixedRate would reject a
        // non-positive period anyway.
        if (pushClient.getNetInfo().getMessageFrequency() <= 0) {
            PushLogger.debug("messageFrequency 频率 为零 ,不进行轮询");
        } else {
            if (pushClient.getNetInfo().getNodeInfoList().getNode() == null) {
                PushLogger.error("netmessage NodeInfoList 长度为零 ,无法进行轮询");
            } else {
                polling = true;
                // Shutting down any earlier executor keeps a single polling loop alive when
                // startPolling is called again.
                if (scheduler != null) {
                    scheduler.shutdownNow();
                }
                //启动一个线程池来轮询
                scheduler = new ScheduledThreadPoolExecutor(1);
                // An initial delay of 0 runs the first fetch at once; with a frequency of 30,
                // later runs fall at 30 s, 60 s and so on. The single-thread executor keeps runs
                // from overlapping.
                scheduler.scheduleAtFixedRate(new Runnable() {
                    public void run() {
                        // The flag is checked before fetching and again for each message, so
                        // stopPolling takes effect in the middle of a batch.
                        if (!polling) {
                            stopPolling();

                        } else {
                            final List<TransportDTO> list = HttpApi.fetchMessages(pushClient.clientInfo, pushClient);
                            if (list != null) {
                                for (final TransportDTO dto : list) {
                                    if (!polling) {
                                        stopPolling();
                                        break;
                                    } else {
                                        // Level 3 messages are not acknowledged here and are also
                                        // not de-duplicated in onMessageReceived.
                                        if (dto.getLevel() != 3) {
                                            HttpApi.reportMessageSuccess(dto, pushClient);
                                        }
                                        onMessageReceived(dto);
                                    }
                                }
                            }

                        }
                    }
                }, 0, pushClient.getNetInfo().getMessageFrequency(), TimeUnit.SECONDS);
                PushLogger.debug("CCorePush#startHttp success " + pushClient.getNetInfo().getMessageFrequency());
            }
        }

    }

    /**
     * 停止轮询
     */
    public synchronized void stopPolling() {
        PushLogger.debug("CCorePush#stopHttp");
        polling = false;
        if (scheduler != null) {
            try {
                // shutdownNow interrupts a fetch that is in progress.
                scheduler.shutdownNow();
                PushLogger.debug("corePush stopHttp success");
            } catch (Exception e) {
                PushLogger.logError("corePush stopHttp error", e);
            }
            // Cleared so the next startPolling builds a fresh executor.
            scheduler = null;
        }
    }


    @Override
    public void onConnected() {
        pushClient.listener.onStart();
    }

    @Override
    public synchronized void onDisconnected() {
        // first is reset so isFirst() reports false after a disconnect until startSocket runs
        // again.
        this.first = false;
        if (pushClient != null) {
            pushClient.listener.onDisconnected();
        }
    }

    @Override
    public synchronized void onConnectionLost() {
        if (pushClient != null) {
            pushClient.listener.onConnectionLost();
            // Reads the static CPushClient.running flag, not this instance's running field.
            if (CPushClient.running) {
                // reconnect sleeps while this synchronized method holds the lock, so other
                // synchronized PushCore methods wait out the delay.
                this.reconnect();
            }
        }
    }

    @Override
    public synchronized void onMessageReceived(final TransportDTO dto) {
        if (dto.getLevel() != 3) {
            // A uuid already in the list is dropped silently, so a repeated uuid, for example from
            // a second poll, is delivered only once.
            if (receivedUuids != null && receivedUuids.contains(dto.getUuid())) {
                return;
            }
            try {
                // The whole list is saved after each add so that loadReceivedUuids can restore it
                // later; a failing store is logged, and the message is still delivered.
                receivedUuids.add(dto.getUuid());
                //保存一份
                pushClient.uuidStore.saveUuids(receivedUuids.getList());
            } catch (Exception e) {
                PushLogger.logError("CCorePush#dealMessageReceived uuid error ", e);
            }
        }

        try {
            // Delivery runs on a new thread, so a slow listener neither holds this lock nor blocks
            // the caller's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushLogger.debug("CCorePush#dealMessageReceived:[" + dto.toString() + "]");
                    pushClient.listener.onMessage(dto);
                }
            }).start();
        } catch (Exception e) {
            PushLogger.logError("CCorePush#dealMessageReceived error ", e);
        }
    }

    @Override
    public void reconnect() {
        // Sleeps pushClient.interval milliseconds, then connects to the net node again; an
        // interrupt restores the interrupt flag and skips the attempt.
        if (pushClient.shouldReconnect()) {
            try {
                Thread.sleep(pushClient.interval);
            } catch (InterruptedException e) {
                PushLogger.logError("CPushClient#start 2 error", e);
                Thread.currentThread().interrupt();
                return;
            }
            nettyClient.connect(pushClient.getNetInfo().getNetNodeInfo().getNode());
        }


    }

    @Override
    public void onMessageSent(TransportDTO message) {
        pushClient.listener.onMessageSent();
    }

    @Override
    public void onException(ExceptionEvent event) {
        pushClient.listener.onError(event.getCause());
    }

    /**
     * Falls back to an empty list when nothing is stored or the stored list cannot be turned into
     * a FIFO list, so bad stored data does not stop construction.
     */
    private synchronized SimpleFIFOList<String> loadReceivedUuids() {
        //加载已保存的uuid列表
        List strings = pushClient.uuidStore.loadUuids();
        if (strings == null) {
            return new SimpleFIFOList<String>(maxUuidCount);
        } else {
            try {
                return new SimpleFIFOList<String>(maxUuidCount, strings);
            } catch (Exception e) {
                return new SimpleFIFOList<String>(maxUuidCount);
            }
        }

    }

    @Override
    public boolean isStarted() {
        return this.running;
    }

    @Override
    public boolean isFirst() {
        return this.first;
    }

    @Override
    public String getDeviceId() {
        return pushClient.deviceId;
    }

    @Override
    public String getAppVersion() {
        return pushClient.appVersion;
    }

    @Override
    public String getSystemName() {
        return pushClient.systemName;
    }

    @Override
    public String getNetworkType() {
        // Computed on each call from the client's context rather than cached.
        return NetworkTypes.getNetworkType(pushClient.context);
    }
}
