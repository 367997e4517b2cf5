/*
 * Receives navigation events from the AMapNavi SDK through INaviInfoCallback and ties them to the
 * current order: spoken guidance, passenger route upload, custom overlay buttons and way-point
 * dialogs. Guidance text goes from onGetNavigationText to speakText and then to VoiceManager. Two
 * flags gate it: isCalling, kept by the inner CallStateListener that the constructor registers,
 * and exited, set by onExitPage, which also unregisters that listener. onStartNavi,
 * onReCalculateRoute and the upload callback share route state through RouteState's cached
 * polyline and uploaded mark. getCustomNaviView creates the views that setWayPointCount,
 * setWayPointTipVisible and onMapTypeChanged change, so those calls have no effect until it has
 * run.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.iflytek.cloud.SpeechError;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.order.Order;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.navi.AmapNaviActivity;
import com.ixratia.ucar.activity.order.OrderWayPointListActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.nav.HwMapHelper;
import com.ixratia.ucar.emergency.EmergencyHelpActivity;
import com.ixratia.ucar.fragment.ConfirmDialog;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.order.QueryOrderRouteRequest;
import com.ixratia.ucar.models.api.order.UploadPassengerRoutePointRequest;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.models.entry.order.OrderRouteEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearly every method first calls PatchProxy.proxy with its own method number and runs its body
 * only when the result's isSupported is false; methods that return a value return the proxied
 * result instead.
 */
public class NaviInfoCallback implements INaviInfoCallback {
    /**
     * Passed to each PatchProxy.proxy call in this class, together with the per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root of the overlay built by getCustomNaviView; each call to that method replaces this field
     * and the three view fields below.
     */
    RelativeLayout mapLayout;
    ImageView btnPath;
    ImageView btnAbnormal;
    ImageView ivEmergencyHelp;
    /**
     * Stays null until getCustomNaviView runs, so the way-point setters do nothing before then.
     */
    TextView tvWayPointCountTip;
    /**
     * Used for route queries and route uploads; queryOrderRoute sends nothing when it is empty.
     */
    private String orderId;
    /**
     * Kept in a field so that the response callback can copy hasGaodePassengerSelectRoute from the
     * request onto the returned entry.
     */
    private QueryOrderRouteRequest orderRouteRequest;
    protected TelephonyManager telephonyManager = null;
    protected CallStateListener callStateListener;
    /**
     * Set while the phone is ringing or off-hook; while it is set, onGetNavigationText drops
     * incoming guidance text without speaking it.
     */
    private boolean isCalling = false;
    /**
     * Set by onExitPage and never reset anywhere in this class, so after an exit this instance
     * speaks no further guidance.
     */
    private boolean exited = false;
    /**
     * Notified only after a way-point approach status update succeeds.
     */
    private NaviCallbackListener callbackListener;

    public NaviInfoCallback(String str) {
        this.orderId = str;
        // "phone" is the standard telephony service name. The listener is registered at
        // construction, so call state is tracked before any guidance arrives; onExitPage removes
        // it.
        this.telephonyManager = (TelephonyManager) DriverApp.getApp().getSystemService("phone");
        this.callStateListener = new CallStateListener();
        // 32: listen for call state changes
        this.telephonyManager.listen(this.callStateListener, 32);
    }

