/*
 * Periodically brings the app forward while the driver is on work and the app is in the
 * background. start clears any pending tick and posts message 1 after the configured interval.
 * Each handled tick checks work state and foreground state, starts TransparentActivity from the
 * application when needed, and posts the next tick, so the loop runs until stop removes the
 * pending message. The single instance is created lazily under a lock.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.common.hidemode.TransparentActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class HideModeTimer {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Zero-length array used only as the monitor for getInstance.
	 */
	private static final byte[] mLock = new byte[0];
	private static HideModeTimer instance = null;

	private HideModeTimer() {
	}

	public static final HideModeTimer getInstance() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 858, new Class[0], HideModeTimer.class);
		if (proxyResult.isSupported) {
			return (HideModeTimer) proxyResult.result;
		}
		synchronized (mLock) {
			if (instance == null) {
				instance = new HideModeTimer();
			}
			return instance;
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the instance, the
	 * first caller of getInstance, so that thread must have a looper, and every tick runs on it.
	 */
	private Handler mHandler = new Handler() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 862, new Class[]{Message.class}, void.class).isSupported) {
				return;
			}
			switch (msg.what) {
				case 1:
					boolean isForground = NotificationListenerUtils.isAppInForeground(HostApplication.getAppContext());
					FileLogger.debug("HideModeTask", "isForground: " + isForground);
					// The activity is started only when both conditions hold: on work and not in
					// the foreground.
					if (HostApplication.getInstance().getAppConfig().isOnWork() && !isForground) {
						try {
							Intent intent = new Intent(HostApplication.getInstance(), TransparentActivity.class);
							// FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the
							// application, not from an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							HostApplication.getInstance().startActivity(intent);
						} catch (Exception e) {
						}
					}
					// Rescheduled on every tick whatever the outcome, and the interval is read
					// again, so a changed preference takes effect from the next tick.
					mHandler.sendEmptyMessageDelayed(1, getIntervalMillis());// 循环检测
					break;
			}
		}
	};

	// 启动定时器
	public void start() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 859, new Class[0], void.class).isSupported) {
			return;
		}
		// Removing any pending tick first keeps at most one tick queued, so calling start twice
		// does not double the rate.
		stop();
		mHandler.sendEmptyMessageDelayed(1, getIntervalMillis());
	}

	// 关闭定时器
	public void stop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 860, new Class[0], void.class).isSupported) {
			return;
		}
		if (mHandler.hasMessages(1)) {
			mHandler.removeMessages(1);
		}
	}

	// 获取定时器间隔(每多少分钟唤起应用)
	private long getIntervalMillis() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 861, new Class[0], long.class);
		if (proxyResult.isSupported) {
			return ((Long) proxyResult.result).longValue();
		}
		int minutes = PrefsUtil.getInt("key_hidemode_mins", 2);
		// Minutes come from preferences with a default of 2, e.g. 2 * 60 * 1000 = 120000 ms; the
		// product is int arithmetic, so it holds only up to 35791 minutes.
		return minutes * 60 * 1000;
	}
}
