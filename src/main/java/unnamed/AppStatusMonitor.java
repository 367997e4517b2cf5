/*
 * Tracks whether the driver app is usable while it is logged in and on work. It combines four
 * checks: how recent the last push was, how recent the last interaction was, how many HTTP
 * failures happened in a row, and network connectivity. Callers report events through the notify
 * methods, and each of them can call refreshStatus. refreshStatus recomputes isAvailable, starts
 * or cancels a repeating voice alert on a main-looper Handler, and sends the REFRESH_APPSTATUS
 * broadcast only when the result flips. start arms a periodic check message; stop clears all
 * messages, restores the defaults and broadcasts once. Every method first asks PatchProxy, and
 * when that result reports isSupported it replaces the method body.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.order.Order;
import com.ixratia.core.utils.NetworkUtils;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * Description: app的状态管理，比如状态检测，语音提醒等
 */
public class AppStatusMonitor {
    /**
     * Passed to every PatchProxy.proxy call in this class, including the one inside the Handler.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    private static AppStatusMonitor instance;

    /**
     * Message codes for mHandler: MSGWHAT_CHECK drives the periodic status refresh and
     * MSGWHAT_VOICE drives the repeating voice alert.
     */
    private static final int MSGWHAT_CHECK = 0;
    private static final int MSGWHAT_VOICE = 1;
    /**
     * Zero means not loaded yet, so the getters read LocalConfigStore on first use. stop sets both
     * delays back to zero so they are read again after a restart; httpThreshold is never reset.
     */
    private long checkDelay = 0;
    private long voiceDelay = 0;
    private long httpThreshold = 0;
    /**
     * Runs on the main looper, and each case reschedules its own message. So one queued message
     * becomes an endless loop that ends only through removeMessages or removeCallbacksAndMessages.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1255,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSGWHAT_CHECK:
                    FileLogger.debug("DCarAppCheck", "MSGWHAT_CHECK");
                    refreshStatus();
                    // Rescheduled unconditionally, so the status is refreshed every checkDelay ms
                    // until stop removes the message.
                    mHandler.sendEmptyMessageDelayed(MSGWHAT_CHECK, getCheckDelay());
                    break;
                case MSGWHAT_VOICE:
                    FileLogger.debug("DCarAppCheck", "MSGWHAT_VOICE");
                    playVoiceAlert();
                    // The voice loop keeps rescheduling even when playVoiceAlert stays silent.
                    // Only refreshStatus seeing the app available, or stop, ends it.
                    mHandler.sendEmptyMessageDelayed(MSGWHAT_VOICE, getVoiceDelay());
                    break;
                default:
                    break;
            }
        }
    };

    private long lastPushTime = 0;//上次推送可用的时间
    private long lastInteractTime = 0;//上次交互可用的时间
    /**
     * Reset to zero by any successful request, so it counts only an unbroken run of failures.
     */
    private int httpFailCount = 0;//http连续失败次数
    /**
     * Starts true, so the first change that gets logged and broadcast is always a change to
     * unavailable.
     */
    private boolean lastAvailable = true;//上次可用的状态

    /**
     * Long.MAX_VALUE timestamps make now minus last negative, so push and interaction count as
     * available until start sets real times. For example, 1,000,000 minus Long.MAX_VALUE is far
     * below any checkDelay.
     */
    private AppStatusMonitor() {
        lastAvailable = true;
        lastPushTime = Long.MAX_VALUE;
        lastInteractTime = Long.MAX_VALUE;
        httpFailCount = 0;
    }

