/*
 * Drives the bottom bar for an order in the pick-up state, whose commit button moves the order to
 * START_SERVICE. A tap runs a chain of requests and dialogs. showConfirmDialog queries the order
 * route, optionally asks for confirmation, waits for a location fix, then queries the prevention
 * config. That ends either in the epidemic form and its submission or in a notice or confirm
 * dialog, and finally proceedToNextStatus, which may go through the receipt printer.
 * handleStatusChange records the start, speaks prompts, opens StopServiceActivity and closes the
 * current screen. bindDetail must run first, since orderDetail and dataSource feed every later
 * step, and onPreferenceShown keeps a once-per-second free-wait countdown on the injected handler.
 */
package com.ixratia.ucar.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.iflytek.cloud.SpeechError;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.epidemic.EpidemicDialogFragment;
import com.ixratia.ucar.activity.order.status.StopServiceActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.epidemic.QueryPreventionConfig;
import com.ixratia.ucar.models.api.epidemic.SavePreventionInfo;
import com.ixratia.ucar.models.api.order.QueryOrderRouteRequest;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.models.entry.epidemic.QueryPreventionConfigResult;
import com.ixratia.ucar.models.entry.epidemic.RegisterPreventionInfo;
import com.ixratia.ucar.models.entry.epidemic.RegisterPreventionInfoResult;
import com.ixratia.ucar.models.entry.order.OrderRouteEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BluetoothPrinter;
import unnamed.ConfirmCallback;
import unnamed.DemoCallback;
import unnamed.DriverRouteNavigator;
import unnamed.GpsAnomalyDetector;
import unnamed.LocalConfigStore;
import unnamed.LocationTimeoutTask;
import unnamed.LocationUploader;
import unnamed.LogHelper;
import unnamed.PrefsUtil;
import unnamed.RequestContext;
import unnamed.RequestDispatcher;
import unnamed.RouteState;
import unnamed.TimeUtils;
import unnamed.VoiceManager;
import unnamed.WayPointManager;

public class StartServiceOrderBottomView extends BaseOrderStatusBottomView {
    /**
     * Passed to every PatchProxy.proxy call in this class; whenever the proxy reports a call as
     * supported, the method returns at once, or returns the proxied result, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held as a field because the route callback reads hasGaodePassengerSelectRoute back from the
     * request object after the response; each showConfirmDialog call replaces it with a new
     * request.
     */
    private QueryOrderRouteRequest orderRouteRequest;
    /**
     * Runs the free-wait countdown; removeCallbacksAndMessages(null) on it clears every pending
     * post and message, not only the countdown runnable.
     */
    private final Handler handler;
    /**
     * Stays null until bindDetail runs; showConfirmDialog does nothing while it or its orderID is
     * null.
     */
    private OrderDetail orderDetail;

    public StartServiceOrderBottomView(Context context, Handler handler) {
        super(context);
        // A null handler fails here at construction rather than later inside the countdown, and
        // the message names the concrete class.
        if (handler == null) {
            throw new NullPointerException("handler cannot be null. " + this.getClass().getName());
        }
        this.handler = handler;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_orderstatus_commit;
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.updateView();
    }

