/*
 * Runs the bottom panel of an order screen while service is under way and moves the order from
 * START_SERVICE to STOP_SERVICE. bindDetail stores the order id in dataSource and then either
 * starts a one-second handler loop that shows the elapsed service time, or shows a fixed-price
 * summary. The commit and rest buttons both go through a confirm dialog, an optional second dialog
 * and, in the invoice-print city, a printer check before updateOrderStatus(getNextStatus()) runs.
 * handleStatusChange speaks a prompt, records the location, schedules a temporary end of work when
 * goToRest is set, opens the extra-cost screen and finishes the host activity. The service start
 * time is kept in preferences under "orderservice_starttime" as "<orderId>_<millis>", so
 * bindDetail must set dataSource before the first tick.
 */
package com.ixratia.ucar.view.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.ServiceExtraCostActivity;
import com.ixratia.ucar.activity.order.status.BaseOrderActivity;
import com.ixratia.ucar.activity.order.status.SCTXUtils;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.data.Common;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.BluetoothPrinter;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.GpsAnomalyDetector;
import unnamed.LocalConfigStore;
import unnamed.LocationUploader;
import unnamed.LogHelper;
import unnamed.PrefsUtil;
import unnamed.TimeUtils;
import unnamed.VoiceManager;

/**
 * 底层订单：开始服务 界面
 */