    @Override
    public void onInitNaviFailure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6382, new Class[0], Void.TYPE).isSupported) {
            FileLogger.debug("AmapNaviInfoCallback", "onInitNaviFailure");
        }
    }

    @Override
    public void onGetNavigationText(String str) {
        if (!PatchProxy.proxy(new Object[] { str }, this, changeQuickRedirect, false, 6383, new Class[] { String.class }, Void.TYPE)
                .isSupported) {
            // Three outcomes: after exit the text is dropped and the SDK's TTS-playing flag is
            // cleared; during a call the text is dropped; otherwise it is spoken.
            FileLogger.debug("AmapNaviInfoCallback", "onGetNavigationText: START ---> " + str);
            if (this.exited) {
                AMapNavi.setTtsPlaying(false);
            } else if (!this.isCalling) {
                speakText(str);
                try {
                    // Re-creates the telephony manager and listener only when they are null. An
                    // existing listener is not registered a second time.
                    if (this.telephonyManager == null) {
                        this.telephonyManager = (TelephonyManager) DriverApp.getApp().getSystemService("phone");
                    }
                    if (this.callStateListener == null) {
                        this.callStateListener = new CallStateListener();
                        this.telephonyManager.listen(this.callStateListener, 32);
                    }
                } catch (Exception e) {
                    FileLogger.debug("AmapNaviInfoCallback", "onGetNavigationText: ERROR");
                    speakText(str);
                }
            }
        }
    }

    private void speakText(String str) {
        // Empty or null text returns before the TTS-playing flag is set, so nothing is marked as
        // playing.
        if (!PatchProxy.proxy(new Object[] { str }, this, changeQuickRedirect, false, 6384, new Class[] { String.class }, Void.TYPE)
                .isSupported && !TextUtils.isEmpty(str)) {
            // The flag is raised before speaking. In this class it is lowered by a speech error,
            // by an exception below, by a guidance call after exit, or when a call rings or goes
            // off-hook.
            AMapNavi.setTtsPlaying(true);
            try {
                // Text that starts with this fixed prefix goes through speakWithCallback. All
                // other text goes through queueSpeechWithCallback, and both register the same
                // error handling.
                if (str.startsWith("准备出发")) {
                    VoiceManager.getInstance().speakWithCallback(str, new VoiceManager.SpeechErrorCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onError(SpeechError speechError) {
                            // A speech error lowers the TTS-playing flag so the SDK does not treat
                            // the prompt as still playing.
                            if (!PatchProxy.proxy(new Object[] { speechError }, this, changeQuickRedirect, false, 6409, new Class[] { SpeechError.class }, Void.TYPE).isSupported) {
                                AMapNavi.setTtsPlaying(false);
                                FileLogger.debug("AmapNaviInfoCallback", "onGetNavigationText: onCompelete");
                            }
                        }
                    });
                } else {
                    VoiceManager.getInstance().queueSpeechWithCallback(str, new VoiceManager.SpeechErrorCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onError(SpeechError speechError) {
                            if (!PatchProxy.proxy(new Object[] { speechError }, this, changeQuickRedirect, false, 6414, new Class[] { SpeechError.class }, Void.TYPE).isSupported) {
                                AMapNavi.setTtsPlaying(false);
                                FileLogger.debug("AmapNaviInfoCallback", "onGetNavigationText: onCompelete");
                            }
                        }
                    });
                }
                FileLogger.debug("AmapNaviInfoCallback", "onGetNavigationText: voiceText-> " + str);
            } catch (Exception e) {
                // If VoiceManager throws, the flag raised above is lowered again.
                AMapNavi.setTtsPlaying(false);
            }

        }
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        if (!PatchProxy.proxy(new Object[] { aMapNaviLocation }, this, changeQuickRedirect, false, 6386, new Class[] { AMapNaviLocation.class }, Void.TYPE).isSupported) {
            FileLogger.debug("AmapNaviInfoCallback", "onLocationChange");
        }
    }

    @Override
    public void onArriveDestination(boolean arrived) {
        if (!PatchProxy.proxy(new Object[] { new Byte(arrived ? (byte) 1 : 0) }, this, changeQuickRedirect, false, 6387, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
            FileLogger.debug("AmapNaviInfoCallback", "onArriveDestination " + arrived);
            // The servicing order id is prefixed so that the warning log can be matched to an
            // order.
            LogHelper.logWarn("navi", Order.get().getServicingOrderId() + "  onArriveDestination " + arrived);
        }
    }

    @Override
    public void onStartNavi(int i) {
        if (!PatchProxy.proxy(new Object[] { new Integer(i) }, this, changeQuickRedirect, false, 6388, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            FileLogger.debug("AmapNaviInfoCallback", "onStartNavi");
            LogHelper.logWarn("navi", Order.get().getServicingOrderId() + "  onStartNavi " + i);
            // Upload runs only for orders with a passenger route and only until one upload has
            // succeeded. The early return for an already uploaded route also skips the
            // uploadCurrentPath call below.
            if (RouteState.hasPassengerRoute()) {
                if (RouteState.hasUploaded()) {
                    return;
                }
                // A polyline cached by an earlier failed upload is reused. When none is cached,
                // one is built from the current navi path and cached before upload, so a failed
                // upload can be retried on the next start without rebuilding.
                String polyline = RouteState.getPolyline();
                if (TextUtils.isEmpty(polyline)) {
                    polyline = buildNaviPathCoords();
                    RouteState.setPolyline(polyline);
                }
                uploadRoutePoints(polyline);
            }
            HwMapHelper.getInstance().uploadCurrentPath(0, 0);
        }
    }

    private String buildNaviPathCoords() {
        // Builds "lng,lat" pairs joined by ";". Example: points (116.1, 39.9) and (116.2, 40.0)
        // give "116.1,39.9;116.2,40.0".
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6389, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        try {
            List<NaviLatLng> coordList = AMapNavi.getInstance(DriverApp.getApp()).getNaviPath().getCoordList();
            // The separator is added before every point except the first, so no ";" is left at
            // either end. An empty path gives "".
            for (int i = 0; i < coordList.size(); i++) {
                NaviLatLng naviLatLng = coordList.get(i);
                if (i != 0) {
                    sb.append(";");
                }
                sb.append(naviLatLng.getLongitude());
                sb.append(",");
                sb.append(naviLatLng.getLatitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private void uploadRoutePoints(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6390, new Class[]{String.class}, Void.TYPE).isSupported) {
            UploadPassengerRoutePointRequest uploadPassengerRoutePointRequest = new UploadPassengerRoutePointRequest(DriverApp.getApp(), new DemoCallback<BaseEntry>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success, BaseEntry obj) {
                    handleResult(success, obj);
                }

                // Only a successful upload marks the route as uploaded and drops the cached
                // polyline. On failure the polyline stays in RouteState for the next onStartNavi.
                public void handleResult(boolean success, BaseEntry baseEntry) {
                    if (!PatchProxy.proxy(new Object[] { new Byte(success ? (byte) 1 : 0), baseEntry }, this, changeQuickRedirect, false, 6416, new Class[] { Boolean.TYPE, BaseEntry.class }, Void.TYPE).isSupported && success) {
                        RouteState.setHasUploaded(true);
                        RouteState.clearPolyline();
                    }
                }
            });
            uploadPassengerRoutePointRequest.setParams(this.orderId, str);
            RequestDispatcher.sendRequest(uploadPassengerRoutePointRequest);
        }
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        if (!PatchProxy.proxy(new Object[] { routeIds }, this, changeQuickRedirect, false, 6391, new Class[] { int[].class }, Void.TYPE).isSupported) {
            FileLogger.debug("AmapNaviInfoCallback", "onCalculateRouteSuccess");
            LogHelper.logWarn("navi", Order.get().getServicingOrderId() + "  onCalculateRouteSuccess");
            // Pushing the current path on route success is controlled by a setting, unlike
            // onStartNavi, which always pushes it.
            if (SettingEntry.getOpenUploadRouteSuccessToHw()) {
                HwMapHelper.getInstance().uploadCurrentPath(0, 0);
            }
        }
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        if (!PatchProxy.proxy(new Object[] { new Integer(i) }, this, changeQuickRedirect, false, 6392, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            FileLogger.debug("AmapNaviInfoCallback", "onCalculateRouteFailure\n errorcode= " + i);
            LogHelper.logWarn("navi", Order.get().getServicingOrderId() + "  onCalculateRouteFailure " + i);
        }
    }

    @Override
    public void onStopSpeaking() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6393, new Class[0], Void.TYPE).isSupported) {
            FileLogger.debug("AmapNaviInfoCallback", "onStopSpeaking");
            LogHelper.logWarn("navi", Order.get().getServicingOrderId() + "  onStopSpeaking");
        }
    }

    @Override
    public void onReCalculateRoute(int i) {
        if (!PatchProxy.proxy(new Object[] { new Integer(i) }, this, changeQuickRedirect, false, 6394, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            FileLogger.debug("AmapNaviInfoCallback", "onReCalculateRoute " + i);
            // A recalculated route makes the cached polyline stale. Clearing it means that a later
            // onStartNavi, if no upload has succeeded yet, rebuilds the points from the new path.
            RouteState.clearPolyline();
            LogHelper.logWarn("navi", Order.get().getServicingOrderId() + "  onReCalculateRoute " + i);
        }
    }

    @Override
    public void onExitPage(int i) {
        if (!PatchProxy.proxy(new Object[] { new Integer(i) }, this, changeQuickRedirect, false, 6395, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            FileLogger.debug("AmapNaviInfoCallback", "onExitPage " + i);
            // Set first, so guidance text that arrives after this point is dropped even while the
            // rest of the exit handling runs.
            this.exited = true;
            LogHelper.logWarn("navi", Order.get().getServicingOrderId() + "  onExitPage PageType :" + i);
            // Only page type 1 may broadcast the router close request, and only when the setting
            // allows it; that page type is also logged as a quit click.
            if (i == 1) {
                if (SettingEntry.getAutoCloseAmapRouterAct()) {
                    DriverApp.getApp().sendLocalBroadcast(new Intent("com.ixratia.ucar.activity.navi.NAVI_ROUTER"));
                }
                LogHelper.logDebug("", "P_ServiceFlow_Nav_Quit_Click", "");
            }
            if (this.telephonyManager != null && this.callStateListener != null) {
                // Listening with flag 0 unregisters the call-state listener added in the
                // constructor.
                this.telephonyManager.listen(this.callStateListener, 0);
            }
        }
    }

    @Override
    public void onStrategyChanged(int i) {
        if (!PatchProxy.proxy(new Object[] { new Integer(i) }, this, changeQuickRedirect, false, 6396, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            FileLogger.debug("AmapNaviInfoCallback", "onStrategyChanged " + i);
        }
    }

    @Override
    public View getCustomNaviBottomView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6397, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        FileLogger.debug("AmapNaviInfoCallback", "getCustomNaviBottomView: ");
        View view = null;
        try {
            // If getView returns null, setLayoutParams throws, the Throwable is caught and null is
            // returned. The view gets full width and wrap-content height.
            view = AmapNaviActivity.getView();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return view;
    }

    @Override
    public View getCustomNaviView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6398, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        FileLogger.debug("AmapNaviInfoCallback", "getCustomNaviView: ");
        // A fresh RelativeLayout and a fresh inflation are made on every call, and the button
        // fields are overwritten. Later icon and tip updates therefore act on the most recent
        // overlay.
        this.mapLayout = new RelativeLayout(HostApplication.getInstance());
        // Inflated with no parent; the parameters given to addView below set its position.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(HostApplication.getInstance()).inflate(R.layout.layout_ugc_btn, null);
        this.btnPath = (ImageView) inflate.findViewById(R.id.btn_ugc_path);
        this.btnPath.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6417, new Class[]{View.class}, Void.TYPE).isSupported) {
                    LogHelper.logDebug("", "P_ServiceFlow_Nav_Path_Click", "");
                    // Route queries go through queryOrderRoute, which does nothing when orderId is
                    // empty.
                    NaviInfoCallback.this.queryOrderRoute();
                }
            }
        });
        this.btnAbnormal = (ImageView) inflate.findViewById(R.id.btn_ugc_abnormal);
        this.btnAbnormal.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6418, new Class[]{View.class}, Void.TYPE).isSupported) {
                    LogHelper.logDebug("", "P_ServiceFlow_Nav_AbnormalReport_Click", "");
                    Activity topActivity = ActivityStack.getInstance().getTopActivity();
                    // The capture request is made only when the top activity is the navigation
                    // activity. From any other screen the tap is logged and nothing else happens.
                    if (topActivity instanceof AmapNaviActivity) {
                        ((AmapNaviActivity) topActivity).requestScreenCapture();
                    }
                }
            }
        });
        this.ivEmergencyHelp = (ImageView) inflate.findViewById(R.id.iv_emergency_help);
        this.ivEmergencyHelp.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6419, new Class[]{View.class}, Void.TYPE).isSupported) {
                    EmergencyHelpActivity.start();
                }
            }
        });
        this.tvWayPointCountTip = (TextView) inflate.findViewById(R.id.tv_way_point_count_tip);
        this.tvWayPointCountTip.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6420, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The order id here comes from AmapNaviManager's order detail, not from
                    // this.orderId.
                    OrderWayPointListActivity.startForOrder(AmapNaviManager.getInstance().getOrderDetail().orderID);
                }
            }
        });
        // The tip stays hidden until setWayPointTipVisible(true) is called.
        this.tvWayPointCountTip.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The margin is applied only on the right and bottom. The rules
        // ALIGN_PARENT_RIGHT and ALIGN_PARENT_BOTTOM make the buttons sit near the bottom-right
        // corner.
        layoutParams.setMargins(0, 0, DriverApp.getApp().getResources().getDimensionPixelSize(R.dimen.amap_navi_distance), DriverApp.getApp().getResources().getDimensionPixelSize(R.dimen.amap_navi_distance));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.mapLayout.addView(inflate, layoutParams);
        // Matching the parent lets the bottom-right rules above place the buttons relative to the
        // whole navi screen.
        this.mapLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return this.mapLayout;
    }

    private void queryOrderRoute() {
        // Nothing is sent when orderId is empty; the loading indicator is turned off before
        // sending.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6399, new Class[0], Void.TYPE).isSupported && !TextUtils.isEmpty(this.orderId)) {
            this.orderRouteRequest = new QueryOrderRouteRequest(DriverApp.getApp(), new DemoCallback<OrderRouteEntry>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success, OrderRouteEntry obj) {
                    handleRouteResult(success, obj);
                }

                public void handleRouteResult(boolean success, OrderRouteEntry orderRouteEntry) {
                    if (!PatchProxy.proxy(new Object[] { new Byte(success ? (byte) 1 : 0), orderRouteEntry }, this, changeQuickRedirect, false, 6421, new Class[] { Boolean.TYPE, OrderRouteEntry.class }, Void.TYPE).isSupported && success && orderRouteEntry != null) {
                        // The flag is copied from the request onto the entry before it is stored,
                        // so that later RouteState checks see it.
                        orderRouteEntry.hasGaodePassengerSelectRoute = NaviInfoCallback.this.orderRouteRequest.hasGaodePassengerSelectRoute;
                        RouteState.setRouteEntry(orderRouteEntry);
                        // Picks the next step from the stored entry. With no passenger route, or
                        // with a driver route present, the source activity opens directly. Only a
                        // passenger route without a driver route shows the confirm dialog. For
                        // example, passenger true and driver false leads to the dialog.
                        if (!RouteState.hasPassengerRoute() || RouteState.hasDriverRoute()) {
                            AmapNaviManager.getInstance().openSourceActivity();
                        } else {
                            NaviInfoCallback.this.showRouteConfirmDialog();
                        }
                    }
                }
            });
            this.orderRouteRequest.setParams(this.orderId);
            this.orderRouteRequest.setShowLoading(false);
            RequestDispatcher.sendRequest(this.orderRouteRequest);
        }
    }

    private void showRouteConfirmDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6400, new Class[0], Void.TYPE).isSupported) {
            LogHelper.logDebug(this.orderId, "XQ_xgcklxtc_qrshow", "修改乘客选择的路线确认弹窗展示");
            // The dialog is attached to whichever activity is on top of the stack when the route
            // result arrives.
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            final ConfirmDialog confirmDialog = new ConfirmDialog(topActivity, "", -1, topActivity.getString(R.string.common_fireDialogMessage), 17, topActivity.getString(R.string.common_cancel), topActivity.getString(R.string.order_confirm));
            confirmDialog.setListener(new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object obj) {
                    handleConfirm((Boolean) obj);
                }

                @Override
                public void onDismiss() {
                }

                public void handleConfirm(Boolean bool) {
                    if (!PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 6410, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        // A TRUE result only dismisses the dialog. Any other result, including
                        // null, opens the source activity and does not dismiss here.
                        if (Boolean.TRUE.equals(bool)) {
                            confirmDialog.dismiss();
                            return;
                        }
                        AmapNaviManager.getInstance().openSourceActivity();
                    }
                }
            });
            confirmDialog.show();
        }
    }

    @Override
    public void onArrivedWayPoint(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6401, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The way-point dialog is shown only when the way-point setting is on; otherwise
            // arrival at a way point is ignored.
            if (SettingEntry.getOpenWayPointFunc()) {
                showWayPointArrivedDialog(i);
            }
        }
    }

    private void showWayPointArrivedDialog(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6402, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            final OrderDetail orderDetail = ServicingOrderHolder.getOrderDetail();
            // Nothing is shown without an order detail or with an empty way-point list.
            if (orderDetail != null && orderDetail.wayPointList.size() != 0) {
                ArrayList<OrderDetail.WayPointEntry> filterPendingWayPoints = WayPointManager.getInstance().filterPendingWayPoints(orderDetail.wayPointList, true);
                // The SDK's way-point index selects from the filtered pending list, so the list
                // needs at least i + 1 entries. Example: i = 1 needs a size of 2 or more and picks
                // the second pending point.
                if (filterPendingWayPoints != null && !filterPendingWayPoints.isEmpty() && filterPendingWayPoints.size() >= i + 1) {
                    // The filter is run a second time here, and the entry is taken from that new
                    // list.
                    final OrderDetail.WayPointEntry wayPointEntry = WayPointManager.getInstance().filterPendingWayPoints(orderDetail.wayPointList, true).get(i);
                    Activity topActivity = ActivityStack.getInstance().getTopActivity();
                    final ConfirmDialog confirmDialog = new ConfirmDialog(topActivity, topActivity.getString(R.string.navi_dialog_msg), -1, WayPointManager.getInstance().formatBoldSubtitle(topActivity.getString(R.string.navi_dialog_subtitle) + wayPointEntry.approachName), 17, topActivity.getString(R.string.common_cancel), topActivity.getString(R.string.order_pp_way_point_state_done));
                    confirmDialog.setListener(new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object obj) {
                            handleConfirm((Boolean) obj);
                        }

                        @Override
                        public void onDismiss() {
                        }

                        public void handleConfirm(Boolean bool) {
                            if (!PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 6411, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                // Only a FALSE result updates the approach status. Every result
                                // dismisses the dialog afterwards, including FALSE, whose update
                                // request has already been sent.
                                if (Boolean.FALSE.equals(bool)) {
                                    WayPointManager.getInstance().updateApproachStatus(DriverApp.getApp(), orderDetail.orderID, wayPointEntry.id, 2, new BaseOperater.DataCallback() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onDataResult(boolean success, Object obj) {
                                            if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), obj}, this, changeQuickRedirect, false, 6412, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                                                // On success the registered listener, if any, is
                                                // notified. On failure the returned object is shown
                                                // as toast text.
                                                if (success) {
                                                    if (NaviInfoCallback.this.callbackListener != null) {
                                                        NaviInfoCallback.this.callbackListener.onCallback();
                                                    }
                                                } else {
                                                    ToastUtils.showToast(String.valueOf(obj));
                                                }
                                            }
                                        }
                                    });
                                }
                                confirmDialog.dismiss();
                            }
                        }
                    });
                    confirmDialog.show();
                }
            }
        }
    }

    @Override
    public void onMapTypeChanged(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6403, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            FileLogger.debug("AmapNaviInfoCallback", "onMapTypeChanged: " + i);
            try {
                // Icons change only once getCustomNaviView has created both buttons.
                if (!(this.btnAbnormal == null || this.btnPath == null)) {
                    // Map type 3 selects the drawables named with "_night"; every other type
                    // restores the default drawables.
                    if (i == 3) {
                        this.btnPath.setImageResource(R.drawable.tmc_ugc_path_night);
                        this.btnAbnormal.setImageResource(R.drawable.tmc_ugc_abnormal_night);
                    } else {
                        this.btnPath.setImageResource(R.drawable.tmc_ugc_path);
                        this.btnAbnormal.setImageResource(R.drawable.tmc_ugc_abnormal);
                    }
                }
            } catch (Exception e) {
                FileLogger.debug("AmapNaviInfoCallback", "onMapTypeChanged: Exception" + e.toString());
            }
        }
    }

    @Override
    public View getCustomMiddleView() {
        // No custom middle view is supplied.
        return null;
    }

    @Override
    public void onNaviDirectionChanged(int i) {
    }

    @Override
    public void onDayAndNightModeChanged(int i) {
    }

    @Override
    public void onBroadcastModeChanged(int i) {
    }

    @Override
    public void onScaleAutoChanged(boolean isScaleAuto) {
        if (!PatchProxy.proxy(new Object[] { new Byte(isScaleAuto ? (byte) 1 : 0) }, this, changeQuickRedirect, false, 6406, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
            FileLogger.debug("AmapNaviInfoCallback", "onScaleAutoChanged: " + isScaleAuto);
        }
    }

    public void setWayPointCount(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6404, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Does nothing until getCustomNaviView has created the tip view. The count text comes
            // from WayPointManager.
            if (this.tvWayPointCountTip != null) {
                this.tvWayPointCountTip.setText(WayPointManager.getInstance().formatCountText(i));
            }
        }
    }

    public void setWayPointTipVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6405, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (this.tvWayPointCountTip != null) {
                // false uses GONE rather than INVISIBLE, so the hidden tip takes no space in the
                // overlay.
                this.tvWayPointCountTip.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Replaces any earlier listener; null stops the notifications.
     */
    public void setCallback(NaviCallbackListener listener) {
        this.callbackListener = listener;
    }

    /**
     * Ringing and off-hook pause speech and block
     * new prompts. Idle only lifts the block; paused speech is not resumed here.
     */
    public class CallStateListener extends PhoneStateListener {
        /**
         * Passed to the PatchProxy call in onCallStateChanged.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        CallStateListener() {
        }

        @Override
        public void onCallStateChanged(int i, String str) {
            if (!PatchProxy.proxy(new Object[] { new Integer(i), str }, this, changeQuickRedirect, false, 6422, new Class[] { Integer.TYPE, String.class }, Void.TYPE).isSupported) {
                // Idle does not touch VoiceManager or the TTS-playing flag. It only allows the
                // next guidance text to be spoken.
                if (i == TelephonyManager.CALL_STATE_IDLE) {
                    FileLogger.debug("AmapNaviInfoCallback", "CALL_STATE_IDLE");
                    NaviInfoCallback.this.isCalling = false;
                } else if (i == TelephonyManager.CALL_STATE_RINGING) {
                    FileLogger.debug("AmapNaviInfoCallback", "CALL_STATE_RINGING");
                    VoiceManager.getInstance().pauseSpeech();
                    AMapNavi.setTtsPlaying(false);
                    NaviInfoCallback.this.isCalling = true;
                } else if (i == TelephonyManager.CALL_STATE_OFFHOOK) {
                    FileLogger.debug("AmapNaviInfoCallback", "CALL_STATE_OFFHOOK");
                    VoiceManager.getInstance().pauseSpeech();
                    AMapNavi.setTtsPlaying(false);
                    NaviInfoCallback.this.isCalling = true;
                }
            }
        }
    }

    /**
     * Implemented by the owner to learn that a way point was marked done through the arrival
     * dialog.
     */
    public interface NaviCallbackListener {
        void onCallback();
    }
}