    @Override
    public void handleStatusChange(OrderStatus orderStatus, DLocation dLocation) {
        if (PatchProxy.proxy(new Object[]{orderStatus, dLocation}, this, changeQuickRedirect, false, 13065, new Class[]{OrderStatus.class, DLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as order id, underscore, epoch milliseconds; for order "42" the value is "42_"
        // followed by the current time in millis.
        PrefsUtil.putString("orderservice_starttime", dataSource + "_" + System.currentTimeMillis());
        LocalConfigStore.setFixedPriceOrderTipShown(false);
        LogHelper.logDebugCode(dataSource, 12, "");
        LocationUploader.getInstance().saveLocation(dLocation, dataSource, OrderStatus.START_SERVICE);
        LocationManager.getInstance().setIdle(true);
        String combine = "";
        // The waypoint suffix is added only when the setting is on and the order has waypoints; a
        // pending count of zero leaves combine empty, so only the start-service prompt is spoken.
        if (SettingEntry.getOpenWayPointFunc() && orderDetail != null && orderDetail.wayPointList != null && !orderDetail.wayPointList.isEmpty()) {
            int size = WayPointManager.getInstance().filterPendingWayPoints(orderDetail.wayPointList, true).size();
            if (size > 0) {
                combine = getContext().getString(R.string.wayPointTotalCount, String.valueOf(size));
            }
        }
        // The speech callback only reacts to errors: onError chains a navigation prompt when a
        // passenger route exists, then the hourly city text from that prompt's own onError, or
        // speaks the hourly text directly when there is no passenger route.
        VoiceManager.getInstance().queueSpeechWithCallback(getResources().getString(R.string.start_service_voice) + combine, new VoiceManager.SpeechErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(SpeechError speechError) {
                if (PatchProxy.proxy(new Object[]{speechError}, this, changeQuickRedirect, false, 13081, new Class[]{SpeechError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Computed when the callback fires, not when speech is queued; a null or empty
                // result means nothing further is spoken.
                String hourlyText = getHourlyVoiceText();
                if (RouteState.hasPassengerRoute()) {
                    String textStart = getResources().getString(R.string.navigate_star_voice_collectionNavi);
                    // The Gaode variant replaces the generic navigation prompt only when the
                    // stored route is a Gaode passenger route.
                    if (RouteState.isGaodePassengerRoute()) {
                        textStart = getResources().getString(R.string.navigate_star_voice_collectionNavi_gaode);
                    }
                    VoiceManager.getInstance().speakWithCallback(textStart, new VoiceManager.SpeechErrorCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onError(SpeechError speechError) {
                            if (PatchProxy.proxy(new Object[]{speechError}, this, changeQuickRedirect, false, 13082, new Class[]{SpeechError.class}, Void.TYPE).isSupported || TextUtils.isEmpty(hourlyText)) {
                                return;
                            }
                            VoiceManager.getInstance().speakText(hourlyText);
                        }
                    });
                } else {
                    if (TextUtils.isEmpty(hourlyText)) {
                        return;
                    }
                    VoiceManager.getInstance().speakText(hourlyText);
                }
            }
        });

        // Builds a log line of the commit label, longitude, latitude and local time, using
        // full-width colons; the time uses the "yy-MM-dd HH:mm" pattern in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.getDefault());
        StringBuilder sb = new StringBuilder();
        String commitButtonText = getCommitButtonText();
        sb.append(commitButtonText);
        sb.append(",longitude\uff1a");
        sb.append(dLocation.getLongitude());
        sb.append(",latitude\uff1a");
        sb.append(dLocation.getLatitude());
        sb.append(",time\uff1a");
        sb.append(format.format(new Date()));
        LogHelper.logDebugCode(dataSource, 23, sb.toString());

        // GPS anomaly code 6 is submitted only when the call-phone flag is off.
        SettingEntry.setIsStartNavi(false);
        if (!SettingEntry.getIsCallPhone()) {
            GpsAnomalyDetector.getInstance().submitCode(6, "");
        }

        // The stop-service screen is started before this one is finished; getContext() must be a
        // BaseActivity or the cast throws ClassCastException.
        startStopServiceActivity();
        ((BaseActivity) getContext()).finish();
    }

    @Override
    public String getLogCode() {
        return "DDFW_3";
    }

    @Override
    public String getCommitButtonText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13066, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getResources().getString(R.string.enter_stop_service);
    }

    @Override
    public String getGotoRestButtonText() {
        // This state offers no go-to-rest label, so null is returned.
        return null;
    }

    @Override
    public void showConfirmDialog() {
        // Without a bound order id there is nothing to query, so a tap before bindDetail is
        // ignored.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13067, new Class[0], Void.TYPE).isSupported || orderDetail == null || orderDetail.orderID == null) {
            return;
        }
        orderRouteRequest = new QueryOrderRouteRequest((RequestContext) getContext(), new DemoCallback<OrderRouteEntry>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean result, OrderRouteEntry data) {
                handleRouteResult(result, data);
            }

            public void handleRouteResult(boolean result, OrderRouteEntry data) {
                // A failed request or empty route data stops the flow; no dialog is shown and the
                // status stays unchanged.
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13084, new Class[]{Boolean.TYPE, OrderRouteEntry.class}, Void.TYPE).isSupported || !result || data == null) {
                    return;
                }
                // The Gaode selection flag lives on the request rather than in the response, so it
                // is copied into the entry before the entry is stored in RouteState.
                data.hasGaodePassengerSelectRoute = orderRouteRequest.hasGaodePassengerSelectRoute;
                RouteState.setRouteEntry(data);

                // Select route on driver navigation
                if (!TextUtils.isEmpty(data.passengerRouteId)) {
                    DriverRouteNavigator.getInstance(getContext()).selectRoute(data.passengerRouteId);
                }

                // A passenger route adds an explicit start confirmation before the prevention
                // check; without one the flow goes straight to the prevention query.
                if (RouteState.hasPassengerRoute()) {
                    showStartConfirmDialog();
                } else {
                    queryPreventionConfig();
                }
            }
        });
        orderRouteRequest.setParams(orderDetail.orderID);
        // No loading indicator for the route query; the later prevention requests do show one.
        orderRouteRequest.setShowLoading(false);
        RequestDispatcher.sendRequest(orderRouteRequest);
    }

    private void showNoticeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13068, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The area notice is keyed per driver and notice, for example driverId "7" and notice key
        // "k1" give "area_tip_7k1"; once that preference is true, the generic confirm dialog is
        // shown instead.
        if (orderDetail != null && orderDetail.noticeEntry != null) {
            String key = "area_tip_" + Account.get().driverId + orderDetail.noticeEntry.key;
            if (!PrefsUtil.getBoolean(key)) {
                // The key is handed to the tip dialog, and a true result continues the status
                // change just as the generic confirm does.
                DialogUtils.showTipDialog((BaseActivity) getContext(), orderDetail.noticeEntry.title, orderDetail.noticeEntry.content, getContext().getString(R.string.i_known), key, new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object result) {
                        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13085, new Class[]{Object.class}, Void.TYPE).isSupported && (boolean) (Boolean) result) {
                            proceedToNextStatus();
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                // Returning here keeps the generic confirm dialog from opening on top of the
                // notice.
                return;
            }

        }
        // Fallback confirmation using getDialogText; only a true result moves the order on.
        DialogUtils.showCancelConfirmDialog((BaseActivity) getContext(), getDialogText(), new ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object result) {
                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13086, new Class[]{Object.class}, Void.TYPE).isSupported && (boolean) (Boolean) result) {
                    proceedToNextStatus();
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void startStopServiceActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // dataSource holds the order id set in bindDetail, so the next screen receives the same id
        // under "orderId".
        Intent intent = new Intent(getContext(), StopServiceActivity.class);
        intent.putExtra("orderId", dataSource);
        getContext().startActivity(intent);
    }

    private void proceedToNextStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The printer path is taken only when the driver's service city is non-empty and equals
        // the invoice print city; for example, city "1" with print city "1" prints, while an empty
        // city id updates the status directly.
        if (TextUtils.isEmpty(Account.get().serviceCityId) || !Account.get().serviceCityId.equals(SettingEntry.getInvoicePrintCity())) {
            updateOrderStatus(getNextStatus());
        } else {
            // The callback ignores printerResult: it always closes the printer and then updates
            // the status, and runOnUiThread makes that update run on the main thread whichever
            // thread delivers the callback.
            checkPrinterAndConnect((BaseActivity) getContext(), (byte) 1, getResources().getString(R.string.print_open_ticket), new BaseOrderBottomView.PrinterCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(int printerResult) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(printerResult)}, this, changeQuickRedirect, false, 13087, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    BluetoothPrinter.getInstance().close();
                    ((BaseActivity) getContext()).runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13088, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            updateOrderStatus(getNextStatus());
                        }
                    });
                }
            });
        }
    }

    private void showStartConfirmDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The confirm callback passes its Boolean to onConfirmed, which starts the prevention
        // query for whatever value arrives.
        DialogUtils.showConfirmDialogWithTitles((BaseActivity) getContext(), getResources().getString(R.string.start_service_title), getResources().getString(R.string.start_service_message), new ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object result) {
                onConfirmed((Boolean) result);
            }

            public void onConfirmed(Boolean result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13089, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                queryPreventionConfig();
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void queryPreventionConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The prevention query needs the current position, so it is sent only from onLocation;
        // onTimeout is empty, so when no fix arrives the start flow goes no further.
        LocationManager.getInstance().addListener(new LocationTimeoutTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTimeout() {
            }

            @Override
            public void onLocation(DLocation dLocation) {
                if (PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 13090, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                QueryPreventionConfig request = new QueryPreventionConfig((RequestContext) getContext(), new DemoCallback<QueryPreventionConfigResult>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(boolean result, QueryPreventionConfigResult data) {
                        handleConfigResult(result, data);
                    }

                    public void handleConfigResult(boolean result, QueryPreventionConfigResult data) {
                        // Responses that come back after the activity has begun finishing, or
                        // failed requests, are dropped so no dialog opens on a closing screen.
                        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13091, new Class[]{Boolean.TYPE, QueryPreventionConfigResult.class}, Void.TYPE).isSupported || ((BaseActivity) getContext()).isFinishing() || !result) {
                            return;
                        }
                        // The epidemic form appears only in a hot area that requires at least one
                        // of health QR code, nucleic report or health code image; otherwise the
                        // normal notice or confirm path follows.
                        if (data.isHotArea() && (data.isHealthQRCode() || data.isNucleicReport() || data.isHealthCodeImage())) {
                            showEpidemicDialog(data);
                        } else {
                            showNoticeDialog();
                        }
                    }
                });
                // Parameters go as city id, then longitude and latitude as strings, taken from the
                // fix that triggered this callback.
                request.setParams(Account.get().serviceCityId, String.valueOf(dLocation.getLng()), String.valueOf(dLocation.getLat()));
                request.setShowLoading(true);
                RequestDispatcher.sendRequest(request);
            }
        });
    }

    private void showEpidemicDialog(QueryPreventionConfigResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13073, new Class[]{QueryPreventionConfigResult.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // The config is passed under "config"; the fragment is added with tag "confirm_fragment"
        // into R.id.id_container, and a null fragment means no form and no listener.
        bundle.putSerializable("config", result);
        EpidemicDialogFragment dialog = ((BaseActivity) getContext()).addFragmentOnMainThread(EpidemicDialogFragment.class, "confirm_fragment", R.id.id_container, true);
        if (dialog != null) {
            try {
                // Fragment.setArguments throws IllegalStateException once the fragment's state is
                // saved. The listener is still set afterwards.
                dialog.setArguments(bundle);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
                dialog.setDialogListener(new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object result) {
                        handleRegisterInfo((RegisterPreventionInfo) result);
                    }

                    public void handleRegisterInfo(RegisterPreventionInfo info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 13092, new Class[]{RegisterPreventionInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Logs the three submitted values under code 701 against the order id
                        // before sending them.
                        StringBuilder sb = new StringBuilder();
                        sb.append("epidemic_result_submit_click");
                        sb.append(",healthQRCode=");
                        sb.append(info.getHealthQRCode());
                        sb.append(",nucleicReportCode=");
                        sb.append(info.getNucleicReportCode());
                        sb.append(",healthCodeImageUrl=");
                        sb.append(info.getHealthCodeImageUrl());
                        LogHelper.logDebugCode(orderDetail.orderID, 701, sb.toString());
                        submitPreventionInfo(info);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
        }
    }

    private void submitPreventionInfo(RegisterPreventionInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 13074, new Class[]{RegisterPreventionInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // On success the server decides: startFlag true continues the status change, otherwise its
        // tip is shown as a toast; a failed request does nothing.
        SavePreventionInfo request = new SavePreventionInfo((BaseActivity) getContext(), new DemoCallback<RegisterPreventionInfoResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean result, RegisterPreventionInfoResult data) {
                handleSubmitResult(result, data);
            }

            public void handleSubmitResult(boolean result, RegisterPreventionInfoResult data) {
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13093, new Class[]{Boolean.TYPE, RegisterPreventionInfoResult.class}, Void.TYPE).isSupported || !result) {
                    return;
                }
                if (data.isStartFlag()) {
                    proceedToNextStatus();
                } else {
                    DialogUtils.showToast(data.getTip());
                }
            }
        });
        // The order id is written into the form data first, so the parameters read back next
        // include it.
        info.setOrderId(orderDetail.orderID);
        String orderId = info.getOrderId();
        int healthQRCode = info.getHealthQRCode();
        int nucleicReportCode = info.getNucleicReportCode();
        String healthCodeImageUrl = info.getHealthCodeImageUrl();
        request.setParams(orderId, healthQRCode, nucleicReportCode, healthCodeImageUrl);
        request.setShowLoading(true);
        RequestDispatcher.sendRequest(request);
    }


    @Override
    public void bindDetail(OrderDetail detail) {
        if (PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 13075, new Class[]{OrderDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // dataSource is set before anything else, since handleStatusChange, its logs and the
        // StopServiceActivity intent all read it.
        setDataSource(detail.orderID);
        orderDetail = detail;
        updateCommitButton(detail);
        setReserverHobbyAndFixedPrice(detail);
    }

    private void updateCommitButton(OrderDetail detail) {
        if (PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 13076, new Class[]{OrderDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // The commit button is enabled only when the order detail allows starting service.
        mOrderCommit.setEnabled(detail.ifStartService);
    }

    @Override
    public String getDialogText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13077, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getResources().getString(R.string.start_service_confirm_msg);
    }

    @Override
    public OrderStatus getNextStatus() {
        // Together with getCurrentStatus this view covers the single step PICK_UP_PESSANGER to
        // START_SERVICE.
        return OrderStatus.START_SERVICE;
    }

    @Override
    public OrderStatus getCurrentStatus() {
        return OrderStatus.PICK_UP_PESSANGER;
    }

    @Override
    public void onPreferenceShown(OrderDetail detail, boolean hasOutside) {
        if (PatchProxy.proxy(new Object[]{detail, new Byte(hasOutside ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13078, new Class[]{OrderDetail.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null detail hides the wait row and its divider and cancels any running countdown.
        if (detail == null) {
            mFreeWaitTime.setVisibility(View.GONE);
            mFreeWaitTimeLine.setVisibility(View.GONE);
            handler.removeCallbacksAndMessages(null);
            return;
        }
        if (mFreeWaitTime.getVisibility() != View.VISIBLE) {
            mFreeWaitTime.setVisibility(View.VISIBLE);
        }
        mFreeWaitTimeLine.setVisibility(hasOutside ? View.VISIBLE : View.GONE);
        // The remaining wait is formatted once and reused by whichever branch below shows it.
        String formatMinutesSeconds = TimeUtils.formatMinutesSeconds(detail.getFreeWaitTime());
        // Flag 0 shows a countdown that ends in the finish-wait title; any other flag shows the
        // run-out wording and, at zero or below, the time charging started.
        if (detail.getFreeWaitTimeFlag() == 0) {
            if (detail.getFreeWaitTime() <= 0) {
                mFreeWaitTime.setText(getResources().getString(R.string.finish_wait_title));
            } else {
                mFreeWaitTime.setText(getResources().getString(R.string.free_wait_time, formatMinutesSeconds));
                ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.red_ff6245));
                SpannableStringBuilder builder = new SpannableStringBuilder(mFreeWaitTime.getText().toString());
                // Colors characters 7 to 11, end index 12 exclusive, of the formatted text; the
                // offsets are fixed, so they assume the formatted string places the time at that
                // position.
                builder.setSpan(textColor, 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mFreeWaitTime.setText(builder);
            }
        } else if (detail.getFreeWaitTime() <= 0) {
            setWaitTimeisRunOutText(detail);
        } else {
            ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.red_ff6245));
            mFreeWaitTime.setText(getResources().getString(R.string.free_wait_time_run_out, formatMinutesSeconds));
            SpannableStringBuilder builder = new SpannableStringBuilder(mFreeWaitTime.getText().toString());
            // Same coloring for the run-out wording, over characters 9 to 13 with end index 14
            // exclusive.
            builder.setSpan(textColor, 9, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mFreeWaitTime.setText(builder);
        }
        // This is the visibility that holds after the call: INVISIBLE keeps the divider's space
        // when hasOutside is false, replacing the GONE set above.
        mFreeWaitTimeLine.setVisibility(hasOutside ? View.VISIBLE : View.INVISIBLE);
        // Clearing first keeps a single countdown chain alive even when this method is called
        // again from outside.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13083, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Each tick decrements freeWaitTime on the shared detail and redraws while it
                // stays positive; from 3 the ticks show 2, then 1, then at 0 the finish title for
                // flag 0 or the run-out text otherwise, and the chain stops.
                detail.setFreeWaitTime(detail.getFreeWaitTime() - 1L);
                if (detail.getFreeWaitTime() > 0) {
                    onPreferenceShown(detail, hasOutside);
                } else if (detail.getFreeWaitTimeFlag() == 0) {
                    mFreeWaitTime.setText(getResources().getString(R.string.finish_wait_title));
                } else {
                    setWaitTimeisRunOutText(detail);
                }
            }
        }, 1000);
    }

    private void setWaitTimeisRunOutText(OrderDetail detail) {
        if (PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 13079, new Class[]{OrderDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // Formats startCalculateTime as hours and minutes in the default locale, then colors
        // characters 3 to 8, end index 9 exclusive, of the resulting text.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String timeStr = sdf.format(detail.startCalculateTime);
        mFreeWaitTime.setText(getResources().getString(R.string.free_wait_time_runout, timeStr));
        ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.red_ff6245));
        SpannableStringBuilder builder = new SpannableStringBuilder(mFreeWaitTime.getText().toString());
        builder.setSpan(textColor, 3, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFreeWaitTime.setText(builder);
    }

    /**
     * Picks a city- and hour-specific voice line from a JSON setting shaped like
     * {"10":[{"s7e9":"text"}]}; for service city "10" at hour 8, the key "s7e9" splits on "e" into
     * "s7" and "9", so start is 7 and end is 9, and since 8 is in that range "text" is returned.
     * At hour 9 it would not match.
     */
    private String getHourlyVoiceText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13080, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            String text = SettingEntry.getStartServiceAddVoiceCityConfig();
            String orderId = "";
            if (orderDetail != null && orderDetail.orderID != null) {
                orderId = orderDetail.orderID;
            }
            // The raw setting and city id are logged under code 703 before the empty check, so an
            // empty config is logged as well.
            LogHelper.logDebugCode(orderId, 703, text + ",serviceCityId=" + Account.get().serviceCityId);
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            // Malformed JSON lands in the outer catch and yields null.
            JSONObject jsonObject = new JSONObject(text);
            Iterator<String> keys = jsonObject.keys();
            String voiceText = null;
            while (keys.hasNext()) {
                // An exception inside one city entry, such as a non-numeric hour, is caught here,
                // so the remaining top-level keys are still walked; JSON keys are unique, though,
                // so no later key can match the city.
                try {
                    String key = keys.next();
                    if (Account.get().serviceCityId.equals(key)) {
                        JSONArray timeArray = jsonObject.getJSONArray(key);
                        if (timeArray != null && timeArray.length() > 0) {
                            for (int i = 0; i < timeArray.length(); i++) {
                                JSONObject timeObject = timeArray.getJSONObject(i);
                                // The hour is read from the device's local clock on each pass, in
                                // the 0 to 23 range.
                                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                Iterator<String> itemIter = timeObject.keys();
                                // Keys have the form "s<startHour>e<endHour>"; the end hour is exclusive
                                while (itemIter.hasNext()) {
                                    String timkey = itemIter.next();
                                    if (TextUtils.isEmpty(timkey) || !timkey.contains("s") || !timkey.contains("e")) {
                                        continue;
                                    }
                                    // A key with any extra "e" splits into more than two parts and
                                    // is skipped, as are keys lacking either "s" or "e".
                                    String[] times = timkey.split("e");
                                    if (times.length != 2) {
                                        continue;
                                    }

                                    int start = Integer.parseInt(times[0].replace("s", ""));
                                    int end = Integer.parseInt(times[1]);
                                    if (hour >= start && hour < end) {
                                        voiceText = (String) timeObject.get(timkey);
                                        break;
                                    }
                                }
                                // The first matching window across the array wins; later objects
                                // are not examined.
                                if (!TextUtils.isEmpty(voiceText)) {
                                    break;
                                }
                            }
                        }
                        // Once the city key is found the search ends, whether or not any window
                        // matched, and voiceText may still be null.
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return voiceText;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
