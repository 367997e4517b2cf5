/*
 * Collects the driver's end-of-order mileage and extra fees, checks them, and submits them before
 * opening the settle screen. setOrderDetail starts MileageLoadTask. It either shows the stored
 * meter total or hands off to getOrderMileage, reverse geocoding and calculateMileage. showMileage
 * then fills the mileage field and calls getFeesItem, which builds one input row per fee item and
 * may start the free-ride prompt. A commit tap runs collectFeeMap, an optional precheck or speed
 * confirmation, then submitFeeDetail, a location fix and submitFeeWithLocation. The flags
 * orderDetailSet, mileageDone and feesLoaded record how far this chain got, and onRetry resumes
 * from the first unfinished step.
 */
package com.ixratia.ucar.view.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.WorkerThread;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cloud.SpeechError;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.database.entry.LatnEntry;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.OrderSettleActivity;
import com.ixratia.ucar.activity.order.status.BaseOrderActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.fragment.freeride.FreeRideFragment;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.FeeDetailInfo;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.models.entry.OrderFee;
import com.ixratia.ucar.models.entry.TotalInfo;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.KeyboardEditText;
import com.ixratia.ucar.widget.MultiDecimalEditText;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import unnamed.LogHelper;
import unnamed.LocationTimeoutTask;
import unnamed.MapTypeConfig;
import unnamed.WorkStateNames;
import unnamed.VoiceManager;
import unnamed.FastClickGuard;
import unnamed.LocalConfigStore;
import unnamed.NotificationListenerUtils;
import unnamed.FilteredPointStore;
import unnamed.GeocodeHelper;
import unnamed.ConfirmCallback;
import unnamed.FileLogger;
import unnamed.MileageCalculator;
import unnamed.VersionedMileageService;
import unnamed.DispatchInfo;
import unnamed.DispatchInfoBuilder;
import unnamed.TrackCutResult;
import unnamed.BaiduDistanceCalculator;
import unnamed.MileageSelector;
import unnamed.TimeShareMileageCutter;
import unnamed.GpsAnomalyDetector;
import unnamed.OrderDistance;
import unnamed.ExtraAmountPrecheckOperator;
import unnamed.ExtraFeeItemOperator;
import unnamed.FreeRidePromptOperator;
import unnamed.TriggerReceiveOrder;
import unnamed.UpdateDriverFee;
import unnamed.AttendanceOperater;
import unnamed.ActionDispatcher;
import unnamed.SimpleCallback;
import unnamed.DriftMileage;

public class ServiceCostExtraView extends RelativeLayout {
    /**
     * Static redirect handle handed to every PatchProxy.proxy call in this class; each nested
     * class and anonymous callback declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Accepts digits, at most one dot, and up to two digits after it. For example "12", "12.5" and
     * "12." match, while ".5", "1.234" and "-1" do not, so negative and three-decimal amounts are
     * rejected.
     */
    private static final Pattern PATTERN = Pattern.compile("^[0-9]+\\.{0,1}[0-9]{0,2}$");
    @ViewInject("base_content")
    private View baseContent;
    @ViewInject("charge_commit")
    private Button mChargeCommit;
    @ViewInject("extraFeeLl")
    private LinearLayout mExtraFeeLinearLayout;
    /**
     * Stays null until addRemarkView runs for an "otherAmountRemark" item, which is why the
     * watcher, onDestroy and collectFeeMap check it before use.
     */
    private EditText remarkEdit;
    /**
     * Row holding remarkEdit; when present it is always the last child of mExtraFeeLinearLayout,
     * and collectFeeMap relies on that position.
     */
    private View remarkLayout;
    @ViewInject("rlaction")
    private FrameLayout fragment;
    @ViewInject("root_view")
    private android.widget.RelativeLayout rootView;
    @ViewInject("keyboard_view")
    private KeyboardView keyboardView;
    @ViewInject("keyboard_layout_rl")
    private android.widget.RelativeLayout keyboardLayout;
    @ViewInject("scroll_view")
    private ScrollView scrollView;
    /**
     * Mileage input in kilometres with two decimals. Its tag holds the raw value passed to
     * showMileage, which getAppMileage reads back at submit time.
     */
    @ViewInject("killo_value")
    private KeyboardEditText killo;
    /**
     * Shows a placeholder string while the mileage field is empty and is cleared as soon as
     * anything is typed.
     */
    @ViewInject("killo_value_behind")
    private TextView killoBehind;

    private OrderDetail orderDetail;
    private LatnEntry latnEntry;

    /**
     * A single listener is reused for every submission; setFeeInfo replaces the pending fee info
     * each time, so only the latest submission's data is sent when a location arrives.
     */
    private FeeLocationListener feeLocationListener = new FeeLocationListener(this);

    /**
     * Set once setOrderDetail has run; onRetry reloads the order while it is false.
     */
    private boolean orderDetailSet = false;
    /**
     * Set by showMileage; it stops startMileageTask from starting another task and tells onRetry
     * that mileage is finished.
     */
    private boolean mileageDone = false;
    /**
     * Set only after fee rows are added on a successful load; a failed load leaves it false so
     * onRetry calls getFeesItem again.
     */
    private boolean feesLoaded = false;


