/*
 * Shows an incoming order push as a page with a per-second countdown and lets the driver grab the
 * order, either by tapping the accept button or automatically. It then shows a success or failure
 * panel and closes itself. initVariables loads pushMessageInfo from the intent, and initListeners
 * uses it to build the fragment, start the countdown and pick manual or automatic mode. All timed
 * work goes through messageHandler: what 0 ticks the countdown, 1 speaks the order, 2
 * auto-accepts, 3 reports dispatch status, 4 and 5 close the page, 6 and 8 poll bidding and bind
 * results, and 7 marks the bidding deadline. accept() sends the grab request and shares the
 * accepting and timedOut flags with the countdown.
 */
package com.ixratia.ucar.activity.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.ixratia.core.service.push.pushprocessor.order.OrderPush;
import com.ixratia.core.service.push.pushprocessor.order.PushMessageInfo;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.message.NoticePushActivity;
import com.ixratia.ucar.activity.order.AutoAgainstAlertActivity;
import com.ixratia.ucar.activity.order.status.UnPickUpOrderActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.fragment.push.OrderAutoFragment;
import com.ixratia.ucar.helper.CaptchaHelper;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.order.QueryBiddingResultRequest;
import com.ixratia.ucar.models.api.order.QueryBindOrderResultRequest;
import com.ixratia.ucar.models.entry.order.BiddingResultEntry;
import com.ixratia.ucar.models.entry.order.BindOrderResultEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.AgainstOrderOperater;
import unnamed.BiMetaReport;
import unnamed.DelayedPromptDispatcher;
import unnamed.DemoCallback;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.GpsConfig;
import unnamed.LocalConfigStore;
import unnamed.LogHelper;
import unnamed.RequestDispatcher;
import unnamed.VoiceManager;

/**
 * 推送对话框activity
 *
 */
