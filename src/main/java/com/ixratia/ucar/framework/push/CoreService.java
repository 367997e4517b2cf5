/*
 * Keeps three gateway links open for the app: an interact and a monitor link, each a lazily
 * created GatewayClient, and a push link started through the static CPushClient. Listener
 * callbacks wrap received payloads in Messages with what 0, 1 or 2 and post them to mHandler. The
 * handler then passes them to the abstract dispatch methods that subclasses implement. Connect,
 * close and error events go to EventReporter as "D" codes and to the abstract report hooks.
 * onCreate publishes the running service in a static field guarded by mLock, so static sendMessage
 * can reach it, and onDestroy stops all three links. Each set*Host call works only after the
 * matching connect call has created its HostConfig, and a successful connectMonitor starts a
 * periodic heartbeat that uploads logs over the monitor link.
 */
package com.ixratia.ucar.framework.push;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.lorvalix.ucardsdk.common.dto.TransportDTO;
import com.zuche.framework.netty.constant.MessageType;
import com.zuche.framework.netty.dto.MessageDTO;
import com.zuche.framework.netty.exception.NettyException;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.CPushClient;
import unnamed.EventReporter;
import unnamed.FileLogger;
import unnamed.GatewayClient;
import unnamed.HostConfig;
import unnamed.IdGenerator;
import unnamed.NoOpNettyListener;
import unnamed.PushListener;
import unnamed.UuidListStore;

/**
 * CoreService : 网关进行连接
 */

public abstract class CoreService extends Service {
    /**
     * Static hook shared by every PatchProxy.proxy call in this class; when a call's result is
     * isSupported, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The zero-length array is used only as the monitor for reading and writing instance.
     */
    private static final byte[] mLock = new byte[0];
    /**
     * Points at the latest service whose onCreate has run, and is cleared by that service's own
     * onDestroy; null when no service is alive.
     */
    private static CoreService instance = null;

    /**
     * The same binder is returned from every onBind, so all bound clients reach this one service
     * through getService.
     */
    private CoreBinder binder;
    /**
     * Both clients are created on the first connect call and then reused on every later connect,
     * so their state carries over.
     */
    private GatewayClient interactClient;
    private GatewayClient monitorClient;

    /**
     * Replaced on each connectInteract; setInteractHost refuses to run while it is null.
     * monitorInfo below follows the same rule with connectMonitor.
     */
    private HostConfig interactInfo;
    /**
     * Set only by connectPush; the port is always 0 because the push link is addressed by URL.
     */
    private HostConfig pushInfo;
    private HostConfig monitorInfo;

    /**
     * Holds the scheduler from the moment startHeartbeat creates it until stopHeartbeat shuts it
     * down and clears it; startHeartbeat treats a non-null value as already running.
     */
    private ScheduledExecutorService heartbeatScheduler;

    protected Handler mHandler;
    protected NoOpNettyListener interactListener;
    protected PushListener pushListener;
    protected NoOpNettyListener monitorListener;

