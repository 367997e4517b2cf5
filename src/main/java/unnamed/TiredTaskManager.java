/*
 * Runs fatigue-driving checks on a timer, as long as the fatigue setting is on. start and restart
 * ask the server how long remains until the next check and schedule message 99 on one static
 * main-looper handler. Handling that message re-checks the setting, schedules the next check one
 * configured period later, asks the server whether the driver is tired, and if so posts a launch
 * of the fatigue activity. The handler is the only shared state. Every reschedule and stop clears
 * all of its queued messages and runnables, so no more than one timed check is queued at a time.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.entry.TiredEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.tireddrive.TiredDriveActivity;
import com.ixratia.ucar.tireddrive.model.TiredCheckRquest;
import com.ixratia.ucar.tireddrive.model.TiredGetLastTimeRequest;

public class TiredTaskManager {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Bound to the main looper, so checks and the activity launch posted below run on the UI
	 * thread, whichever thread scheduled them.
	 */
	private static final Handler tiredHandler = new Handler(Looper.getMainLooper()) {
		
		public static ChangeQuickRedirect changeQuickRedirect;
		
        @Override
        public void handleMessage(Message msg) {
        	if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false, 6572, new Class[] { Message.class }, Void.TYPE).isSupported) {
        		return;
            }
            // Only what 99 does anything. Other codes are ignored.
            switch (msg.what) {
                case 99:  //疲劳驾驶
                    checkTired();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 检测疲劳驾驶开关是否打开
     */
    public static boolean isTiredEnabled() {
    	PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6564, new Class[0], Boolean.TYPE);
    	if (result.isSupported) {
    		return ((Boolean) result.result).booleanValue();
        }
        // The persisted user setting decides, unless a patch overrides it above.
        return SettingEntry.getIsTiredEnabled();
    }

    /**
     * 开启疲劳驾驶检测任务，只进行首次定时
     */
    public static void start() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6565, new Class[0], Void.TYPE).isSupported) {
        	return;
        }
        if (!isTiredEnabled()) {  //无权限不定时
            return;
        }
        // Clears any pending check before the server round trip, so an old timer cannot fire while
        // the new one is being computed.
        stop();
        // 向服务端请求上一次检测距此刻的时间戳
        fetchLastTimeAndSchedule(0L);
    }

    /**
     * 开启疲劳驾驶检测任务，只进行首次定时
     */
    public static void restart() {
    	if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isTiredEnabled()) {  //无权限不定时
            return;
        }
        stop();
        // 向服务端请求上一次检测距此刻的时间戳
        fetchLastTimeAndSchedule(0L);
    }

    /**
     * 关闭疲劳驾驶定时检测逻辑
     */
    public static void stop() {
    	if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null token removes every message and runnable, including a queued activity launch
        // posted by openTiredDriveActivity.
        tiredHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 添加定时任务
     * 
     * @param what
     * @param delayMillis
     */
    private static void scheduleMessage(int what, long delayMillis) {
    	if (PatchProxy.proxy(new Object[] { Integer.valueOf(what), Long.valueOf(delayMillis) }, null, changeQuickRedirect, true, 6568, new Class[] { Integer.TYPE, Long.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first keeps a single pending check. Calling this twice replaces the first
        // schedule instead of adding a second.
        tiredHandler.removeCallbacksAndMessages(null);
        tiredHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * 从服务端获取上次检测时间，完成定时设置
     */
    private static void fetchLastTimeAndSchedule(final long baseMillis) {
    	if (PatchProxy.proxy(new Object[] { Long.valueOf(baseMillis) }, null, changeQuickRedirect, true, 6569, new Class[] { Long.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        TiredGetLastTimeRequest request = new TiredGetLastTimeRequest(DriverApp.getInstance());
        request.send(new RequestListener() {
        	
        	public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestResult(Object result) {
            	// The result is cast without a check, so the request must deliver a SyncInfo.
            	handleLastTime((TiredGetLastTimeRequest.SyncInfo) result);
            }

            @Override
            public void onRequestError(Throwable e) {
            	if (PatchProxy.proxy(new Object[] { e }, this, changeQuickRedirect, false, 6574, new Class[] { Throwable.class }, Void.TYPE).isSupported) {
            		return;
                }
                // If the server cannot be reached, the check fires after only baseMillis, which is
                // 0 from start and restart, so it runs on the next handler turn.
                scheduleMessage(99, baseMillis);
            }

            @Override
            public void onRequestStart() {
            }

            public void handleLastTime(TiredGetLastTimeRequest.SyncInfo syncInfo) {
            	if (PatchProxy.proxy(new Object[] { syncInfo }, this, changeQuickRedirect, false, 6573, new Class[] { TiredGetLastTimeRequest.SyncInfo.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Example: a remaining time of 120000 ms plus a base of 0 schedules the check 2
                // minutes from now.
                scheduleMessage(99, syncInfo.getRemainingMillis() + baseMillis);
            }
        });
    }

    /**
     * 发起疲劳驾驶检测，并完成周期任务设置
     */
    private static void checkTired() {
    	if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turning the setting off ends the cycle here, because nothing below reschedules.
        if (!isTiredEnabled()) {  //关闭时取消所有消息
            tiredHandler.removeCallbacksAndMessages(null);
            return;
        }
        // The period is in minutes. For example, 30 becomes 30 × 60 × 1000 = 1,800,000 ms. The
        // next check is queued before the request is sent, so the cycle continues even if this
        // request fails.
        scheduleMessage(99, SettingEntry.getTiredPeriod() * 60L * 1000L);
        TiredCheckRquest request = new TiredCheckRquest(DriverApp.getInstance());
        request.send(new RequestListener() {
        	
        	public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestResult(Object result) {
            	handleTiredCheck((TiredEntry) result);
            }

            @Override
            public void onRequestError(Throwable e) {
            	if (PatchProxy.proxy(new Object[] { e }, this, changeQuickRedirect, false, 6576, new Class[] { Throwable.class }, Void.TYPE).isSupported) {
            		return;
                }
                // A failed check is only logged. The next one is already scheduled.
                FileLogger.debug("DCarTiredTask", "TiredCheckRquest failed");
            }

            @Override
            public void onRequestStart() {
            }

            public void handleTiredCheck(TiredEntry entry) {
            	if (PatchProxy.proxy(new Object[] { entry }, this, changeQuickRedirect, false, 6575, new Class[] { TiredEntry.class }, Void.TYPE).isSupported) {
                    return;
                }
                // Only a tired result opens the activity. Otherwise it is only logged.
                if (entry.isTired()) {
                    openTiredDriveActivity(entry);
                } else {
                    FileLogger.debug("DCarTiredTask", "TiredCheckRquest not tired");
                }
            }
        });
    }

    /**
     * 弹出疲劳驾驶弹窗
     */
    private static void openTiredDriveActivity(final TiredEntry entry) {
    	if (PatchProxy.proxy(new Object[] { entry }, null, changeQuickRedirect, true, 6571, new Class[] { TiredEntry.class }, Void.TYPE).isSupported) {
            return;
        }
        // Posted to the main handler so the activity starts from the UI thread. A stop or
        // reschedule before it runs removes it.
        tiredHandler.post(new Runnable() {
        	
        	public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
            	if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6577, new Class[0], Void.TYPE).isSupported) {
            		return;
                }
                Intent intent = new Intent(DriverApp.getInstance(), TiredDriveActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context, not from an Activity. CLEAR_TOP makes an existing instance in the task
                // come to the front instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The entry travels as an intent extra, so TiredEntry has to be Parcelable or
                // Serializable for this to compile.
                intent.putExtra("tired_check_entry", entry);
                DriverApp.getInstance().startActivity(intent);
            }
        });
    }

}
