/*
 * Shows the driver's work state in a home-screen bar and lets the driver change it. State changes
 * asked for by local broadcasts, the state button and the switch popup go through locateAndSwitch.
 * It stores the target state on the single shared LocationCallback and registers that callback
 * with LocationManager. A location fix then flows into submitWorkState, which reverse-geocodes the
 * position and submits attendance, while a timeout ends the chain with nothing submitted.
 * refreshWorkState redraws the label, animations and right button from
 * Account.get().getWorkState(), and manualSwitch is state shared by startWorkLocate and the submit
 * callbacks. Most methods first call PatchProxy.proxy and skip their own body when its result
 * reports isSupported.
 */
package com.ixratia.ucar.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.activity.OrderSettingActivity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.carcheck.CarCheckActivity;
import com.ixratia.ucar.activity.carcheck.OnlineVideoCheckRequest;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.fragment.common.TrafficControlFragment;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.main.OnCheckDriverActivity;
import com.ixratia.ucar.main.api.CheckDriverRequest;
import com.ixratia.ucar.main.api.DriverEvaluationRequest;
import com.ixratia.ucar.main.api.checkDriverEvaluationRequest;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.WorkStateEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.exchange.DeliverFormActivity;
import com.ixratia.ucar.utils.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AttendanceOperater;
import unnamed.ConfirmCallback;
import unnamed.DemoCallback;
import unnamed.DeviceRiskChecker;
import unnamed.DialogFilterHelper;
import unnamed.DriverSettingOperater;
import unnamed.FastClickGuard;
import unnamed.GeocodeHelper;
import unnamed.LocationTimeoutTask;
import unnamed.LogHelper;
import unnamed.RequestDispatcher;
import unnamed.SwitchLayerPopup;
import unnamed.WorkStateNames;
import unnamed.WorkStatusOperater;

/**
 * The view fields marked with ViewInject are bound by the layout base class. The listeners set in
 * onDataChanged and the broadcast handlers read and write the same instance fields below.
 */
public class WorkStateBar extends MRelativeLayout<Void> {
    /**
     * Passed to each PatchProxy.proxy call made by this class. Every anonymous listener declares
     * its own static field with the same name and passes that one instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One instance serves every locateAndSwitch call. Its targetState and needPopup are
     * overwritten on each call, so a second request made before a fix arrives replaces the
     * parameters of the first.
     */
    private LocationCallback locationCallback = new LocationCallback(this);
    @ViewInject("animation_left")
    private LottieAnimationView animationLeft;
    @ViewInject("animation_right")
    private LottieAnimationView animationRight;
    @ViewInject("btnset")
    private TextView btnSet;
    @ViewInject("btnstate")
    private Button btnState;
    /**
     * Set only through setMainActivity and null until then. refreshWorkState skips the home
     * refresh while it is null, and the settings click then falls back to a plain startActivity
     * with no result.
     */
    private MainActivity mainActivity;
    /**
     * When true, the next attendance submit is sent as state 6 instead of the requested state.
     * The attendance result callback, the geocode error and a location timeout clear it.
     */
    public boolean manualSwitch;
    @ViewInject(autoInject = false, value = "radar_view")
    private RelativeLayout radarView;
    /**
     * Set from the workstate_show_delivery extra of REFRESH_WORKSTATE, which defaults to false. It
     * decides whether the right button opens the delivery form or the switch popup, and whether
     * that button shows at all in state 0.
     */
    private boolean showDelivery = false;
    /**
     * Created in onViewReady. onDataChanged dereferences it to attach the layer listener, so
     * onViewReady has to run first.
     */
    private SwitchLayerPopup switchPopup;
    @ViewInject("tv_right_btn")
    private TextView tvRightBtn;
    @ViewInject(autoInject = false, value = "tv_state")
    private TextView tvState;
    /**
     * Created at most once, in init. It is registered there and unregistered in
     * onDetachedFromWindow.
     */
    private BroadcastReceiver workStateReceiver;

    public static class LivenessState {
        /**
         * This class only reads the flag, in the LIVENESS_RESULT handler. While it is true, a
         * liveness result must equal 1 before the switch to state 1 goes ahead.
         */
        public static boolean livenessPending = false;
    }

