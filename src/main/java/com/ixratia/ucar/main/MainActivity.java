/*
 * Hosts the driver's home screen. It lays out the order list, tip bar, ad strip and title bar,
 * wires their clicks, and refreshes them from one aggregated home request and from local
 * broadcasts. onCreate registers two local receivers and starts background services and device
 * risk checks, and the overridden base hooks fill in views, listeners and intent data. One
 * main-thread Handler carries the delayed work: alert and warning-board dialogs queued from the
 * intent, guardian and app-list checks scheduled seconds after start, and a recruit ID check that
 * is queued on resume and dropped on pause. onDestroy unregisters both receivers, clears pending
 * messages and stops the long-running tasks started here.
 */
package com.ixratia.ucar.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ishumei.smantifraud.SmAntiFraud;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.order.Order;
import com.ixratia.core.security.UploadGuardianResultRequest;
import com.ixratia.core.service.push.pushprocessor.warnboard.WarnBoardInfo;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.message.CategoryActivity;
import com.ixratia.ucar.activity.warnboard.WarnboardDialogActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.emergency.EmergencyHelpActivity;
import com.ixratia.ucar.main.api.HomeIntegrateRequest;
import com.ixratia.ucar.main.api.HomeIntegrateResponse;
import com.ixratia.ucar.main.view.AdView;
import com.ixratia.ucar.main.view.AllListView;
import com.ixratia.ucar.main.view.ListViewTabCeilingView;
import com.ixratia.ucar.main.view.TipView;
import com.ixratia.ucar.main.view.WorkStateBar;
import com.ixratia.ucar.models.api.compact.ShumeiRequest;
import com.ixratia.ucar.personal.activity.PersonalActivity;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;
import com.ixratia.ucar.team.scan.activity.ScanActivity;
import com.ixratia.ucar.todotask.face.FaceHint;
import com.ixratia.ucar.todotask.face.LivenessActivity;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.ImHelper;
import unnamed.ImageLoader2;
import unnamed.DataLoader;
import unnamed.RequestFactory;
import unnamed.PermissionRequester;
import unnamed.PermissionGrantListener;
import unnamed.LogHelper;
import unnamed.MapTypeConfig;
import unnamed.RequestDispatcher;
import unnamed.DemoCallback;
import unnamed.ActivityStack;
import unnamed.VoiceManager;
import unnamed.DeviceRiskChecker;
import unnamed.OnStateChangeListener;
import unnamed.GpsConfig;
import unnamed.CoreServiceBinder;
import unnamed.FastClickGuard;
import unnamed.LocalConfigStore;
import unnamed.FloatingLogger;
import unnamed.SecurityHelper;
import unnamed.RecordManager;
import unnamed.EntryCaches;
import unnamed.BaiduNavManager;
import unnamed.TiredTaskManager;
import unnamed.WaitAreaQueryTask;
import unnamed.ConfirmCallback;
import unnamed.FileLogger;
import unnamed.FloatViewHelper;
import unnamed.RecruitHelper;
import unnamed.MenuListPresenter;
import unnamed.AdLinkHandler;
import unnamed.StatusBarUtils;

public class MainActivity extends BaseActivity {

