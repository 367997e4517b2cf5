/*
 * A bottom bar for an empty-dispatch task that reports the driver's arrival at the target point. A
 * button tap or a local navigation broadcast asks LocationManager for a fix, checks the
 * straight-line distance to the route target against a configured threshold, and, if it passes,
 * loads dispatch info and works out mileage on a worker thread. The result goes back to the main
 * thread through mHandler and is then reverse geocoded and sent as a status update. Depending on
 * the server reply, the view moves to the next status, shows a dialog or closes the hosting
 * activity, which must be a BaseActivity.
 */
package com.ixratia.ucar.todotask.emptydispatch.view.bottom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchTask;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.ConfirmCallback;
import unnamed.DispatchInfo;
import unnamed.DispatchInfoBuilder;
import unnamed.DispatchMileageService;
import unnamed.DriftMileage;
import unnamed.BaiduDistanceCalculator;
import unnamed.ActivityStack;
import unnamed.VoiceManager;
import unnamed.FastClickGuard;
import unnamed.GeocodeHelper;
import unnamed.EmptyDispatchLocOperater;
import unnamed.LocationTimeoutTask;
import unnamed.LogHelper;
import unnamed.MapTypeConfig;
import unnamed.UpdateDispatchStatusRequest;

/**
 * 调度任务到达目的地 剩余执行任务步骤 ----> 到达指定地点
 */
public class StatusBottomView extends MRelativeLayout<TaskStatusView.TaskBottomEntry> {

    @ViewInject("commitbtn")
    private Button mCommitButton;

    /**
     * Read once when the view is built. It is compared against a distance in kilometres, so it
     * acts as a kilometre limit.
     */
    private int mThreshold = SettingEntry.getEmptyDispatchArrivedThreshold();

