/*
 * Drives the bottom action bar while a driver is travelling to pick up a passenger, moving the
 * order from AREADY_GO to PICK_UP_PESSANGER. When the commit button is clicked,
 * checkArriveDistance gets a fresh location and compares its distance to the order's start point,
 * computed by calculateDistance, against the configured limit. A driver within the limit gets the
 * normal confirm dialog; one beyond it gets a warning dialog and must confirm to change the status
 * directly. handleStatusChange then stores the location, uploads mileage, announces the pickup and
 * opens the in-service screen. bindDetail must run before a click, because the click handler reads
 * the stored orderDetail.
 */
package com.ixratia.ucar.view.order;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.status.StartServiceOrderActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.ActionDispatcher;
import unnamed.ArriveEarlyInfo;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.LocationTimeoutTask;
import unnamed.LocationUploader;
import unnamed.LogHelper;
import unnamed.MapTypeConfig;
import unnamed.SimpleCallback;
import unnamed.UploadMileage;
import unnamed.VoiceManager;

public class PickUpOrderBottomView extends BaseOrderStatusBottomView {
    /**
     * Each method below first asks PatchProxy with this field; when the result reports
     * isSupported, the method returns early, with the proxy's result if it has one, and skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by bindDetail and read by the click handler and the mileage uploads, so it is null until
     * bindDetail has run.
     */
    private OrderDetail orderDetail;

    public PickUpOrderBottomView(Context context) {
        super(context);
    }

    public static void checkArriveDistance(final BaseActivity activity,
                                           final String startLatitude,
                                           final String startLongitude,
                                           final String orderNo,
                                           final String orderId,
                                           final ArriveCheckCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, startLatitude, startLongitude, orderNo, orderId, callback}, null, changeQuickRedirect, true, 12986, new Class[]{BaseActivity.class, String.class, String.class, String.class, String.class, ArriveCheckCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both the timeout path and the location path hide this loading indicator again. On
        // timeout the callback is never called, so the click ends with no status change.
        activity.showLoading(true);
        LocationManager.getInstance().addListener(new LocationTimeoutTask() { // from class: com.ixratia.ucar.view.order.PickUpOrderBottomView.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTimeout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12995, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                activity.showLoading(false);
            }

            @Override
            public void onLocation(DLocation dLocation) {
                if (PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 12996, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.showLoading(false);
                // The distance is kept final because the nested dialog callback reports it to the
                // server with the driver's choice.
                final int calculateDistance = PickUpOrderBottomView.calculateDistance(dLocation, startLatitude, startLongitude);
                // Within the limit the callback gets false, meaning no warning was shown; the
                // caller then shows its ordinary confirm dialog.
                if (calculateDistance <= SettingEntry.getArriveDistanceLimit()) {
                    callback.onArriveChecked(false);
                    return;
                }
                String title = activity.getResources().getString(R.string.dialog_title_not_arrived_yet);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
                // The title is styled in two parts: characters 0–3 get the red, large style and
                // the rest the gray, smaller style. For a 10-character title, indices 0–3 are red
                // and 4–9 are gray.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red_acb7)), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) activity.getResources().getDimension(R.dimen.font_large)), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.gray_555)), 4, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) activity.getResources().getDimension(R.dimen.font_smaller)), 4, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                DialogUtils.showConfirmDialogWithTag(activity, spannableStringBuilder, R.mipmap.warning, activity.getResources().getString(R.string.dialog_content_not_arrived_yet), activity.getResources().getString(R.string.btn_sure_do_status), 0, new ConfirmCallback() { // from class: com.ixratia.ucar.view.order.PickUpOrderBottomView.1.1
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12997, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only a positive answer lets the caller change the status; a negative
                        // answer still falls through to the report below.
                        if (((Boolean) result).booleanValue()) {
                            callback.onArriveChecked(true);
                        }
                        // Each answer to the warning, accept or decline, is submitted with the
                        // measured distance and order identifiers. It runs without a result
                        // callback, so its outcome does not affect the status flow.
                        ArriveEarlyInfo arriveEarlyInfo = new ArriveEarlyInfo(DriverApp.getInstance2());
                        arriveEarlyInfo.submitArriveEarlyInfo(calculateDistance, ((Boolean) result).booleanValue(), orderNo, orderId);
                        arriveEarlyInfo.execute((BaseOperater.DataCallback) null);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
        });
    }

    /**
     * Returns the straight-line distance in whole metres, with the fraction truncated by the int
     * cast, so 152.9 m becomes 152.
     */
    public static int calculateDistance(DLocation dLocation, String startLatitude, String startLongitude) {
        int distance;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dLocation, startLatitude, startLongitude}, null, changeQuickRedirect, true, 12985, new Class[]{DLocation.class, String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A missing start coordinate yields 0, which passes the arrive check whenever the
        // configured limit is not negative. Non-numeric strings would make Double.valueOf throw
        // NumberFormatException.
        if (TextUtils.isEmpty(startLatitude) || TextUtils.isEmpty(startLongitude)) {
            return 0;
        }
        // The library and the coordinate getters must match. The Baidu branch uses the location's
        // Baidu-system coordinates, and the AMap branch uses its plain latitude and longitude.
        if (MapTypeConfig.getInstance().isBdMap()) {
            distance = (int) DistanceUtil.getDistance(new LatLng(dLocation.getBdLatitude(), dLocation.getBdLongitude()), new LatLng(Double.valueOf(startLatitude).doubleValue(), Double.valueOf(startLongitude).doubleValue()));
        } else {
            distance = (int) AMapUtils.calculateLineDistance(new com.amap.api.maps.model.LatLng(dLocation.getLatitude(), dLocation.getLongitude()), new com.amap.api.maps.model.LatLng(Double.valueOf(startLatitude).doubleValue(), Double.valueOf(startLongitude).doubleValue()));
        }
        return distance;
    }

    @Override // com.ixratia.ucar.view.order.BaseOrderStatusBottomView
    public int getLayoutResId() {
        return R.layout.view_order_action_done;
    }

    @Override // com.ixratia.ucar.view.order.BaseOrderStatusBottomView
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.updateView();
    }