    /**
     * Attached only to the "otherAmount" fee row in addFeeView, so the remark row follows that one
     * amount.
     */
    private TextWatcher otherAmountWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the remark when an other amount is entered. When it is cleared, the remark is
            // hidden and emptied so a stale remark is not submitted.
            if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 13050, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && remarkLayout != null) {
                if (!TextUtils.isEmpty(s)) {
                    remarkLayout.setVisibility(View.VISIBLE);
                } else {
                    remarkLayout.setVisibility(View.GONE);
                    remarkEdit.setText("");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Created on the thread that builds the view; getOrderMileage posts to it from the background
     * task so the point lookup and geocoding start on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Becomes true when the EXTRA_FEE_LIMIT dispatch callback runs; until then validateFeeInput
     * skips the per-item fee limit check.
     */
    boolean extraFeeLimitLoaded = false;
    /**
     * Guards against a second fee request while one is in flight; the callback resets it whatever
     * the outcome.
     */
    private boolean feesLoading = false;
    /**
     * Normalises typed mileage. Each killo.setText here fires this watcher again, so the nested
     * pass sees the already-corrected text and the outer pass returns or finishes without further
     * changes.
     */
    private TextWatcher killoWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any exception from parsing or substring work is caught below, leaving the field as
            // typed.
            if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 13039, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                boolean cutFlag;
                try {
                    // Empty input shows the placeholder and stops here, so an empty field is never
                    // parsed.
                    if (s == null || TextUtils.isEmpty(s)) {
                        killoBehind.setText(getContext().getResources().getString(2131690424));
                        return;
                    }
                    killoBehind.setText("");

                    CharSequence temp = s;
                    String value = temp.toString();
                    // Cuts the text to two decimals. For "12.345" the dot is at index 2, 5 - 2 = 3
                    // > 2, so the text becomes subSequence(0, 5) = "12.34" and the cursor moves to
                    // the end.
                    if (temp.toString().contains(".")) {
                        int index = temp.toString().indexOf('.');
                        if ((temp.length() - 1) - index > 2) {
                            temp = temp.toString().subSequence(0, index + 3);
                            value = temp.toString();
                            killo.setText(temp);
                            killo.setSelection(temp.length());
                        }
                    }
                    // A lone "." becomes "0." with the cursor after the dot.
                    if (".".equals(temp.toString().trim())) {
                        temp = ("0" + temp);
                        value = temp.toString();
                        killo.setText(temp);
                        killo.setSelection(2);
                    }

                    // a leading zero not followed by a dot is cut back to "0"
                    cutFlag = temp.toString().startsWith("0") && 1 < temp.toString().trim().length()
                            && !".".equals(temp.toString().substring(1, 2));
                    // For "05" the text becomes "0" and "00" also becomes "0", while "0.5" is kept
                    // because its second character is the dot.
                    if (cutFlag) {
                        value = temp.subSequence(0, 1).toString();
                        killo.setText(temp.subSequence(0, 1));
                        killo.setSelection(1);
                    }
                    // Handles a second dot. For "12.." the tail after the first dot is ".", so the
                    // field is reset to "12.". For "12.3." the tail "3." ends with a dot, so the
                    // field becomes "12.3".
                    int dotIndex = temp.toString().trim().indexOf(".");
                    if (dotIndex >= 0) {//里程为xx.xx
                        String xx = temp.toString().trim().substring(0, dotIndex + 1);
                        String xxx = temp.toString().trim().substring(dotIndex + 1, temp.toString().length());
                        if (xxx.startsWith(".")) {
                            killo.setText(xx);
                            killo.setSelection(xx.length());
                            return;
                        }
                        if (xxx.endsWith(".")) {
                            killo.setText(xx + xxx.substring(0, 1));
                            killo.setSelection(xx.length() + 1);
                            return;
                        }
                    }
                    // Values above 99999.99 lose their last character. Typing "100000" leaves
                    // "10000", which keeps the field within five integer digits.
                    if (!TextUtils.isEmpty(value) && Double.parseDouble(value) > 99999.99) {
                        killo.setText(value.substring(0, value.length() - 1));
                        killo.setSelection(value.length() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public ServiceCostExtraView(Context context) {
        super(context);
    }

    public ServiceCostExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceCostExtraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Supplies the layout resource id for this view.
     */
    @Override
    public int getLayoutResId() {
        return 2131493443;
    }

    /**
     * Returns the same mileage field the watchers and submit code use.
     */
    public KeyboardEditText getKeyboardEt() {
        return killo;
    }


    /**
     * Requests the extra fee limit each time the view is attached; only the callback flips
     * extraFeeLimitLoaded, so limit checks stay off until it runs.
     */
    @Override
    public void onAttachedToWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13002, new Class[0], Void.TYPE).isSupported) {
            super.onAttachedToWindow();
            ActionDispatcher.dispatch(PTYPE.EXTRA_FEE_LIMIT, new SimpleCallback<Void>() {
                @Override
                public void onExecute() {
                    extraFeeLimitLoaded = true;
                }
            });
        }
    }


    /**
     * Registers rootView with the shared KeyboardUtil and wires the commit button. FastClickGuard
     * drops rapid repeat taps so one tap starts one submission, and the click is logged before
     * submitFees runs.
     */
    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13003, new Class[0], Void.TYPE).isSupported) {
            super.initView();
            KeyboardUtil.getInstance(getContext()).setRootView(rootView);
            mChargeCommit.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13053, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                        LogHelper.logClick(getContext().getClass(), "DDFW_5");
                        ServiceCostExtraView.this.submitFees();
                    }
                }
            });
        }
    }

    /**
     * Detaches both watchers and drops the fee container. The fee-load callback checks the
     * container for null so that a response arriving after this call does not add rows.
     */
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13004, new Class[0], Void.TYPE).isSupported) {
            mExtraFeeLinearLayout.removeAllViews();
            mExtraFeeLinearLayout = null;
            killo.removeTextChangedListener(killoWatcher);
            if (remarkEdit != null) {
                remarkEdit.removeTextChangedListener(otherAmountWatcher);
            }
        }
    }

    /**
     * True when the host activity has a focused view still attached to a window. The context must
     * be an Activity, because it is cast without a check.
     */
    private boolean isInputFocused() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13005, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return ((Activity) getContext()).getCurrentFocus() != null && ((Activity) getContext()).getCurrentFocus().getWindowToken() != null;
    }

    /**
     * On a touch-down, hides the custom keyboard when an input holds focus, then lets normal touch
     * handling continue.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13006, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A touch outside the inputs hides the custom keyboard when something
        // holds focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isInputFocused()) {
            KeyboardUtil.getInstance(getContext()).hide();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Entry point of the loading chain. It stores the order and starts mileage work at once. It is
     * synchronized with startMileageTask and getFeesItem on this view.
     */
    public synchronized void setOrderDetail(OrderDetail resp) {
        if (!PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 13007, new Class[]{OrderDetail.class}, Void.TYPE).isSupported) {
            this.orderDetail = resp;
            this.orderDetailSet = true;
            startMileageTask();
        }
    }

    /**
     * Starts a fresh MileageLoadTask unless mileage is already done. Two calls before showMileage
     * runs start two tasks.
     */
    public synchronized void startMileageTask() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13008, new Class[0], Void.TYPE).isSupported) {
            if (!this.mileageDone) {
                new MileageLoadTask(getContext(), orderDetail, this).execute(new Void[0]);
            }
        }
    }


    /**
     * Returns -1 when point-dependent mileage is off. Otherwise it returns the stored trace mode,
     * but modes 1 and 5 drop to 0 when too few points were recorded. For example, a stored value
     * of 600000 gives 600000 / 2000 = 300 by integer division; with a point percent of 0.5, a
     * count of 100 is below 150, so mode 1 becomes 0.
     */
    private int getMileageMode(String orderID) {
        int mileageMode;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderID}, this, changeQuickRedirect, false, 13009, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else if (!SettingEntry.getPointDependEnabled()) {
            return -1;
        } else {
            mileageMode = LocalConfigStore.getCheatTrace();
            long preCount = LocalConfigStore.getTotalMeterTimestamp(orderID, OrderStatus.START_SERVICE.getValue());
            int curCount = LocalConfigStore.getTotalMeterCount(orderID, OrderStatus.START_SERVICE.getValue());
            boolean isGpsFailure = mileageMode == 1 || mileageMode == 5;
            if (curCount < (preCount / 2000) * SettingEntry.getPointPercent() && isGpsFailure) {
                mileageMode = 0;
            }
            return mileageMode;
        }
    }


    /**
     * Called from MileageLoadTask.doInBackground but only posts a runnable, so the real work runs
     * on mHandler's thread. The last filtered point under the "orderID-START_SERVICE value" key
     * decides whether geocoding happens first.
     */
    @WorkerThread
    private void getOrderMileage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13010, new Class[0], Void.TYPE).isSupported) {
            mHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13054, new Class[0], Void.TYPE).isSupported) {
                        String orderID = orderDetail.orderID;
                        latnEntry = FilteredPointStore.loadLastPoint(orderID + "-" + OrderStatus.START_SERVICE.getValue());
                        // Without a stored last point the mileage is computed with no position.
                        if (latnEntry == null) {
                            calculateMileage(orderID, (RegecodeInfo) null);
                        } else {
                            // The geocode result goes to regecodeCallback, which calls
                            // calculateMileage on both success and error.
                            GeocodeHelper.getInstance().reverseGeocode(getContext(), latnEntry.lat, latnEntry.lon, regecodeCallback);
                        }
                    }
                }
            });
        }
    }

    /**
     * Both outcomes continue to calculateMileage; an error simply sends no geocode info, so
     * mileage calculation is never blocked by geocoding.
     */
    private GeocodeHelper.ReverseGeocodeCallback regecodeCallback = new GeocodeHelper.ReverseGeocodeCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(RegecodeInfo regecodeInfo) {
            if (!PatchProxy.proxy(new Object[]{regecodeInfo}, this, changeQuickRedirect, false, 13051, new Class[]{RegecodeInfo.class}, Void.TYPE).isSupported) {
                calculateMileage(orderDetail.orderID, regecodeInfo);
            }
        }

        @Override
        public void onError(int errCode) {
            if (!PatchProxy.proxy(new Object[]{new Integer(errCode)}, this, changeQuickRedirect, false, 13052, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                calculateMileage(orderDetail.orderID, (RegecodeInfo) null);
            }
        }
    };

    /**
     * Gathers the stored meter totals and mode, sends them through OrderDistance, and lets
     * MileageSelector choose the final mileage from the results. The locals are copied into finals
     * so the callback can read them.
     */
    private void calculateMileage(String orderID, RegecodeInfo regecodeInfo) {
        if (!PatchProxy.proxy(new Object[]{orderID, regecodeInfo}, this, changeQuickRedirect, false, 13011, new Class[]{String.class, RegecodeInfo.class}, Void.TYPE).isSupported) {
            double appMileage = LocalConfigStore.getTotalMeterDistance(orderID, OrderStatus.START_SERVICE.getValue());
            int curCount = LocalConfigStore.getTotalMeterCount(orderID, OrderStatus.START_SERVICE.getValue());
            int preCount = LocalConfigStore.getTotalMeterExtra(orderID, OrderStatus.START_SERVICE.getValue());
            int mileageMode = getMileageMode(orderID);
            // Multi-mile use is 1 only when the setting is on and either the mode is not 1 or a
            // mile SQL is configured. For example, mode 1 with an empty SQL gives 0, and mode 0
            // gives 1.
            int useMultiMile = SettingEntry.getIsUseMultMile() && (mileageMode != 1 || !TextUtils.isEmpty(SettingEntry.getMileSql())) ? 1 : 0;
            OrderDistance task = new OrderDistance(getContext());
            task.setShowLoading(false);
            task.putDistanceParams(orderID, appMileage, curCount, preCount, regecodeInfo, latnEntry, mileageMode, useMultiMile);
            final String str = orderID;
            final OrderDistance orderDistance = task;
            final int i = mileageMode;
            final int i2 = curCount;
            final int z = useMultiMile;
            task.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13055, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        double mileage;
                        if (success) {
                            // The estimate is multiplied by 1000 before it goes to
                            // MileageSelector, and a negative selection is clamped to 0 below.
                            mileage = MileageSelector.calcMileage(str, i, z, orderDistance.getDistance(), i2, orderDistance.getRealtimeMile(), orderDistance.getPointNum(), orderDistance.getPolestarDistance(), orderDetail.estimateDistance * 1000.0d, orderDistance.getFlinkLabel(), orderDistance.getFlinkGrade());
                            if (mileage < 0.0d) {
                                mileage = 0.0d;
                            }
                            showMileage(orderDistance.isAlterDistance(), mileage);
                            // The stored last point is removed only after a successful
                            // calculation; a failure keeps it so a retry can geocode it again.
                            FilteredPointStore.removeLastPoint(str + "-" + OrderStatus.START_SERVICE.getValue());
                        } else {
                            // On failure the error state is shown and mileageDone stays false, so
                            // onRetry restarts the mileage task.
                            showError();
                        }
                        // Loading is hidden on both outcomes, and only when the context is a
                        // BaseActivity.
                        if (getContext() != null && (getContext() instanceof BaseActivity)) {
                            ((BaseActivity) getContext()).showLoading(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * For fixed-price orders the field shows the order estimate with two decimals and stays
     * locked. Otherwise it shows the mileage divided by 1000, for example 12345.6 becomes "12.35",
     * and is locked when the first argument is false, when shouldDisableMileageEdit says so, or
     * for company orders without modify permission. Both branches then mark mileage done and move
     * on to loading fees.
     */
    private void showMileage(boolean fromServer, double mileage) {
        if (!PatchProxy.proxy(new Object[]{new Byte(fromServer ? (byte) 1 : (byte) 0), new Double(mileage)}, this, changeQuickRedirect, false, 13012, new Class[]{Boolean.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            if (this.orderDetail.isFixedPriceOrder == 1) {
                killo.setText(String.format("%.2f", Double.valueOf(orderDetail.estimateDistance)));
                killo.setEnabled(false);
                killo.setTag(Double.valueOf(mileage));
            } else {
                killo.setText(String.format("%.2f", Double.valueOf(mileage / 1000.0d)));
                // The watcher is attached only after the initial setText, so the formatted value
                // is not run through the input rules.
                killo.addTextChangedListener(killoWatcher);
                killo.setEnabled(true);
                killo.setTag(Double.valueOf(mileage));
                if (!fromServer || shouldDisableMileageEdit(mileage)) {
                    killo.setEnabled(false);
                }
                if (orderDetail.isCompany != 0 && !SettingEntry.isModifyMile()) {
                    killo.setEnabled(false);
                }
            }
            ServiceCostExtraView.this.mileageDone = true;
            getFeesItem();
        }
    }

    /**
     * Locks editing only when mileage changes are disabled by setting and either the mileage
     * reaches the threshold or the mode is 1; otherwise the driver may edit.
     */
    private boolean shouldDisableMileageEdit(double mileage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(mileage)}, this, changeQuickRedirect, false, 13013, new Class[]{Double.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (SettingEntry.getMileageChangeDisabled() && (mileage >= SettingEntry.getMileageChangeThreshold() || getMileageMode(orderDetail.orderID) == 1)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads the fee items once. The feesLoaded and feesLoading checks make repeat calls do nothing
     * while a load is done or pending.
     */
    public synchronized void getFeesItem() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13014, new Class[0], Void.TYPE).isSupported) {
            if (!feesLoaded) {
                if (!feesLoading) {
                    feesLoading = true;
                    final ExtraFeeItemOperator operator = new ExtraFeeItemOperator(getContext());
                    operator.setShowLoading(true);
                    operator.setParams(this.orderDetail.isFixedPriceOrder);
                    operator.execute(new BaseOperater.DataCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDataResult(boolean success, Object data) {
                            if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13056, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                                // The free-ride check runs on every response, success or failure,
                                // unless the order is marked as going to rest.
                                if (!Order.get().isGotoRest(orderDetail.orderID)) {
                                    checkFreeRide(orderDetail.orderID, getListener());
                                }
                                // A failure shows the error state and leaves feesLoaded false for
                                // onRetry. Success adds rows only while the container still
                                // exists, that is, before onDestroy.
                                if (!success) {
                                    showError();
                                    feesLoaded = false;
                                } else if (mExtraFeeLinearLayout != null) {
                                    addFeeItems(operator.getOrderFees());
                                    showContent();
                                    feesLoaded = true;
                                }
                                feesLoading = false;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Resumes the chain at its first unfinished step: reload the order, redo mileage, or reload
     * fees. Reloading casts the context to BaseOrderActivity.
     */
    @Override
    public void onRetry() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13015, new Class[0], Void.TYPE).isSupported) {
            super.onRetry();
            if (!this.orderDetailSet) {
                ((BaseOrderActivity) getContext()).reloadOrder();
            } else if (!mileageDone) {
                startMileageTask();
            } else if (!feesLoaded) {
                getFeesItem();
            }

        }
    }

    /**
     * The remark item only has its view built here; addRemarkAndShow appends it after all fee
     * rows, whatever its place in the list.
     */
    private void addFeeItems(ArrayList<OrderFee> items) {
        if (!PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 13016, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            for (OrderFee item : items) {
                if ("otherAmountRemark".equals(item.code)) {
                    addRemarkView(item);
                } else {
                    addFeeView(item);
                }
            }
            addRemarkAndShow();
        }
    }

    /**
     * Each row stores its fee code as the tag of its name view, and collectFeeMap uses that tag as
     * the map key. The "otherAmount" row also gets the remark watcher and loses its divider.
     */
    private void addFeeView(OrderFee feeEntry) {
        if (!PatchProxy.proxy(new Object[]{feeEntry}, this, changeQuickRedirect, false, 13017, new Class[]{OrderFee.class}, Void.TYPE).isSupported) {
            View view = LayoutInflater.from(getContext()).inflate(2131493152, null);
            TextView itemName = (TextView) view.findViewById(R.id.item_name);
            itemName.setText(feeEntry.name);
            itemName.setTag(feeEntry.code);

            MultiDecimalEditText itemValue = (MultiDecimalEditText) view.findViewById(R.id.fee_value);
            if ("otherAmount".equals(feeEntry.code)) {
                itemValue.addTextChangedListener(otherAmountWatcher);
                view.findViewById(R.id.line_divider).setVisibility(View.GONE);
            }
            itemValue.setHint(feeEntry.hint);
            itemValue.setKeyboardViewMode(KeyboardUtil.keyboard_mode.MODE_POINT);
            mExtraFeeLinearLayout.addView(view);

        }
    }

    /**
     * Builds the remark row but does not add it. Focusing the remark field hides the custom
     * numeric keyboard.
     */
    private void addRemarkView(OrderFee feeEntry) {
        if (!PatchProxy.proxy(new Object[]{feeEntry}, this, changeQuickRedirect, false, 13018, new Class[]{OrderFee.class}, Void.TYPE).isSupported) {
            remarkLayout = LayoutInflater.from(getContext()).inflate(2131493154, null);
            TextView itemName = (TextView) remarkLayout.findViewById(R.id.item_name);
            itemName.setText(feeEntry.name);
            itemName.setTag(feeEntry.code);
            remarkEdit = (EditText) remarkLayout.findViewById(R.id.fee_value);
            remarkEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13057, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported && hasFocus) {
                        KeyboardUtil.getInstance(getContext()).hide();
                    }
                }
            });
        }
    }

    /**
     * Hides the divider of the last fee row, then appends the remark row hidden until an other
     * amount is typed, and finally reveals the content.
     */
    private void addRemarkAndShow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13019, new Class[0], Void.TYPE).isSupported) {
            if (mExtraFeeLinearLayout.getChildCount() > 0) {
                View lineDivider = mExtraFeeLinearLayout.getChildAt(mExtraFeeLinearLayout.getChildCount() - 1).findViewById(R.id.line_divider);
                if (lineDivider != null) {
                    lineDivider.setVisibility(View.GONE);
                }
            }
            if (remarkLayout != null) {
                remarkLayout.setVisibility(View.GONE);
                mExtraFeeLinearLayout.addView(remarkLayout);
            }
            if (baseContent != null) {
                baseContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null map means validation already showed a message. A fixed-price order with both parking
     * and highway amounts goes through a server precheck, and a check code of -1 shows its message
     * and stops. Other precheck results go straight to submitFeeDetail without the remark and
     * speed checks in confirmFees.
     */
    private void submitFees() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13020, new Class[0], Void.TYPE).isSupported) {
            HashMap feeMap = collectFeeMap();
            if (feeMap != null) {
                if (orderDetail.isFixedPriceOrder == 1 && feeMap.containsKey("parkingAmount") && feeMap.containsKey("highwayAmount")) {
                    final ExtraAmountPrecheckOperator feeCheckTask = new ExtraAmountPrecheckOperator(getContext());
                    feeCheckTask.setShowLoading(false);
                    feeCheckTask.setParams(orderDetail.orderID, String.valueOf(feeMap.get("parkingAmount")), String.valueOf(feeMap.get("highwayAmount")));
                    feeCheckTask.execute(new BaseOperater.DataCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDataResult(boolean success, Object data) {
                            if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13040, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && success) {
                                if (feeCheckTask.getCheckCode() == -1) {
                                    DialogUtils.showMessage(feeCheckTask.getCheckMsg(), 0);
                                } else {
                                    submitFeeDetail(feeMap);
                                }
                            }
                        }
                    });
                } else {
                    confirmFees(feeMap);
                }
            }
        }
    }

    /**
     * Refuses a non-zero other amount without a remark. It then estimates speed from the typed
     * mileage and the actual start and end times, and asks for confirmation above the speed
     * threshold. Otherwise it submits directly.
     */
    private void confirmFees(final HashMap<String, Object> feeMap) {
        if (!PatchProxy.proxy(new Object[]{feeMap}, this, changeQuickRedirect, false, 13021, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            if (feeMap.containsKey("otherAmount") && 0.0f != ((Float) feeMap.get("otherAmount")).floatValue() && TextUtils.isEmpty((String) feeMap.get("otherAmountRemark"))) {
                DialogUtils.showToast(getResources().getString(2131690934));
                return;
            }
            if (getContext() instanceof BaseActivity) {
                ((BaseActivity) getContext()).checkNotificationListener();
            }
            float fee = 0.0f;
            try {
                if (!TextUtils.isEmpty(this.killo.getText())) {
                    fee = Float.valueOf(this.killo.getText().toString().trim());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The time difference is divided by 3,600,000. For example, a difference of 1,800,000
            // gives 0.5, so 60 typed kilometres give a speed of 120. A zero difference leaves
            // speed at 0, so no dialog appears.
            float hours = (this.orderDetail.actualEndTime - this.orderDetail.actualStartTime) * 1.0f / 3600000.0f;
            int speed = 0;
            if (hours != 0.0f) {
                speed = (int) (fee / hours);
            }
            String wsyMsg = getResources().getString(2131690302, new Object[]{String.valueOf(fee)});
            SpannableString ss = new SpannableString(wsyMsg);
            // Colours the characters from offset 4 for the length of the printed fee, which
            // matches only if the message template places the value there.
            ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(2131100100)), 4, String.valueOf(fee).length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (speed > SettingEntry.getSpeedThreshold().intValue()) {
                DialogUtils.showConfirmDialog((BaseActivity) getContext(), ss, new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object data) {
                        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13041, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) data).booleanValue()) {
                            submitFeeDetail(feeMap);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            } else {
                submitFeeDetail(feeMap);
            }
        }
    }

    /**
     * Returns null after showing a toast when mileage is empty or any fee row fails validation.
     * Otherwise it maps each fee code to a Float, and the remark to its trimmed text.
     */
    private HashMap<String, Object> collectFeeMap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13022, new Class[0], HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        HashMap<String, Object> result = new HashMap(16);
        if (TextUtils.isEmpty(this.killo.getText().toString().trim())) {
            DialogUtils.showToast(getResources().getString(2131690429));
            return null;
        }
        // The remark row, when present, is the last child and is left out of the loop because it
        // has no numeric value.
        int count = remarkLayout == null ? mExtraFeeLinearLayout.getChildCount() : mExtraFeeLinearLayout.getChildCount() - 1;
        for (int i = 0; i < count; i++) {
            EditText etValue = (EditText) mExtraFeeLinearLayout.getChildAt(i).findViewById(R.id.fee_value);
            TextView tvName = (TextView) mExtraFeeLinearLayout.getChildAt(i).findViewById(R.id.item_name);
            // An empty fee is sent as 0 rather than rejected.
            if (TextUtils.isEmpty(etValue.getText().toString())) {
                result.put(tvName.getTag().toString(), Float.valueOf(0.0f));
            } else if (validateFeeInput(tvName, etValue)) {
                return null;
            } else {
                result.put(tvName.getTag().toString(), Float.valueOf(Float.parseFloat(etValue.getText().toString().trim())));
            }
        }
        if (remarkEdit != null) {
            result.put("otherAmountRemark", remarkEdit.getText().toString().trim());
        }
        return result;
    }

    /**
     * Returns true when the input is invalid, after showing a toast. For example, "05" is rejected
     * by the leading-zero rule, while "0" and "0.5" pass.
     */
    private boolean validateFeeInput(TextView tvName, EditText etValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tvName, etValue}, this, changeQuickRedirect, false, 13023, new Class[]{TextView.class, EditText.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (!isValidAmount(etValue.getText().toString().trim())) {
            DialogUtils.showToast(getResources().getString(2131691067));
            return true;
        } else if (this.extraFeeLimitLoaded && this.orderDetail.isFixedPriceOrder == 0 && Float.parseFloat(etValue.getText().toString()) > SettingEntry.getExtraFeeLimit()) {
            DialogUtils.showToast(getResources().getString(2131690186));
            return true;
        } else if (etValue.getText().toString().length() == 1 && Float.parseFloat(etValue.getText().toString()) < 0.0f) {
            DialogUtils.showToast(tvName.getText().toString() + getResources().getString(2131691529));
            return true;
        } else if (etValue.getText().toString().length() <= 1 || !etValue.getText().toString().startsWith("0") || etValue.getText().toString().startsWith("0.")) {
            return false;
        } else {
            DialogUtils.showToast(tvName.getText().toString() + getResources().getString(2131690306));
            return true;
        }
    }

    /**
     * Builds the FeeDetailInfo and then waits for a location before sending it. An empty order id
     * shows a toast instead. The mileage text is known to be non-empty here because collectFeeMap
     * checked it.
     */
    private void submitFeeDetail(HashMap<String, Object> feeMap) {
        if (!PatchProxy.proxy(new Object[]{feeMap}, this, changeQuickRedirect, false, 13024, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            ((BaseActivity) getContext()).showLoading(true);
            if (!TextUtils.isEmpty(this.orderDetail.orderID)) {
                FeeDetailInfo feemapinfo = new FeeDetailInfo();
                feemapinfo.orderId = this.orderDetail.orderID;
                // The app mileage comes from the mileage field's tag, with the stored total as
                // fallback; see getAppMileage.
                feemapinfo.actualKiloLength = getAppMileage();
                String killoStr = this.killo.getText().toString().trim();
                // The loading shown above is hidden before the negative-mileage tip, so the screen
                // is not left blocked.
                if (Double.valueOf(killoStr).doubleValue() < 0.0d) {
                    ((BaseActivity) getContext()).showLoading(false);
                    DialogUtils.showTip("服务里程不能为负数，请重新输入。");
                    return;
                }
                if (!TextUtils.isEmpty(killoStr)) {
                    // The typed kilometres are sent multiplied by 1000, for example "12.5" becomes
                    // 12500.0.
                    feemapinfo.driverInputDistance = Double.valueOf(killoStr).doubleValue() * 1000.0d;
                } else {
                    feemapinfo.driverInputDistance = 0.0d;
                }
                feemapinfo.map = feeMap;
                if (this.orderDetail.isFixedPriceOrder == 1) {
                    feemapinfo.isFixedPriceOrder = this.orderDetail.isFixedPriceOrder;
                    feemapinfo.estimateTerm = this.orderDetail.estimateTerm;
                    feemapinfo.estimateDistance = this.orderDetail.estimateDistance;
                }
                // The stored meter total divided by 1000 is sent alongside the driver's value.
                feemapinfo.originalDistance = LocalConfigStore.getTotalMeterDistance(this.orderDetail.orderID, OrderStatus.START_SERVICE.getValue()) / 1000.0d;
                feemapinfo.appMileageCredible = getMileageMode(this.orderDetail.orderID);
                // Any mode other than 1, including -1 when point-dependent mileage is off, is
                // reported to the anomaly detector with code 3.
                if (feemapinfo.appMileageCredible != 1) {
                    GpsAnomalyDetector.getInstance().submitCode(3, "" + feemapinfo.appMileageCredible);
                }
                String jsonCutResult = LocalConfigStore.getOrderComputeResult(this.orderDetail.orderID);
                // Gson returns null when no result was saved for the order, so the splits are
                // computed fresh from the free terms and cut point lists, then saved and logged.
                TrackCutResult trackCut = new Gson().fromJson(jsonCutResult, TrackCutResult.class);
                if (trackCut == null) {
                    trackCut = new TrackCutResult();
                    trackCut.userCutResult = TimeShareMileageCutter.splitDistance(this.orderDetail.userFreeTerm, feemapinfo.driverInputDistance, this.orderDetail.actualStartTime * 1, this.orderDetail.actualEndTime * 1, this.orderDetail.userEndTimeCutPointList);
                    trackCut.driverCutResult = TimeShareMileageCutter.splitDistance(this.orderDetail.driverFreeTerm, feemapinfo.driverInputDistance, this.orderDetail.actualStartTime * 1, this.orderDetail.actualEndTime * 1, this.orderDetail.driverEndTimeCutPointList);
                    String cutResult = new Gson().toJson(trackCut);
                    LocalConfigStore.saveOrderComputeResult(this.orderDetail.orderID, cutResult);
                    LogHelper.logDebugCode(this.orderDetail.orderID + "-" + OrderStatus.START_SERVICE.getValue(), 14, "local_not_cut_and_estimate," + cutResult + "ServiceCostExtraView");
                } else {
                    // A saved result is reconciled with the typed distance, first for the user
                    // split and then for the driver split.
                    adjustCutDistance(trackCut, this.orderDetail, feemapinfo.driverInputDistance, true);
                    adjustCutDistance(trackCut, this.orderDetail, feemapinfo.driverInputDistance, false);
                }
                if (trackCut.userCutResult != null) {
                    feemapinfo.userExtraDistanceTimeStamp = trackCut.userCutResult.hireFreeTime;
                    // Segment distances are copied only when the order has cut points and the
                    // split produced more than one segment; a single segment adds nothing.
                    if (this.orderDetail.userEndTimeCutPointList != null && this.orderDetail.userEndTimeCutPointList.size() > 0 && trackCut.userCutResult.cutedDistance != null && trackCut.userCutResult.cutedDistance.length > 1) {
                        for (double distance : trackCut.userCutResult.cutedDistance) {
                            feemapinfo.userDistanceSegmentInfo.add(Double.valueOf(distance));
                        }
                    }
                }
                if (trackCut.driverCutResult != null) {
                    feemapinfo.driverExtraDistanceTimeStamp = trackCut.driverCutResult.hireFreeTime;
                    if (this.orderDetail.driverEndTimeCutPointList != null && this.orderDetail.driverEndTimeCutPointList.size() > 0 && trackCut.driverCutResult.cutedDistance != null && trackCut.driverCutResult.cutedDistance.length > 1) {
                        for (double distance2 : trackCut.driverCutResult.cutedDistance) {
                            feemapinfo.driverDistanceSegmentInfo.add(Double.valueOf(distance2));
                        }
                    }
                }
                // Sending continues from FeeLocationListener once a location arrives.
                requestLocationForFee(feemapinfo);
                return;
            }
            DialogUtils.showToastRes(2131690137);
        }
    }

    /**
     * Compares the driver's distance with the stored total. A difference in the range above 10 up
     * to 1000 is spread across the saved segments in proportion to their share of the total. A
     * difference below -1000 or above 1000 recomputes both user and driver splits whichever side
     * was requested. Anything else leaves the saved result unchanged.
     */
    private void adjustCutDistance(TrackCutResult trackCut, OrderDetail orderDetail, double feeInputKm, boolean isUserT) {
        if (!PatchProxy.proxy(new Object[]{trackCut, orderDetail, new Double(feeInputKm), new Byte(isUserT ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13025, new Class[]{TrackCutResult.class, OrderDetail.class, Double.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            double appKm = LocalConfigStore.getTotalMeterDistance(orderDetail.orderID, OrderStatus.START_SERVICE.getValue());
            double subKm = feeInputKm - appKm;
            if (subKm > 10.0d && subKm <= 1000.0d) {
                double[] cut = null;
                if (isUserT && trackCut.userCutResult != null) {
                    cut = trackCut.userCutResult.cutedDistance;
                } else if (!isUserT && trackCut.driverCutResult != null) {
                    cut = trackCut.driverCutResult.cutedDistance;
                }
                if (cut != null) {
                    double sub = 0.0d;
                    for (int i = 0; i < cut.length; i++) {
                        // The last segment takes whatever is left, so the added amounts sum
                        // exactly to the difference. For example, segments [300, 700], a total of
                        // 1000 and an input of 1100 give a difference of 100: the first becomes
                        // 330 and the last becomes 700 + 70 = 770.
                        if (i == cut.length - 1) {
                            cut[i] = cut[i] + (subKm - sub);
                        } else {
                            double add = TimeShareMileageCutter.divideToDouble(Double.toString(cut[i]), Double.toString(appKm)) * subKm;
                            cut[i] = cut[i] + add;
                            sub += add;
                        }
                    }
                    // The arrays are edited in place inside trackCut, so the saved JSON carries
                    // the adjusted segments.
                    LocalConfigStore.saveOrderComputeResult(orderDetail.orderID, new Gson().toJson(trackCut));
                    LogHelper.logDebugCode(this.orderDetail.orderID + "-" + OrderStatus.START_SERVICE.getValue(), 14, "normal_cut_and_sub<1km," + new Gson().toJson(trackCut) + "ServiceCostExtraView");
                }
            } else if (subKm < -1000.0d || subKm > 1000.0d) {
                trackCut.userCutResult = TimeShareMileageCutter.splitDistance(orderDetail.userFreeTerm, feeInputKm, orderDetail.actualStartTime * 1, orderDetail.actualEndTime * 1, orderDetail.userEndTimeCutPointList);
                trackCut.driverCutResult = TimeShareMileageCutter.splitDistance(orderDetail.driverFreeTerm, feeInputKm, orderDetail.actualStartTime * 1, orderDetail.actualEndTime * 1, orderDetail.driverEndTimeCutPointList);
                LocalConfigStore.saveOrderComputeResult(orderDetail.orderID, new Gson().toJson(trackCut));
                LogHelper.logDebugCode(this.orderDetail.orderID + "-" + OrderStatus.START_SERVICE.getValue(), 14, "sub>1km_and_estimate," + new Gson().toJson(trackCut) + "ServiceCostExtraView");
            }
        }
    }

    /**
     * A missing, unparseable or non-positive tag falls back to the stored meter total divided by
     * 1000.
     */
    private double getAppMileage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13026, new Class[0], Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        double mileage = 0.0d;
        if (this.killo.getTag() != null) {
            try {
                mileage = Double.parseDouble(this.killo.getTag().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mileage <= 0.0d) {
            return LocalConfigStore.getTotalMeterDistance(this.orderDetail.orderID, OrderStatus.START_SERVICE.getValue()) / 1000.0d;
        }
        return mileage;
    }

    private boolean isValidAmount(String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 13027, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (PATTERN.matcher(value).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps the loading shown and registers the shared listener. On timeout only the loading
     * indicator is hidden and nothing is sent.
     */
    private void requestLocationForFee(FeeDetailInfo feemapinfo) {
        if (!PatchProxy.proxy(new Object[]{feemapinfo}, this, changeQuickRedirect, false, 13028, new Class[]{FeeDetailInfo.class}, Void.TYPE).isSupported) {
            ((BaseActivity) getContext()).showLoading(true);
            feeLocationListener.setFeeInfo(feemapinfo);
            LocationManager.getInstance().addListener(feeLocationListener);
        }
    }

    /**
     * Sends the fee info with the fix's longitude and latitude as strings. On success a busiCode
     * of 1 with a message asks the driver to confirm before settling; any other result opens
     * settlement at once. A failed response does nothing here.
     */
    private void submitFeeWithLocation(final FeeDetailInfo feemapinfo, DLocation location) {
        if (!PatchProxy.proxy(new Object[]{feemapinfo, location}, this, changeQuickRedirect, false, 13029, new Class[]{FeeDetailInfo.class, DLocation.class}, Void.TYPE).isSupported) {
            final UpdateDriverFee feeSettleOperater = new UpdateDriverFee(getContext());
            feeSettleOperater.setFeeInfo(feemapinfo, String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()), "1", null);
            feeSettleOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13042, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        if (success) {
                            final TotalInfo totalInfo = feeSettleOperater.getTotalInfo();
                            if (totalInfo.busiCode != 1 || TextUtils.isEmpty(totalInfo.busiMsg)) {
                                openSettle(totalInfo, feemapinfo);
                            } else {
                                DialogUtils.showTwoButtonDialog((BaseActivity) getContext(), (CharSequence) totalInfo.busiMsg, getResources().getString(2131689898), getResources().getString(2131689789), new ConfirmCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onResult(Object data) {
                                        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13043, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) data).booleanValue()) {
                                            openSettle(totalInfo, feemapinfo);
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Passes the server totals, the order id and the submitted fee info to the settle screen under
     * the keys "totalInfo", "orderId" and "feemap".
     */
    private void openSettle(TotalInfo totalInfo, FeeDetailInfo feemapinfo) {
        if (!PatchProxy.proxy(new Object[]{totalInfo, feemapinfo}, this, changeQuickRedirect, false, 13030, new Class[]{TotalInfo.class, FeeDetailInfo.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent(getContext(), OrderSettleActivity.class);
            intent.putExtra("totalInfo", totalInfo);
            intent.putExtra("orderId", this.orderDetail.orderID);
            intent.putExtra("feemap", feemapinfo);
            getContext().startActivity(intent);
        }
    }

    /**
     * Asks the server which free-ride rule applies. Flags 2 and 3 open the prompt fragment with
     * that flag as its argument; flag 42 starts location handling only while the work state is 1;
     * any other flag goes to the listener as option 0. A failed call reports option 0 with flag
     * -1.
     */
    public void checkFreeRide(final String orderId, final FreeRideFragment.OptionListener listener) {
        if (!PatchProxy.proxy(new Object[]{orderId, listener}, this, changeQuickRedirect, false, 13031, new Class[]{String.class, FreeRideFragment.OptionListener.class}, Void.TYPE).isSupported) {
            try {
                final FreeRidePromptOperator operator = new FreeRidePromptOperator(DriverApp.getApp());
                operator.setParams(orderId);
                operator.execute(new BaseOperater.DataCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDataResult(boolean success, Object data) {
                        FreeRideFragment freeRideFragment;
                        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13044, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                            if (success) {
                                if (operator.getRuleFlag() == 2) {
                                    freeRideFragment = ((BaseActivity) getContext()).addFragment(FreeRideFragment.class, "free_ride_fragment");
                                    Bundle arguments = new Bundle();
                                    arguments.putInt("freeride_arg", 2);
                                    freeRideFragment.setArguments(arguments);
                                    freeRideFragment.setListener(listener);
                                } else if (operator.getRuleFlag() == 3) {
                                    freeRideFragment = ((BaseActivity) getContext()).addFragment(FreeRideFragment.class, "free_ride_fragment");
                                    Bundle arguments2 = new Bundle();
                                    arguments2.putInt("freeride_arg", 3);
                                    freeRideFragment.setArguments(arguments2);
                                    freeRideFragment.setListener(listener);
                                } else if (operator.getRuleFlag() == 42) {
                                    if (Account.get().getWorkState() == 1) {
                                        requestLocationAndHandle(3, operator.getRuleFlag(), -1);
                                    }
                                } else {
                                    listener.onOptionSelected(0, operator.getRuleFlag());
                                }
                            } else {
                                listener.onOptionSelected(0, -1);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the chosen option to a work state: 2 gives 2, 3 gives 3, and 4 or 6 give 1. Any other
     * option, including the 0 sent by checkFreeRide, reloads from the last point without toll
     * stations when one was loaded.
     */
    private FreeRideFragment.OptionListener getListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13032, new Class[0], FreeRideFragment.OptionListener.class);
        if (proxyResult.isSupported) {
            return (FreeRideFragment.OptionListener) proxyResult.result;
        }
        return new FreeRideFragment.OptionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOptionSelected(int selectOptionId, int ruleFlag) {
                if (!PatchProxy.proxy(new Object[]{new Integer(selectOptionId), new Integer(ruleFlag)}, this, changeQuickRedirect, false, 13045, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    switch (selectOptionId) {
                        case 2:
                            requestLocationAndHandle(2, ruleFlag, selectOptionId);
                            return;
                        case 3:
                            requestLocationAndHandle(3, ruleFlag, selectOptionId);
                            return;
                        case 4:
                            requestLocationAndHandle(1, ruleFlag, selectOptionId);
                            return;
                        case 6:
                            requestLocationAndHandle(1, ruleFlag, selectOptionId);
                            return;
                        default:
                            try {
                                if (latnEntry != null) {
                                    loadByEntry(latnEntry, false);
                                    return;
                                }
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                    }
                }
            }
        };
    }

    /**
     * Creates a new listener per call; it holds only a weak reference, so a pending fix does not
     * keep this view alive.
     */
    public void requestLocationAndHandle(int workState, int mileageMode, int optionId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(workState), new Integer(mileageMode), new Integer(optionId)}, this, changeQuickRedirect, false, 13033, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            PointLocationListener pointLis = new PointLocationListener(this, workState, mileageMode, optionId);
            LocationManager.getInstance().addListener(pointLis);
        }
    }

    /**
     * Reverse geocodes the fix, then submits attendance with it. A geocode error ends the flow.
     * After a successful submission, empty voice content goes straight to playVoiceAndHandle;
     * otherwise the content is queued and the follow-up runs from the callback's onError.
     */
    private void requestRegeoAndSubmit(final DLocation location, final int state, final int mode, final int optionId) {
        if (!PatchProxy.proxy(new Object[]{location, new Integer(state), new Integer(mode), new Integer(optionId)}, this, changeQuickRedirect, false, 13034, new Class[]{DLocation.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            GeocodeHelper.getInstance().reverseGeocode(getContext(), location.getLatitude(), location.getLongitude(), new GeocodeHelper.ReverseGeocodeCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(RegecodeInfo regecodeInfo) {
                    if (!PatchProxy.proxy(new Object[]{regecodeInfo}, this, changeQuickRedirect, false, 13046, new Class[]{RegecodeInfo.class}, Void.TYPE).isSupported) {
                        final AttendanceOperater attendanceOperater = new AttendanceOperater(DriverApp.getApp());
                        attendanceOperater.submitAttendanceWithRule(state, location.getLongitude(), location.getLatitude(), mode, regecodeInfo, false);
                        attendanceOperater.setNoFaceSubmitted(true);
                        attendanceOperater.execute(new BaseOperater.DataCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onDataResult(boolean success, Object data) {
                                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13047, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && success) {
                                    if (TextUtils.isEmpty(attendanceOperater.getLicenseVoiceContent())) {
                                        ServiceCostExtraView.this.playVoiceAndHandle(state, mode, optionId, location);
                                    } else {
                                        VoiceManager.getInstance().queueSpeechWithCallback(attendanceOperater.getLicenseVoiceContent(), new VoiceManager.SpeechErrorCallback() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onError(SpeechError error) {
                                                if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 13048, new Class[]{SpeechError.class}, Void.TYPE).isSupported) {
                                                    ServiceCostExtraView.this.playVoiceAndHandle(state, mode, optionId, location);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(int errCode) {
                }
            });
        }
    }

    /**
     * Plays a prompt chosen by state, mode and option, and for state 1 also reloads by location.
     * For example, option 6 from the listener arrives as state 1 with option 6 and loads with toll
     * stations selected. Combinations not listed only log the state name.
     */
    private void playVoiceAndHandle(int state, int mode, int optionId, DLocation location) {
        if (!PatchProxy.proxy(new Object[]{new Integer(state), new Integer(mode), new Integer(optionId), location}, this, changeQuickRedirect, false, 13035, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, DLocation.class}, Void.TYPE).isSupported) {
            LogHelper.logDebugCode("", 22, WorkStateNames.getStateName(state));
            if (state == 2) {
                VoiceManager.getInstance().play(2131691333);
                FileLogger.info("ServiceCostExtraView", "voice：" + DriverApp.getApp().getResources().getString(2131691333));
            } else if (state == 3) {
                if (mode == 2 || mode == 42) {
                    VoiceManager.getInstance().play(2131691331);
                    FileLogger.info("ServiceCostExtraView", "voice：" + DriverApp.getApp().getResources().getString(2131691331));
                } else if (mode == 3) {
                    VoiceManager.getInstance().play(2131691332);
                    FileLogger.info("ServiceCostExtraView", "voice：" + DriverApp.getApp().getResources().getString(2131691332));
                }
            } else if (state == 1 && optionId == 4) {
                VoiceManager.getInstance().play(2131691335);
                loadByLocation(location, false);
            } else if (state == 1 && optionId == 6) {
                VoiceManager.getInstance().play(2131691334);
                loadByLocation(location, true);
            }
        }
    }

    /**
     * Reduces a stored point to coordinates for loadByCoordinates.
     */
    public void loadByEntry(LatnEntry entry, boolean selectTollStation) {
        if (!PatchProxy.proxy(new Object[]{entry, new Byte(selectTollStation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13036, new Class[]{LatnEntry.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            loadByCoordinates(entry.lat, entry.lon, selectTollStation);
        }
    }

    /**
     * Reduces a location fix to coordinates for loadByCoordinates.
     */
    public void loadByLocation(DLocation location, boolean selectTollStation) {
        if (!PatchProxy.proxy(new Object[]{location, new Byte(selectTollStation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13037, new Class[]{DLocation.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            loadByCoordinates(location.getLatitude(), location.getLongitude(), selectTollStation);
        }
    }

    /**
     * Reverse geocodes the coordinates and triggers order receiving with the result; a geocode
     * error does nothing.
     */
    public void loadByCoordinates(final double lat, final double lng, final boolean selectTollStation) {
        if (!PatchProxy.proxy(new Object[]{new Double(lat), new Double(lng), new Byte(selectTollStation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13038, new Class[]{Double.TYPE, Double.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            GeocodeHelper.getInstance().reverseGeocode(getContext(), lat, lng, new GeocodeHelper.ReverseGeocodeCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(RegecodeInfo regecodeInfo) {
                    if (!PatchProxy.proxy(new Object[]{regecodeInfo}, this, changeQuickRedirect, false, 13049, new Class[]{RegecodeInfo.class}, Void.TYPE).isSupported) {
                        TriggerReceiveOrder.trigger(selectTollStation, lat, lng, regecodeInfo);
                    }
                }

                @Override
                public void onError(int errCode) {
                }
            });
        }
    }

    /**
     * Waits for one location fix and forwards it with the stored state, mode and option id. A fix
     * arriving after the view is gone is dropped, and a timeout is ignored.
     */
    public static class PointLocationListener extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int mState;
        /**
         * Holds the option id passed as the constructor's type argument.
         */
        private int mType;
        private int mode;
        private WeakReference<ServiceCostExtraView> viewRef;

        public PointLocationListener(ServiceCostExtraView view, int state, int mode, int type) {
            this.viewRef = new WeakReference(view);
            this.mType = type;
            this.mode = mode;
            this.mState = state;
        }

        @Override
        public void onLocation(DLocation location) {
            if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 13063, new Class[]{DLocation.class}, Void.TYPE).isSupported && this.viewRef.get() != null) {
                this.viewRef.get().requestRegeoAndSubmit(location, this.mState, this.mode, this.mType);
            }
        }

        @Override
        public void onTimeout() {
        }
    }

    /**
     * Decides off the main thread whether the stored meter total is enough or whether server
     * calculation is needed. It holds the owner strongly until handleResult clears it.
     */
    public static class MileageLoadTask extends AsyncTask<Void, Void, Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<Context> mContext = null;
        private ServiceCostExtraView owner = null;
        private OrderDetail orderDetail = null;


        public MileageLoadTask(Context context, OrderDetail orderDetail, ServiceCostExtraView owner) {
            this.orderDetail = orderDetail;
            this.mContext = new WeakReference(context);
            this.owner = owner;
        }

        @Override
        public void onPreExecute() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13060, new Class[0], Void.TYPE).isSupported) {
                if (!(this.mContext == null || this.mContext.get() == null || !(this.mContext.get() instanceof BaseActivity))) {
                    ((BaseActivity) this.mContext.get()).showLoading(true);
                }
                // Route search helpers are prepared on the main thread before background work, and
                // only for one map type.
                if (MapTypeConfig.getInstance().isBdMap()) {
                    DriftMileage.ensureRoutePlanSearch();
                    BaiduDistanceCalculator.initSearch();
                }
            }
        }

        @Override
        public Boolean doInBackground(Void... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 13061, new Class[]{Void[].class}, Boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            boolean res;
            double appMileage = LocalConfigStore.getTotalMeterDistance(this.orderDetail.orderID, OrderStatus.START_SERVICE.getValue());
            // With no stored total, the distance is computed from the order's dispatch info.
            if (appMileage <= 0.0d) {
                MileageCalculator calculator = new VersionedMileageService();
                DispatchInfo dispatchInfo = DispatchInfoBuilder.buildFromOrderDetail(this.orderDetail);
                appMileage = calculator.calculateDistance(this.orderDetail.orderID, dispatchInfo);
            }
            // At or below the server threshold, server calculation is started through
            // getOrderMileage and false is returned, so onPostExecute does nothing more and
            // calculateMileage later hides the loading.
            if (appMileage <= SettingEntry.getMileageServerThreshold()) {
                this.owner.getOrderMileage();
                res = false;
            } else {
                res = true;
            }
            return res;
        }

        @Override
        public void onPostExecute(Boolean doCalc) {
            handleResult(doCalc);
        }

        public void handleResult(Boolean doCalc) {
            if (!PatchProxy.proxy(new Object[]{doCalc}, this, changeQuickRedirect, false, 13062, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                // When true, shows the stored total read again, with editing locked because the
                // first argument is false.
                if (doCalc.booleanValue()) {
                    this.owner.showMileage(false, LocalConfigStore.getTotalMeterDistance(this.orderDetail.orderID, OrderStatus.START_SERVICE.getValue()));
                }
                this.owner = null;
            }
        }
    }

    /**
     * Shared submit listener. The fee info set just before registering is sent with the first fix
     * that arrives while the view is still alive.
     */
    public static class FeeLocationListener extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private FeeDetailInfo feeInfo;
        private WeakReference<ServiceCostExtraView> viewRef;

        public FeeLocationListener(ServiceCostExtraView view) {
            this.viewRef = new WeakReference(view);
        }

        public void setFeeInfo(FeeDetailInfo feeInfo) {
            this.feeInfo = feeInfo;
        }

        @Override
        public void onLocation(DLocation location) {
            if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 13058, new Class[]{DLocation.class}, Void.TYPE).isSupported && this.viewRef.get() != null) {
                this.viewRef.get().submitFeeWithLocation(this.feeInfo, location);
            }
        }

        @Override
        public void onTimeout() {
            // A timeout only hides the loading; the driver must tap commit again to retry.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13059, new Class[0], Void.TYPE).isSupported && this.viewRef.get() != null) {
                ((BaseActivity) this.viewRef.get().getContext()).showLoading(false);
            }
        }

    }
}