    /**
     * Set through setLastActivityName; finish() also closes the activity with this name when it is
     * not empty.
     */
    protected String lastActivityName;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. It lets the
     * mileage thread pass work back: what 0 carries an ArrivalResult, and what 1 carries the
     * Boolean for the loading indicator.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    ArrivalResult result = (ArrivalResult) msg.obj;
                    submitArrival(result.location, result.distance);
                    break;
                }
                case 1: {
                    Boolean show = (Boolean) msg.obj;
                    ((BaseActivity) getContext()).showLoading(show);
                    break;
                }
            }
        }
    };

    public StatusBottomView(Context context) {
        super(context);
    }

    public StatusBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the receiver is live only while
        // the view is attached.
        registerNaviReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DriverApp.getInstance2().unregisterLocalReceiver(navReceiver);
    }

    private BroadcastReceiver navReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A navigation broadcast starts the same arrival flow as a button tap, but it skips
            // the fast-click guard.
            if ("com.ixratia.ucar.driver.NAVI_DISPATCH".equals(action)) {
                requestLocationAndCommit();
            }
        }
    };

    private void registerNaviReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixratia.ucar.driver.NAVI_DISPATCH");
        DriverApp.getInstance2().registerLocalReceiver(navReceiver, filter);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // Set again on each data change, replacing the previous listener, so clicks always read
        // the current dataSource.
        mCommitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                requestLocationAndCommit();
            }
        });
    }

    /**
     * Shows loading before the location request, and both callbacks hide it. If the fix is out of
     * range, the flow stops at an alert that shows the threshold; if it times out, it stops at a
     * toast.
     */
    private void requestLocationAndCommit() {
        LogHelper.logClick(getContext().getClass(), "KCDDRW_1");
        ((BaseActivity) getContext()).showLoading(true);
        LocationManager.getInstance().addListener(new LocationTimeoutTask() {

            @Override
            public void onLocation(final DLocation location) {
                ((BaseActivity) getContext()).showLoading(false);
                //是否到达指定地点，否则提示
                if (!isWithinArrivalRange(location, dataSource.latlng)) {
                    DialogUtils.showMessageDialog(String.format(getResources()
                            .getString(R.string.empty_dispatch_arrival_alert), mThreshold));
                    return;
                }
                commitArrival(location);
            }

            @Override
            public void onTimeout() {
                ((BaseActivity) getContext()).showLoading(false);
                DialogUtils.showToast("get location error!");
            }

        });
    }

    public void setLastActivityName(String name) {
        lastActivityName = name;
    }

    @Override
    public void updateView() {
        mCommitButton.setText(dataSource.buttonTxt);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_task_status_bottom;
    }

    private boolean isWithinArrivalRange(DLocation location, NaviRoute latlng) {
        // With no target route the arrival is accepted without any distance check.
        if (latlng == null) {
            return true;
        }
        LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
        LatLng end = new LatLng(latlng.getLatitude(), latlng.getLongitude());
        // calculateLineDistance returns metres as a float, so a 1500 m gap becomes 1.5. With a
        // threshold of 2 that gives 1.5 - 2 < 0, which counts as arrived. The check is strict, so
        // exactly 2.0 fails.
        final float km = AMapUtils.calculateLineDistance(start, end) / 1000;
        if (km - mThreshold < 0) {
            return true;
        }
        return false;
    }

    public void commitArrival(DLocation location) {
        // The Baidu route and distance search objects are set up before the mileage step when the
        // Baidu map type is active.
        if (MapTypeConfig.getInstance().isBdMap()) {
            DriftMileage.ensureRoutePlanSearch();
            BaiduDistanceCalculator.initSearch();
        }
        final EmptyDispatchLocOperater locOperater = new EmptyDispatchLocOperater(DriverApp.getAppContext(),
                String.valueOf(dataSource.taskId));
        // onDataResult ignores the success flag and builds the dispatch info from the operater and
        // location in every case.
        locOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object errorMsg) {
                final DispatchInfo dispatchInfo = DispatchInfoBuilder.buildDispatchInfo(locOperater, location);
                // 取行驶里程
                new Thread() {
                    @Override
                    public void run() {
                        // Runs on the new thread, so both loading calls go through mHandler rather
                        // than touching the activity directly.
                        showLoading4(true);
                        DispatchMileageService dispatchMileageService = new DispatchMileageService();
                        // This call blocks, which is why it runs off the main thread.
                        double distance = dispatchMileageService.calculateDistance(
                                String.valueOf(dataSource.taskId), dispatchInfo);
                        showLoading4(false);
                        postArrivalResult(location, distance);

                    }
                }.start();
            }
        });
    }

    private void showLoading4(boolean show) {
        // Calls the activity directly only when already on the main looper; otherwise it queues
        // message 1 for mHandler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ((BaseActivity) getContext()).showLoading(show);
        } else {
            Message message = mHandler.obtainMessage(1);
            message.obj = new Boolean(show);
            message.sendToTarget();
        }
    }

    /**
     * Same thread check as showLoading4, so submitArrival, which calls UI and network code, always
     * starts on the handler's thread.
     */
    private void postArrivalResult(DLocation location, double distance) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            submitArrival(location, distance);
        } else {
            Message message = mHandler.obtainMessage(0);
            // Message.obj holds one object, so the location and distance travel together in an
            // ArrivalResult.
            message.obj = new ArrivalResult(location, distance);
            message.sendToTarget();
        }
    }

    private void submitArrival(DLocation location, final double distance) {
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();

        // 逆地理编码后提交任务状态
        GeocodeHelper.getInstance().reverseGeocode(DriverApp.getAppContext(), latitude, longitude,
                new GeocodeHelper.ReverseGeocodeCallback() {

                    @Override
                    public void onSuccess(RegecodeInfo info) {
                        UpdateDispatchStatusRequest request = new UpdateDispatchStatusRequest(
                                getContext());
                        request.setParams(String.valueOf(dataSource.taskId), dataSource.nextStatus,
                                longitude, latitude, distance, null, info);
                        request.execute(new BaseOperater.DataCallback() {
                            @Override
                            public void onDataResult(boolean success, Object errorMsg) {
                                // The outer flag is the request-level result, and isSuccess and
                                // the status checks read the business result inside it. Success
                                // announces voiceTxt if present, opens the next status screen,
                                // clears the stored task and closes. Rejected or expired shows the
                                // server message, and any other business result just closes.
                                if (success) {
                                    if (request.isSuccess()) {
                                        if (!TextUtils.isEmpty(dataSource.voiceTxt)) {
                                            VoiceManager.getInstance().queueSpeech(
                                                    dataSource.voiceTxt);
                                        }
                                        EmptyDispatchEntry.gotoRightStatus(getContext(),
                                                (BaseEntry) dataSource, null);
                                        EmptyDispatchTask.get().removeTask();
                                        finish();
                                    } else if (request.isStatusRejected()) {
                                        showErrorDialog(request.getBusiMsg());
                                    } else if (request.isStatusExpired()) {
                                        showErrorDialog(request.getBusiMsg());
                                    } else {
                                        finish();
                                    }
                                } else {
                                    // On request failure only business code "-4" is shown to the
                                    // driver; other failures leave the screen as it is.
                                    if ("-4".equals(request.getBusiCode())) {
                                        showErrorDialog(request.getMsg());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode) {
                        super.onError(errorCode);
                    }
                });
    }

    /**
     * Closes the hosting activity first, then the one named by lastActivityName through
     * ActivityStack when a name was set.
     */
    private void finish() {
        ((BaseActivity) getContext()).finish();
        if (!TextUtils.isEmpty(lastActivityName)) {
            ActivityStack.getInstance().finishActivityByName(lastActivityName);
        }
    }

    public interface ArrivalListener {
        public void onArrived();
    }

    public class ArrivalResult {
        private DLocation location;
        private double distance;

        ArrivalResult(DLocation location, double distance) {
            super();
            this.location = location;
            this.distance = distance;
        }

    }

    /**
     * The screen closes only when the driver confirms; dismissing the dialog keeps it open.
     */
    public void showErrorDialog(String Msg) {
        DialogUtils.showConfirmDialog(((BaseActivity) getContext()), (CharSequence) Msg,
                new ConfirmCallback() {
                    @Override
                    public void onResult(Object result) {
                        boolean confirm = (boolean) result;
                        if (confirm) {
                            finish();
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

}
