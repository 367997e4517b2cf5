/*
 * Shows order pushes one at a time through a single shared instance. handlePushInfo drops
 * duplicates and blocked intervention pushes, records each accepted push's token in
 * arrayOrderToken, then submits it to a single-thread executor. The worker removes the token,
 * drops stale normal orders, hands the rest to the registered PushCallback, and then waits on LOCK
 * until unLock, unLockInterval, clearUp or a main-thread timer of displayTime seconds notifies it,
 * so the next push is delivered only after that. The pending-token queue doubles as the duplicate
 * filter and as the signal for hasOtherPushInProgress.
 */
package com.ixratia.core.service.push.pushprocessor.order;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ResourceIds;
import unnamed.LogHelper;
import unnamed.VoiceManager;
import unnamed.PushCallback;
import unnamed.NotificationListenerUtils;
import unnamed.FileLogger;

/**
 * The executor, timer task and handler are transient, so only the token queue, callback and
 * timestamp take part in serialization.
 */
public class OrderPush extends BaseEntry {
	
	protected static final String TAG = "DCarPushMessage";
	
	private static final String MONITOR_EXECUTOR_UNLOCKED = "executor unlocked";
	private static final String TAG_PUSH_ORDER_ID = "pushOrderID:";
	// 允许推送阻塞最大时间
	private static final int MAXINTERVAL = 30 * 1000;

	public static ChangeQuickRedirect changeQuickRedirect;

	private static final long serialVersionUID = 4634978288229759884L;

	/**
	 * One monitor serves two roles: it guards singleton creation in get(), and it is the object
	 * the worker waits on and the unlock methods notify.
	 */
	private static final byte[] LOCK = new byte[0];

	private static OrderPush mInstance = null;

	// 用于业务的推送回调接口
	private PushCallback mJudgeOrderPush;

	// 用于控制推送线程的 ExecutorService
	private transient ExecutorService executor = null;
	// 用于控制推送展示超时后解除线程暂停的 Runnable
	private transient Runnable unLockOrderExecutor = null;
	// 用于记录等待展示的推送token
	private ArrayBlockingQueue<String> arrayOrderToken = new ArrayBlockingQueue<String>(500);
	// 记录前一次推送时间，用来判断上一次推送是否已经超过最大时间, 若超过强行解除阻塞
	private long mPrevPushMessage = 0L;
	// 主线程handler，用于定时解除阻塞
	private transient Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Private so that get() is the only way to obtain the shared instance.
	 */
	private OrderPush() {

	}

	/**
	 * A push picked up while this is null is logged as an error and not delivered, but the worker
	 * still blocks on LOCK afterward as usual.
	 */
	public void setJudgeOrderPush(PushCallback judgeOrderPush) {
		mJudgeOrderPush = judgeOrderPush;
	}