    @Override // com.ixratia.ucar.view.order.BaseOrderStatusBottomView
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is installed on every data change. Setting it again replaces the earlier
        // one, so repeated changes do not stack handlers.
        this.mOrderCommit.setOnClickListener(new View.OnClickListener() { // from class: com.ixratia.ucar.view.order.PickUpOrderBottomView.2
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // FastClickGuard drops rapid repeat clicks, so a double tap does not start two
                // location requests and two dialogs.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12998, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                LogHelper.logClick(PickUpOrderBottomView.this.getContext().getClass(), PickUpOrderBottomView.this.getLogCode());
                // The cast requires this view to sit inside a BaseActivity, because
                // checkArriveDistance needs it for loading and dialogs.
                PickUpOrderBottomView.checkArriveDistance((BaseActivity) PickUpOrderBottomView.this.getContext(), PickUpOrderBottomView.this.orderDetail.startlatitude, PickUpOrderBottomView.this.orderDetail.startlongitude, PickUpOrderBottomView.this.orderDetail.orderno, PickUpOrderBottomView.this.orderDetail.orderID, new ArriveCheckCallback() { // from class: com.ixratia.ucar.view.order.PickUpOrderBottomView.2.1
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.ixratia.ucar.view.order.PickUpOrderBottomView.ArriveCheckCallback
                    public void onArriveChecked(boolean warningConfirmed) {
                        if (PatchProxy.proxy(new Object[]{new Byte(warningConfirmed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12999, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // true comes only from the driver accepting the distance warning, which
                        // already served as confirmation. So the status is updated directly,
                        // without the second dialog that false leads to.
                        if (warningConfirmed) {
                            PickUpOrderBottomView.this.updateOrderStatus(PickUpOrderBottomView.this.getNextStatus());
                        } else {
                            PickUpOrderBottomView.this.showConfirmDialog();
                        }
                    }
                });
            }
        });
    }

    @Override // com.ixratia.ucar.view.order.BaseOrderStatusBottomView
    public void handleStatusChange(OrderStatus orderStatus, final DLocation dLocation) {
        if (PatchProxy.proxy(new Object[]{orderStatus, dLocation}, this, changeQuickRedirect, false, 12989, new Class[]{OrderStatus.class, DLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // The location is saved under AREADY_GO, the status being left, before any upload or
        // screen change.
        LocationUploader.getInstance().saveLocation(dLocation, this.dataSource, OrderStatus.AREADY_GO);
        // The mileage upload runs only through ActionDispatcher's OIL_SUPPLY action. It covers the
        // leg from AREADY_GO to PICK_UP_PESSANGER using the location handed to this status change.
        ActionDispatcher.dispatch(PTYPE.OIL_SUPPLY, new SimpleCallback<Void>() { // from class: com.ixratia.ucar.view.order.PickUpOrderBottomView.3
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExecute() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13000, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                UploadMileage.uploadWithDetail(PickUpOrderBottomView.this.dataSource, OrderStatus.AREADY_GO, OrderStatus.PICK_UP_PESSANGER, dLocation, PickUpOrderBottomView.this.orderDetail);
            }
        });
        LocationManager.getInstance().setIdle(true);
        VoiceManager.getInstance().queueSpeech(getResources().getString(R.string.tip_pick_up_passenger));
        LogHelper.logDebugCode(this.dataSource, 23, getCommitButtonText());
        // The next screen gets the order id through the "orderId" extra, which holds the
        // dataSource set from orderDetail.orderID in bindDetail. This screen then finishes, so
        // going back does not return to the pickup step.
        getContext().startActivity(new Intent(getContext(), StartServiceOrderActivity.class).putExtra("orderId", this.dataSource));
        ((BaseActivity) getContext()).finish();
    }

    @Override // com.ixratia.ucar.view.order.BaseOrderStatusBottomView
    public String getLogCode() {
        return "DDFW_2";
    }

    @Override // com.ixratia.ucar.view.order.BaseOrderStatusBottomView
    public String getCommitButtonText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12990, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getResources().getString(R.string.btn_customer_placed);
    }

    @Override // com.ixratia.ucar.view.order.BaseOrderStatusBottomView
    public String getGotoRestButtonText() {
        // No label is given for the go-to-rest button in this status.
        return null;
    }

    @Override // com.ixratia.ucar.view.order.BaseOrderStatusBottomView
    public void onLocationReceived(final DLocation dLocation) {
        if (PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 12991, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // This does the same guarded mileage upload as handleStatusChange, for each location
        // delivered while the order is in this status.
        ActionDispatcher.dispatch(PTYPE.OIL_SUPPLY, new SimpleCallback<Void>() { // from class: com.ixratia.ucar.view.order.PickUpOrderBottomView.4
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExecute() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13001, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                UploadMileage.uploadWithDetail(PickUpOrderBottomView.this.dataSource, OrderStatus.AREADY_GO, OrderStatus.PICK_UP_PESSANGER, dLocation, PickUpOrderBottomView.this.orderDetail);
            }
        });
    }

    @Override // com.ixratia.ucar.view.order.BaseOrderStatusBottomView
    public void bindDetail(OrderDetail orderDetail) {
        if (PatchProxy.proxy(new Object[]{orderDetail}, this, changeQuickRedirect, false, 12992, new Class[]{OrderDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        this.orderDetail = orderDetail;
        // The order id becomes dataSource, the key later used to save locations, upload mileage
        // and start the next activity.
        setDataSource(orderDetail.orderID);
        setReserverHobbyAndFixedPrice(orderDetail);
    }

    @Override // com.ixratia.ucar.view.order.BaseOrderStatusBottomView
    public String getDialogText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12994, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getResources().getString(R.string.dialog_pick_up_confirm_content);
    }

    @Override // com.ixratia.ucar.view.order.BaseOrderStatusBottomView
    public OrderStatus getNextStatus() {
        // Together with getCurrentStatus, this fixes the single transition this view performs; the
        // click handler passes it to updateOrderStatus.
        return OrderStatus.PICK_UP_PESSANGER;
    }

    @Override // com.ixratia.ucar.view.order.BaseOrderStatusBottomView
    public OrderStatus getCurrentStatus() {
        return OrderStatus.AREADY_GO;
    }

    /**
     * Receives the outcome of checkArriveDistance. false means the driver was within the limit and
     * no warning was shown; true means the driver accepted the distance warning.
     */
    public interface ArriveCheckCallback {
        void onArriveChecked(boolean warningConfirmed);
    }
}