    /**
     * Unless redirected, this creates the instance on the first call and returns that same object
     * on every later call.
     */
    public static AppStatusMonitor getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 1235, new Class[0], AppStatusMonitor.class);
        if (result.isSupported) {
            return (AppStatusMonitor) result.result;
        } else {
            if (instance == null) {
                instance = new AppStatusMonitor();
            }
            return instance;
        }
    }


    /**
     * 开始app状态监控
     */
    public synchronized void start() {
        // redirect check
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                1236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both timestamps are set to now so push and interaction each get a full checkDelay window
        // before they can be judged stale.
        lastInteractTime = System.currentTimeMillis();
        lastPushTime = System.currentTimeMillis();
        httpFailCount = 0;
        // The hasMessages guard stops repeated start calls from stacking a second check loop on
        // the Handler.
        if (!mHandler.hasMessages(MSGWHAT_CHECK)) {
            mHandler.sendEmptyMessageDelayed(MSGWHAT_CHECK, getCheckDelay());
        }
        FileLogger.debug("DCarAppCheck", "start");
    }

    /**
     * 结束app状态监控
     */
    public synchronized void stop() {
        // redirect check
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                1237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Zeroed delays make the getters reload configuration on the next call. The Long.MAX_VALUE
        // timestamps put the push and interaction checks back into their always-available state.
        checkDelay = 0;
        voiceDelay = 0;
        lastAvailable = true;
        lastInteractTime = Long.MAX_VALUE;
        lastPushTime = Long.MAX_VALUE;
        httpFailCount = 0;
        // The null token removes every pending message, which stops both the check loop and the
        // voice loop.
        mHandler.removeCallbacksAndMessages(null);
        //重新刷新下app状态
        HostApplication.getInstance().sendLocalBroadcast(new Intent("com.ixratia.ucar.driver.REFRESH_APPSTATUS"));
        FileLogger.debug("DCarAppCheck", "stop");
    }

    /**
     * 检查app状态是否可用
     */
    public synchronized boolean isAvailable() {
        // redirect check
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1238, new Class[0], Boolean.TYPE);
        // When logged out or off work this returns true. Otherwise the checks run in the order
        // push, interaction, HTTP, network, and the first one that fails returns false without
        // running the rest.
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (isLoggedInAndOnWork()) {//只有登录且开班才检查可用性
            if (!isPushAvailable()) {
                return false;
            } else if (!isInteractAvailable()) {
                return false;
            } else if (!isHttpApiAvailable()) {
                return false;
            } else {
                return isNetworkAvailable();
            }
        } else {
            return true;
        }
    }


    /**
     * 通知网络状态变更
     */
    public synchronized void notifyNetAvailable() {
        // redirect check
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No network state is stored here; the refresh re-reads connectivity through
        // isNetworkAvailable.
        refreshStatus();
        FileLogger.debug("DCarAppCheck", "notifyNetAvarilabel");
    }

    /**
     * 返回网络是否可用
     */
    public synchronized boolean isNetworkAvailable() {
        // redirect check
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1240, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return NetworkUtils.isNetworkAvailable();
        }
    }


    /**
     * 通知http请求结果，失败时累计失败次数
     */
    public synchronized void notifyHttpAvailable(boolean success) {
        // redirect check
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 1241, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only consecutive failures count. For example, fail, fail, success, fail leaves the
        // counter at 1.
        if (success) {
            httpFailCount = 0;
        } else {
            httpFailCount++;
        }
        refreshStatus();
        FileLogger.debug("DCarAppCheck", "notifyHttpAvailabel");
    }

    /**
     * 返回http api是否可用
     */
    public synchronized boolean isHttpApiAvailable() {
        // redirect check
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1242, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // With a threshold of 3, counts 0 to 2 pass, and the third failure in a row makes the
            // HTTP API unavailable.
            return httpFailCount < getHttpThreshold();
        }
    }


    /**
     * 通知推送连接正常
     */
    public synchronized void notifyPushAvailable() {
        // redirect check
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileLogger.debug("DCarAppCheck", "notifyPushAvarilabel");
        // 检查间隔内只更新时间，超过间隔才刷新状态
        if (System.currentTimeMillis() - lastPushTime < getCheckDelay()) {
            lastPushTime = System.currentTimeMillis();
        } else {
            // Inside the window, push could not have caused an unavailable state, so only the time
            // is updated. Past it, for example 70 s after the last push with a 60 s delay, the
            // refresh may clear an unavailable state and cancel the voice alert.
            lastPushTime = System.currentTimeMillis();
            refreshStatus();
        }
    }

    /**
     * 返回推送是否可用
     */
    public synchronized boolean isPushAvailable() {
        // redirect check
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1244, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Fresh means now minus lastPushTime is below checkDelay. With a 60000 ms delay, a
            // push 45000 ms ago passes and one exactly 60000 ms ago fails.
            return System.currentTimeMillis() - lastPushTime < getCheckDelay();
        }
    }

    /**
     * 通知交互正常
     */
    public synchronized void notifyInteractAvailable() {
        // redirect check
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 1245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileLogger.debug("DCarAppCheck", "notifyInteractAvarilabel");
        // 检查间隔内只更新时间，超过间隔才刷新状态
        if (System.currentTimeMillis() - lastInteractTime < getCheckDelay()) {
            lastInteractTime = System.currentTimeMillis();
        } else {
            lastInteractTime = System.currentTimeMillis();
            // Same windowing as notifyPushAvailable: a refresh runs only when the previous
            // interaction was already older than checkDelay.
            refreshStatus();
        }
    }

    /**
     * 返回交互是否可用
     */
    public synchronized boolean isInteractAvailable() {
        // redirect check
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1246, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Uses the same strict below-checkDelay rule as isPushAvailable, applied to
            // lastInteractTime.
            return System.currentTimeMillis() - lastInteractTime < getCheckDelay();
        }
    }


    /**
     * 刷新app是否可用的状态
     */
    private synchronized void refreshStatus() {
        // redirect check
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1247, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (isLoggedInAndOnWork()) {//只有登录且开班才检查可用性
            // isAvailable repeats the login and on-work test itself, so this branch always runs
            // the four individual checks.
            boolean available = isAvailable();
            if (available) {
                // Becoming available cancels a pending alert. Otherwise the voice loop is started
                // only if no alert is queued, so repeated refreshes never speed up the alerts.
                mHandler.removeMessages(MSGWHAT_VOICE);
            } else {
                if (!mHandler.hasMessages(MSGWHAT_VOICE)) {
                    mHandler.sendEmptyMessage(MSGWHAT_VOICE);
                }
            }
            // Only transitions are logged and broadcast, so repeated refreshes with an unchanged
            // result send nothing.
            if (available != lastAvailable) {
                lastAvailable = available;
                if (lastAvailable) {
                    LogHelper.logDebugCode("", 50, "All Available");
                } else {
                    // The individual checks are re-run here only to report which of them failed.
                    LogHelper.logDebugCode("", 50, "Push:" + isPushAvailable() +
                            ", Interact:" + isInteractAvailable() + ", HttpApi:" + isHttpApiAvailable() +
                            ", NetworkStatus：" + isNetworkAvailable());
                }
                HostApplication.getInstance().sendLocalBroadcast(new Intent("com.ixratia.ucar.driver.REFRESH_APPSTATUS"));
            }
        }
    }

    /**
     * 语音播放语音提醒
     */
    private synchronized void playVoiceAlert() {
        // redirect check
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1248, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (isOnWorkAndNotServicing()) {
            // The alert is spoken only while on work and not in core servicing. VoiceManager skips
            // it when no speaker exists.
            VoiceManager.getInstance().playResourceVoice(R.string.error_voice);
        }
    }


    /**
     * 校验间隔 毫秒
     */
    private long getCheckDelay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1250, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        } else {
            // Any non-positive value counts as not loaded, so configuration is queried again on
            // each call until it returns a positive number.
            if (checkDelay <= 0) {
                this.checkDelay = LocalConfigStore.getAppCheckFrequency();
            }
            return checkDelay;
        }
    }

    /**
     * 语音播放间隔 毫秒
     */
    private long getVoiceDelay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1251, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        } else {
            // Same lazy rule as getCheckDelay; this value spaces the repeated MSGWHAT_VOICE
            // alerts.
            if (voiceDelay <= 0) {
                this.voiceDelay = LocalConfigStore.getAppCheckVoiceFrequency();
            }
            return voiceDelay;
        }
    }

    /**
     * http连续失败次数阈值，大于等于此值即为http api不可用
     */
    private long getHttpThreshold() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 1252, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        } else {
            // stop does not reset this value, so once it is positive it stays cached for as long
            // as the instance lives.
            if (httpThreshold <= 0) {
                this.httpThreshold = LocalConfigStore.getAppCheckMaxHttp();
            }
            return httpThreshold;
        }
    }

    /**
     * 判断是否已经登录且处于开班状态
     */
    private boolean isLoggedInAndOnWork() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 1253, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Both flags must be true. If either is false, isAvailable returns true and
            // refreshStatus does nothing.
            return HostApplication.getInstance().getAppConfig().isLogin() &&
                    HostApplication.getInstance().getAppConfig().isOnWork();
        }
    }

    /**
     * 判断是否处于已开班，且不在服务中的状态
     */
    private boolean isOnWorkAndNotServicing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 1254, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Unlike isLoggedInAndOnWork this does not test login; it only keeps the alert quiet
            // during core servicing.
            return HostApplication.getInstance().getAppConfig().isOnWork() &&
                    !Order.get().isCoreServicing();
        }
    }

}
