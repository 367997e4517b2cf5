/*
 * Periodically checks whether a bound service has reported itself alive, and rebinds it through
 * CoreServiceBinder when no report has arrived for more than 60 s. The service calls
 * notifyServiceAlive to refresh lastAliveTime. start stores the service name and launches a
 * self-rescheduling 30 s check message on a main-looper Handler. stop clears both timestamps and
 * every message. shouldCheck only decides whether start runs the first check at once or after 30
 * s; the repeated checks from the Handler do not consult it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 检查service是否活着，如果不是拉起来
 */
public class ServiceWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ServiceWatcher instance;
    private static final int MSGWHAT_CHECK = 0;
    /**
     * Zero after construction or stop, so the first checkService sees more than 60 s since the
     * last report and rebinds.
     */
    private long lastAliveTime = 0;
    /**
     * Set by every checkService call and compared by shouldCheck against the 30 s interval.
     */
    private long lastCheckTime = 0;
    /**
     * The name handed to CoreServiceBinder.bind; it must be set by start before any check runs.
     */
    private String serviceName;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this,
                    changeQuickRedirect, false, 1263, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSGWHAT_CHECK:
                    FileLogger.debug("DCarServiceWatcher", "MSGWHAT_CHECK");
                    checkService();
                    // The check re-queues itself every 30000 ms, whatever the configuration or
                    // login state, until stop removes it.
                    mHandler.sendEmptyMessageDelayed(MSGWHAT_CHECK, 30000L);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Private so instances come only from getInstance.
     */
    private ServiceWatcher() {
    }

    public static ServiceWatcher getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                1257, new Class[0], ServiceWatcher.class);
        if (result.isSupported) {
            return (ServiceWatcher) result.result;
        } else {
            if (instance == null) {
                instance = new ServiceWatcher();
            }
            return instance;
        }
    }


    /**
     * 通知service活着
     */
    public synchronized void notifyServiceAlive() {
        // redirect check
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only this timestamp matters to checkService, which rebinds when it grows more than 60000
        // ms old.
        lastAliveTime = System.currentTimeMillis();
        FileLogger.debug("DCarServiceWatcher", "notifyServiceAlive : " + lastAliveTime);
    }


    /**
     * 是否立即检查：配置开启、已登录且已到检查间隔
     */
    private boolean shouldCheck() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1259, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!SettingEntry.getServiceAliveEnable()) {
            FileLogger.debug("DCarServiceWatcher", "cfcenter disable, drop check");
            return false;
        } else if (!HostApplication.getInstance().getAppConfig().isLogin()) {
            FileLogger.debug("DCarServiceWatcher", "driver not login, drop check");
            return false;
        } else if (System.currentTimeMillis() - lastCheckTime < 30000L) {
            FileLogger.debug("DCarServiceWatcher", "not reach checkdelay, drop check");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 开始定时检查
     */
    public synchronized void start(String serviceName) {
        // redirect check
        if (PatchProxy.proxy(new Object[]{serviceName}, this,
                changeQuickRedirect, false, 1260, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serviceName = serviceName;
        // Removing pending checks first stops repeated start calls from running two loops.
        mHandler.removeMessages(MSGWHAT_CHECK);
        if (shouldCheck()) {
            mHandler.sendEmptyMessage(MSGWHAT_CHECK);
        } else {
            // A delayed check is queued even when the setting is disabled or the user is logged
            // out. The handler then calls checkService directly.
            mHandler.sendEmptyMessageDelayed(MSGWHAT_CHECK, 30000L);
        }
    }


    /**
     * 停止定时检查
     */
    public synchronized void stop() {
        // redirect check
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1261,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lastAliveTime = 0;
        lastCheckTime = 0;
        mHandler.removeCallbacksAndMessages(null);
        FileLogger.debug("DCarServiceWatcher", "stop");
    }

    /**
     * 检查servcie是否活着，如果没活着拉起来
     */
    private synchronized void checkService() {
        // redirect check
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                1262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recorded before the alive test, so shouldCheck in a later start measures from this
        // check.
        lastCheckTime = System.currentTimeMillis();
        //如果超过1分钟还没收到service活着的通知，拉起来
        if (System.currentTimeMillis() - lastAliveTime > 60000L) {
            FileLogger.debug("DCarServiceWatcher", "restartService");
            CoreServiceBinder.getInstance().bind(serviceName);//重新绑定service
            // Marking the service alive right after bind gives it another full window. With checks
            // every 30 s, a rebind at t=0 is followed by checks at 30 s and 60 s that skip,
            // because 60000 is not over the limit; the check at 90 s rebinds again if no report
            // came.
            notifyServiceAlive();
        }
    }


}