    public CoreService() {
        this.binder = new CoreBinder();

        // The no-argument Handler binds to the looper of the thread that builds the service, so
        // all dispatch methods run on that thread and not on the client callback threads.
        this.mHandler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7061,
                        new Class[]{Message.class}, void.class).isSupported) {
                    // The what codes are 0 for interact, 1 for push and 2 for monitor, matching
                    // the listener that posted each message; any other code is ignored.
                    switch (msg.what) {
                        case 0: {
                            // The type check drops any message whose obj is missing or of the
                            // wrong type, so the dispatch methods never receive null.
                            if (msg.obj != null && msg.obj instanceof MessageDTO) {
                                MessageDTO messageDto = (MessageDTO) msg.obj;
                                dispatchInteractMessage(messageDto);
                            }
                            break;
                        }
                        case 1: {
                            if (msg.obj != null && msg.obj instanceof TransportDTO) {
                                TransportDTO transportDTO = (TransportDTO) msg.obj;
                                dispatchPushMessage(transportDTO);
                            }

                            break;
                        }
                        case 2: {
                            if (msg.obj != null && msg.obj instanceof MessageDTO) {
                                MessageDTO messageDto = (MessageDTO) msg.obj;
                                dispatchMonitorMessage(messageDto);
                            }

                            break;
                        }
                    }
                }
            }
        };

        // Received interact messages go through the handler, while sent messages and status
        // updates call the subclass hooks directly on the callback thread.
        this.interactListener = new NoOpNettyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMessageReceived(MessageDTO messageDto) {
                if (!PatchProxy.proxy(new Object[]{messageDto}, this, changeQuickRedirect, false,
                        7062, new Class[]{MessageDTO.class}, void.class).isSupported) {
                    // obtainMessage takes a pooled Message already targeted at mHandler, so
                    // sendMessage queues it without any further setup.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 0;
                    msg.obj = messageDto;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onMessageSent(MessageDTO messageDto) {
                if (!PatchProxy.proxy(new Object[]{messageDto}, this, changeQuickRedirect, false,
                        7063, new Class[]{MessageDTO.class}, void.class).isSupported) {
                    // Sent-message notices skip the handler, so onInteractMessage may run on a
                    // thread other than the dispatch methods.
                    onInteractMessage(messageDto);
                }
            }

            @Override
            public void onException(NettyException exception) {
                if (!PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false,
                        7064, new Class[]{NettyException.class}, void.class).isSupported) {
                    // Every event gets a fresh id from IdGenerator and a code from formatCode, so
                    // formatCode(119) is reported as "D119"; the exception is then reported on its
                    // own with another new id.
                    EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null,
                            formatCode(119), "");
                    EventReporter.getInstance().reportException(IdGenerator.nextId(), "",
                            "InteractException", exception, "");
                    reportInteractEvent("interact_netty_exception");
                }
            }

            @Override
            public void onConnected() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7065,
                        new Class[0], void.class).isSupported) {
                    EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null,
                            formatCode(117), "");
                    reportInteractEvent("interact_netty_connect");
                }
            }

            @Override
            public void onDisconnected() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7066,
                        new Class[0], void.class).isSupported) {
                    EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null,
                            formatCode(118), "");
                    reportInteractEvent("interact_netty_close");
                }
            }

            @Override
            public void onStatus(String status, int retryCount) {
                if (!PatchProxy.proxy(new Object[]{status, new Integer(retryCount)}, this,
                        changeQuickRedirect, false, 7067, new Class[]{String.class, int.class},
                        void.class).isSupported) {
                    // The base listener's onStatus runs first, and only then is the subclass told
                    // about the status and retry count.
                    super.onStatus(status, retryCount);
                    onInteractSent(status, retryCount);
                }
            }
        };

        // Push callbacks feed the same reporting path as the other links; only onMessage carries
        // data, and it is posted to the handler with what 1.
        this.pushListener = new PushListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7068,
                        new Class[0], void.class).isSupported) {
                    // The push client passes no MessageDTO at start, so subclasses get null in
                    // onPushConnected and must not expect a message.
                    onPushConnected(null);
                }
            }

            @Override
            public void onMessageSent() {
            }

            @Override
            public void onStop() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7069,
                        new Class[0], void.class).isSupported) {
                    EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null,
                            formatCode(108), "");
                    reportPushEvent("push_netty_connect");
                }
            }

            @Override
            public void onReconnect() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7070,
                        new Class[0], void.class).isSupported) {
                    EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null,
                            formatCode(109), "");
                    reportPushEvent("push_netty_close");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (!PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false,
                        7071, new Class[]{Throwable.class}, void.class).isSupported) {
                    EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null,
                            formatCode(110), "");
                    EventReporter.getInstance().reportException(IdGenerator.nextId(), "",
                            "Push_NException", throwable, "");
                    reportPushEvent("push_netty_exception");
                }
            }

            @Override
            public void onMessage(TransportDTO transportDto) {
                if (!PatchProxy.proxy(new Object[]{transportDto}, this, changeQuickRedirect, false,
                        7072, new Class[]{TransportDTO.class}, void.class).isSupported) {
                    // TransportDTO payloads use what 1 so the handler can tell them apart from the
                    // MessageDTO payloads of the other two links.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = transportDto;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectionLost() {
            }
        };

        // The monitor listener mirrors the interact listener, using codes 126 to 128, what 2 and
        // the monitor hooks.
        this.monitorListener = new NoOpNettyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMessageReceived(MessageDTO messageDto) {
                if (!PatchProxy.proxy(new Object[]{messageDto}, this, changeQuickRedirect, false,
                        7073, new Class[]{MessageDTO.class}, void.class).isSupported) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 2;
                    msg.obj = messageDto;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onMessageSent(MessageDTO messageDto) {
                if (!PatchProxy.proxy(new Object[]{messageDto}, this, changeQuickRedirect, false,
                        7074, new Class[]{MessageDTO.class}, void.class).isSupported) {
                    // As on the interact side, sent monitor messages reach onMonitorMessage
                    // straight from the callback thread.
                    onMonitorMessage(messageDto);
                }
            }

            @Override
            public void onException(NettyException exception) {
                if (!PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false,
                        7075, new Class[]{NettyException.class}, void.class).isSupported) {
                    EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null,
                            formatCode(128), "");
                    EventReporter.getInstance().reportException(IdGenerator.nextId(), "",
                            "MonitorException", exception, "");
                    reportMonitorEvent("monitor_netty_exception");
                }
            }

            @Override
            public void onConnected() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7076,
                        new Class[0], void.class).isSupported) {
                    EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null,
                            formatCode(126), "");
                    reportMonitorEvent("monitor_netty_connect");
                }
            }

            @Override
            public void onDisconnected() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7077,
                        new Class[0], void.class).isSupported) {
                    EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null,
                            formatCode(127), "");
                    reportMonitorEvent("monitor_netty_close");
                }
            }

            @Override
            public void onStatus(String status, int retryCount) {
                if (!PatchProxy.proxy(new Object[]{status, new Integer(retryCount)}, this,
                        changeQuickRedirect, false, 7078, new Class[]{String.class, int.class},
                        void.class).isSupported) {
                    super.onStatus(status, retryCount);
                    onMonitorSent(status, retryCount);
                }
            }
        };
    }

    /**
     * Returns null before any onCreate and after the live service's onDestroy, so callers such as
     * sendMessage must check for it.
     */
    public static final CoreService getInstance() {
        synchronized (mLock) {
            return instance;
        }
    }

    /**
     * Seconds used for both the first delay and the delay between heartbeats; a subclass may
     * override it, and the value is read only when startHeartbeat schedules.
     */
    public int getHeartbeatInterval() {
        return 30;
    }

    @Override
    public void onCreate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7041, new Class[0],
                void.class).isSupported) {
            super.onCreate();
            FileLogger.debug("DCarFramework", "CoreService => onCreate");
            EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null, formatCode(100),
                    "");
            // The instance is published only after super.onCreate and the create event, so
            // getInstance never returns a service whose onCreate has not run.
            synchronized (mLock) {
                instance = this;
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this,
                        changeQuickRedirect, false, 7042, new Class[]{Intent.class, Integer.TYPE,
                                Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        } else {
            FileLogger.debug("DCarFramework", "CoreService => onStartCommand");
            return super.onStartCommand(intent, flags, startId);
        }
    }

    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onLowMemory() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7043,
                new Class[0], Void.TYPE).isSupported) {
            super.onLowMemory();
            FileLogger.debug("DCarFramework", "CoreService => onLowMemory");
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (!PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect,
                false, 7044, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.onTrimMemory(level);
            FileLogger.debug("DCarFramework", "CoreService => onTrimMemory");
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7045,
                new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            FileLogger.debug("DCarFramework", "CoreService => onDestroy");
            EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null, formatCode(101),
                    "");
            // Push stops first, then monitor, which also shuts down the heartbeat, then interact;
            // the return values are ignored, so one failed stop does not skip the others.
            stopPush();
            stopMonitor();
            stopInteract();
            synchronized (mLock) {
                // The field is cleared only if it still points at this object, so a newer service
                // that already replaced it stays reachable.
                if (instance == this) {
                    instance = null;
                }
            }
        }
    }

    /**
     * Empty default hooks; subclasses override only the ones they need.
     */
    public void onInteractMessage(MessageDTO messageDto) {
    }

    public void onInteractSent(String status, int retryCount) {
    }

    /**
     * Synchronized on the service together with the other connect, stop and set methods, so they
     * never interleave on shared client or config fields.
     */
    public synchronized boolean connectInteract(String name, String host, int port) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{name, host, new Integer(port)}, this,
                        changeQuickRedirect, false, 7046,
                        new Class[]{String.class, String.class, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else {
            // interactInfo is stored before start, so setInteractHost can later retarget even a
            // connection whose start returned false.
            interactInfo = new HostConfig(name, host, port);
            if (interactClient == null) {
                interactClient = new GatewayClient("interact");
            }

            // A false return leaves the client and the new config in place; event 112 is reported
            // only on success.
            if (!interactClient.start(interactInfo.protocol, interactInfo.host, interactInfo.port,
                    interactListener)) {
                return false;
            } else {
                EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null,
                        formatCode(112), interactInfo.toString());
                return true;
            }
        }
    }

    public synchronized boolean stopInteract() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 7047, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (interactClient != null && !interactClient.stop()) {
            return false;
        } else {
            EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null,
                    formatCode(116), "");
            return true;
        }
    }

    /**
     * Static entry point for code that holds no service reference; it returns false instead of
     * throwing when no service is alive.
     */
    public static boolean sendMessage(MessageDTO messageDto) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{messageDto}, null, changeQuickRedirect, true, 7048,
                        new Class[]{MessageDTO.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (CoreService.getInstance() == null) {
            // Logged as an error because the message is dropped; nothing queues it for a later
            // service.
            FileLogger.error("DCarFramework", "CInteractService -》 sendMessage: CoreService is " + "null");
            return false;
        } else {
            FileLogger.debug("DCarFramework", "CInteractService -》 sendMessage:[" + messageDto.getUUID() + "]");
            boolean ok = CoreService.getInstance().sendInteractMessage(messageDto);
            if (!ok) {
                FileLogger.error("DCarFramework", "CInteractService -》 sendMessage: failure");
            }

            return ok;
        }
    }

    public boolean sendInteractMessage(MessageDTO messageDto) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{messageDto}, this, changeQuickRedirect, false,
                        7049, new Class[]{MessageDTO.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else {
            boolean ok = false;
            if (messageDto != null) {
                // Every outgoing message has its type overwritten with MESSAGE_REQ, whatever the
                // caller set.
                messageDto.setType(MessageType.MESSAGE_REQ.value());
                // False comes back for a null message or before connectInteract has created a
                // client; otherwise the client's send result is returned.
                if (interactClient != null) {
                    ok = interactClient.send(messageDto);
                }
            }

            return ok;
        }
    }

    public void onPushConnected(MessageDTO messageDto) {
    }

    public synchronized boolean connectPush(String id, String url) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{id, url}, this, changeQuickRedirect, false,
                        7050, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else {
            // HostConfig is reused with the id as protocol name and the URL as host, so
            // pushInfo.host is the raw URL given to buildNetManagerUrl.
            pushInfo = new HostConfig(id, url, 0);
            // The return value is always true unless patched: it does not say whether the push
            // link came up, and that outcome reaches this class only through pushListener.
            CPushClient.startAsync(DCarApplication.getInstance(),
                    pushInfo.protocol,
                    pushListener,
                    UuidListStore.getInstance(),
                    DCarApplication.getInstance().getForegroundServiceConfig().getAppName(),
                    buildNetManagerUrl(pushInfo.host),
                    1000L,
                    "demoapp");
            EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null, formatCode(103), pushInfo.toString());
            return true;
        }
    }

    public synchronized boolean stopPush() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 7051, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else {
            // Called even if connectPush never ran; it always reports event 107 and returns true.
            CPushClient.stop();
            EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null, formatCode(107), "");
            return true;
        }
    }

    public void onMonitorMessage(MessageDTO messageDto) {
    }

    public void onMonitorSent(String status, int retryCount) {
    }

    /**
     * Requires an earlier connectMonitor; the existing config is changed in place, so monitorInfo
     * keeps the new values even when configure fails.
     */
    public synchronized boolean setMonitorHost(String host, int port, int retryCount) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{host, new Integer(port), new Integer(retryCount)},
                        this, changeQuickRedirect, false, 7052,
                        new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (this.monitorInfo == null) {
            FileLogger.debug("DCarFramework", "CInteractService => sethost, monitorInfo is null");
            return false;
        } else {
            monitorInfo.host = host;
            monitorInfo.port = port;
            monitorInfo.retryCount = retryCount;
            // Event 135 is reported only after the client accepts the new host, port and retry
            // count.
            if (!monitorClient.configure(monitorInfo.host, monitorInfo.port, monitorInfo.retryCount)) {
                return false;
            } else {
                EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null,
                        formatCode(135),
                        monitorInfo.toString());
                return true;
            }
        }
    }

    /**
     * Requires an earlier connectInteract; as with the monitor link, interactInfo is updated
     * before configure, and a rejected configure still leaves the new values stored.
     */
    public synchronized boolean setInteractHost(String host, int port, int retryCount) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{host, new Integer(port), new Integer(retryCount)},
                        this, changeQuickRedirect, false, 7053,
                        new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (this.interactInfo == null) {
            FileLogger.debug("DCarFramework", "CInteractService => sethost, interactInfo is null");
            return false;
        } else {
            interactInfo.host = host;
            interactInfo.port = port;
            interactInfo.retryCount = retryCount;
            if (!interactClient.configure(interactInfo.host, interactInfo.port, interactInfo.retryCount)) {
                return false;
            } else {
                EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null,
                        formatCode(133),
                        interactInfo.toString());
                return true;
            }
        }
    }

    public synchronized boolean connectMonitor(String name, String host, int port) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{name, host, new Integer(port)}, this,
                        changeQuickRedirect, false, 7054,
                        new Class[]{String.class, String.class, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else {
            // Each call replaces monitorInfo but reuses the same client, so calling it again
            // retargets the existing client.
            this.monitorInfo = new HostConfig(name, host, port);
            if (monitorClient == null) {
                this.monitorClient = new GatewayClient("monitor");
            }

            if (!monitorClient.start(monitorInfo.protocol, this.monitorInfo.host, this.monitorInfo.port, this.monitorListener)) {
                return false;
            } else {
                // The heartbeat starts only after a successful start; since startHeartbeat is a
                // no-op while a scheduler exists, repeated connects never stack schedules.
                startHeartbeat();
                EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null,
                        formatCode(121),
                        monitorInfo.toString());
                return true;
            }
        }
    }

    public synchronized boolean stopMonitor() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 7055, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (monitorClient != null && !monitorClient.stop()) {
            // The heartbeat is stopped on both outcomes, but event 125 is reported only when the
            // client stopped or never existed.
            stopHeartbeat();
            return false;
        } else {
            EventReporter.getInstance().reportEvent(IdGenerator.nextId(), "", null, formatCode(125),
                    "");
            stopHeartbeat();
            return true;
        }
    }

    public void startHeartbeat() {
        // The null check on heartbeatScheduler makes repeated calls harmless until stopHeartbeat
        // clears the field.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7056, new Class[0], Void.TYPE).isSupported && this.heartbeatScheduler == null) {
            try {
                this.heartbeatScheduler = Executors.newScheduledThreadPool(1);
                // Fixed delay counts from the end of each run: with the default of 30, the first
                // tick comes 30 s after start and each next one 30 s after the previous upload
                // returns.
                this.heartbeatScheduler.scheduleWithFixedDelay(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        // The connection is checked on every tick, so ticks while disconnected do
                        // nothing but the schedule keeps running until stopHeartbeat.
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                7079, new Class[0], Void.TYPE).isSupported
                                && monitorClient != null
                                && monitorClient.isConnected()) {
                            sendMonitorHeartbeat();
                        }

                    }
                }, (long) this.getHeartbeatInterval(), (long) this.getHeartbeatInterval(),
                        TimeUnit.SECONDS);
            } catch (Exception e) {
                // A scheduling failure is only printed, so a failed heartbeat never makes
                // connectMonitor return false.
                e.printStackTrace();
            }

        }
    }

    public void stopHeartbeat() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7057,
                new Class[0], Void.TYPE).isSupported) {
            try {
                if (this.heartbeatScheduler != null) {
                    // shutdown lets a tick that is already running finish, while a scheduler with
                    // default settings drops the periodic task afterwards; clearing the field lets
                    // a later connectMonitor start a new schedule.
                    this.heartbeatScheduler.shutdown();
                    this.heartbeatScheduler = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Here the heartbeat is a log upload: EventReporter.uploadLogs receives the monitor client and
     * sends through it.
     */
    public void sendMonitorHeartbeat() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7058,
                new Class[0], Void.TYPE).isSupported) {
            if (monitorClient == null) {
                FileLogger.debug("DCarFramework", "CMonitorService => sendLogFile, monitorNettyClient is " +
                        "null");
            } else {
                FileLogger.debug("DCarFramework", "CMonitorService => sendMessage");
                EventReporter.getInstance().uploadLogs(monitorClient);
            }
        }
    }


    /**
     * Report hooks are called from listener callbacks with fixed keys such as
     * push_netty_exception; the dispatch hooks run on the handler's thread.
     */
    public abstract void reportPushEvent(String key);

    public abstract void dispatchPushMessage(TransportDTO transportDto);

    public abstract void reportMonitorEvent(String key);

    public abstract void dispatchMonitorMessage(MessageDTO messageDto);

    public abstract void dispatchInteractMessage(MessageDTO messageDto);

    public abstract void reportInteractEvent(String key);

    /**
     * Builds the event code string by prefixing "D", so 100 becomes "D100" and 125 becomes "D125".
     */
    public static String formatCode(int code) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true,
                        7059, new Class[]{Integer.TYPE}, String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : "D" + code;
    }

    public static String buildNetManagerUrl(String host) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 7060, new Class[]{String.class}, String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : !TextUtils.isEmpty(host) && (host.startsWith("https://") || host.startsWith("http://")) ? host + "/demoappnetmanager" : "http://" + host + "/demoappnetmanager";
    }

    /**
     * Being an inner class, the binder returns the enclosing service, so local clients that bind
     * can call connect, set and stop methods on it directly.
     */
    public class CoreBinder extends Binder {

        public CoreService getService() {
            return CoreService.this;
        }
    }
}