    public WorkStateBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The switch requests state 1 without a popup. Because manualSwitch is set first, the geocode
     * success path in submitWorkState sends 6 instead. Trace: startWorkLocate, then
     * locateAndSwitch(1, false), then on a fix submitWorkState(1, ...), which sets
     * submittedState[0] to 6.
     */
    public void startWorkLocate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7551, new Class[0], Void.TYPE).isSupported) {
            this.manualSwitch = true;
            locateAndSwitch(1, false);
        }
    }

    /**
     * Builds a filter of six work-state actions and registers the receiver for them. The receiver
     * routes each action to a refresh, a plain fetch or a switch.
     */
    @Override
    public void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7552, new Class[]{Context.class}, Void.TYPE).isSupported) {
            super.init(context);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ixratia.ucar.driver.REFRESH_WORKSTATE");
            intentFilter.addAction("com.ixratia.ucar.driver.FETCH_WORKSTATE");
            intentFilter.addAction("com.ixratia.ucar.driver.LIVENESS_RESULT");
            intentFilter.addAction("com.ixratia.ucar.driver.CHANGE_WORKSTATE_START");
            intentFilter.addAction("com.ixratia.ucar.driver.CHANGE_WORKSTATE_START_WITH_CONFIRM");
            intentFilter.addAction("com.ixratia.ucar.driver.FORCE_OFFLINE");
            // Reusing an existing receiver keeps a repeated init from creating a second instance.
            // The same object is what onDetachedFromWindow unregisters.
            if (this.workStateReceiver == null) {
                this.workStateReceiver = new BroadcastReceiver() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 7574, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                            String action = intent.getAction();
                            if ("com.ixratia.ucar.driver.REFRESH_WORKSTATE".equals(action)) {
                                // The delivery flag is stored before redrawing, so
                                // refreshWorkState picks the right-button layout that matches the
                                // broadcast.
                                WorkStateBar.this.showDelivery = intent.getBooleanExtra("workstate_show_delivery", false);
                                WorkStateBar.this.refreshWorkState();
                            } else if ("com.ixratia.ucar.driver.FETCH_WORKSTATE".equals(action)) {
                                // Only reloads the state from the server. No runnable follows and
                                // nothing is redrawn here.
                                WorkStateBar.this.fetchWorkState();
                            } else if ("com.ixratia.ucar.driver.CHANGE_WORKSTATE_START".equals(action)) {
                                // A start request switches to state 1 only from state 0. From any
                                // other state it just reloads the current state.
                                if (Account.get().getWorkState() == 0) {
                                    WorkStateBar.this.locateAndSwitch(1, false);
                                } else {
                                    WorkStateBar.this.fetchWorkState();
                                }
                            } else if ("com.ixratia.ucar.driver.LIVENESS_RESULT".equals(action)) {
                                // A missing extra reads as 0. So if livenessPending is true and
                                // the extra is absent, the switch does not happen. If
                                // livenessPending is false, any result switches to state 1 with
                                // needPopup true.
                                int livenessResult = intent.getIntExtra("liveness_result", 0);
                                if (!LivenessState.livenessPending || livenessResult == 1) {
                                    WorkStateBar.this.locateAndSwitch(1, true);
                                }
                            } else if ("com.ixratia.ucar.driver.CHANGE_WORKSTATE_START_WITH_CONFIRM".equals(action)) {
                                // From state 0 the request goes through the online video check
                                // before any switch. From other states the state is reloaded first
                                // and, if asked, the right button is clicked.
                                if (Account.get().getWorkState() == 0) {
                                    WorkStateBar.this.requestOnlineVideoCheck();
                                } else {
                                    // Read here as a final local so the runnable, which runs after
                                    // the reload completes, can still see it.
                                    final boolean pop = intent.getBooleanExtra("pop", false);
                                    WorkStateBar.this.loadThenRun(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            // performClick goes through the right button's
                                            // listener. That listener opens the delivery form or
                                            // the switch popup depending on showDelivery, and is
                                            // subject to the same FastClickGuard.
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7575, new Class[0], Void.TYPE).isSupported && pop) {
                                                WorkStateBar.this.tvRightBtn.performClick();
                                            }
                                        }
                                    });
                                }
                            } else if ("com.ixratia.ucar.driver.FORCE_OFFLINE".equals(action)) {
                                // A forced offline goes straight to state 0 with needPopup true.
                                // None of the driver, video or filter checks used for going online
                                // apply.
                                WorkStateBar.this.locateAndSwitch(0, true);
                            }
                        }
                    }
                };
            }
            // This registration runs on every init call. onDetachedFromWindow holds the matching
            // unregister call.
            DriverApp.getApp().registerLocalReceiver(this.workStateReceiver, intentFilter);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7553, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            // Unregisters the receiver held in the field, so broadcasts stop reaching a detached
            // bar.
            DriverApp.getApp().unregisterLocalReceiver(this.workStateReceiver);
        }
    }

    @Override
    public int getLayoutResId() {
        return 2131493571;
    }

    @Override
    public void onViewReady() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7554, new Class[0], Void.TYPE).isSupported) {
            super.onViewReady();
            // The popup has to exist before onDataChanged attaches its layer listener.
            this.switchPopup = new SwitchLayerPopup(getContext());
        }
    }

    /**
     * Returns the proxy's result when it is supported. Otherwise it returns the context when that
     * context is a BaseActivity, and null in any other case. Dialog and request callers receive
     * that null unchanged.
     */
    public BaseActivity getBaseActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7555, new Class[0], BaseActivity.class);
        return proxyResult.isSupported ? (BaseActivity) proxyResult.result : getContext() instanceof BaseActivity ? (BaseActivity) getContext() : null;
    }

    /**
     * Overwrites the listeners of both the state button and the settings button. onDataChanged
     * also sets them, so whichever call runs last wins.
     */
    public void setButtonListener(View.OnClickListener onClickListener) {
        if (!PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 7556, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            this.btnState.setOnClickListener(onClickListener);
            this.btnSet.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onDataChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7557, new Class[0], Void.TYPE).isSupported) {
            super.onDataChanged();
            // The settings button loads the driver settings from the server before it opens the
            // order settings screen. FastClickGuard drops rapid repeat taps.
            this.btnSet.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7583, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                        LogHelper.logDebug("", "P_Homepage_ActionBar_GrabSetting_Click", "");
                        LogHelper.logClick(WorkStateBar.this.getClass(), "GZZT_1");
                        final DriverSettingOperater settingOperater = new DriverSettingOperater(WorkStateBar.this.getContext());
                        settingOperater.execute(new BaseOperater.DataCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onDataResult(boolean success, Object data) {
                                // The screen opens only when the load succeeded and the context is
                                // a BaseActivity. A failed load does nothing visible here.
                                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 7584, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && success && (WorkStateBar.this.getContext() instanceof BaseActivity)) {
                                    // The settings are saved locally before they are passed on as
                                    // the driver_settings extra.
                                    settingOperater.driverSetting.saveSettings();
                                    Intent intent = new Intent(WorkStateBar.this.getContext(), OrderSettingActivity.class);
                                    intent.putExtra("driver_settings", settingOperater.driverSetting);
                                    // Through mainActivity the screen is started for result with
                                    // request code 10001, so the result returns to MainActivity.
                                    // Without mainActivity no result comes back.
                                    if (WorkStateBar.this.mainActivity != null) {
                                        WorkStateBar.this.mainActivity.startActivityForResult(intent, 10001);
                                    } else {
                                        WorkStateBar.this.getContext().startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                }
            });
            // The state button is the manual way to start work. It only leads to a switch after
            // the server checks below pass.
            this.btnState.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7585, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                        LogHelper.logDebug("", "P_Homepage_ActionBar_Working_Click", "");
                        // serviceCityId is dereferenced without a null check, so this branch
                        // expects the account to have one set.
                        String serviceCityId = Account.get().serviceCityId;
                        Log.e("99999", serviceCityId);
                        // City "1" always runs the driver check chain, and the state-0 test
                        // happens later, in its callback. Other cities go to the video check only
                        // from state 0; from any other state a click does nothing.
                        if (serviceCityId.equals("1")) {
                            WorkStateBar.this.getCheckDriver();
                        } else if (Account.get().getWorkState() == 0) {
                            WorkStateBar.this.requestOnlineVideoCheck();
                        }
                    }
                }
            });
            // The right button opens either the delivery form or the switch popup, never both.
            this.tvRightBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7586, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                        if (WorkStateBar.this.showDelivery) {
                            WorkStateBar.this.openDeliverForm();
                        } else {
                            LogHelper.logDebug("", "P_Homepage_ActionBar_Switch_Click", "");
                            // The popup is anchored to the bottom of this
                            // bar.
                            WorkStateBar.this.switchPopup.showAtLocation(WorkStateBar.this, Gravity.BOTTOM, 0, 0);
                        }
                    }
                }
            });
            // Maps the layer the driver picks in the popup to an action.
            this.switchPopup.setLayerListener(new SwitchLayerPopup.OnLayerSelectListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLayerSelected(final int state) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 7587, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        // Choosing 1 while the filter cache has expired shows the filter dialog
                        // instead of switching. Trace: state 1 with a valid cache moves on to
                        // locateAndSwitch(1, false).
                        if (state != 1 || !DialogFilterHelper.getInstance().isCacheExpired()) {
                            // Layer 6 is handled by the delivery form, not by an attendance
                            // submit. Every other layer, 1 included once the cache check passes,
                            // is submitted through locateAndSwitch.
                            if (state == 6) {
                                WorkStateBar.this.openDeliverForm();
                            } else {
                                LogHelper.logDebug("", "P_Homepage_ActionBar_SwitchLayer_Click", "");
                                WorkStateBar.this.locateAndSwitch(state, false);
                            }
                        } else {
                            DialogFilterHelper.getInstance().showFilterDialog(WorkStateBar.this.getBaseActivity());
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts the driver check chain. The steps run in order: CheckDriverRequest, then the
     * evaluation dialog, then DriverEvaluationRequest, then the confirm dialog, then
     * checkDriverEvaluationRequest, then OnCheckDriverActivity or a toast. Each step runs only
     * when the previous one succeeded or was confirmed.
     */
    private void getCheckDriver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7558, new Class[0], Void.TYPE).isSupported) {
            BaseActivity baseActivity = getBaseActivity();
            RequestDispatcher.sendRequest(new CheckDriverRequest(baseActivity, new DemoCallback<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success, String data) {
                    onCheckDriverResult(success, data);
                }

                public void onCheckDriverResult(boolean success, String data) {
                    // A failed request ends the chain silently.
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 7588, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported && success) {
                        JSONObject response = JSONObject.parseObject(data);
                        Log.e("9999", response.getBoolean("data") + "");
                        // The response's data field is read as a boolean. True, while the account
                        // is in state 0, continues to the online video check. False asks the
                        // driver to take the evaluation.
                        if (response.getBoolean("data")) {
                            if (Account.get().getWorkState() == 0) {
                                WorkStateBar.this.requestOnlineVideoCheck();
                            }
                        } else {
                            WorkStateBar.this.showEvaluationDialog();
                        }
                    }
                }
            }));
        }
    }

    private void showEvaluationDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7559, new Class[0], Void.TYPE).isSupported) {
            final BaseActivity baseActivity = getBaseActivity();
            // The texts come from string resources. Only a confirming result moves the chain on.
            DialogUtils.showDialog(baseActivity, getContext().getString(2131689806), -1, getContext().getString(2131691531), getContext().getString(2131690614), 0, new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    handleConfirm((Boolean) result);
                }

                public void handleConfirm(Boolean confirmed) {
                    if (!PatchProxy.proxy(new Object[]{confirmed}, this, changeQuickRedirect, false, 7589, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        Log.e("99999object", confirmed + "");
                        // A false or cancelled choice stops here, and onDismiss does nothing, so
                        // closing the dialog leaves the state unchanged.
                        if (confirmed.booleanValue()) {
                            WorkStateBar.this.requestEvaluation();
                        }
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * Sends the evaluation request. Only a response code of "0" opens the confirm dialog; any
     * other code, or a failed request, ends the chain with no message.
     */
    private void requestEvaluation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7560, new Class[0], Void.TYPE).isSupported) {
            BaseActivity baseActivity = getBaseActivity();
            RequestDispatcher.sendRequest(new DriverEvaluationRequest(baseActivity, new DemoCallback<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success, String data) {
                    onEvaluationResult(success, data);
                }

                public void onEvaluationResult(boolean success, String data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 7590, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported && success) {
                        JSONObject response = JSONObject.parseObject(data);
                        Log.e("9999", response + "");
                        if (response.getString("code").equals("0")) {
                            WorkStateBar.this.showConfirmDialog();
                        }
                    }
                }
            }));
        }
    }

    /**
     * Two-button dialog. Only confirming sends the driver evaluation check request; the other
     * button and dismissal end the chain.
     */
    private void showConfirmDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7561, new Class[0], Void.TYPE).isSupported) {
            DialogUtils.showTwoButtonDialog(getBaseActivity(), getContext().getString(2131689822), getContext().getString(2131690651), getContext().getString(2131691532), getContext().getString(2131690619), new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    handleConfirm((Boolean) result);
                }

                public void handleConfirm(Boolean confirmed) {
                    if (!PatchProxy.proxy(new Object[]{confirmed}, this, changeQuickRedirect, false, 7591, new Class[]{Boolean.class}, Void.TYPE).isSupported && confirmed.booleanValue()) {
                        WorkStateBar.this.requestCheckDriver();
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * The last step of the check chain. Its response decides between opening OnCheckDriverActivity
     * and showing the server message.
     */
    private void requestCheckDriver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7562, new Class[0], Void.TYPE).isSupported) {
            BaseActivity baseActivity = getBaseActivity();
            RequestDispatcher.sendRequest(new checkDriverEvaluationRequest(baseActivity, new DemoCallback<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success, String data) {
                    onCheckDriverEvaluationResult(success, data);
                }

                public void onCheckDriverEvaluationResult(boolean success, String data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 7576, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported && success) {
                        JSONObject response = JSONObject.parseObject(data);
                        Log.e("9999000000", response + "");
                        // Code "0" hands the server's msg to OnCheckDriverActivity as the
                        // online_driver_check extra. The activity is started on mainActivity with
                        // request code 10007, and the return skips the toast.
                        if (response.getString("code").equals("0")) {
                            Intent intent = new Intent(WorkStateBar.this.getContext(), OnCheckDriverActivity.class);
                            intent.putExtra("online_driver_check", response.getString("msg"));
                            WorkStateBar.this.mainActivity.startActivityForResult(intent, 10007);
                            return;
                        }
                        // A non-zero code shows the server msg as a short toast in the centre of
                        // the screen.
                        Toast toast = Toast.makeText(WorkStateBar.this.getBaseActivity(), response.getString("msg"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }));
        }
    }

    /**
     * Asks the server whether the car needs a video check before going online. Every path that
     * reaches a switch here targets state 1 without a popup.
     */
    private void requestOnlineVideoCheck() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7563, new Class[0], Void.TYPE).isSupported) {
            LogHelper.logClick(getClass(), "GZZT_2");
            BaseActivity baseActivity = getBaseActivity();
            RequestDispatcher.sendRequest(new OnlineVideoCheckRequest(baseActivity, new DemoCallback<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success, String data) {
                    onOnlineVideoResult(success, data);
                }

                public void onOnlineVideoResult(boolean success, final String data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 7577, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported && success) {
                        // needVideo true opens CarCheckActivity, and no state change is made from
                        // here.
                        if (JSONObject.parseObject(data).getBoolean("needVideo")) {
                            Intent intent = new Intent(WorkStateBar.this.getContext(), CarCheckActivity.class);
                            WorkStateBar.this.getContext().startActivity(intent);
                            return;
                        }
                        // Taken again from the context instead of getBaseActivity(). A
                        // non-BaseActivity context skips the dialog.
                        final BaseActivity baseActivity = WorkStateBar.this.getContext() instanceof BaseActivity ? (BaseActivity) WorkStateBar.this.getContext() : null;
                        if (baseActivity != null) {
                            DialogUtils.showMessageDialog(baseActivity, WorkStateBar.this.getContext().getString(2131691525), new ConfirmCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onDismiss() {
                                }

                                @Override
                                public void onResult(Object result) {
                                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7578, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) result).booleanValue()) {
                                        // Confirming still has to pass the filter cache check. If
                                        // the cache has expired, the filter dialog is shown
                                        // instead of switching.
                                        if (DialogFilterHelper.getInstance().isCacheExpired()) {
                                            DialogFilterHelper.getInstance().showFilterDialog(baseActivity);
                                        } else {
                                            WorkStateBar.this.locateAndSwitch(1, false);
                                        }
                                    }
                                }
                            });
                        } else {
                            // With no BaseActivity to host the message dialog, the switch to state
                            // 1 starts at once.
                            WorkStateBar.this.locateAndSwitch(1, false);
                        }
                    }
                }
            }));
        }
    }

    /**
     * Reloads the state from the server only. The bar is redrawn by refreshWorkState when a
     * REFRESH_WORKSTATE broadcast arrives, not here.
     */
    @Override
    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7564, new Class[0], Void.TYPE).isSupported) {
            fetchWorkState();
        }
    }

    /**
     * Refreshes the home screen first when a MainActivity is set. It then sets keep-alive, the
     * button-or-label choice, the label and the right button from the account's work state.
     */
    private void refreshWorkState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7565, new Class[0], Void.TYPE).isSupported) {
            if (this.mainActivity != null) {
                this.mainActivity.refreshHome();
                this.mainActivity.requestHomeIntegrate();
            }
            // States 0 and 3 have no icon. States 1 and 3 play the animations, while 2, 4 and 6
            // show an icon. State 5 and any unlisted value use the default branch.
            switch (Account.get().getWorkState()) {
                case 0:
                    // State 0 shows the start button instead of the label. Its right button
                    // appears only when showDelivery is set and uses an icon and text of its own.
                    DriverApp.getApp().unregisterKeepAlive();
                    setStateVisible(true);
                    updateStateText(false, 0, 2131691519);
                    updateRightButton(this.showDelivery, 2131231375, 2131690151);
                    return;
                case 1:
                    // State 1 is the only branch that registers keep-alive. Every other branch,
                    // the default included, unregisters it.
                    DriverApp.getApp().registerKeepAlive();
                    setStateVisible(false);
                    updateStateText(true, 0, 2131691523);
                    updateRightButton(true, 2131231376, 2131690483);
                    return;
                case 2:
                    DriverApp.getApp().unregisterKeepAlive();
                    setStateVisible(false);
                    updateStateText(false, 2131231377, 2131691520);
                    updateRightButton(true, 2131231376, 2131690483);
                    return;
                case 3:
                    DriverApp.getApp().unregisterKeepAlive();
                    setStateVisible(false);
                    updateStateText(true, 0, 2131691521);
                    updateRightButton(true, 2131231376, 2131690483);
                    return;
                case 4:
                    DriverApp.getApp().unregisterKeepAlive();
                    setStateVisible(false);
                    updateStateText(false, 2131231374, 2131691524);
                    updateRightButton(true, 2131231376, 2131690483);
                    return;
                case 6:
                    DriverApp.getApp().unregisterKeepAlive();
                    setStateVisible(false);
                    updateStateText(false, 2131231375, 2131691522);
                    updateRightButton(true, 2131231376, 2131690483);
                    return;
                default:
                    // The default branch looks like state 0 but always hides the right button,
                    // whatever showDelivery holds.
                    DriverApp.getApp().unregisterKeepAlive();
                    setStateVisible(true);
                    updateStateText(false, 0, 2131691519);
                    updateRightButton(false, 2131231376, 2131690483);
                    return;
            }
        }
    }

    /**
     * The state button and the state label are never visible together.
     */
    private void setStateVisible(boolean buttonVisible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(buttonVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7566, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.btnState.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);
            this.tvState.setVisibility(buttonVisible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * When showAnimation is true, the animations show and any compound drawable is cleared. When showAnimation is false,
     * the animations hide and the icon iconResId is set on the left. A zero iconResId leaves the current drawables
     * unchanged.
     */
    private void updateStateText(boolean showAnimation, @DrawableRes int iconResId, @StringRes int textResId) {
        Drawable drawable;
        if (!PatchProxy.proxy(new Object[]{new Byte(showAnimation ? (byte) 1 : 0), new Integer(iconResId), new Integer(textResId)}, this, changeQuickRedirect, false, 7567, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (showAnimation) {
                this.animationLeft.setVisibility(View.VISIBLE);
                this.animationRight.setVisibility(View.VISIBLE);
                this.animationLeft.playAnimation();
                this.animationRight.playAnimation();
                this.tvState.setText(getResources().getString(textResId));
                this.tvState.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                return;
            }
            this.animationLeft.setVisibility(View.GONE);
            this.animationRight.setVisibility(View.GONE);
            this.animationLeft.cancelAnimation();
            this.animationRight.cancelAnimation();
            this.tvState.setText(getResources().getString(textResId));
            if (iconResId != 0) {
                drawable = getResources().getDrawable(iconResId);
                // setCompoundDrawables draws a drawable only within the bounds it already has.
                // Bounds are therefore set to the intrinsic size first, and with empty bounds the
                // icon would not appear.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                this.tvState.setCompoundDrawables(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
            }
        }
    }

    /**
     * When visible is false, only the visibility changes, and iconResId and textResId are ignored.
     */
    private void updateRightButton(boolean visible, @DrawableRes int iconResId, @StringRes int textResId) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0), new Integer(iconResId), new Integer(textResId)}, this, changeQuickRedirect, false, 7568, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (visible) {
                this.tvRightBtn.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(iconResId);
                // Bounds are set before the icon is placed above the text, for the same reason as
                // in updateStateText.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                this.tvRightBtn.setCompoundDrawables((Drawable) null, drawable, (Drawable) null, (Drawable) null);
                this.tvRightBtn.setText(getContext().getResources().getString(textResId));
                return;
            }
            this.tvRightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a state change by waiting for a location. The result arrives in
     * LocationCallback.onLocation, which submits, or in onTimeout, which hides the loading
     * indicator. The context has to be a BaseActivity, because it is cast without a check to show
     * the loading indicator.
     */
    private void locateAndSwitch(int targetState, boolean needPopup) {
        if (!PatchProxy.proxy(new Object[]{new Integer(targetState), new Byte(needPopup ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7569, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            ((BaseActivity) getContext()).showLoading(true);
            // The parameters are stored on the shared callback before it is added as a listener,
            // so onLocation reads the values for this request.
            this.locationCallback.needPopup = needPopup;
            this.locationCallback.targetState = targetState;
            LocationManager.getInstance().addListener(this.locationCallback);
            // The device risk check runs only when the full diagnose setting is on, and it runs
            // alongside the location request, not after it.
            if (SettingEntry.getFullDiagnoseEnable()) {
                DeviceRiskChecker.getInstance().startCheck(Account.get().isNeedCheckRoot);
            }
        }
    }

    /**
     * Reverse-geocodes the fix and then submits attendance with the coordinates, the address info
     * and needPopup. The result decides which work state is shown.
     */
    private void submitWorkState(final int targetState, final DLocation dLocation, final boolean needPopup) {
        if (!PatchProxy.proxy(new Object[]{new Integer(targetState), dLocation, new Byte(needPopup ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7570, new Class[]{Integer.TYPE, DLocation.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            final double latitude = dLocation.getLatitude();
            final double longitude = dLocation.getLongitude();
            // A one-element array lets the anonymous callbacks write the state that is actually
            // sent, which a captured final int would not allow. The result callback then logs that
            // same value.
            final int[] submittedState = {targetState};
            GeocodeHelper.getInstance().reverseGeocode(getContext(), latitude, longitude, new GeocodeHelper.ReverseGeocodeCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(RegecodeInfo regecodeInfo) {
                    if (!PatchProxy.proxy(new Object[]{regecodeInfo}, this, changeQuickRedirect, false, 7579, new Class[]{RegecodeInfo.class}, Void.TYPE).isSupported) {
                        final AttendanceOperater attendanceOperater = new AttendanceOperater(WorkStateBar.this.getContext());
                        // The manual flag is read only when the geocode succeeds. A pending
                        // manualSwitch turns any target into 6, and otherwise targetState is sent
                        // unchanged.
                        if (WorkStateBar.this.manualSwitch) {
                            submittedState[0] = 6;
                        } else {
                            submittedState[0] = targetState;
                        }
                        attendanceOperater.submitAttendance(submittedState[0], longitude, latitude, regecodeInfo, needPopup);
                        attendanceOperater.execute(new BaseOperater.DataCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onDataResult(boolean success, Object data) {
                                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 7581, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                                    // The flag is cleared on every attendance result, success or
                                    // failure, so only one submit uses the manual state.
                                    WorkStateBar.this.manualSwitch = false;
                                    if (success) {
                                        // An empty or null returnCarContent shows no toast.
                                        if (!TextUtils.isEmpty(attendanceOperater.returnCarContent)) {
                                            DialogUtils.showToast(attendanceOperater.returnCarContent);
                                        }
                                        // The title dialog needs a non-zero license dialog type
                                        // and a non-empty error title. Its callbacks do nothing.
                                        if (!(attendanceOperater.getLicenseDialogType() == 0 || TextUtils.isEmpty(attendanceOperater.getErrorTitle()))) {
                                            DialogUtils.showTitleDialog(WorkStateBar.this.getBaseActivity(), (CharSequence) attendanceOperater.getErrorTitle(), (CharSequence) attendanceOperater.getErrorMsg(), WorkStateBar.this.getContext().getString(2131689523), (ConfirmCallback) new ConfirmCallback() {
                                                @Override
                                                public void onResult(Object result) {
                                                }

                                                @Override
                                                public void onDismiss() {
                                                }
                                            });
                                        }
                                        // Logs the state that was sent. For example, after
                                        // startWorkLocate this is 6, not the requested 1.
                                        LogHelper.logDebugCode("", 22, WorkStateNames.getStateName(submittedState[0]));
                                        // When traffic control is flagged, a
                                        // TrafficControlFragment is added and given the fence list
                                        // under key_traffic_fence_list.
                                        if (attendanceOperater.isTrafficPrompted()) {
                                            TrafficControlFragment trafficControlFragment = ((BaseActivity) WorkStateBar.this.getContext()).addFragment(TrafficControlFragment.class, "traffic_control");
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("key_traffic_fence_list", (ArrayList) attendanceOperater.getTrafficFenceList());
                                            trafficControlFragment.setArguments(bundle);
                                        }
                                    }
                                    // This mapping runs whether or not the submit succeeded. Busi
                                    // code "hasSubmitNoFace" shows state 6, and "-9" shows state
                                    // 8. Any other code shows the entry that the operator
                                    // returned.
                                    if ("hasSubmitNoFace".equals(attendanceOperater.getBusiCode())) {
                                        WorkStateEntry workStateEntry = new WorkStateEntry();
                                        workStateEntry.code = 6;
                                        AttendanceOperater.showWorkState(workStateEntry);
                                    } else if ("-9".equals(attendanceOperater.getBusiCode())) {
                                        WorkStateEntry workStateEntry = new WorkStateEntry();
                                        workStateEntry.code = 8;
                                        AttendanceOperater.showWorkState(workStateEntry);
                                    } else {
                                        AttendanceOperater.showWorkState(attendanceOperater.getWorkStateEntry());
                                    }
                                }
                            }
                        });
                    }
                }

                // A geocode failure clears the manual flag and hides the loading indicator, and
                // nothing is submitted.
                @Override
                public void onError(int errorCode) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 7580, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        WorkStateBar.this.manualSwitch = false;
                        ((BaseActivity) WorkStateBar.this.getContext()).showLoading(false);
                        super.onError(errorCode);
                    }
                }
            });
        }
    }

    /**
     * A server reload with no follow-up action.
     */
    private void fetchWorkState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7571, new Class[0], Void.TYPE).isSupported) {
            loadThenRun((Runnable) null);
        }
    }

    /**
     * Loads the work status from the server without a loading indicator. The runnable, if given,
     * runs after the response whether or not it succeeded.
     */
    private void loadThenRun(final Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 7572, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            WorkStatusOperater workStatusOperater = new WorkStatusOperater(getContext());
            workStatusOperater.setShowLoading(false);
            workStatusOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 7582, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && runnable != null) {
                        runnable.run();
                    }
                }
            });
        }
    }

    /**
     * Enables the MainActivity paths: the home refresh, and the results for request codes 10001
     * and 10007.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Used both by the right button when the delivery flag is set and by popup layer 6. It is
     * started with a plain startActivity, so no result returns.
     */
    private void openDeliverForm() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7573, new Class[0], Void.TYPE).isSupported) {
            LogHelper.logClick(getClass(), "GZZT_5");
            Intent intent = new Intent(getContext(), DeliverFormActivity.class);
            getContext().startActivity(intent);
        }
    }

    /**
     * A static nested class that holds the bar only through a weak reference. The listener
     * registered with LocationManager therefore does not keep the bar alive, and results that
     * arrive after it is collected are dropped.
     */
    public static class LocationCallback extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean needPopup;
        /**
         * Cleared by the garbage collector once nothing else references the bar. Both callbacks
         * check it for null before use.
         */
        private WeakReference<WorkStateBar> ref;
        public int targetState;

        public LocationCallback(WorkStateBar workStateBar) {
            this.ref = new WeakReference<>(workStateBar);
        }

        @Override
        public void onLocation(DLocation dLocation) {
            // Hands the fix to submitWorkState with the target and popup flag stored by the last
            // locateAndSwitch call.
            if (!PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 7592, new Class[]{DLocation.class}, Void.TYPE).isSupported && this.ref.get() != null) {
                this.ref.get().submitWorkState(this.targetState, dLocation, this.needPopup);
            }
        }

        @Override
        public void onTimeout() {
            // A timeout hides the loading indicator and clears the manual flag. No state is
            // submitted.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7593, new Class[0], Void.TYPE).isSupported && this.ref.get() != null) {
                this.ref.get().manualSwitch = false;
                // The instanceof check guards the cast, so a bar outside a BaseActivity only
                // clears the flag.
                if (this.ref.get().getContext() instanceof BaseActivity) {
                    ((BaseActivity) this.ref.get().getContext()).showLoading(false);
                }
            }
        }
    }
}
