/*
 * Runs one process-wide push client, held in the static instance. startWithRetry stops any
 * previous client and builds a new one with initClient, which fetches the server config over HTTP
 * before it creates the PushCore and SecondaryPush pushers. It then calls start() until both
 * pushers connect or running is cleared. The static running and isSuccess flags are shared with
 * the pushers and with HttpApi: every failed HTTP post calls shouldReconnect, and after
 * maxRetryCount such calls the whole client restarts on a new thread. stop() clears running first,
 * then stops the pushers and drops the instance.
 */
package unnamed;

import android.content.Context;

import com.lorvalix.ucardsdk.pushclient.exception.CNetException;

/**
 * <p/>
 * 请注意,这个类是接口类,请不要做修改
 */
public class CPushClient {

    //启动一个新线程
    public synchronized static void startAsync(final Context context, final String deviceId, final PushListener listener,
                                               final UuidStore uuidStore, final String appVersion, final String networkManagerUrl,
                                               final long interval, final String systemName) {
        // Returns at once, and startWithRetry runs on a new thread. startWithRetry is synchronized
        // on the class and holds that lock for its whole retry loop, so other synchronized static
        // calls wait until it ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startWithRetry(context, deviceId, listener, uuidStore, appVersion, networkManagerUrl, interval, systemName);
            }
        }).start();
    }

    /**
     * 启动推送点,不能同时有线程调用
     *
     * @param systemName  系统名称
     * @param deviceId    设备的唯一标示符
     * @param listener    监听器
     * @param uuidStore   去重的接口
     * @param appVersion  app的版本号
     * @param interval    重连的间隔时间
     * @param contextGet  客户端的上下文
     * @param netMgrUrlGet  netmanager 的 url
     */
    public synchronized static void startWithRetry(Context contextGet, String deviceId, PushListener listener,
                                                   UuidStore uuidStore, String appVersion, String netMgrUrlGet,
                                                   long interval, String systemName) {
        //先执行一次停止
        CPushClient.stop();
        // Set after stop() has cleared it, so both the retry loop below and requestNetInfo inside
        // initClient see the client as running.
        CPushClient.running = true;
        try {
            // A failure here is only logged. The instance stays null, so the first start() below
            // throws, and that sends the loop into its wait-and-rebuild path.
            initClient(contextGet, deviceId, listener, uuidStore, appVersion, netMgrUrlGet, interval, systemName);
        } catch (Exception e) {
            PushLogger.logError("CPushClient#start 1 error", e);
        }
        //如果还没有重连成功,就一直重新连接
        isSuccess = false;
        // Ends on a successful start(), when stop() clears running, or when the wait between
        // tries is interrupted. Each failure waits interval ms and rebuilds the client, because a
        // failed start() calls stop() and nulls instance.
        while (running && (!isSuccess)) {
            try {
                start();
                // isSuccess becomes true only after start() returns. shouldReconnect reads it to
                // tell a running client from one that is still starting.
                isSuccess = true;
            } catch (Exception e) {
                //重新重连之前,先休眠, 避免在一个点连接无限次
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e1) {
                    PushLogger.logError("CPushClient#start 2 error", e1);
                    // Sets the interrupt flag again, since sleep cleared it, and leaves with
                    // isSuccess still false.
                    Thread.currentThread().interrupt();
                    return;
                }
                //如果出现连接错误,则再次尝试连接
                try {
                    initClient(contextGet, deviceId, listener, uuidStore, appVersion, netMgrUrlGet, interval, systemName);
                } catch (Exception e2) {
                    PushLogger.logError("CPushClient#start 3 error", e2);
                }
            }
        }
    }

    /**
     * Returns false and changes nothing when a client already exists. Otherwise it throws
     * CNetException if deviceId or the manager URL is empty, if listener, uuidStore or context is
     * null, or if interval is not positive.
     */
    private static synchronized boolean initClient(Context contextGet, String deviceId, PushListener listener,
                                                   UuidStore uuidStore, String appVersion, String netMgrUrlGet,
                                                   long interval, String systemName) throws Exception {
        PushLogger.debug("CPushClient#init");
        if (instance != null) {  //如果已经存在,就不再初始化
            PushLogger.error("CPushClient#init 已经被初始化 ,所以这次不执行");
            return false;
        }
        if (TextFormatUtils.isEmpty(deviceId) || listener == null || uuidStore == null
                || TextFormatUtils.isEmpty(netMgrUrlGet) || contextGet == null || interval <= 0) {
            PushLogger.error("CPushClient#init 参数为空");
            throw new CNetException("CPushClient#init 参数为空");
        }
        //初始化类
        CPushClient client = null;
        try {
            client = new CPushClient();
            // Published before the fields are filled, because requestNetInfo and HttpApi read the
            // static instance. The finally block sets it back to null if any later step throws.
            CPushClient.instance = client;
            client.context = contextGet;
            client.deviceId = deviceId;
            client.listener = listener;
            client.uuidStore = uuidStore;
            client.appVersion = appVersion;
            // netManagerUrl is static, so it is set only while it is still empty. A URL left there
            // by an earlier start stays in use, and later arguments are ignored.
            if (TextFormatUtils.isEmpty(client.netManagerUrl)) {
                PushLogger.error(" !!!!!!!!!!!!!!  netManagerUrl " + netMgrUrlGet);
                client.netManagerUrl = netMgrUrlGet;
            }
            PushLogger.error("#### client.netManagerUrl ##### " + client.netManagerUrl);
            client.interval = interval;
            //设置设备信息
            PushClientInfo clientInfo = new PushClientInfo();
            clientInfo.appVersion = appVersion;
            clientInfo.deviceId = deviceId;
            // Sent as "sdkv" in the manager request.
            clientInfo.sdkVersion = String.valueOf(3);
            clientInfo.systemName = systemName;
            client.clientInfo = clientInfo;
            // Fetches netInfo before the pushers are built. If this throws, no pusher is created
            // and instance ends up null.
            requestNetInfo();
            client.corePush = new PushCore(client);
            client.secondaryPush = new SecondaryPush(client);
            // A null systemName keeps the client's "default" name, although clientInfo above has
            // already taken the null.
            if (systemName != null) {
                client.systemName = systemName;
            }

            PushLogger.debug("CPushClient#init success");

            return true;
        } catch (Exception e) {

            client = null;
            throw e;
        } finally {
            CPushClient.instance = client;
        }

    }

    /**
     * Needs an instance built by initClient. It starts PushCore's socket and polling first, then
     * SecondaryPush's socket.
     */
    private static synchronized void start() throws Exception {
        PushLogger.debug("CPushClient#start");
        if (CPushClient.instance == null) {
            PushLogger.error("CPushClient#start client is null");
            throw new CNetException("start client is null");
        }
        try {
            //启动2个点
            CPushClient.instance.running = true;
            if (CPushClient.instance.corePush == null) {
                PushLogger.error("CPushClient#start client.corePush is null");
                throw new CNetException("CPushClient#start client.corePush is null");
            }
            CPushClient.instance.corePush.startSocket();
            CPushClient.instance.corePush.startPolling();
            if (CPushClient.instance.secondaryPush == null) {
                PushLogger.error("CPushClient#start client.secondaryPush is null");
                throw new CNetException("CPushClient#start client.secondaryPush is null");
            }
            CPushClient.instance.secondaryPush.startSocket();
        } catch (Exception e) {
            PushLogger.logError("CPushClient#start error", e);
            // stop() clears running along with the instance, so the value from before is put back.
            // Without this, the retry loop in startWithRetry would end after the first failed
            // start.
            boolean keepRunning = CPushClient.running;
            CPushClient.stop();
            CPushClient.running = keepRunning;
            throw e;
        }
    }

    /**
     * 把线程和start相关的状态全部停止
     */
    public static void stop() {
        // Cleared before the pushers stop, so SecondaryPush.onConnectionLost skips its reconnect
        // from here on.
        CPushClient.running = false;
        stopPushers();
        stopScheduler();
        // Dropping the instance lets the next initClient build a fresh client. getInstance returns
        // null until then.
        if (instance != null) {
            instance = null;
        }
    }

    private synchronized static void stopPushers() {
        PushLogger.debug("CPushClient#stop");
        CPushClient.running = false;
        if (instance != null) {
            if (instance.corePush != null) {
                instance.corePush.stopSocket();  //调用stop
                instance.corePush.stopPolling();
            } else {
                PushLogger.error("CPushClient#stop client.corePush is null");
            }
            if ((instance != null) && (instance.secondaryPush != null)) {
                instance.secondaryPush.stopSocket();//调用stop
                instance.secondaryPush.stopScheduler(); //stop
            } else {
                PushLogger.error("CPushClient#stop client.secondaryPush is null");
            }
        }
    }

    /**
     * Stops only the secondary pusher's scheduler, and does nothing when no client exists.
     */
    public synchronized static void stopScheduler() {
        PushLogger.debug("CPushClient#stopGetPosition");
        if ((instance != null) && (instance.secondaryPush != null)) {
            instance.secondaryPush.stopScheduler();
        }
    }


    /**
     * Tries the manager at most four times, with i running from 1 to 4. After each null result it
     * reports an onError to the listener and waits 1 s. The first non-null config is stored in
     * instance.netInfo. Throws CNetException when every try fails, or at once if running is
     * already false, and that makes initClient fail.
     */
    private synchronized static void requestNetInfo() throws CNetException {
        //如果请求不到 netmgr， 那么 将进行client的 start重试
        NetConfig tempConfig = null;
        long i = 1;
        while (tempConfig == null && i < 5 && instance.isRunning()) {
            tempConfig = HttpApi.fetchNetInfo(instance, instance.clientInfo);
            if (tempConfig != null) {
                instance.netInfo = tempConfig;
                return;
            } else if (i == 5) {
                PushLogger.debug("CPushClient 第" + i + "次请求  netmanager 失败,放弃请求返回.");
                throw new CNetException("CPushClient 请求 netmanager 失败");
            } else {
                PushLogger.debug("CPushClient 第" + i + "次请求 netmanager ,休息1s 后重试");
                instance.listener.onError(new CNetException("CPushClient#initInfo 第" + i + "次 请求 netmanager 失败"));
                try {
                    Thread.sleep(1 * 1000);
                } catch (Exception e) {
                }
            }
            i++;
        }
        PushLogger.debug("CPushClient 第" + i + "次请求  netmanager 失败,放弃请求返回 end .");
        throw new CNetException("CPushClient 请求 netmanager 失败 end");
    }


    //是否重连,如果不重连,这次start就不执行
    private int retryCount = 0;

    /**
     * Called by HttpApi.post on each failed post and by SecondaryPush.reconnect. While no start
     * has succeeded, it resets the count and returns false, leaving retries to startWithRetry.
     * After a success, calls 1 to 9 return true. The tenth call (maxRetryCount) starts a full
     * restart on a new thread, resets the count, clears isSuccess and returns false.
     */
    public synchronized boolean shouldReconnect() {
        PushLogger.debug("CPushClient 第" + retryCount + "次请求  isReconnect .");
        if (!isSuccess) {
            retryCount = 0;
            return false;
        } else {
            retryCount++;
            if (retryCount >= maxRetryCount) {
                this.startAsync(this.context, this.deviceId, this.listener, this.uuidStore, this.appVersion, this.netManagerUrl, this.interval, this.systemName);
                retryCount = 0;
                isSuccess = false;
                return false;
            }
            return true;
        }
    }

    /**
     * 设置log的配置项
     *
     * @param tag    日志tag
     * @param enable 是否打印log
     */
    public static void setLogConfig(String tag, boolean enable) {
        // Applies to every PushLogger call from then on. With enable false nothing is logged,
        // errors included.
        PushLogger.tag = tag;
        PushLogger.debugEnabled = enable;
    }

    //------------------------------- static field ----------------------------------------
    protected static CPushClient instance;
    /**
     * Shared across threads. startWithRetry's loop, requestNetInfo and
     * SecondaryPush.onConnectionLost read it, and stop() clears it.
     */
    protected static boolean running = false;
    //最大重连次数
    private static int maxRetryCount = 10;
    //是否连接是否成功
    private static boolean isSuccess = false;

    //------------------------------- field ----------------------------------------
    /**
     * 客户端的上下文对象,保存到客户端
     */
    protected Context context;
    /**
     * 设备标示符
     */
    protected String deviceId;
    /**
     * 网络服务信息
     */
    protected NetConfig netInfo;
    /**
     * 推送监听器
     */
    protected PushListener listener;
    /**
     * 去重的接口
     */
    protected UuidStore uuidStore;
    /**
     * app的版本标示符
     */
    protected String appVersion;
    /**
     * 重连的间隔时间(单位毫秒)
     */
    protected long interval;
    /**
     * 客户端的信息
     */
    protected PushClientInfo clientInfo;
    /**
     * 获取网络连接配置信息的url
     */
    public volatile static String netManagerUrl;
    /**
     * sdk 系统名称
     */
    protected String systemName = "default";
    /**
     * 连接的超时时间,0代表默认
     */
    public static int connectTimeout = 0;
    /**
     * 读的超时时间,0代表默认
     */
    public static int readTimeout = 0;

    //----------------corePush------------------
    /**
     * corePush对象
     */
    protected PushCore corePush;

    //----------------secondaryPush------------------
    /**
     * secondaryPush对象
     */
    protected SecondaryPush secondaryPush;

    //------------------------------- method ----------------------------------------
    public static CPushClient getInstance() {
        // Null before initClient succeeds and again after stop().
        return instance;
    }

    public NetConfig getNetInfo() {
        return netInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isRunning() {
        // Returns the static flag, so every client object reports the same value.
        return running;
    }

    public PushListener getListener() {
        return listener;
    }


}