@SuppressWarnings({"ALL", "deprecation"})
public class PushAutoOrderActivity extends BaseActivity implements
		View.OnClickListener {
	// Passed to the PatchProxy.proxy calls in this class. When a call reports isSupported, the
	// method returns at once, or returns the proxied result, and skips its own body.
	public static ChangeQuickRedirect changeQuickRedirect;

	// Put between a log message and the order id in the FileLogger lines.
	private static String orderIdSuffix = ",订单id:";

	@ViewInject("rlerror")
	protected View rlError; // 抢单失败根布局

	@ViewInject("rlsucc")
	protected View rlSucc; // 抢单成功根布局

	@ViewInject("accept_ll")
	protected RelativeLayout accpetLayout; // 抢单button

	@ViewInject(value = "accept_txt", autoInject = false)
	protected TextView accpetText; // button的字体

	@ViewInject("tv_count_down")
	protected TextView countDown; // 底部显示的读秒

	@ViewInject("change_order_tip")
	protected TextView changeOrderTip; // 补偿金额/超出里程奖励提示

	// Set by initCountDown, which never starts it below 8, and lowered by one on each what-0
	// message.
	protected int countDownSeconds; // 设定的读秒时
	// Set once the countdown reaches zero; after that accept() sends no request.
	protected AtomicBoolean timedOut = new AtomicBoolean(false); // 倒计时结束标志
	// Claimed by compareAndSet in accept() so only one grab request runs. It is cleared only when
	// the server answers 500 with a description, which lets the driver retry.
	protected AtomicBoolean accepting = new AtomicBoolean(false); // 抢单标志位

	// Replaced in initVariables by the "push_message" extra; this default instance is what exists
	// before that.
	protected PushMessageInfo pushMessageInfo = new PushMessageInfo();
	// Set by initViewPager. It must be non-null before any accept result arrives, because every
	// result path calls setCloseEnabled on it.
	protected OrderAutoFragment orderFragment = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// If PatchProxy reports the call as supported, the body is skipped; the same guard opens
		// most methods below.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4984,
				new Class[]{Bundle.class}, void.class).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_page);
		LogHelper.logDebugCode(pushMessageInfo.orderId, 7,
				pushMessageInfo.getToken());
		FileLogger.info("DCarPushMessage", "显示推送对话框" + orderIdSuffix
				+ pushMessageInfo.orderId);
		// GPS stays disabled while this page is up and is enabled again in onDestroy.
		GpsConfig.setGpsDisabled(true);
		// Finishes any NoticePushActivity on the ActivityStack so that page is not left behind
		// this one.
		closeNoticePushActivity();
	}

	// 消灭消息展示页面
	private void closeNoticePushActivity() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4985, new Class[0],
				void.class).isSupported) {
			return;
		}
		ActivityStack.getInstance().finishActivityByName(
				NoticePushActivity.class.getName());
	}

	@Override
	public void initVariables(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4986,
				new Class[]{Intent.class}, void.class).isSupported) {
			return;
		}
		super.initVariables(intent);

		pushMessageInfo = (PushMessageInfo) getIntent().getSerializableExtra(
				"push_message");
		// With no "push_message" extra there is nothing to show, so the page finishes.
		if (pushMessageInfo == null) {
			finish();
		}
	}

	/**
	 * 初始化抢单页面、读秒和语音播报
	 */
	@Override
	public void initListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4987, new Class[0],
				void.class).isSupported) {
			return;
		}
		super.initListeners();

		LogHelper.logDebugCode(pushMessageInfo.orderId, 6,
				pushMessageInfo.getToken());
		FileLogger.info("DCarPushMessage", "播放推送语音" + orderIdSuffix
				+ pushMessageInfo.orderId);

		// The fragment is created first because the accept path and the close toggles use
		// orderFragment. The first countdown tick arrives one second after the text shows the
		// starting value.
		initViewPager();
		initCountDown();
		updateCountDownText();
		messageHandler.sendEmptyMessageDelayed(0, 1000);

		// 自动抢单
		if (isAutoAccept()) {
			startAutoAccept();
		} else {
			messageHandler.sendEmptyMessageDelayed(1, 500);
		}

		// Only one tip shows. Compensation money wins, but only for changed orders; then the
		// over-distance reward; then the extended-distance reward; otherwise the tip is hidden.
		if (pushMessageInfo.isChange && !TextUtils.isEmpty(pushMessageInfo.compensateMoney)) {
			changeOrderTip.setText(pushMessageInfo.compensateMoney);
			changeOrderTip.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(pushMessageInfo.overDistanceReward)) {
			changeOrderTip.setText(pushMessageInfo.overDistanceReward);
			changeOrderTip.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(pushMessageInfo.extendDistanceReward)) {
			changeOrderTip.setText(pushMessageInfo.extendDistanceReward);
			changeOrderTip.setVisibility(View.VISIBLE);
		}else {
			changeOrderTip.setVisibility(View.GONE);
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4988,
				new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		// Clicks that FastClickGuard flags as too fast are dropped, and only the accept button is
		// handled.
		if (!FastClickGuard.isFastClick()) {
			switch (v.getId()) {
				case R.id.accept_ll:
					checkCaptchaAndGrab();
					break;
			}
		}
	}

	private void checkCaptchaAndGrab() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4989, new Class[0],
				void.class).isSupported) {
			return;
		}
		try {
			// The captcha rule comes from a JSON object keyed by city id, whose value lists exempt
			// driver ids separated by commas. Example: with {"12":"7,9"}, driver 9 in city 12
			// skips the captcha, driver 5 in city 12 gets it, and any driver in city 13 skips it.
			boolean shouldCheck = false;
			String filterSettings = SettingEntry.getCaptchaFilterCity();
			if (!TextUtils.isEmpty(filterSettings)) {
				JSONObject object = new JSONObject(filterSettings);
				String cityId = Account.get().serviceCityId;
				String driverId = String.valueOf(Account.get().driverId);
				shouldCheck = false;
				if (object.has(cityId)) {
					shouldCheck = true;
					String drivers = object.optString(cityId);
					if (!TextUtils.isEmpty(drivers)) {
						String[] ids = drivers.split(",");
						for (String id : ids) {
							if (driverId.equals(id)) {
								shouldCheck = false;
								break;
							}
						}
					}
				}
			}
			// System-order pushes never ask for a captcha, whatever the city filter says.
			if (pushMessageInfo.pushType == (PushMessageInfo.PushType.systemorder))
				shouldCheck = false;
			LogHelper.logDebugCode(pushMessageInfo.orderId, 885,
					"checkFilter: " + shouldCheck);
			if (shouldCheck) {
				// Only a DXCAPTCHA_SUCCESS event grabs the order and dismisses the dialog; other
				// events are ignored and the dialog stays open.
				final CaptchaHelper.CaptchaDialog captchaDialog = CaptchaHelper.getInstance().createDialog(this);
				captchaDialog.setCaptchaListener(new DXCaptchaListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void handleEvent(WebView webView,
											DXCaptchaEvent captchaEvent,
											Map<String, String> map) {
						if (PatchProxy.proxy(new Object[]{webView, captchaEvent, map}, this, changeQuickRedirect, false,
								5008, new Class[]{WebView.class, DXCaptchaEvent.class, Map.class},
								void.class).isSupported) {
							return;
						}
						try {
							switch (captchaEvent) {
								case DXCAPTCHA_SUCCESS: {
									final StringBuffer sb = new StringBuffer();
									if (captchaEvent != null) {
										sb.append("DXCaptchaEvent:").append(captchaEvent.getEventText());
									}
									// Logs the result map as "key-value;" pairs after the event
									// text.
									if (map != null && !map.isEmpty()) {
										sb.append("DXCaptchaResult:");
										for (String key : map.keySet()) {
											sb.append(key).append("-").append(map.get(key)).append(";");
										}
									}
									LogHelper.logDebugCode(pushMessageInfo.orderId, 887,
											sb.toString());
									grabOrder();
									captchaDialog.dismiss();
								}
								break;
								default:
									break;
							}
						} catch (Exception e) {
							// An exception while handling the captcha event still goes on to grab
							// the order.
							LogHelper.logDebugCode(pushMessageInfo.orderId, 886, e.getMessage());
							grabOrder();
						}
					}
				});
				captchaDialog.show();
			} else {
				grabOrder();
			}
		} catch (Exception e) {
			// Any exception here, such as malformed filter JSON, skips the captcha and grabs
			// directly.
			LogHelper.logDebugCode(pushMessageInfo.orderId, 886, e.getMessage());
			grabOrder();
		}
	}

	private void grabOrder() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4990, new Class[0],
				void.class).isSupported) {
			return;
		}
		// 点击抢单按钮
		LogHelper.logClick(this.getClass(), "QD_2");
		// A tap always counts as a manual accept.
		accept(false);
		LogHelper.logDebugCode(pushMessageInfo.orderId, 9,
				pushMessageInfo.getToken());
		FileLogger.info("DCarPushMessage", "推送页面点击抢单按钮" + orderIdSuffix
				+ pushMessageInfo.orderId);
	}

	/**
	 * 点击事件回调，消耗手机Home键和返回键 <p>
	 * 直接返回true，不让系统处理，Android系统默认处理手机Home键和返回键 <p>
	 *
	 * @param keyCode 点击事件标识
	 * @param event   点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this,
				changeQuickRedirect, false, 4991, new Class[]{int.class, KeyEvent.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_BACK:
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 在onDestroy里重置定时读秒
	 */
	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4992, new Class[0],
				void.class).isSupported) {
			return;
		}
		// 重置定时器
		messageHandler.removeCallbacksAndMessages(null);
		GpsConfig.setGpsDisabled(false);
		// Once this page goes away, DelayedPromptDispatcher is asked to send its pending prompts.
		DelayedPromptDispatcher.getInstance().dispatchPendingPrompts();
		super.onDestroy();
	}

	@Override
	public boolean shouldShowDialog() {
		return false;
	}

	@Override
	public void finish() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4993, new Class[0],
				void.class).isSupported) {
			return;
		}
		super.finish();
		// Speech is paused only in manual mode, so the voiceOrgin that what 4 queues just before
		// finishing in auto mode is not cut off.
		OrderPush.get().unLockInterval();
		if(!isAutoAccept()) {
			VoiceManager.getInstance().pauseSpeech();
		}
	}

	/**
	 * 初始化fragment
	 */
	public void initViewPager() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4994, new Class[0],
				void.class).isSupported) {
			return;
		}
		// The fragment class comes from getFragmentClass, so a subclass can swap in its own
		// OrderAutoFragment; the fragment is placed under the tag "pushorder_fragment".
		orderFragment = replaceFragmentInContainer(getFragmentClass(), "pushorder_fragment", R.id.pushorder_fragment_layout);
		orderFragment.setPushMessageInfo(pushMessageInfo);
	}

	/**
	 * 抢单页面使用的fragment类,子类可覆盖
	 */
	public Class<? extends  OrderAutoFragment> getFragmentClass() {
		return OrderAutoFragment.class;
	}

	public void startAutoAccept() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4995, new Class[0],
				void.class).isSupported) {
			return;
		}
		// The 500 ms delay leaves the page time to show before accept(true) runs through what 2.
		messageHandler.sendEmptyMessageDelayed(2, 500);
		LogHelper.logDebugCode(pushMessageInfo.orderId, 8,
				pushMessageInfo.getToken());
		FileLogger.info("DCarPushMessage", "推送页面自动抢单" + orderIdSuffix
				+ pushMessageInfo.orderId);
	}

	/**
	 * 抢单接口
	 *
	 * @param autoAccept 是否自动抢单
	 */
	public void accept(boolean autoAccept) {
		if (PatchProxy.proxy(new Object[]{new Byte(autoAccept ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
				false, 4996, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		// Whichever of the tap or the auto-accept gets here first claims the flag; any later call
		// returns. The flag is claimed before the timeout check.
		if (!accepting.compareAndSet(false, true)) { // 重复抢单
			return;
		}
		if (timedOut.get()) { // 读秒超时
			return;
		}

		// Stops countdown ticks while the request is in flight; only the 500-busy answer restarts
		// them.
		messageHandler.removeMessages(0);
		setAcceptingState(autoAccept);

		AgainstOrderOperater againstOrderOperater = new AgainstOrderOperater(this);
		againstOrderOperater.sendAgainstOrder(pushMessageInfo.orderId, pushMessageInfo.isChange,
				pushMessageInfo.autoDispatchNum, autoAccept, pushMessageInfo.multiOrderIds);
		// The page draws its own waiting state, so no loading view is shown.
		againstOrderOperater.setShowLoading(false);
		againstOrderOperater.execute(new BaseOperater.DataCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onDataResult(boolean isSuccess, Object result) {
				if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), result}, this,
						changeQuickRedirect, false, 5009, new Class[]{boolean.class, Object.class},
						void.class).isSupported) {
					return;
				}
				if (isSuccess) {
					LogHelper.logDebugCode(pushMessageInfo.orderId, 601,
							"校验抢单流程-流程一:成功 channelDelayType:" + againstOrderOperater.channelDelayType + " result:" + againstOrderOperater.result);
					// Result 500 with a description means busy. The flag is cleared, the button
					// and countdown come back, ticking resumes and a toast shows, so the driver
					// can tap again.
					if (againstOrderOperater.result == 500 && !TextUtils.isEmpty(againstOrderOperater.desc)) {
						accepting.compareAndSet(true, false);
						orderFragment.setCloseEnabled(true);
						accpetLayout.setEnabled(true);
						countDown.setVisibility(View.VISIBLE);
						messageHandler.sendEmptyMessageDelayed(0, 1000);
						showToastIcon(againstOrderOperater.desc, 1, DialogUtils.ToastIconStatus.SYSTEM_BUSY);
					} else if (againstOrderOperater.channelDelayType == 0) {
						if (againstOrderOperater.result == 1) {
							onGrabSuccess();
						} else {
							onGrabFailure();
							showAgainstAlert();
						}
					} else {
						LogHelper.logDebugCode(pushMessageInfo.orderId, 601,
								"校验抢单流程-流程一绑单/竞价");
						// For a delayed channel in auto mode with failedPushSwitch off, the page
						// shows no outcome here.
						if (!againstOrderOperater.failedPushSwitch && isAutoAccept()) {
							return;
						}
						if (againstOrderOperater.result == 1) {
							// 是否需要查询竞价/绑单结果
							LogHelper.logDebugCode(pushMessageInfo.orderId, 601,
									"校验抢单流程-流程一是否需要查询绑单/竞价结果:" + againstOrderOperater.needQueryBiddingResult + "channelDelayType:" + againstOrderOperater.channelDelayType + "-" + "biddingCountDown:" + againstOrderOperater.biddingCountDown);
							// Bind orders (type 1) are polled with what 8 and bidding orders (type
							// 2) with what 6, each after one second. Other types are not polled.
							if (againstOrderOperater.needQueryBiddingResult) {
								// 查询绑单/竞价结果
								if (againstOrderOperater.channelDelayType == 1) {
									messageHandler.sendEmptyMessageDelayed(8, 1000);
								} else if (againstOrderOperater.channelDelayType == 2) {
									messageHandler.sendEmptyMessageDelayed(6, 1000);
								}
								// 倒计时结束超时查询
								if (againstOrderOperater.biddingCountDown > 0) {
									long biddingTime = againstOrderOperater.biddingCountDown * 1000;
									messageHandler.sendEmptyMessageDelayed(7, biddingTime);
								}
							} else {
								onGrabSuccess();
							}
						} else {
							onGrabFailure();
							showAgainstAlert();
						}
					}
				} else {
					// A failed request is treated like a lost grab.
					onGrabFailure();
					showAgainstAlert();
				}
			}

		});
		// 上报等待派单
		if (shouldDispatch() && pushMessageInfo.pushType == PushMessageInfo.PushType.order) {
			if (1 == pushMessageInfo.dispatchFlag) {
				messageHandler.sendEmptyMessageDelayed(3, 1000);
			}
		}
	}

	/**
	 * 自动抢单判断
	 *
	 * @return true 自动, false 手动
	 */
	public boolean isAutoAccept() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4997,
				new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Test accounts never auto-accept, whatever the push says.
		return !Account.get().isTestAccount() && pushMessageInfo != null && pushMessageInfo.isAutoAccept;
	}

	/**
	 * 查询竞价结果
	 */
	private boolean biddingTimedOutFlag = false;// 竞价倒计时超时标志
	private void queryBiddingResult() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4998, new Class[0],
				void.class).isSupported) {
			return;
		}
		QueryBiddingResultRequest request = new QueryBiddingResultRequest(this, new DemoCallback<BiddingResultEntry>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onResult(boolean isSuccess, BiddingResultEntry object) {
				handleBiddingResult(isSuccess, object);
			}

			public void handleBiddingResult(boolean isSuccess, BiddingResultEntry entry) {
				if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), entry}, this,
						changeQuickRedirect, false, 5010, new Class[]{boolean.class, BiddingResultEntry.class},
						void.class).isSupported) {
					return;
				}
				// A biddingResult of 0 is treated like a failed query. Result 1 shows success, 2
				// shows failure, and any other value only logs a warning and stops polling. For
				// example, results 0, 0, 1 show success after the third query.
				if (isSuccess && entry != null && entry.biddingResult != 0) {
					LogHelper.logDebugCode(pushMessageInfo.orderId, 601,
							"校验抢单流程-流程一查询竞价结果:" + entry.biddingResult);
					if (entry.biddingResult == 1) {
						onGrabSuccess();
					} else if (entry.biddingResult == 2) {
						onGrabFailure();
					} else {
						FileLogger.warn("DCarPushMessage", "unknown bidding result");
					}
				} else {
					// 查询竞价失败
					LogHelper.logDebugCode(pushMessageInfo.orderId, 601,
							"校验抢单流程-流程一查询竞价失败:" + biddingTimedOutFlag);
					// Before the deadline the query repeats every second through what 6; after it,
					// success is shown.
					if (biddingTimedOutFlag) {
						// 已经超时,显示抢单成功页面
						onGrabSuccess();
					} else {
						// 1秒后再次查询
						messageHandler.sendEmptyMessageDelayed(6, 1000);
					}
				}
			}
		});
		request.setParams(pushMessageInfo.orderId);
		request.setShowLoading(false);
		RequestDispatcher.sendRequest(request);
	}

	/**
	 * 查询绑单结果
	 */
	private void queryBindOrderResult() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4999, new Class[0],
				void.class).isSupported) {
			return;
		}
		QueryBindOrderResultRequest request = new QueryBindOrderResultRequest(this, new DemoCallback<BindOrderResultEntry>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onResult(boolean isSuccess, BindOrderResultEntry object) {
				handleBindOrderResult(isSuccess, object);
			}

			public void handleBindOrderResult(boolean isSuccess, BindOrderResultEntry entry) {
				if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), entry}, this,
						changeQuickRedirect, false, 5011, new Class[]{boolean.class, BindOrderResultEntry.class},
						void.class).isSupported) {
					return;
				}
				// Same rules as the bidding query, using bindOrderResult and repeating through
				// what 8.
				if (isSuccess && entry != null && entry.bindOrderResult != 0) {
					LogHelper.logDebugCode(pushMessageInfo.orderId, 601,
							"校验抢单流程-流程一查询绑单结果:" + entry.bindOrderResult);
					if (entry.bindOrderResult == 1) {
						onGrabSuccess();
					} else if (entry.bindOrderResult == 2) {
						onGrabFailure();
					} else {
						FileLogger.warn("DCarPushMessage", "unknown bindorder result");
					}
				} else {
					// 查询绑单失败
					LogHelper.logDebugCode(pushMessageInfo.orderId, 601,
							"校验抢单流程-流程一查询绑单结果失败:" + biddingTimedOutFlag);
					if (biddingTimedOutFlag) {
						// 已经超时,显示抢单成功页面
						onGrabSuccess();
					} else {
						// 1秒后再次查询
						messageHandler.sendEmptyMessageDelayed(8, 1000);
					}
				}
			}
		});
		request.setParams(pushMessageInfo.orderId);
		request.setShowLoading(false);
		RequestDispatcher.sendRequest(request);
	}

	/**
	 * 可以在子类中修改，控制是否派单
	 */
	public boolean shouldDispatch(){
		// Subclass hook that decides whether accept() schedules the waiting-dispatch report.
		return true;
	}

	/**
	 * 上报等待派单
	 */
	public void reportOrderStatus(int status) {
		if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 5000,
				new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		// A one-way report built on the application object; its result is ignored.
		BiMetaReport biMetaReport = new BiMetaReport(DriverApp.getInstance2());
		biMetaReport.setShowLoading(false);
		biMetaReport.setMessageAction(status, pushMessageInfo.uuid);
		biMetaReport.execute(new BaseOperater.DataCallback() {
			@Override
			public void onDataResult(boolean isSuccess, Object result) {
			}
		});
	}

	/**
	 * 抢单成功
	 */
	public void onGrabSuccess() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5001, new Class[0],
				void.class).isSupported) {
			return;
		}
		// Closing is allowed again, and one second later what 4 opens the order page for real-time
		// orders and finishes.
		orderFragment.setCloseEnabled(true);
		rlSucc.setVisibility(View.VISIBLE);
		VoiceManager.getInstance().queueSpeech(getString(R.string.push_order_start_order));
		messageHandler.sendEmptyMessageDelayed(4, 1000);
	}

	/**
	 * 抢单失败
	 */
	public void onGrabFailure() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5002, new Class[0],
				void.class).isSupported) {
			return;
		}
		// One second after the failure panel and voice, what 5 finishes the page.
		orderFragment.setCloseEnabled(true);
		rlError.setVisibility(View.VISIBLE);
		VoiceManager.getInstance().queueSpeech(getString(R.string.push_order_acceptFailed));
		messageHandler.sendEmptyMessageDelayed(5, 1000);
	}

	/**
	 * 设置抢单过程底部button的状态，抢单过程中，设置不取消对话框标志位
	 */
	public void setAcceptingState(boolean autoAccept) {
		if (PatchProxy.proxy(new Object[]{new Byte(autoAccept ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
				false, 5003, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		// Closing is locked for both modes while grabbing. Only auto mode changes the button text,
		// hides the countdown and disables the button; in manual mode the accepting flag blocks
		// repeat taps.
		orderFragment.setCloseEnabled(false);
		if (autoAccept) {
			accpetText.setText(getText(R.string.push_order_grabing));// 正在抢单
			countDown.setVisibility(View.GONE);
			accpetLayout.setEnabled(false);
		}
	}

	/**
	 * 获取弹框时间与出现的时间差,确定需要dialog显示的时间
	 */
	public void initCountDown() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5004, new Class[0],
				void.class).isSupported) {
			return;
		}
		// The push's display time minus the seconds since orderMills. Example: displayTime 20 with
		// the order 5 s old gives 15; with it 30 s old gives -10, which is raised to 8.
		countDownSeconds = pushMessageInfo.displayTime - (int)((System.currentTimeMillis() - pushMessageInfo.orderMills) / 1000);
		if (countDownSeconds < 8) {
			countDownSeconds = 8;
		}
	}

	public void updateCountDownText() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5005, new Class[0],
				void.class).isSupported) {
			return;
		}
		accpetText.setText(getText(R.string.push_order_grab));
		// The seconds value is put into the push_order_count_down format string.
		String countDownText = String.format(getString(R.string.push_order_count_down), String.valueOf(countDownSeconds));
		countDown.setText(countDownText);
	}

	/**
	 * 抢单失败时提示抢单页面的选项
	 */
	private void showAgainstAlert() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5006, new Class[0],
				void.class).isSupported) {
			return;
		}
		// The alert is skipped when auto-against is already on, when it is turned off locally,
		// when it has already shown today, or when its quota is used up.
		if (SettingEntry.getAutoAgainstOrder() ||
				LocalConfigStore.isAutoAgainstAlertDisabled() ||
				LocalConfigStore.isAutoAgainstAlertToday() ||
				!LocalConfigStore.checkAutoAgainstAlertQuota()) {
			return;
		}
		startActivity(new Intent(this, AutoAgainstAlertActivity.class));
	}

	// Created as a field, so it uses the looper of the thread that builds the activity. The what
	// codes are listed in the overview.
	protected Handler messageHandler = new Handler() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5007,
					new Class[]{Message.class}, void.class).isSupported) {
				return;
			}
			switch (msg.what) {
				case 0:
					// Example: starting at 8, the eighth tick brings it to 0 and sets timedOut.
					// The page closes then unless a grab is under way, in which case it waits for
					// the grab result.
					countDownSeconds--;
					updateCountDownText();
					if (countDownSeconds <= 0) {
						timedOut.compareAndSet(false, true);
						if (!accepting.get()) {
							LogHelper.logDebugCode(pushMessageInfo.orderId, 11,
									pushMessageInfo.getToken());
							FileLogger.info("DCarPushMessage",
									"推送页面超时消失" + orderIdSuffix
											+ pushMessageInfo.orderId);
							finish();
						}
					} else {
						messageHandler.sendEmptyMessageDelayed(0, 1000);
					}
					break;
				case 1:
					// Speech is resumed and the order's voice is queued only if no grab has
					// started yet.
					if (!accepting.get()) {
						VoiceManager.getInstance().resumeSpeech();
						VoiceManager.getInstance().queueSpeech(pushMessageInfo.voiceDesc);
					}
					break;
				case 2:
					accept(true);
					break;
				case 3:
					reportOrderStatus(2);
					break;
				case 4:
					// Only real-time orders open UnPickUpOrderActivity with the order id; the page
					// finishes in every case.
					if (pushMessageInfo.isOrderTypeNow()) {
						// 实时订单
						Intent intent = new Intent(PushAutoOrderActivity.this,
								UnPickUpOrderActivity.class);
						intent.putExtra("orderId", pushMessageInfo.orderId);
						startActivity(intent);
					}
					if (isAutoAccept()) {
						VoiceManager.getInstance().queueSpeech(pushMessageInfo.voiceOrgin);
					}
					finish();
					break;
				case 5:
					finish();
					break;
				case 6: // 查询竞价结果
					queryBiddingResult();
					break;
				case 7: // 竞价倒计时结束
					biddingTimedOutFlag = true;
					break;
				case 8: // 查询绑单结果
					queryBindOrderResult();
					break;
				default:
					break;
			}
		}
	};
}