	/**
	 * Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is required. With SINGLE_TOP
	 * and CLEAR_TOP, an existing instance is brought to the front and the activities above it are
	 * cleared; that instance receives the intent instead of being recreated.
	 */
	public static void launchMainActivity() {
		Intent intent = new Intent(DriverApp.getInstance(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		DriverApp.getInstance().startActivity(intent);
	}

	/**
	 * Static, so it is shared by the whole process and survives this activity. This class only
	 * reads and writes it through the two accessors below.
	 */
	private static int hasAbnormalFlag = 0;

	/**
	 * Returns the value just stored, so a caller can assign and test in one expression.
	 */
	public static int setAbnormalFlag(int flag) {
		hasAbnormalFlag = flag;
		return hasAbnormalFlag;
	}

	public static int getAbnormalFlag() {
		return hasAbnormalFlag;
	}

	/**
	 * Sends the JSON with no loading indicator, and nothing is done with the reply. Both the
	 * app-list callback and the anti-fraud callback in the handler send through here.
	 */
	private void uploadGuardianResult(String json) {
		HostApplication app = HostApplication.getInstance();
		final UploadGuardianResultRequest request = new UploadGuardianResultRequest(app, 100, json);
		request.setShowLoading(false);
		RequestDispatcher.sendRequest(request);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VoiceManager.getInstance();
		// The map SDK receiver is registered only when the last-used map is the Baidu one.
		// onDestroy checks the same condition before unregistering it.
		if (MapTypeConfig.getInstance().isLastBdMap()) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(DriverApp.ACTION_SDK_INIT_OK);
			filter.addAction(DriverApp.ACTION_SDK_INIT_ERROR);
			DriverApp.getInstance().registerLocalReceiver(sdkInitReceiver, filter);
		}
		setContentView(R.layout.activity_main_new);
		
		// Full diagnostics runs the whole risk check and passes the account's root-check flag.
		// Otherwise only the brand check and the virtual-location check run, both with no
		// listener.
		if (SettingEntry.getFullDiagnoseEnable()) {
			DeviceRiskChecker.getInstance().startCheck(Account.get().isNeedCheckRoot);
		} else {
			DeviceRiskChecker.getInstance().checkBrandPhone(null);
			DeviceRiskChecker.getInstance().checkVirtualLocation((OnStateChangeListener) null);
		}

		// These four actions are the ones refreshReceiver branches on. An action added here
		// without a matching branch there would be received and ignored.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixratia.ucar.driver.REFRESH_APPSTATUS");
		filter.addAction("com.ixratia.ucar.driver.CHANGE_ORDER_REMARK");
		filter.addAction("com.ixratia.ucar.driver.HOME_ORDER_TIP_REFRESH");
		filter.addAction("com.ixratia.ucar.driver.DRIVER_LICENSE_DIALOG");
		DriverApp.getInstance().registerLocalReceiver(refreshReceiver, filter);
		StatusBarUtils.setFitsSystemWindows(this, false);
		StatusBarUtils.setTransparentStatusBar(this);

		CoreServiceBinder.getInstance().bind(Account.get().getDeviceID());

		// menuType must be set before execute. The null callback means the result is not observed
		// here.
		MenuListPresenter menuListPresenter = new MenuListPresenter(this);
		menuListPresenter.menuType = 2;
		menuListPresenter.execute((DataLoader.Callback) null);
		// Cancelled in onDestroy. TiredTaskManager, started in initListeners, is stopped there as
		// well.
		WaitAreaQueryTask.getInstance().startTask();
		RecordManager.getInstance().init(this);
		// Connects the passenger chat (IM) socket; it retries on its own while disconnected.
		ImHelper.checkTokenRefresh();
		//安全助手
		SecurityHelper.getInstance().checkAndRunFull();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Mock GPS is switched off again on every resume, not only at creation.
		GpsConfig.setGpsMockEnabled(false);
		tipView.updateMessageVisibility();
		lstOrder.getFirstPage();
		// The recruit ID check fires 1.5 s after a resume. sendMainMessage first drops any pending
		// copy, and onPause removes it, so the check runs only if the screen stays in front for
		// the whole 1.5 s.
		sendMainMessage(MSG_RECRUIT_MODIFY_ID, 1500);
	}

	@Override
	public void onPause() {
		super.onPause();
		removeMainMessage(MSG_RECRUIT_MODIFY_ID);
	}

	private void removeMainMessage(int what) {
		Log.d("MainHandler", "remove task message:" + what);
		mMainHandler.removeMessages(what);
	}

	/**
	 * Removing first keeps at most one pending message per code. A delay of 0 or less posts the
	 * message right away.
	 */
	private void sendMainMessage(int what, long delay) {
		removeMainMessage(what);
		if (delay > 0) {
			mMainHandler.sendEmptyMessageDelayed(what, delay);
		} else {
			mMainHandler.sendEmptyMessage(what);
		}
		Log.d("MainHandler", "send task message:" + what);
	}

	/** 请求主界面聚合接口 */
	public void requestHomeIntegrate() {
		// On failure or a null response the tip bar, list, ads, badge and red dot keep their
		// current contents. The title background is loaded only when the first detail entry has a
		// non-empty image URL.
		HomeIntegrateRequest request = new HomeIntegrateRequest(this, new DemoCallback<HomeIntegrateResponse>() {
			@Override
			public void onResult(boolean result, HomeIntegrateResponse response) {
				if (result && null != response) {
					tipView.setDataSource(response.topTipInfos);
					lstOrder.setHomeData(response);
					adview.setDataSource(response.mainAds);
					if (null != response.mainTitle && null != response.mainTitle.detail && response.mainTitle.detail.size() > 0 && !TextUtils.isEmpty(response.mainTitle.detail.get(0).imgUrl)) {
						RequestFactory.load(response.mainTitle.detail.get(0).imgUrl).into(MainActivity.this, titlebarBg);
					}
					setNewMessageCount(response.unreadNoticeCount);
					// The personal red dot is hidden when the count is zero or negative.
					redTip.setVisibility(response.personalRedPoint <= 0 ? View.GONE : View.VISIBLE);
				}
			}
		});
		request.setShowLoading(false);
		RequestDispatcher.sendRequest(request);
	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String receiveAction = intent.getAction();
			// Only the app-status action also re-requests the aggregated home data. The two order
			// actions just reload the list's first page.
			if ("com.ixratia.ucar.driver.REFRESH_APPSTATUS".equals(receiveAction)) {
				lstOrder.getFirstPage();
				tipView.updateMessageVisibility();
				requestHomeIntegrate();
			} else if ("com.ixratia.ucar.driver.CHANGE_ORDER_REMARK".equals(receiveAction) || "com.ixratia.ucar.driver.HOME_ORDER_TIP_REFRESH".equals(receiveAction)) {
				lstOrder.getFirstPage();
			} else if ("com.ixratia.ucar.driver.DRIVER_LICENSE_DIALOG".equals(receiveAction)) {
				// Confirming the dialog and dismissing it both reload the first page, so the list
				// refreshes however the dialog is closed.
				DialogUtils.showConfirmDialogWithMessageOk(MainActivity.this, intent.getStringExtra("error_title"), intent.getStringExtra("error_msg"), MainActivity.this.getResources().
						getString(R.string.dialog_ok_text), new ConfirmCallback() {
					@Override
					public void onResult(Object target) {
						lstOrder.getFirstPage();
					}
					@Override
					public void onDismiss() {
						lstOrder.getFirstPage();
					}
				});
			}
		}
	};

