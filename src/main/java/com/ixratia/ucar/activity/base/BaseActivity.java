/*
 * Base for the driver app's screens, built on BaseCompactActivity. When initialized it runs a
 * package check and sets up the status bar. It passes the intent, view, listener and data stages
 * to many empty hooks in a fixed order. On each resume it checks GPS, mock location, automatic
 * time and, for recruit drivers, the notification listener, each subject to its own enable hook.
 * Each check either shows a prompt dialog under a fixed fragment tag or removes the dialog under
 * that tag, so a dialog left from an earlier resume disappears once its condition clears. It also
 * drives order reassignment: startChangeOrder runs a RedispatchPermission held in the changeOrder
 * field, and the follow-up dialogs read that field, then finish ChangingActivity or send local
 * broadcasts. Most methods first call PatchProxy.proxy and skip their own body when it reports
 * isSupported.
 */
package com.ixratia.ucar.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.base.BaseCompactActivity;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.activity.change.ChangingActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.fragment.common.ChangeOrderFragment;
import com.ixratia.ucar.framework.deamon.NotificationService;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.service.ChangingService;
import com.ixratia.ucar.service.PTNotificationService;
import com.ixratia.ucar.setting.WalletResetPasswordActivity;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import java.lang.ref.WeakReference;

import unnamed.ActivityStack;
import unnamed.BroadcastManager;
import unnamed.ConfirmCallback;
import unnamed.DynamicKeyManager;
import unnamed.H5UrlProvider;
import unnamed.IntentUtils;
import unnamed.LifecycleTaskRunner;
import unnamed.LocationUtils;
import unnamed.NotificationListenerUtils;
import unnamed.PackageUtils;
import unnamed.RecordManager;
import unnamed.RecruitHelper;
import unnamed.RedispatchPermission;
import unnamed.RomUtils;
import unnamed.ServiceUtils;
import unnamed.ServiceWatcher;
import unnamed.StatusBarUtils;
import unnamed.TextFormatUtils;
import unnamed.VersionUpdateOperater;
import unnamed.VoiceManager;
import unnamed.NotifiPopupManager;

/**
 * Subclasses turn off the checks and dialogs here by overriding isLocationCheckEnabled,
 * isNotificationCheckEnabled, shouldCheckTimeSettings, isDevToolsEnabled or shouldShowDialog. The
 * first four and shouldShowDialog default to true, and isDevToolsEnabled follows RecruitHelper.
 * onClick is empty, so subclasses that register this activity as a listener must override it.
 */
public class BaseActivity extends BaseCompactActivity implements View.OnClickListener {
    /**
     * Passed to each PatchProxy.proxy call made by this class's own methods. Every anonymous class
     * and ActivityHandler declares its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onCreate only after super.onCreate, so it is still null for code that
     * super.onCreate reaches.
     */
    public ActivityHandler handler;
    /**
     * Stays null until a startChangeOrder call gets past the running-service check. Both
     * handleChangeOrderResult and showChangeOrderMessage read it and assume it is set.
     */
    public RedispatchPermission changeOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.proxy reports isSupported, the whole body is skipped, super.onCreate
        // included. Here, as elsewhere, the arguments go in an Object array next to a matching
        // Class array and the return type.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 3332, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);