public class StopServiceOrderBottomView extends BaseOrderStatusBottomView {
    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result reports
     * isSupported, a method returns early, or returns that result, instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Milliseconds added to the measured elapsed time. It comes from initialActualTime and is
     * clamped at zero, so an offset of 30000 with a start 90 s ago gives 120000 ms.
     */
    private long serviceTimeOffset = 0;
    // 每秒刷新一次服务时长
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13110, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 0:
                    StringBuilder sb = new StringBuilder();
                    // getStartTime runs on every tick, so preferences are read once a second.
                    // Example: start at 1000000, now 1125000, offset 30000 gives 125000 + 30000 =
                    // 155000 ms passed to formatHms.
                    sb.append(StopServiceOrderBottomView.this.getResources().getString(2131690017)).append(TimeUtils.formatHms((System.currentTimeMillis() - getStartTime()) + serviceTimeOffset));
                    mServiceTime.setText(sb.toString());
                    mHandler.sendEmptyMessageDelayed(0, 1000L);
                    break;
            }
        }
    };

    public StopServiceOrderBottomView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131493493;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // Both listeners are set again on each onDataChanged and replace the earlier ones. Commit
        // calls confirmGotoRest(false) and the rest button calls confirmGotoRest(true). Each skips
        // the call when FastClickGuard reports a fast click.
        mOrderCommit.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13111, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                    confirmGotoRest(false);
                }
            }
        });
        mGotoRestButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13112, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The click is logged before the fast-click check, so taps that are throttled
                    // are still logged.
                    LogHelper.logClick(getContext().getClass(), "DDFW_14");
                    if (!FastClickGuard.isFastClick()) {
                        confirmGotoRest(true);
                    }
                }
            }
        });
    }

    /**
     * Tries three sources in order: the value stored in preferences for this order, then the host
     * activity's orderDetail.actualStartTime, then the current time, which is also written to
     * preferences.
     */
    private long getStartTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13095, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long storedStartTime = 0;
        try {
            String storedValue = PrefsUtil.getString("orderservice_starttime");
            // The value is used only when its prefix equals this order's id. With dataSource
            // "A12", the value "A12_5000" gives 5000, and a value saved for another order is
            // ignored.
            if (!TextUtils.isEmpty(storedValue) && storedValue.startsWith(this.dataSource + "_")) {
                storedStartTime = Long.parseLong(storedValue.substring((this.dataSource + "_").length()));
            }
        } catch (Exception e) {
            // Text that fails to parse leaves storedStartTime at 0, so the lookup falls through to
            // the next source.
            e.printStackTrace();
        }
        // If nothing is stored and the host is not a BaseOrderActivity, 0 is returned and nothing
        // is written.
        if (storedStartTime > 0 || !(getContext() instanceof BaseOrderActivity)) {
            return storedStartTime;
        }
        long actualStartTime = ((BaseOrderActivity) getContext()).orderDetail.actualStartTime;
        // actualStartTime is used as it is and is not saved to preferences, so it is read from the
        // activity again on each tick.
        if (actualStartTime > 0) {
            return actualStartTime;
        }
        // Stores the current time under this order so later ticks find it. This call itself
        // returns that same stored time.
        long now = System.currentTimeMillis();
        PrefsUtil.putString("orderservice_starttime", this.dataSource + "_" + now);
        return now;
    }

    /**
     * isGotoRest is true for the rest button and false for commit. Nothing changes until the driver
     * confirms.
     */
    private void confirmGotoRest(final boolean isGotoRest) {
        // The boolean is passed to the proxy boxed as a Byte of 1 or 0.
        if (!PatchProxy.proxy(new Object[]{new Byte(isGotoRest ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13096, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            DialogUtils.showConfirmDialog((BaseActivity) getContext(), getDialogText(), new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    // Only a result that unboxes to true goes on. Any other answer leaves the
                    // order and goToRest unchanged.
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13113, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) result).booleanValue()) {
                        // The rest choice is recorded on Order for this order id before the
                        // service is finished.
                        Order.get().setGotoRest(dataSource, isGotoRest);
                        // When LocalConfigStore reports the feature as disabled, a second
                        // two-button dialog appears. Either answer finishes the service, and a
                        // false answer also stores a cash tip value of 1.
                        if (LocalConfigStore.isFeatureDisabled()) {
                            DialogUtils.showTwoButtonDialog((BaseActivity) getContext(), (CharSequence) getResources().getString(2131691052), getResources().getString(2131691059), getResources().getString(2131691058), new ConfirmCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResult(Object result) {
                                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13114, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        if (!((Boolean) result).booleanValue()) {
                                            LocalConfigStore.setPtdriverCashTip(1);
                                        }
                                        finishService(isGotoRest);
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                }
                            });
                        } else {
                            finishService(isGotoRest);
                        }
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    private void finishService(boolean isGotoRest) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isGotoRest ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13097, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Only an account whose serviceCityId equals the invoice-print city goes through the
            // printer check. Any other account, including one with an empty city id, sets goToRest
            // and advances the status directly.
            if (!TextUtils.isEmpty(Account.get().serviceCityId) && Account.get().serviceCityId.equals(SettingEntry.getInvoicePrintCity())) {
                // Copy of isGotoRest for use inside the nested callback.
                final boolean gotoRestCopy = isGotoRest;
                // The callback may not run on the UI thread, so the state change below is posted
                // with runOnUiThread.
                checkPrinterAndConnect((BaseActivity) getContext(), (byte) 0, getResources().getString(2131691125), new BaseOrderBottomView.PrinterCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(int printerResult) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(printerResult)}, this, changeQuickRedirect, false, 13115, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            // The printer result is not examined. The printer is closed and the
                            // status still advances.
                            BluetoothPrinter.getInstance().close();
                            ((BaseActivity) getContext()).runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13116, new Class[0], Void.TYPE).isSupported) {
                                        // goToRest is set before the status update so that the
                                        // later status handling in onLocationReady sees the
                                        // driver's choice.
                                        goToRest = gotoRestCopy;
                                        updateOrderStatus(getNextStatus());
                                    }
                                }
                            });
                        }
                    }
                });
                return;
            }
            // Same order as in the printer path: set the flag first, then request the next status.
            this.goToRest = isGotoRest;
            updateOrderStatus(getNextStatus());
        }
    }

    @Override
    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13098, new Class[0], Void.TYPE).isSupported) {
            super.updateView();
            // Sets the rest button's label after the base update has run.
            mGotoRestButton.setText(getGotoRestButtonText());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13099, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            // Removing every message stops the self-reposting clock loop before the handler
            // reference is cleared.
            mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
    }

    @Override
    public void bindDetail(OrderDetail orderDetail) {
        if (!PatchProxy.proxy(new Object[]{orderDetail}, this, changeQuickRedirect, false, 13100, new Class[]{OrderDetail.class}, Void.TYPE).isSupported) {
            // setDataSource must come before the first tick because getStartTime matches the
            // stored value against dataSource.
            setDataSource(orderDetail.orderID);
            setInitialActualTime(orderDetail.initialActualTime);
            // The first tick runs at once, and each later tick follows one second after the
            // previous one.
            mHandler.sendEmptyMessage(0);
            mBgLayout.setBackgroundColor(Color.parseColor("#aaffffff"));
            mGotoRestButton.setVisibility(VISIBLE);
            // A value of 1 selects the fixed-price layout. The clock loop started above keeps
            // updating mServiceTime even while that view is hidden.
            if (orderDetail.isFixedPriceOrder == 1) {
                // estimateTerm is cast to int before formatting, so any fractional part is
                // dropped.
                String formatMinutesText =TimeUtils.formatMinutesText((int) orderDetail.estimateTerm);
                String fixedPriceText = getContext().getString(2131690229,Double.valueOf(orderDetail.estimateDistance),formatMinutesText);
                mFixedPriceOrderTv.setText(fixedPriceText);
                mFixedPriceOrderTipTv.setText(orderDetail.fixedPriceDesc);
                mFixedPriceLL.setVisibility(VISIBLE);
                mServiceTime.setVisibility(GONE);
                mBottomLine.setVisibility(GONE);
                // Dimensions are cast to int pixels. The same value becomes the tip text's top and
                // bottom margin, and new LayoutParams replace the tip text's existing ones.
                int topMargin = (int) getContext().getResources().getDimension(2131165380);
                int paddingTop = (int) getContext().getResources().getDimension(2131166391);
                mBottomLayout.setPadding(0, 0, 0, 0);
                mFixedPriceLL.setPadding(0, paddingTop, 0, 0);
                LinearLayout.LayoutParams hotSortLp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                hotSortLp1.setMargins(0,topMargin,0,topMargin);
                mFixedPriceOrderTipTv.setLayoutParams(hotSortLp1);
            } else {
                // Non-fixed-price orders show the clock and the bottom line again, in case an
                // earlier bind hid them.
                mServiceTime.setVisibility(VISIBLE);
                mBottomLine.setVisibility(VISIBLE);
            }
        }
    }

    private void setInitialActualTime(String initialActualTime) {
        // Null or empty text leaves the earlier offset in place.
        if (!PatchProxy.proxy(new Object[]{initialActualTime}, this, changeQuickRedirect, false, 13101, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(initialActualTime)) {
            this.serviceTimeOffset = Long.valueOf(initialActualTime).longValue();
            // Negative values are clamped, so "-500" gives an offset of 0.
            if (this.serviceTimeOffset < 0) {
                this.serviceTimeOffset = 0;
            }
        }
    }

    @Override
    public void handleStatusChange(OrderStatus orderStatus, DLocation dLocation) {
        if (!PatchProxy.proxy(new Object[]{orderStatus, dLocation}, this, changeQuickRedirect, false, 13102, new Class[]{OrderStatus.class, DLocation.class}, Void.TYPE).isSupported) {
            // The current speech is paused before the prompt is queued. GPS anomaly code 7 is
            // submitted only when the start-navigation setting is off, and onLocationReady runs
            // afterwards in every case.
            SCTXUtils.getInstance().changeSctxStatus(getContext());
            VoiceManager.getInstance().pauseSpeech();
            VoiceManager.getInstance().queueSpeech(getResources().getString(2131691123));
            if (!SettingEntry.getIsStartNavi()) {
                GpsAnomalyDetector.getInstance().submitCode(7, "");
            }
            onLocationReady(dLocation);
        }
    }

    private void onLocationReady(DLocation dLocation) {
        if (!PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 13103, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            // Marks location tracking as not idle and saves this location for the order under
            // START_SERVICE. Debug codes 13 and 23 are logged, with 23 carrying the commit text,
            // coordinates and a "yy-MM-dd HH:mm" timestamp in the default locale.
            LocationManager.getInstance().setIdle(false);
            LogHelper.logDebugCode(this.dataSource, 13, "");
            LocationUploader.getInstance().saveLocation(dLocation, this.dataSource, OrderStatus.START_SERVICE);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.getDefault());
            StringBuilder sb = new StringBuilder();
            sb.append(getCommitButtonText());
            sb.append(",longitude：").append(dLocation.getLongitude());
            sb.append(",latitude：").append(dLocation.getLatitude());
            sb.append(",time：").append(simpleDateFormat.format(new Date()));
            LogHelper.logDebugCode(this.dataSource, 23, sb.toString());
            // Only the rest choice records a temporary work start time and schedules a delayed
            // temporary end of work. The delay is the setting multiplied by 1000, so 600 gives
            // 600000.
            if (this.goToRest) {
                LocalConfigStore.setTempWorkStartTime(System.currentTimeMillis());
                Common.get().doTempEndWorkDelay(SettingEntry.getTempWorkEndTime() * 1000);
            }
            // The extra-cost screen receives this order id as "orderId" and is started before the
            // host activity is finished.
            startExtraCostActivity();
            ((BaseActivity) getContext()).finish();
        }
    }

    private void startExtraCostActivity() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13104, new Class[0], Void.TYPE).isSupported) {
            Intent intent = new Intent(getContext(), ServiceExtraCostActivity.class);
            intent.putExtra("orderId", this.dataSource);
            getContext().startActivity(intent);
        }
    }

    @Override
    public String getLogCode() {
        return "DDFW_4";
    }

    @Override
    public String getCommitButtonText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13105, new Class[0], String.class);
        return result.isSupported ? (String) result.result : getResources().getString(2131689740);
    }

    @Override
    public String getGotoRestButtonText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13106, new Class[0], String.class);
        return result.isSupported ? (String) result.result : getResources().getString(2131689994);
    }

    @Override
    public String getDialogText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13107, new Class[0], String.class);
        return result.isSupported ? (String) result.result : getResources().getString(2131691124);
    }

    /**
     * This view handles START_SERVICE, and each confirmed path asks updateOrderStatus for
     * STOP_SERVICE.
     */
    @Override
    public OrderStatus getNextStatus() {
        return OrderStatus.STOP_SERVICE;
    }

    @Override
    public OrderStatus getCurrentStatus() {
        return OrderStatus.START_SERVICE;
    }

    @Override
    public void showConfirmDialog() {
        // Unlike the button path, this dialog does not change goToRest, does not check for fast
        // clicks and shows no second dialog. goToRest keeps whatever value it had before.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13108, new Class[0], Void.TYPE).isSupported) {
            DialogUtils.showConfirmDialog((BaseActivity) getContext(), getDialogText(), new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13117, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) result).booleanValue()) {
                        stopServiceAfterInvoiceCheck();
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * Runs the same invoice-city printer check as finishService but does not touch goToRest. In
     * both branches, the request ends in updateOrderStatus(getNextStatus()).
     */
    private void stopServiceAfterInvoiceCheck() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13109, new Class[0], Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(Account.get().serviceCityId) && Account.get().serviceCityId.equals(SettingEntry.getInvoicePrintCity())) {
                checkPrinterAndConnect((BaseActivity) getContext(), (byte) 0, getResources().getString(2131691125), new BaseOrderBottomView.PrinterCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(int printerResult) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(printerResult)}, this, changeQuickRedirect, false, 13118, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            // The printer result is not read. The printer is closed and the status
                            // advances whatever the result.
                            BluetoothPrinter.getInstance().close();
                            ((BaseActivity) getContext()).runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13119, new Class[0], Void.TYPE).isSupported) {
                                        updateOrderStatus(getNextStatus());
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                updateOrderStatus(getNextStatus());
            }
        }
    }
}