	/**
	 * Created on the activity's construction thread with no explicit Looper, so every case runs on
	 * that thread's looper. onDestroy removes all its messages and callbacks.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mMainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_ALERT:
				// msg.obj must be non-null. handleIntent places the alert text here.
				DialogUtils.showMessageDialog(msg.obj.toString());
				break;

				case MSG_WARNBOARD:{
					WarnBoardInfo.LevelEntry levelEntry = (WarnBoardInfo.LevelEntry)msg.obj;
					Intent intent = new Intent(DriverApp.getAppContext(), WarnboardDialogActivity.class);
					WarnBoardInfo warnBoardInfo = new WarnBoardInfo();
					warnBoardInfo.levelEntry = levelEntry;
					intent.putExtra("warnboarddata", warnBoardInfo);
					startActivity(intent);
				}
				break;

				case TASK_CHECK_ROOT:{
					DeviceRiskChecker.getInstance().collectApkList(new DeviceRiskChecker.ApkCollectCallback() {
						@Override
						public void onApkCollected(String jsonStr) {
							// The upload happens only in non-debug builds with HTTP upload
							// enabled. The collected app list is sent first; then the anti-fraud
							// device ID is sent so its result can be uploaded as well.
							if (!ZCConfig.debug && SettingEntry.getIsUploadByHttp()) {
								uploadGuardianResult(jsonStr);
								ShumeiRequest request = new ShumeiRequest(MainActivity.this, new DemoCallback() {
									@Override
									public void onResult(boolean result, Object target) {
										// The result is cast to String, and results of 10
										// characters or fewer are dropped without an upload.
										if (result && !TextUtils.isEmpty((String) target) && ((String) target).length() > 10) {
											uploadGuardianResult((String) target);
											LogHelper.logDebugCode("", 64, (String) target);
										}
									}
								});
								request.setShowLoading(false);
								request.setparams(SmAntiFraud.getDeviceId());
								RequestDispatcher.sendRequest(request);
							}
						}
					});
				}
				break;

				case TASK_GURADIAN:
				{
					//验证开关
					boolean enable = SettingEntry.getGuardianUseTimelimit();
					int limit = SettingEntry.getGuardianTimeLimit();
					// The time limit applies only when it is enabled and positive. For example,
					// with limit 24 the threshold is 24 × 3,600,000 = 86,400,000 ms; 60L makes the
					// product a long, so large limits do not overflow int.
					if(enable && limit > 0){
						LogHelper.logDebugCode("", 510, String.format("启动时间限制，时间限制为%1$s小时", String.valueOf(limit)));
						boolean flag = (System.currentTimeMillis() - LocalConfigStore.getGuardianTimestamp()) > limit * 60L * 60 * 1000;
						if(!flag) {
							LogHelper.logDebugCode("", 511, "未满足检测时限，abort");
							// This break leaves the whole switch and skips checkRootStatus. The
							// stored timestamp is not changed here.
							break;
						}
					}
					DeviceRiskChecker.getInstance().checkRootStatus();
				}
				break;

				case MSG_RECRUIT_MODIFY_ID:
				RecruitHelper.checkIdModifyFlow(MainActivity.this);
				break;

				default:
				break;
			}
		}
	};

	/**
	 * These codes are matched in handleMessage and must stay distinct. 200 is also the code that
	 * onResume queues and onPause removes.
	 */
	private static final int MSG_ALERT = 0;
	private static final int MSG_WARNBOARD = 1;
	private static final int TASK_CHECK_ROOT = 2;
	private static final int TASK_GURADIAN = 3;
	private static final int MSG_RECRUIT_MODIFY_ID = 200;