        handler = new ActivityHandler(this);
        // Called on every activity creation, not only once per process.
        BroadcastManager.getInstance().start();
    }

    /**
     * 校验安装包
     *
     * @return true=验证通过
     */
    private boolean checkAppEnvironment() {
        // Methods that return a value hand back proxyResult.result, cast to their return type,
        // whenever the proxy reports isSupported.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3333,
                new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // The MD5 check runs only in a non-debug build that targets the product API environment.
        // Debug builds, or any other environment, return true without checking.
        if (!ZCConfig.debug
                && ZCConfig.getApiEnv() == ZCConfig.ApiEnvironment.product) {
            boolean result = PackageUtils.isApkMd5Valid(this);

            // On a failed check the alert is shown and false is returned at once. The dialog does
            // not block, and its callback later ends the app.
            if (!result) {
                DialogUtils.showAlertDialog(this, getString(2131691073),
                        new ConfirmCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(Object data) {
                                if (PatchProxy.proxy(new Object[]{data},
                                        this, changeQuickRedirect, false, 3365,
                                        new Class[]{Object.class},
                                        Void.TYPE).isSupported) {
                                    return;
                                }

                                // Confirming opens the URL from the string resource, then finishes
                                // this activity and exits the whole app through ActivityStack.
                                // onDismiss does nothing, so the app closes only through this
                                // confirm.
                                String url = getString(2131691072);
                                IntentUtils.openUrl(BaseActivity.this, url);

                                BaseActivity.this.finish();
                                ActivityStack.getInstance().exitApp();
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
            }

            // Returns the MD5 result as-is. Callers get false while the alert is still on screen.
            return result;
        }

        return true;
    }

    @Override
    public synchronized void ensureInitialized() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3334, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.ensureInitialized();

        // The boolean result is not read here. A failed check takes effect only through the alert
        // it shows.
        checkAppEnvironment();
        applyWindowFlags();

        // 状态栏
        StatusBarUtils.setFitsSystemWindows(this, true);
        // The transparent status bar is set after setFitsSystemWindows(true), so the content is
        // laid out below the status bar area.
        StatusBarUtils.setTransparentStatusBar(this);
    }

    @SuppressLint("InlinedApi")
    public void applyWindowFlags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                3335, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The flag is set only when allowsBackNavigation() is true and
        // NotificationListenerUtils.isAtLeastKitKat() holds. The same value is passed as both the
        // flags and the mask, so no other window flag is changed.
        if (allowsBackNavigation() && NotificationListenerUtils.isAtLeastKitKat()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    public void showToastMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect,
                false, 3336, new Class[]{String.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        // A plain message always goes out as a short toast through showErrorMessage. A subclass
        // that overrides showErrorMessage therefore changes this path too.
        showErrorMessage(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showErrorMessage(String message, int duration) {
        if (PatchProxy.proxy(new Object[]{message, duration}, this,
                changeQuickRedirect, false, 3337, new Class[]{String.class,
                        int.class}, Void.TYPE).isSupported) {
            return;
        }

        // The toast is queued through DialogUtils.showToastAsync rather than shown directly from
        // this activity.
        DialogUtils.showToastAsync(message, duration);
    }

    public void showToastIcon(String message, int duration, DialogUtils.ToastIconStatus status) {
        if (PatchProxy.proxy(new Object[]{message, duration, status}, this,
                changeQuickRedirect, false, 3338, new Class[]{String.class,
                        int.class, DialogUtils.ToastIconStatus.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        DialogUtils.showToastWithIcon(message, duration, status);
    }

    public void showToastRes(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect,
                false, 3339, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Resource toasts default to Toast.LENGTH_SHORT, the same as showToastMessage.
        showToastResWithDuration(resId, Toast.LENGTH_SHORT);
    }

    public void showToastResWithDuration(int resId, int duration) {
        if (PatchProxy.proxy(new Object[]{resId, duration}, this,
                changeQuickRedirect, false, 3340, new Class[]{int.class,
                        int.class}, Void.TYPE).isSupported) {
            return;
        }

        DialogUtils.showToastResourceWithDuration(resId, duration);
    }

    @Override
    public void showLoading(boolean isShow) {
        // The boolean is boxed as a Byte, 1 or 0, for the proxy call, while the Class array still
        // declares boolean.class. The other boolean proxies in this class follow the same pattern.
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 3341, new Class[]{boolean.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        // addOverlayLayout runs first so overlayLayout exists before use. If it still yields null,
        // nothing is shown or hidden.
        addOverlayLayout();
        if (overlayLayout != null) {
            // The overlay is cleared before any add, so repeated showLoading(true) calls do not
            // stack spinners. showLoading(false) simply leaves the overlay empty.
            overlayLayout.removeAllViews();

            if (isShow) {
                try {
                    // If inflating the loading layout throws, the stack trace is printed and the
                    // overlay stays empty instead of crashing the screen.
                    View v = LayoutInflater.from(this).inflate(2131493404, null);
                    overlayLayout.addView(v, LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void handleRequest(BaseRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect,
                false, 3363, new Class[]{BaseRequest.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        // Runs a VersionUpdateOperater for this activity, with true and a null callback. Nothing
        // reports the outcome back here.
        new VersionUpdateOperater(this, true).execute((BaseOperater.DataCallback) null);
    }

    public void showToastMessageFlagged(String message, boolean... forceShow) {
        if (PatchProxy.proxy(new Object[]{message, forceShow}, this,
                changeQuickRedirect, false, 3342, new Class[]{String.class,
                        boolean[].class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the message is forwarded, so this shows the same short toast as showToastMessage.
        showToastMessage(message);
    }

    public void showToastResFlagged(int resId, boolean... forceShow) {
        if (PatchProxy.proxy(new Object[]{resId, forceShow}, this,
                changeQuickRedirect, false, 3343,
                new Class[]{int.class, boolean[].class}, Void.TYPE)
                .isSupported) {
            return;
        }

        showToastRes(resId);
    }

    public boolean isDevToolsEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3344,
                new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // This result decides whether onResume runs the notification-listener check.
        return RecruitHelper.isRecruitDriver();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3345, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The location check posts a task and returns, and the time check reads settings directly.
        // Both run before super.onResume.
        checkLocationSettings();
        checkAutoTimeSettings();
        // Only recruit drivers, as isDevToolsEnabled reports, get the notification-listener
        // dialog.
        if (isDevToolsEnabled()) {
            checkNotificationListener();
        }

        // The service watcher starts only for a signed-in account, keyed by its device ID, and is
        // started again on every resume.
        if (Account.get().isLogin(true)) {
            ServiceWatcher.getInstance().start(Account.get().getDeviceID());
        }

        // The Wi-Fi wake lock, the CPU wake lock and the popup attachment are all requested again
        // on every resume of every subclass.
        NotificationListenerUtils.keepWifiAwake();
        NotificationListenerUtils.acquireCpuWakeLock();
        NotifiPopupManager.getInstance().attachToActivity(this);

        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the notification-listener dialog is taken down on pause. The next resume checks
        // again and shows it anew if it is still needed. The GPS, mock-location and time dialogs
        // stay.
        removeFragment("chknotifylistener_fragment");

        super.onPause();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Hands the intent to the hooks that subclasses read their extras in, in this order. Runs in
     * onCreate, before the content view is set.
     */
    @Override
    public void handleIntent(Intent intent) {
        // The parent handles the intent first. Then the ten hooks run in this fixed order, so a
        // later hook can rely on fields set by an earlier one.
        super.handleIntent(intent);
        parseIntent(intent);
        readIntentExtras(intent);
        readIntent(intent);
        loadIntent(intent);
        loadIntentData(intent);
        initIntentData(intent);
        initVariables(intent);
        initData(intent);
        onQueryArguments(intent);
    }

    /** Finds the views (findViews) before the data hooks, which fill them. */
    @Override
    public void initData() {
        findViews();
        super.initData();
    }

    /** Runs the view hooks that subclasses set up their views in, after the content view is set. */
    @Override
    public void initViews() {
        super.initViews();
        // onFindView runs before onViewsReady, so onViewsReady can use views found by it.
        onFindView();
        onViewsReady();
    }

    /** Runs the listener hooks, then the data hooks, once the views are set up. */
    @Override
    public void initListeners() {
        super.initListeners();
        setListeners();
        listenersInit();
        initListener();
        onBindListener();
        // loadData and onApplyData run last, after all four listener hooks, so data set here
        // already has its listeners attached.
        loadData();
        onApplyData();
    }

    /** Hook: reads the intent's arguments. */
    public void onQueryArguments(Intent intent) {
    }

    /** Hook: finds the views. */
    public void onFindView() {
    }

    /** Hook: sets the listeners. */
    public void onBindListener() {
    }

    /** Hook: fills the screen with its data, after the listeners are set. */
    public void onApplyData() {
    }

    /** Hook: whether the screen checks the driver's sign-in by itself. */
    public boolean needAutoAuth() {
        return true;
    }

    /** Hook: reads the intent's extras. */
    public void parseIntent(Intent intent) {
    }

    /** Hook: reads the intent's extras. */
    public void readIntentExtras(Intent intent) {
    }

    /** Hook: reads the intent's extras. */
    public void readIntent(Intent intent) {
    }

    /** Hook: reads the intent's extras. */
    public void loadIntent(Intent intent) {
    }

    /** Hook: reads the intent's extras. */
    public void loadIntentData(Intent intent) {
    }

    /** Hook: reads the intent's extras. */
    public void initIntentData(Intent intent) {
    }

    /** Hook: sets up fields from the intent. */
    public void initVariables(Intent intent) {
    }

    /** Hook: sets up data from the intent. */
    public void initData(Intent intent) {
    }

    /** Hook: finds the views. */
    public void findViews() {
    }

    /** Hook: the views are set up. */
    public void onViewsReady() {
    }

    /** Hook: sets the listeners. */
    public void setListeners() {
    }

    /** Hook: sets the listeners. */
    public void listenersInit() {
    }

    /** Hook: sets the listeners. */
    public void initListener() {
    }

    /** Hook: fills the views with their data, after the listeners are set. */
    public void loadData() {
    }

    /** Hook: whether the screen is for a signed-in driver (false for the start screens). */
    public boolean isLoginRequired() {
        return true;
    }

    /** Hook: whether the screen is for a signed-in driver. */
    public boolean shouldCheckLogin() {
        // Subclasses that override only isLoginRequired change this answer too.
        return isLoginRequired();
    }

    /** Hook: whether the screen shows a title bar. */
    public boolean hasTitleBar() {
        return true;
    }

    /** Hook: whether the screen runs its automatic checks. */
    public boolean isAutoCheckEnabled() {
        return true;
    }

    /** Shows the loading overlay while the first flag is set, hides it otherwise. */
    @Override
    public void updateLoadingState(String text, boolean... isVisible) {
        // The text is not shown. For example, updateLoadingState("x") with no flags gives
        // isVisible.length 0, so it calls showLoading(false) and clears the overlay.
        // updateLoadingState("x", true) shows the spinner.
        showLoading(isVisible.length > 0 && isVisible[0]);
    }

    public boolean isLocationCheckEnabled() {
        return true;
    }

    public final void checkLocationSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3347, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Skipped for screens that turn the check off, and for a finishing activity, so no dialog
        // is attached to a screen on its way out.
        if (!isLocationCheckEnabled() || isFinishing()) {
            return;
        }

        // The task is handed to LifecycleTaskRunner together with this activity. The dialogs are
        // shown from onResult with the values doInBackground returned.
        LifecycleTaskRunner.runBoundToLifecycle(this,
                new LifecycleTaskRunner.UiCallbackTask<Boolean[]>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean[] doInBackground() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                                changeQuickRedirect, false, 3372,
                                new Class[0], Boolean[].class);
                        if (proxyResult.isSupported) {
                            return (Boolean[]) proxyResult.result;
                        }

                        // The array order matters: index 0 holds whether GPS is on, and index 1
                        // holds whether mock locations are enabled. handleLocationStates reads the
                        // same two slots.
                        return new Boolean[]{
                                LocationUtils.isGpsEnabled(BaseActivity.this),
                                LocationUtils.isMockLocationEnabled(BaseActivity.this)};
                    }

                    @Override
                    public void onResult(Boolean[] result) {
                        handleLocationStates(result);
                    }

                    public void handleLocationStates(Boolean[] locationStates) {
                        if (PatchProxy.proxy(new Object[]{locationStates}, this,
                                changeQuickRedirect, false, 3373,
                                new Class[]{Boolean[].class}, Void.TYPE)
                                .isSupported) {
                            return;
                        }

                        // Unboxes both slots into showLocationDialogs. Each one drives its own
                        // dialog on its own.
                        showLocationDialogs(locationStates[0],
                                locationStates[1]);
                    }
                });
    }

    private void showLocationDialogs(boolean isGpsEnabled, boolean isDevEnabled) {
        if (PatchProxy.proxy(
                new Object[]{new Byte(isGpsEnabled ? (byte) 1 : (byte) 0),
                        new Byte(isDevEnabled ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 3348, new Class[]{
                        boolean.class, boolean.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        // GPS off shows the GPS prompt. Its check is separate from the mock-location check below,
        // so both dialogs can be up at once.
        if (!isGpsEnabled) {

            SpannableString prompt = new SpannableString(
                    getString(2131690323));
            // One ForegroundColorSpan covers the whole prompt, from 0 to prompt.length(), in the
            // resource color. The other prompts here use the same pattern.
            prompt.setSpan(
                    new ForegroundColorSpan(getResources().getColor(
                            2131099674)), 0, prompt.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Shown under the tag "chkgps_fragment", which is also the tag the else branch
            // removes. This call passes an extra trailing false that the mock-location dialog does
            // not.
            DialogUtils.showPromptDialog(this, prompt, Gravity.CENTER, 0, getString(2131690873), Gravity.CENTER,
                    getString(2131691149), "", 0, new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object data) {

                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3374, new Class[]{Object.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }

                            // Location settings open only when the callback gets Boolean true. Any
                            // other value, null included, just closes the prompt.
                            if (data instanceof Boolean && (Boolean) data) {
                                try {
                                    Intent intent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }, "chkgps_fragment", 2131296906, false);
        } else {
            // Once GPS is back on, a GPS dialog left from an earlier resume is removed by its tag.
            removeFragment("chkgps_fragment");
        }

        // An enabled mock-location setting plays the voice prompt from the resource, then shows a
        // dialog under the tag "chktestgps_fragment".
        if (isDevEnabled) {
            final SpannableString prompt = new SpannableString(
                    getString(2131690324));
            prompt.setSpan(
                    new ForegroundColorSpan(getResources().getColor(
                            2131099674)), 0, prompt.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            VoiceManager.getInstance().play(2131690875);
            DialogUtils.showPromptDialog(this, prompt, Gravity.CENTER, 0,
                    getString(2131690875),
                    Gravity.CENTER,
                    getString(2131691149), "", 0,
                    new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3375, new Class[]{Object.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }

                            // Only a Boolean true answer opens developer settings and pauses the
                            // speech. Any other answer leaves the voice prompt playing.
                            if (data instanceof Boolean && (Boolean) data) {
                                try {
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                                    startActivity(intent);

                                    // 手动点击"确定"按钮后停止语音播报
                                    VoiceManager.getInstance().pauseSpeech();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }, "chktestgps_fragment", 2131296906);
        } else {
            // With mock locations off, a mock-location dialog left from earlier is removed.
            removeFragment("chktestgps_fragment");
        }
    }

    public boolean isNotificationCheckEnabled() {
        return true;
    }

    private void showNotificationListenerDialog(boolean isEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 3349, new Class[]{boolean.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        // The prompt shows only when the listener is reported off. True removes any dialog left
        // under "chknotifylistener_fragment".
        if (!isEnabled) {
            final SpannableString prompt = new SpannableString(getString(2131690638));
            prompt.setSpan(
                    new ForegroundColorSpan(getResources().getColor(
                            2131099674)), 0, prompt.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            DialogUtils.showPromptDialog(this,
                    prompt,
                    Gravity.CENTER,
                    0,
                    getString(2131690637),
                    Gravity.CENTER,
                    getString(2131689667),
                    "",
                    0,
                    new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3376, new Class[]{Object.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }

                            if (data instanceof Boolean && (Boolean) data) {
                                // The dialog is removed by tag before the settings screen opens,
                                // so it is not left behind when the user comes back.
                                removeFragment("chknotifylistener_fragment");
                                NotificationListenerUtils.openNotificationListenerSettings(BaseActivity.this);
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }, "chknotifylistener_fragment", 2131296906);
        } else {
            removeFragment("chknotifylistener_fragment");
        }
    }

    public void checkNotificationListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3350, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // No task is posted when a subclass turns this check off, and no existing dialog is
        // removed either.
        if (!isNotificationCheckEnabled()) {
            return;
        }

        LifecycleTaskRunner.runBoundToLifecycle(this,
                new LifecycleTaskRunner.UiCallbackTask<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean doInBackground() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                                changeQuickRedirect, false, 3377, new Class[0],
                                Boolean.class);
                        if (proxyResult.isSupported) {
                            return (Boolean) proxyResult.result;
                        }

                        // On ROMs that RomUtils marks as special, the ROM permission check alone
                        // decides the result, and the service lookup below is skipped.
                        if (RomUtils.isSpecialRom()) {
                            return RomUtils.isRomPermissionGranted(BaseActivity.this);
                        }

                        if (NotificationListenerUtils.isAtLeastJellyBeanMr2()) {
                            String dependServiceName;

                            // The part-time build checks PTNotificationService, and the other
                            // build checks NotificationService, by class name.
                            if (ZCConfig.isParttimeApk()) {
                                dependServiceName = PTNotificationService.class.getName();
                            } else {
                                dependServiceName = NotificationService.class.getName();
                            }

                            boolean isServiceRunning = NotificationListenerUtils.isNotificationListenerEnabled(
                                    BaseActivity.this, dependServiceName);
                            return isServiceRunning;
                        }

                        // Below JELLY_BEAN_MR2 the check reports true, so no prompt ever appears
                        // there.
                        return true;
                    }

                    @Override
                    public void onResult(Boolean result) {
                        handleNotificationState(result);
                    }

                    public void handleNotificationState(Boolean enabled) {
                        if (PatchProxy.proxy(new Object[]{enabled}, this,
                                changeQuickRedirect, false, 3378,
                                new Class[]{Boolean.class}, Void.TYPE)
                                .isSupported) {
                            return;
                        }

                        // The result is passed as a Boolean and unboxed in
                        // showNotificationListenerDialog.
                        showNotificationListenerDialog(enabled);
                    }
                });
    }

    public void startChangeOrder(final String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect,
                false, 3351, new Class[]{String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // While ChangingService is running, a fixed toast is shown and no new request is made, so
        // only one reassignment can be in progress.
        if (ServiceUtils.isServiceRunning(ChangingService.class.getName())) {
            DialogUtils.showToast("您已有正在改派的订单，请稍后重试");
        } else {
            // changeOrder is replaced on every call. handleChangeOrderResult and
            // showChangeOrderMessage take a copy of this field when they run, so their dialog
            // callbacks keep acting on the request they were shown for.
            changeOrder = new RedispatchPermission(this, orderId);
            // The follow-up runs only when isSuccess is true. A failed request produces no dialog
            // from this class.
            changeOrder.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean isSuccess, Object result) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), result},
                            this, changeQuickRedirect, false, 3379,
                            new Class[]{Boolean.TYPE, Object.class},
                            Void.TYPE).isSupported) {
                        return;
                    }

                    if (isSuccess) {
                        handleChangeOrderResult(orderId);
                    }
                }
            });
        }
    }

    private void handleChangeOrderResult(final String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect,
                false, 3352, new Class[]{String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        final RedispatchPermission changeOrder = this.changeOrder;

        // Three outcomes, checked in order. A deduction message asks the driver to confirm.
        // Otherwise, a work order opens the reason fragment directly. Otherwise,
        // showChangeOrderMessage handles the result.
        if (changeOrder.isShowDeductionMessage()) {
            DialogUtils.showConfirmDialog(this, changeOrder.busiMsg, getString(2131690494),
                    getString(2131689906), new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object data) {
                            if (PatchProxy.proxy(new Object[]{data},
                                    this, changeQuickRedirect, false, 3380,
                                    new Class[]{Object.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }

                            // Confirming opens the dispatch-result web page and closes the
                            // reassignment flow by broadcast. Declining opens the reason fragment,
                            // as in the work-order branch.
                            if ((Boolean) data) {
                                Intent intent = new Intent(BaseActivity.this, DriverBridgeWebViewActivity.class);
                                // decideSituation takes priority when it is non-empty. For
                                // example, decideSituation "" and busiMsg "A" give msg "A".
                                // decideSituation "B" gives "B".
                                String msg = TextUtils.isEmpty(changeOrder.decideSituation) ? changeOrder.busiMsg : changeOrder.decideSituation;
                                intent.putExtra("web_url", H5UrlProvider.getOrderDispatchResultUrl(orderId, msg));
                                BaseActivity.this.startActivity(intent);

                                // The CLOSE_CHANGING local broadcast is sent after the web page is
                                // started, so listeners close the reassignment screen behind it.
                                Intent i = new Intent("com.ixratia.ucar.driver.CLOSE_CHANGING");
                                DriverApp.getInstance2().sendLocalBroadcast(i);
                            } else {
                                // The fragment is added under "chgreason_fragment" first, and then
                                // gets its arguments carrying the order id.
                                ChangeOrderFragment changeOrderFragment = addFragment(ChangeOrderFragment.class, "chgreason_fragment");
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", orderId);
                                changeOrderFragment.setArguments(bundle);
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
        } else if (changeOrder.isShowWorkOrder()) {
            // The work-order case skips any dialog and goes straight to the reason fragment, with
            // the same tag and arguments.
            ChangeOrderFragment changeOrderFragment = addFragment(ChangeOrderFragment.class, "chgreason_fragment");
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            changeOrderFragment.setArguments(bundle);
        } else {
            showChangeOrderMessage(orderId);
        }
    }

    private void showChangeOrderMessage(final String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect,
                false, 3353, new Class[]{String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        final RedispatchPermission changeOrder = this.changeOrder;

        // The dispatch-result case picks a dialog by whether busiMsg contains "@". Otherwise, a
        // non-empty busiMsg gets a plain alert, and an empty busiMsg shows nothing at all.
        if (changeOrder.isShowDispatchResult()) {
            // 消息以"@"分隔为两段
            String[] msgs = changeOrder.busiMsg.split("@");
            CharSequence left = TextFormatUtils.formatHtmlText(msgs[0]);
            // For example, "A@B" gives two parts, shown left-aligned in the two-part dialog. "A"
            // gives one part and falls through to the single confirm dialog. With "A@B@C", only
            // "A" and "B" are shown.
            if (msgs.length > 1) {
                CharSequence right = TextFormatUtils.formatHtmlText(msgs[1]);
                DialogUtils.showTwoPartConfirmDialog(this,
                        left,
                        Gravity.LEFT,
                        right,
                        Gravity.LEFT,
                        getString(2131690494),
                        getString(2131689518),
                        getResources().getColor(2131099854),
                        getResources().getDimension(2131166502),
                        getResources().getColor(2131099854),
                        getResources().getDimension(2131166524),
                        new ConfirmCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(Object data) {
                                if (PatchProxy.proxy(new Object[]{data},
                                        this, changeQuickRedirect, false,
                                        3381, new Class[]{Object.class},
                                        Void.TYPE).isSupported) {
                                    return;
                                }

                                // Any Boolean answer finishes ChangingActivity. Only true also
                                // opens the web page first, with the same
                                // decideSituation-or-busiMsg fallback.
                                if (data instanceof Boolean) {
                                    if ((Boolean) data) {
                                        Intent intent = new Intent(BaseActivity.this, DriverBridgeWebViewActivity.class);
                                        String msg = TextUtils.isEmpty(changeOrder.decideSituation) ? changeOrder.busiMsg : changeOrder.decideSituation;
                                        intent.putExtra("web_url", H5UrlProvider.getOrderDispatchResultUrl(orderId, msg));
                                        BaseActivity.this.startActivity(intent);
                                    }
                                    ActivityStack.getInstance().finishActivityByName(ChangingActivity.class.getName());
                                }
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
            } else {
                // No "@" present, so the whole busiMsg is formatted as HTML and shown in one
                // confirm dialog with the same callback behavior.
                CharSequence message = TextFormatUtils.formatHtmlText(changeOrder.busiMsg);
                DialogUtils.showConfirmDialog(this, message, getString(2131690494), getString(2131689518),
                        new ConfirmCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(Object data) {
                                if (PatchProxy.proxy(new Object[]{data},
                                        this, changeQuickRedirect, false,
                                        3366, new Class[]{Object.class},
                                        Void.TYPE).isSupported) {
                                    return;
                                }

                                if (data instanceof Boolean) {
                                    if ((Boolean) data) {
                                        Intent intent = new Intent(BaseActivity.this, DriverBridgeWebViewActivity.class);
                                        String msg = TextUtils.isEmpty(changeOrder.decideSituation) ? changeOrder.busiMsg : changeOrder.decideSituation;
                                        intent.putExtra("web_url", H5UrlProvider.getOrderDispatchResultUrl(orderId, msg));
                                        BaseActivity.this.startActivity(intent);
                                    }
                                    ActivityStack.getInstance().finishActivityByName(ChangingActivity.class.getName());
                                }
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
            }
        } else if (!TextUtils.isEmpty(changeOrder.busiMsg)) {
            // The alert is attached to whichever activity is on top of ActivityStack, which may
            // not be this one. It is cast to BaseActivity.
            BaseActivity currTopActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
            CharSequence message = TextFormatUtils.formatHtmlText(changeOrder.busiMsg);
            DialogUtils.showAlertDialog(currTopActivity, message, new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object data) {
                    if (PatchProxy.proxy(new Object[]{data},
                            this, changeQuickRedirect, false, 3367,
                            new Class[]{Object.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }

                    // Acknowledging the alert ends the flow by finishing ChangingActivity by its
                    // class name.
                    ActivityStack.getInstance().finishActivityByName(ChangingActivity.class.getName());
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    public boolean shouldShowDialog() {
        // When a subclass returns false, the change results below skip their dialogs and send the
        // closing broadcasts directly.
        return true;
    }

    public void handleChangeResult(String orderId, int result, String message) {
        if (PatchProxy.proxy(new Object[]{orderId, result, message}, this,
                changeQuickRedirect, false, 3354, new Class[]{String.class,
                        int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A result of 1 means the order is closed. Any other value is treated as a failed change
        // and offers a retry.
        if (result == 1) {
            showOrderCloseDialog(orderId, message);
            // A bare OrderDetail is passed to RecordManager, with only openRecord false and the
            // CHANGE status set. This happens after the close dialog is requested, and without
            // waiting for it.
            OrderDetail detail = new OrderDetail();
            detail.openRecord = false;
            detail.status = OrderStatus.CHANGE.getValue();
            RecordManager.getInstance().handleOrderDetail(detail);
        } else {
            // An empty or null message is replaced with the string resource, so the speech and the
            // dialog always have text.
            if (TextUtils.isEmpty(message)) {
                message = getString(2131689792);
            }

            // The message is queued for speech whether or not a dialog follows.
            VoiceManager.getInstance().queueSpeech(message);
            if (shouldShowDialog()) {
                showChangeConfirmDialog(orderId, message);
            } else {
                DriverApp app = DriverApp.getInstance2();
                Intent i = new Intent("com.ixratia.ucar.driver.CLOSE_CHANGING");
                app.sendLocalBroadcast(i);
            }
        }
    }

    private void showChangeConfirmDialog(final String orderId, String message) {
        if (PatchProxy.proxy(new Object[]{orderId, message}, this,
                changeQuickRedirect, false, 3355, new Class[]{String.class,
                        String.class}, Void.TYPE).isSupported) {
            return;
        }

        DialogUtils.showConfirmDialog(this, message, getString(2131689524),
                getString(2131689518), new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object data) {
                        if (PatchProxy.proxy(new Object[]{data},
                                this, changeQuickRedirect, false, 3368,
                                new Class[]{Object.class},
                                Void.TYPE).isSupported) {
                            return;
                        }

                        // Confirming retries through startChangeOrder, which again refuses while
                        // ChangingService runs. Declining broadcasts CLOSE_CHANGING.
                        if ((Boolean) data) {
                            startChangeOrder(orderId);
                        } else {
                            DriverApp app = DriverApp.getInstance2();
                            Intent i = new Intent("com.ixratia.ucar.driver.CLOSE_CHANGING");
                            app.sendLocalBroadcast(i);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    private void showOrderCloseDialog(final String orderId, String message) {
        if (PatchProxy.proxy(new Object[]{orderId, message}, this,
                changeQuickRedirect, false, 3356, new Class[]{String.class,
                        String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Same fallback as in handleChangeResult, but with its own default string resource.
        if (TextUtils.isEmpty(message)) {
            message = getString(2131689794);
        }

        VoiceManager.getInstance().queueSpeech(message);
        if (shouldShowDialog()) {
            DialogUtils.showAlertDialog(this, message, new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object data) {
                    if (PatchProxy.proxy(new Object[]{data},
                            this, changeQuickRedirect, false, 3369,
                            new Class[]{Object.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }

                    // Any answer sends the close broadcasts, because data is not checked here.
                    sendOrderCloseBroadcast(orderId);
                }

                @Override
                public void onDismiss() {

                }
            });
        } else {
            // Without a dialog, the broadcasts go out straight after the message is queued for
            // speech.
            sendOrderCloseBroadcast(orderId);
        }
    }

    private void sendOrderCloseBroadcast(final String paramOrderId) {
        if (PatchProxy.proxy(new Object[]{paramOrderId}, this,
                changeQuickRedirect, false, 3357, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }

        DriverApp app = DriverApp.getInstance2();
        Intent i = new Intent("com.ixratia.ucar.driver.ORDER_CLOSE");
        // ORDER_CLOSE carries the order id under "orderId" and is sent before CLOSE_CHANGING.
        i.putExtra("orderId", paramOrderId);
        app.sendLocalBroadcast(i);
        Intent ci = new Intent("com.ixratia.ucar.driver.CLOSE_CHANGING");
        app.sendLocalBroadcast(ci);
    }

    public void showWalletResetDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3358, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        DialogUtils.showConfirmDialog(this, getText(2131690780),
                getString(2131690779),
                getString(2131689518),
                new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object data) {
                        if (PatchProxy.proxy(new Object[]{data},
                                this, changeQuickRedirect, false, 3370,
                                new Class[]{Object.class},
                                Void.TYPE).isSupported) {
                            return;
                        }

                        // Any answer reaches openWalletResetPassword, which acts only on Boolean
                        // true.
                        openWalletResetPassword(data);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    private void openWalletResetPassword(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect,
                false, 3359, new Class[]{Object.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        if (data instanceof Boolean && (Boolean) data) {
            Intent intent = new Intent(this, WalletResetPasswordActivity.class);
            // The password screen is started with wallet_pass_mode 1. Other answers to the dialog
            // start nothing.
            intent.putExtra("wallet_pass_mode", 1);
            startActivity(intent);
        }
    }

    public boolean shouldCheckTimeSettings() {
        // Defaults to true, so every screen checks automatic time on resume unless it overrides
        // this.
        return true;
    }

    public void checkAutoTimeSettings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3360, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!shouldCheckTimeSettings()) {
            return;
        }

        // Both values default to 0 when the setting is missing, which counts as off.
        int autoTimeZoneState = Settings.System.getInt(getContentResolver(),
                Settings.System.AUTO_TIME_ZONE, 0);
        int autoTimeState = Settings.System.getInt(getContentResolver(),
                Settings.System.AUTO_TIME, 0);

        // 需要手机系统的自动"自动确认时区"和"自动确认时间"都开启的时候才正常
        if (autoTimeState == 0 || autoTimeZoneState == 0) {
            // For example, AUTO_TIME 1 and AUTO_TIME_ZONE 0 still show the dialog. Only 1 and 1
            // remove it.
            showAutoTimeDialog();
        } else {
            // Once both settings are on, a time dialog left from an earlier resume is removed by
            // its tag.
            removeFragment("check_network_time");
        }
    }

    private void showAutoTimeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 3361, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        SpannableString prompt = new SpannableString(
                getString(2131690607));
        // The prompt is colored over its full length before being handed to the dialog.
        prompt.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        2131099674)), 0, prompt.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        showDateSettingsDialog(prompt);
    }

    private void showDateSettingsDialog(SpannableString prompt) {
        if (PatchProxy.proxy(new Object[]{prompt}, this, changeQuickRedirect,
                false, 3362, new Class[]{SpannableString.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        // Shown under the tag "check_network_time", the tag that checkAutoTimeSettings removes.
        // Only a Boolean true opens date settings, and a missing settings screen is caught.
        DialogUtils.showPromptDialog(this, prompt, Gravity.CENTER, 0, getString(2131689817),
                Gravity.CENTER, getString(2131691149), "", 0, new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object data) {
                        if (PatchProxy.proxy(new Object[]{data},
                                this, changeQuickRedirect, false, 3371,
                                new Class[]{Object.class},
                                Void.TYPE).isSupported) {
                            return;
                        }

                        if (data instanceof Boolean && (Boolean) data) {
                            try {
                                Intent intent = new Intent(
                                        Settings.ACTION_DATE_SETTINGS);
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                }, "check_network_time", 2131296906, false);
    }

    /**
     * Static nested class, so it keeps no implicit reference to the outer activity.
     */
    public static class ActivityHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<Activity> activityRef = null;

        public ActivityHandler(Activity activity) {
            // The activity is held through a WeakReference, so messages still queued on this
            // handler do not keep a finished activity reachable.
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg},
                    this, changeQuickRedirect, false, 3382, new Class[]{
                            Message.class}, Void.TYPE).isSupported) {
                return;
            }

            if (activityRef.get() == null || !activityRef.get().isFinishing()) {
                return;
            }
        }
    }

    @Override
    public void loadContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3364, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // The dynamic key is refreshed only when the encryption mode is dynamic. The logout below
        // runs in both cases.
        if (ZCConfig.getEncrypt() == ZCConfig.Encrypt.dynamic) {
            DynamicKeyManager.refreshKey();
        }
        // Logs the current account out from this activity, passing false.
        Account.get().logout(this, false);
    }

}