	/**
	 * 是否有其他信息推送正在进行中
	 */
	public boolean hasOtherPushInProgress() {
		// As in most methods here, a supported PatchProxy result is returned in place of running
		// the body.
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1584, new Class[] {},
				boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		} else {
			// Tokens leave the queue when the worker starts on a push, so this is true while any
			// accepted push still waits behind the current one, not merely while one is being
			// shown.
			return !arrayOrderToken.isEmpty();
		}
	}

	public static final OrderPush get() {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 1585, new Class[] {},
				OrderPush.class);
		if (result.isSupported) {
			return (OrderPush) result.result;
		} else {
			// Serializes the first calls so only one instance is created; since LOCK is shared, a
			// call made during unLockInterval's one-second sleep waits for it.
			synchronized (LOCK) {
				if (mInstance == null) {
					mInstance = new OrderPush();
				}
				return mInstance;
			}
		}
	}

	/**
	 * 开始订单展示流程
	 */
	public synchronized void handlePushInfo(Context context, PushMessageInfo info) {
		// The method is synchronized on the instance, so filtering and enqueueing of concurrent
		// pushes run one at a time; the display itself happens later on the worker thread.
		if (PatchProxy.proxy(new Object[] { context, info }, this, changeQuickRedirect, false, 1586,
				new Class[] { Context.class, PushMessageInfo.class }, void.class).isSupported) {
			return;
		}
		FileLogger.i(TAG, "███ handlePushInfo开始处理 | pushType=" + info.pushType + " | orderId=" + info.orderId);

		LogHelper.logDebugCode("", 68, "handlePush");
		// 高德干预弹窗只有在没有其他推送进行中时才能弹出
		if (info.pushType == PushMessageInfo.PushType.gaodeIntervention) {
			FileLogger.i(TAG, "███ 检测到高德干预弹窗 | orderId=" + info.orderId);
			FileLogger.i(TAG, "███ 检查是否有其他推送在进行中 | hasOtherPushInProgress=" + hasOtherPushInProgress());
			// An intervention push is discarded, not deferred, when any earlier accepted push is
			// still queued; a push already on screen does not block it, because that push's token
			// was removed when the worker took it.
			if (hasOtherPushInProgress()) {
				FileLogger.debug(TAG, TAG_PUSH_ORDER_ID + info.orderId + "; " + "gaode intervention push blocked by other push message");
				FileLogger.i(TAG, "███ 高德干预弹窗被其他推送阻塞 | orderId=" + info.orderId);
				LogHelper.logDebugCode(info.orderId, 2, "gaode intervention push blocked by other push message");
				return;
			} else {
				FileLogger.debug(TAG, TAG_PUSH_ORDER_ID + info.orderId + "; " + "no other push, display gaode intervention push");
				FileLogger.i(TAG, "███ 没有其他推送，准备显示高德干预弹窗 | orderId=" + info.orderId);
				LogHelper.logDebugCode(info.orderId, 68, "no other push, will display gaode intervention push");
			}
		}

		// 相同订单id的推送丢弃重复的
		FileLogger.i(TAG, "███ 检查重复订单 | token=" + info.getToken() + " | contains=" + arrayOrderToken.contains(info.getToken()));
		// The token is the duplicate key: a push whose token is still queued is discarded, but
		// once the worker has taken the earlier one, the same token is accepted again.
		if (arrayOrderToken.contains(info.getToken())) {
			FileLogger.debug(TAG, TAG_PUSH_ORDER_ID + info.orderId + "; " + "order id is duplicate, drop push message");
			FileLogger.i(TAG, "███ 订单重复，丢弃推送 | orderId=" + info.orderId);
			LogHelper.logDebugCode(info.orderId, 2, "order id is duplicate, drop push message");
			return;
		} else {
			// ArrayBlockingQueue.add throws IllegalStateException when 500 tokens are already
			// pending, which propagates out of this method before anything is submitted.
			arrayOrderToken.add(info.getToken());
			FileLogger.i(TAG, "███ 订单token已添加到队列 | orderId=" + info.orderId);
		}

		// 距上次推送已超过最大时间，强制解锁executor
		if (System.currentTimeMillis() - mPrevPushMessage >= MAXINTERVAL) {
			FileLogger.debug(TAG, TAG_PUSH_ORDER_ID + info.orderId + "; " + "prev push over time, reset to unlock");
			LogHelper.logDebugCode(info.orderId, 41, "prev push over time, reset to unlock");
			// Example: a previous push 31000 ms ago gives 31000 >= 30000, so the worker is woken
			// even if its timer has not fired; on the first call mPrevPushMessage is 0, the
			// difference is the whole epoch time, and the notify finds no waiter.
			unLock();
		}

		// Stamped after the check, so the 30 s window is measured between consecutive accepted
		// pushes rather than from when a push was shown.
		mPrevPushMessage = System.currentTimeMillis();
		LogHelper.logDebugCode(info.orderId, 3, "main thread pedding:" + arrayOrderToken.toString());
		FileLogger.debug(TAG, "等待展示的推送, main thread pedding:" + arrayOrderToken.toString());
		FileLogger.i(TAG, "███ 开始调用displayPushInfo | orderId=" + info.orderId);
		displayPushInfo(context, info);
		FileLogger.i(TAG, "███ displayPushInfo调用完成 | orderId=" + info.orderId);
	}

	private void notifyAndroidQ() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1587, new Class[]{}, void.class).isSupported) {
			return;
		}
		// Nothing is spoken or posted while the app is in the foreground.
		if(NotificationListenerUtils.isAppInForeground(HostApplication.getInstance())) {
			//应用已在前台时不发通知
			return;
		}
		// Runs only on API levels above P (28); on older versions this method does nothing beyond
		// the foreground check.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
			VoiceManager.getInstance().queueSpeech("有新订单来啦，快来接单吧");
			Intent actionIntent = new Intent("com.ixratia.ucar.driver.NOTIFY_RECEIVER");
			actionIntent.setComponent(new ComponentName(HostApplication.getInstance().getPackageName(), "com.ixratia.ucar.receiver.NotifyReceiver"));
			// Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse and update the
			// same PendingIntent instead of creating new ones.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(HostApplication.getInstance(), 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			String id = "dcar_order_push";
			NotificationCompat.Builder builder = new NotificationCompat.Builder(HostApplication.getInstance(), id);
			NotificationManager manager = (NotificationManager) HostApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
			builder.setContentTitle("新订单提醒")
					.setContentText("有新订单来啦，快来接单吧！")
					.setTicker("新订单提醒")
					.setWhen(System.currentTimeMillis())
					.setPriority(NotificationCompat.PRIORITY_MAX)
					.setOngoing(true)
					.setDefaults(Notification.DEFAULT_ALL)
					.setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)
					.setSmallIcon(ResourceIds.drawable.ic_launcher);

			  // 创建通知渠道对象
			  NotificationChannel channel = new NotificationChannel(id, "订单推送横幅弹窗", NotificationManager.IMPORTANCE_HIGH);
			  // 设置通知的解锁屏幕可见性为公开可见
			  channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			  builder.setFullScreenIntent(pendingIntent, true);
			  //获取 NotificationManager 服务对象并创建通知渠道
			  manager.createNotificationChannel(channel);
			  // The channel id must match a channel that exists on these API levels or the
			  // notification is not shown; creating an existing channel again leaves it as it is.
			  builder.setChannelId(channel.getId());
			  Notification notification = builder.build();
			  // Plain assignment replaces every flag build() set, including the ongoing flag from
			  // setOngoing(true), leaving only auto-cancel.
			  notification.flags = Notification.FLAG_AUTO_CANCEL;
			  // The fixed id means each new call replaces the previous notification instead of
			  // stacking another.
			  manager.notify(9999, notification);
		}
	}

	/**
	 * 在单线程中依次展示推送信息
	 */
	private void displayPushInfo(final Context context, final PushMessageInfo pushInfo) {
		if (PatchProxy.proxy(new Object[] { context, pushInfo }, this, changeQuickRedirect, false, 1588,
				new Class[] { Context.class, PushMessageInfo.class }, void.class).isSupported) {
			return;
		}
		// A fresh single-thread executor is made on first use and after clearUp has shut the old
		// one down, so later pushes still run one after another.
		if (executor == null || executor.isShutdown() || executor.isTerminated()) {
			executor = Executors.newSingleThreadExecutor();
		}
		executor.submit(new Runnable() {

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1593, new Class[] {},
						void.class).isSupported) {
					return;
				}
				// Called for every push taken by the worker, including ones dropped as stale just
				// below.
				NotificationListenerUtils.acquireBrightWakeLock();

				// Done before the age check, so a push dropped as stale still leaves the pending
				// queue.
				arrayOrderToken.remove(pushInfo.getToken());
				LogHelper.logDebugCode(pushInfo.orderId, 3, "executor pedding:" + arrayOrderToken.toString());
				FileLogger.debug(TAG, "等待展示的推送, executor pedding:" + arrayOrderToken.toString());

				// Example: displayTime 12 and orderMills 13000 ms ago gives 13000 >= 12000, so the
				// push is dropped and the worker returns without blocking, moving straight to the
				// next push; pushes that are not normal orders are never dropped here.
				if (pushInfo.isNormalOrder() && System.currentTimeMillis() - pushInfo.orderMills >= pushInfo.displayTime * 1000) {
					FileLogger.debug(TAG, TAG_PUSH_ORDER_ID + pushInfo.orderId + " is over 12s, drop push message");
					LogHelper.logDebugCode(pushInfo.orderId, 2, "push message is over 12s, drop push message");
					return;
				}
				FileLogger.debug(TAG, TAG_PUSH_ORDER_ID + pushInfo.orderId + "; " + "prepare display");
				LogHelper.logDebugCode(pushInfo.orderId, 4, "prepare display");


				FileLogger.i(TAG, "███ mJudgeOrderPush=" + (mJudgeOrderPush != null ? mJudgeOrderPush.getClass().getSimpleName() : "null"));
				if (mJudgeOrderPush != null) {
					FileLogger.i(TAG, "███ 调用mJudgeOrderPush.onHandle，pushType=" + pushInfo.pushType + " | orderId=" + pushInfo.orderId);
					// Exceptions from deliver are caught so the worker still reaches the wait
					// below and the executor thread keeps running.
					try {
						mJudgeOrderPush.deliver(context, pushInfo);
						FileLogger.i(TAG, "███ mJudgeOrderPush.onHandle正常返回 | orderId=" + pushInfo.orderId);
					} catch (Exception e) {
						FileLogger.error(TAG, "███ ERROR: mJudgeOrderPush.onHandle异常: " + e.getMessage());
						e.printStackTrace();
					}
				} else {
					FileLogger.error(TAG, "███ ERROR: mJudgeOrderPush为null!");
				}

				synchronized (LOCK) {
					try {
						// 推送线程等待，展示时间到后唤醒或继续下一单
						FileLogger.debug(TAG, TAG_PUSH_ORDER_ID + pushInfo.orderId + "; " + "executor locked");
						LogHelper.logDebugCode(pushInfo.orderId, 40, "executor locked");
						// An earlier timer is cancelled first so it cannot fire during this push
						// and release its wait early.
						if (unLockOrderExecutor != null) {
							handler.removeCallbacks(unLockOrderExecutor);
							unLockOrderExecutor = null;
						}
						// The timer runs on the main looper and calls unLock, which notifies LOCK
						// and releases this worker after displayTime seconds if nothing released
						// it sooner; for example displayTime 15 posts it 15000 ms ahead.
						unLockOrderExecutor = new Runnable() {
							@Override
							public void run() {
								if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1594,
										new Class[] {}, void.class).isSupported) {
									return;
								}
								synchronized (LOCK) {
									unLock();
									unLockOrderExecutor = null;
								}
							}
						};
						handler.postDelayed(unLockOrderExecutor, pushInfo.displayTime * 1000);
						// wait gives up LOCK while blocked, which is what lets the timer and the
						// unlock methods enter the monitor to notify.
						LOCK.wait();
					} catch (InterruptedException e) {
						FileLogger.error(TAG, e.getMessage());
						LogHelper.logDebugCode(pushInfo.orderId, 40, "executor locked error: " + e.getMessage());
					}
				}

			}

		});
	}

	/**
	 * 根据推送类型跳转对应页面
	 */
	private void startOrderActivity(Context context, PushMessageInfo info) {
		if (PatchProxy.proxy(new Object[] { context, info }, this, changeQuickRedirect, false, 1589,
				new Class[] { Context.class, PushMessageInfo.class }, void.class).isSupported) {
			return;
		}
		Intent intent = new Intent();
		// order and graborder choose the cancel or grab screen by isCanceled, systemorder chooses
		// the manual screen, and any other type sets no class name.
		if (info.pushType == PushMessageInfo.PushType.order || info.pushType == PushMessageInfo.PushType.graborder) {
			if (info.isCanceled) {
				// 退单
				intent.setClassName(context, "com.ixratia.ucar.activity.push.PushCancelOrderActivity");
			} else {
				// 下单
				intent.setClassName(context, "com.ixratia.ucar.activity.push.PushGrabOrderActivity");
			}
		} else if (info.pushType == PushMessageInfo.PushType.systemorder) {
			intent.setClassName(context, "com.ixratia.ucar.activity.push.PushManualOrderActivity");
		}

		// The whole info object travels as the push_message extra, so PushMessageInfo has to be a
		// type putExtra accepts.
		intent.putExtra("push_message", info);

		// Needed because the context may not be an Activity, and starting an activity from a
		// non-Activity context without NEW_TASK throws; such failures land in the catch below.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			FileLogger.debug(TAG, TAG_PUSH_ORDER_ID + info.orderId + "; " + "start order activity");
			LogHelper.logDebugCode(info.orderId, 43, "start order activity");
			context.startActivity(intent);
		} catch (Exception e) {
			FileLogger.error(TAG, "Start Push Activity Error!");
			LogHelper.logDebugCode(info.orderId, 44, "start order activity error: " + e.getMessage());
		}
	}

	/**
	 * 解除推送线程阻塞，并清除定时唤醒的task
	 */
	public void unLock() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1590, new Class[] {}, void.class).isSupported) {
			return;
		}
		synchronized (LOCK) {
			// Cancelling the timer before notifying keeps it from firing later and releasing the
			// next push's wait early.
			if (unLockOrderExecutor != null) {
				handler.removeCallbacks(unLockOrderExecutor);
				unLockOrderExecutor = null;
			}
			LOCK.notifyAll();
			FileLogger.debug(TAG, MONITOR_EXECUTOR_UNLOCKED);
			LogHelper.logDebugCode("", 5, MONITOR_EXECUTOR_UNLOCKED);
		}
	}

	/**
	 * 解除推送线程阻塞，并让推送信息等待1s后再进行新订单展示
	 */
	public void unLockInterval() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1591, new Class[] {}, void.class).isSupported) {
			return;
		}
		synchronized (LOCK) {
			if (unLockOrderExecutor != null) {
				handler.removeCallbacks(unLockOrderExecutor);
				unLockOrderExecutor = null;
			}
			try {
				// Sleeps in the calling thread before notifying, so the worker resumes no sooner
				// than one second after this call, and other users of LOCK such as get() wait
				// meanwhile.
				Thread.sleep(1 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			LOCK.notifyAll();
			FileLogger.debug(TAG, MONITOR_EXECUTOR_UNLOCKED);
			LogHelper.logDebugCode("", 5, MONITOR_EXECUTOR_UNLOCKED);
		}
	}

	public void clearUp() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 1592, new Class[] {}, void.class).isSupported) {
			return;
		}
		FileLogger.debug(TAG, "executor shutdown");
		LogHelper.logDebugCode("", 42, "executor shutdown");
		// Tokens are cleared only when an executor exists; shutdownNow discards tasks not yet
		// started and interrupts the running one, and the next handlePushInfo creates a new
		// executor.
		if (executor != null) {
			executor.shutdownNow();
			arrayOrderToken.clear();
		}
		// Also wakes any worker blocked in wait, independent of the interrupt sent by shutdownNow.
		synchronized (LOCK) {
			LOCK.notifyAll();
		}
		VoiceManager.getInstance().resumeSpeech();
	}

}