	/** 初始化百度地图广播接受者 */
	private BroadcastReceiver sdkInitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			FileLogger.info("MainActivity", "SDKInitializer " + action);
			// Every action is logged, but only the success action acts. The map type is checked
			// again when the broadcast arrives.
			if (DriverApp.ACTION_SDK_INIT_OK.equals(action)) {
				// 验证成功
				if (MapTypeConfig.getInstance().isLastBdMap()) {
					BaiduNavManager.init(MainActivity.this);
				}
			}
		}
	};

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);
		// The alert and the warning board are posted 100 ms later through the handler instead of
		// being shown inline.
		String msg = intent.getStringExtra("alertmsg");
		if (!TextUtils.isEmpty(msg)) {
			Message message = mMainHandler.obtainMessage();
			message.what = MSG_ALERT;
			message.obj = msg;
			mMainHandler.sendMessageDelayed(message, 100);
		}

		WarnBoardInfo.LevelEntry levelEntry = (WarnBoardInfo.LevelEntry)intent.getSerializableExtra("warnboarddata");
		// Shown only when the entry exists and its count is positive. The entry is wrapped in a
		// new WarnBoardInfo in which only levelEntry is set.
		if(levelEntry != null && levelEntry.getCount() > 0){
			Message message = mMainHandler.obtainMessage();
			message.what = MSG_WARNBOARD;
			message.obj = levelEntry;
			mMainHandler.sendMessageDelayed(message, 100);
		}

		// needFace is reset on every intent and falls back to false without the extra. avatarUrl
		// is overwritten only when a face check is requested. startFaceLivenessIfNeeded reads both
		// fields.
		needFace = intent.getBooleanExtra("login_need_face", false);
		if (needFace) {
			avatarUrl = intent.getStringExtra("login_avatar_url");
		}
	}

	@Override
	public void initListeners() {
		super.initListeners();

		// Finishes the other activities on the stack.
		ActivityStack.getInstance().finishOtherActivities();

		startFaceLivenessIfNeeded();
		DriverApp.getInstance().loadConfig();

		// 启动系统检测
		if (SettingEntry.getGuardianSwitch()) {
			LogHelper.logDebugCode("", 513, "系统进程检测开始");
			// The guardian check is queued at 3 s only when its switch is on. The app-list check
			// below is queued at 5 s every time.
			mMainHandler.sendEmptyMessageDelayed(TASK_GURADIAN, 3000);
		}
		mMainHandler.sendEmptyMessageDelayed(TASK_CHECK_ROOT, 5 * 1000);
		TiredTaskManager.start();
		int sdkCheckState = DriverApp.getInstance().getSdkCheckState();
		// This is one of the two calls to BaiduNavManager.init. The other is in sdkInitReceiver,
		// on the success broadcast.
		if (sdkCheckState == 1 && MapTypeConfig.getInstance().isLastBdMap()) {
			FileLogger.info("MainActivity", "BaiduNavManager init");
			BaiduNavManager.init(this);
		}
		FloatViewHelper.show(this, SettingEntry.getNeedAlertFloating());
		// Debug builds show the API environment in the title bar. An environment with no case here
		// leaves an empty label that is still made visible.
		if (ZCConfig.debug) {
			String apiEnv = "";
			switch (ZCConfig.getApiEnv()) {
			case test:
				apiEnv = "(" + getString(R.string.apienv_test) + ")";
				break;
			case test02:
				apiEnv = "(" + getString(R.string.apienv_test02) + ")";
				break;
			case test03:
				apiEnv = "(" + getString(R.string.apienv_test03) + ")";
				break;
			case func:
				apiEnv = "(" + getString(R.string.apienv_func) + ")";
				break;
			case func02:
				apiEnv = "(" + getString(R.string.apienv_func02) + ")";
				break;
			case pre:
				apiEnv = "(" + getString(R.string.apienv_pre) + ")";
				break;
			case custom:
				apiEnv = "(" + getString(R.string.apienv_custom) + ")";
				break;
			}
			titlebarApienv.setText(apiEnv);
			titlebarApienv.setVisibility(View.VISIBLE);
			FloatingLogger.show(this, EntryCaches.developerEntry.getFloatingLogger());
		}
	}

	@ViewInject(autoInject = false, value = "lstorder")
	private AllListView lstOrder;
	@ViewInject(autoInject = false, value = "tabCeilingView")
	private ListViewTabCeilingView tabCeilingView;
	@ViewInject(autoInject = false, value = "srl_layout")
	private SmartRefreshLayout srlLayout;
	@ViewInject(autoInject = false, value = "titlebar_lefticon")
	private ImageView titlebarLefticon;
	@ViewInject(autoInject = false, value = "titlebar_righticon")
	private ImageView titlebarRighticon;
	@ViewInject("titlebar")
	private RelativeLayout titlebar;
	@ViewInject("titlebar_msg")
	private TextView titlebar_msg;
	@ViewInject("titlebar_scan")
	private ImageView titlebarScan;
	@ViewInject(autoInject = false, value = "red_tip")
	private View redTip;// 红点提醒
	@ViewInject("tipView")
	public TipView tipView;
	@ViewInject("adview")
	private AdView adview;
	@ViewInject(autoInject = false, value = "titlebar_bg")
	private ImageView titlebarBg;
	@ViewInject(autoInject = false, value = "titlebar_apienv")
	private TextView titlebarApienv; // api环境描述
	@ViewInject("workstatebar")
	private WorkStateBar workstatebar;
	@ViewInject("iv_emergency_help")
	private ImageView ivEmergencyHelp;

	@Override
	public void initData() {
		super.initData();
		// Binds the tab ceiling view and the refresh layout to the order list.
		lstOrder.bindTabCeilingView(tabCeilingView);
		lstOrder.bindRefreshLayout(srlLayout);
		// 修改标题栏高度
		final ViewGroup.LayoutParams layoutParams = titlebar.getLayoutParams();
		// Replaces the layout height with the value from getTitleBarHeight, which is based on the
		// status bar.
		layoutParams.height = getTitleBarHeight();
		titlebar.setLayoutParams(layoutParams);
	}

	@Override
	public void addFragmentContainer() {
		super.addFragmentContainer();
		try {
			// Pushes the fragment container below the status bar with a top margin. If the cast or
			// the update throws, the error is logged and the layout is left as it was.
			final ViewGroup.MarginLayoutParams layoutparams = (ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams();
			layoutparams.setMargins(0, getStatusBarHeight(), 0, 0);
			fragmentContainer.setLayoutParams(layoutparams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		titlebarLefticon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// FastClickGuard drops rapid repeat taps, so a double tap does not open the screen
				// twice.
				if (!FastClickGuard.isFastClick()) {
					LogHelper.logDebug("", "P_Homepage_UserIcon_Click", "");
					LogHelper.logClick(getClass(), "ZYMAIN_1");
					launchActivity(PersonalActivity.class);
				}
			}
		});
		titlebarRighticon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!FastClickGuard.isFastClick()) {
					LogHelper.logDebug("", "P_Homepage_MessageIcon_Click", "");
					LogHelper.logClick(getClass(), "ZYMAIN_1");

					launchActivity(CategoryActivity.class);
				}
			}
		});
		titlebarScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LogHelper.logDebug("", "P_Homepage_ScanIcon_Click", "");
				PermissionRequester reqeusterCamera = new PermissionRequester();
				// Asks for the camera with the application context. A denial shows a confirm
				// dialog whose callbacks do nothing.
				reqeusterCamera.requestPermission(DriverApp.getAppContext(), Manifest.permission.CAMERA, new PermissionGrantListener() {
					@Override
					public void onGranted(boolean bl) {
						LogHelper.logDebugCode("", 526, "扫码相机权限" + bl);
						if (bl) {
							startActivity(new Intent(MainActivity.this, ScanActivity.class));
						} else {
							DialogUtils.showConfirmDialog(MainActivity.this, DriverApp.getAppContext().getResources().getString(R.string.camera_open_tip), new ConfirmCallback() {

								@Override
								public void onResult(Object target) {

								}

								@Override
								public void onDismiss() {

								}
							});
						}
					}
				});

			}
		});

		workstatebar.setMainActivity(this);
		tipView.setOnBtnClickListener(new TipView.TipActionListener() {
			@Override
			public void onButtonClick(int type, String linkUrl) {
				// Type 1 only logs and then falls through to the link check, so a non-empty link
				// is still opened. Type 2 starts work locating and ignores any link.
				if (type == 1) {
					LogHelper.logDebug("", "P_Homepage_NotificationBar_Activity_Click", "");
				}

				if (type == 2) {
					workstatebar.startWorkLocate();
					LogHelper.logDebug("", "P_Homepage_NotificationBar_Return_Click", "");
				} else if (!TextUtils.isEmpty(linkUrl)) {
					// The bare link is wrapped in an AdDetail that has only linkUrl set, so the ad
					// click handler can open it.
					AdvertiseInfo.AdDetail detail = new AdvertiseInfo.AdDetail();
					detail.linkUrl = linkUrl;
					AdLinkHandler.handleAdClick(detail);
				}
			}
		});

		ivEmergencyHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!FastClickGuard.isFastClick()) {
					EmergencyHelpActivity.start();
				}
			}
		});
	}

	/**
	 * Reloads the list's menus and refreshes the order observer with null.
	 */
	public void refreshHome() {
		lstOrder.loadMenus();
		Order.get().refreshObserver(null);
	}

	/**
	 * 设置未读消息数
	 *
	 * @param count
	 *            未读消息数
	 */
	private void setNewMessageCount(int count) {
		// The count is capped for the badge; 150 shows "99". Zero or a negative count hides the
		// badge, but its text is still set.
		if (count > 99) {
			count = 99;
		}
		titlebar_msg.setText(String.valueOf(count));
		titlebar_msg.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
	}

	/** 首次进入是否需要检测人像 */
	private boolean needFace;
	/** 后台返回的登录头像url */
	private String avatarUrl;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A dialog fragment on top is closed. If fragments are on the back stack, the default
		// handling runs. Otherwise the key is consumed and only the toast appears.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Fragment topFragment = this.getTopVisibleFragment();
			if (topFragment instanceof BaseDialogFragment) {
				((BaseDialogFragment) topFragment).finish();
			} else if (fragmentManager.getBackStackEntryCount() > 0) {
				return super.onKeyDown(keyCode, event);
			} else {
				showToastRes(R.string.press_again_to_exit);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the image loader tied to this activity before the receivers are removed.
		ImageLoader2.with(this).release();
		if (MapTypeConfig.getInstance().isLastBdMap()) {
			DriverApp.getInstance().unregisterLocalReceiver(sdkInitReceiver);
		}
		DriverApp.getInstance().unregisterLocalReceiver(refreshReceiver);
		// Also drops the delayed Runnable posted in onActivityResult and any pending check or
		// dialog message.
		mMainHandler.removeCallbacksAndMessages(null);
		TiredTaskManager.stop();
		// The navigation manager is shut down unconditionally, even when no init ran.
		BaiduNavManager.unInit();
		WaitAreaQueryTask.getInstance().cancelTask();
	}

	/**
	 * start face check activity
	 */
	private void startFaceLivenessIfNeeded() {
		// Does nothing unless handleIntent found the login face extra set to true.
		if (!needFace) {
			return;
		}
		LivenessActivity.start(this, avatarUrl, 20, FaceHint.LOGIN);
	}

	private int getTitleBarHeight() {
		// The fallback is the titlebar_height dimension. If the status_bar_height resource exists,
		// the height becomes that value plus valueTest; for example, 63 px plus 120 px gives 183
		// px. If the lookup throws, the fallback stays.
		int ret = (int) getResources().getDimension(R.dimen.titlebar_height);
		final int TEST_STATUSHEIGHT = (int) getResources().getDimension(R.dimen.valueTest);
		final int statusBarHeight = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (statusBarHeight > 0) {
			try {
				ret = getResources().getDimensionPixelSize(statusBarHeight) + TEST_STATUSHEIGHT;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	private int getStatusBarHeight() {
		int ret = 0;
		// Returns 0 when the resource is missing or the lookup throws. The container then gets no
		// top margin.
		final int statusBarHeight = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (statusBarHeight > 0) {
			try {
				ret = getResources().getDimensionPixelSize(statusBarHeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10001 re-shows the float view with the float-window switch, but only on RESULT_OK. 10007
		// only logs. 10089 hides the float view after 500 ms, whatever the result code.
		switch (requestCode) {
			case 10001:
				if (resultCode == RESULT_OK) {
					FloatViewHelper.show(this, SettingEntry.getFloatWindowSwitch());
				}
				break;
			case 10007:
				if(resultCode == RESULT_OK) {
					Log.e("99999","000000");
				}
				break;

			case 10089:{
				mMainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						FloatViewHelper.show(MainActivity.this, false);
					}
				}, 500);
			}
			break;

			default:
				break;
		}
	}
}
