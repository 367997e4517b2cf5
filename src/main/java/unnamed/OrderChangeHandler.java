/*
 * Listens for local order broadcasts on behalf of a navigation view and turns them into route
 * redraws, record hand-offs or closing the view, for the one order id it tracks. registerReceiver
 * must run before broadcasts can arrive, and onDestroy unregisters the same receiver; mOrderId
 * must first be set through readIntent or setOrderId, because an empty id makes every broadcast be
 * ignored. Change broadcasts call requestChange, which fetches the latest order detail, queues a
 * spoken prompt and draws the new route on the main thread. A failed fetch is recorded in
 * pendingRequest and pendingChangeType so that consumePendingRequest can retry it later.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.navi.AMapRouterStopServerActivity;
import com.ixratia.ucar.activity.navi.AmapNaviActivity;
import com.ixratia.ucar.activity.order.change.OrderForceStopHelper;
import com.ixratia.ucar.activity.order.status.SCTXUtils;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import java.lang.ref.WeakReference;

/**
 * Desc: 处理orderChange和orderCancel
 */

public class OrderChangeHandler {
    /**
     * Static and shared by every instance; it is handed to each PatchProxy.proxy call, whose
     * isSupported result decides whether the method body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * orderId
     */
    public String mOrderId;
    /**
     * Held weakly so this handler does not keep the view from being garbage collected; always read
     * it through getActivity, which yields null once the view is gone.
     */
    protected WeakReference<NaviView> activityRef;
    /**
     * Starts as the detail passed in the intent and is replaced only after a successful fetch in
     * START_SERVICE status. The ORDER_CHANGED and ORDER_CANCEL branches change its status in place
     * before handing it on.
     */
    public OrderDetail orderDetail;
    /**
     * 请求失败时标记，待重新请求
     */
    protected boolean pendingRequest;
    /**
     * changeType of the failed request, reused by the retry
     */
    protected int pendingChangeType = -1;

    /**
     * Takes the view that owns this handler; no receiver is registered until registerReceiver is
     * called.
     */
    public OrderChangeHandler(NaviView naviView) {
        this.activityRef = new WeakReference<>(naviView);
    }
    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    /**
     * Missing extras leave mOrderId or orderDetail null; a null or empty mOrderId later makes
     * onReceive drop every broadcast.
     */
    public void readIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent},this,changeQuickRedirect,false,4742,new Class[]{Intent.class},Void.TYPE).isSupported) {
            return;
        }
        mOrderId = intent.getStringExtra("orderId");
        orderDetail = (OrderDetail) intent.getSerializableExtra("orderDetail");
    }
    /**
     * Subscribes to eight order actions on the app's local broadcast channel; each call registers
     * the same receiver object, and onDestroy must undo it.
     */
    public void registerReceiver() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4743,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.ucar.driver.CHANGE_STARTPOINT");
        intentFilter.addAction("com.ixratia.ucar.driver.CHANGE_ENDPOINT");
        intentFilter.addAction("com.ixratia.ucar.driver.ORDER_CHANGED");
        intentFilter.addAction("com.ixratia.ucar.driver.ORDER_CANCEL");
        intentFilter.addAction("com.ixratia.ucar.driver.CHANGE_WAYPOINT");
        intentFilter.addAction("com.ixratia.ucar.driver.CHANGE_WAYPOINT_ENDPOINT");
        intentFilter.addAction("com.ixratia.ucar.driver.ARRIVE_WAYPOINT");
        intentFilter.addAction("com.ixratia.ucar.driver.FORCE_STOP_ORDER");
        DriverApp.getInstance().registerLocalReceiver(orderChangeReceiver, intentFilter);

    }


    /**
     * 订单变更广播接收者
     */
    protected BroadcastReceiver orderChangeReceiver = new BroadcastReceiver() {

        // Drops the broadcast unless the view still exists and is a BaseActivity or
        // AmapNaviActivity. It then checks that the broadcast's order id equals mOrderId and picks
        // a changeType or terminal action from the intent action.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context,intent},this,changeQuickRedirect,false,4749,new Class[]{Context.class,Intent.class},Void.TYPE).isSupported) {
                return;
            }
            NaviView naviView=getActivity();
            if (null == naviView || !(naviView instanceof BaseActivity || naviView instanceof AmapNaviActivity)) {
                return;
            }
            String action = intent.getAction();
            // These seven actions carry their order id in "change_orderId"; ORDER_CANCEL uses a
            // different extra and is handled separately below.
            if ("com.ixratia.ucar.driver.CHANGE_STARTPOINT".equals(action)
                    || "com.ixratia.ucar.driver.CHANGE_ENDPOINT".equals(action)
                    || "com.ixratia.ucar.driver.ORDER_CHANGED".equals(action)
                    || "com.ixratia.ucar.driver.CHANGE_WAYPOINT".equals(action)
                    || "com.ixratia.ucar.driver.CHANGE_WAYPOINT_ENDPOINT".equals(action)
                    || "com.ixratia.ucar.driver.ARRIVE_WAYPOINT".equals(action)
                    || "com.ixratia.ucar.driver.FORCE_STOP_ORDER".equals(action)
                    ) {
                String orderId = intent.getStringExtra("change_orderId");
                // An unset mOrderId or a broadcast for another order ends handling here, so a
                // stale broadcast for an earlier order cannot redraw this view.
                if (TextUtils.isEmpty(mOrderId) || !mOrderId.equals(orderId)) {
                    return;
                }
                // changeType: -1 上车地点, 0 下车地点, 1 经停点, 2 经停点及下车地点, 3 到达经停点
                if ("com.ixratia.ucar.driver.CHANGE_STARTPOINT".equals(action)) {
                    requestChange(orderId, -1);
                } else if ("com.ixratia.ucar.driver.CHANGE_ENDPOINT".equals(action)) {
                    requestChange(orderId, 0);
                } else if ("com.ixratia.ucar.driver.CHANGE_WAYPOINT".equals(action)) {
                    // The three waypoint actions are ignored entirely while
                    // SettingEntry.getOpenWayPointFunc() is false; no request is made and no
                    // pending flag is set.
                    if (SettingEntry.getOpenWayPointFunc()) {
                        requestChange(orderId, 1);
                    }
                } else if ("com.ixratia.ucar.driver.CHANGE_WAYPOINT_ENDPOINT".equals(action)) {
                    if (SettingEntry.getOpenWayPointFunc()) {
                        requestChange(orderId, 2);
                    }
                } else if ("com.ixratia.ucar.driver.ARRIVE_WAYPOINT".equals(action)) {
                    if (SettingEntry.getOpenWayPointFunc()) {
                        requestChange(orderId, 3);
                    }
                } else if ("com.ixratia.ucar.driver.ORDER_CHANGED".equals(action)) {
                    // Reuses the held detail when there is one, so RecordManager gets the known
                    // order data with its status overwritten; otherwise a blank OrderDetail
                    // carries only the CHANGE status and openRecord false. The view is closed
                    // right after.
                    OrderDetail orderDetail = null;
                    if (OrderChangeHandler.this.orderDetail != null) {
                        orderDetail = OrderChangeHandler.this.orderDetail;
                    } else {
                        orderDetail = new OrderDetail();
                    }
                    orderDetail.openRecord = false;
                    orderDetail.status = OrderStatus.CHANGE.getValue();
                    RecordManager.getInstance().handleOrderDetail(orderDetail);
                    naviView.finish();
                } else if ("com.ixratia.ucar.driver.FORCE_STOP_ORDER".equals(action)) {
                    String voiceDesc = intent.getStringExtra("change_voice_desc");
                    String pushTextDesc = intent.getStringExtra("change_push_text_desc");
                    OrderForceStopHelper.OrderForceStop orderForceStop = new OrderForceStopHelper.OrderForceStop(orderId, voiceDesc, pushTextDesc);
                    if (naviView instanceof AmapNaviActivity) {
                        OrderForceStopHelper.getInstance().requestForceStop((AmapNaviActivity) naviView, orderForceStop);
                    } else if (naviView instanceof AMapRouterStopServerActivity) {
                        OrderForceStopHelper.getInstance().requestForceStop((AMapRouterStopServerActivity) naviView, orderForceStop);
                    }
                }


            }

            // Checked after the if-chain above rather than inside it, but since an intent has only
            // one action this branch runs only for ORDER_CANCEL. It closes the view the same way
            // as ORDER_CHANGED, with CANCELED status.
            if ("com.ixratia.ucar.driver.ORDER_CANCEL".equals(action)) {
                String orderId = intent.getStringExtra("pushOrderId");
                if (TextUtils.isEmpty(mOrderId) || !mOrderId.equals(orderId)) {
                    return;
                }
                OrderDetail orderDetail = null;
                if (OrderChangeHandler.this.orderDetail != null) {
                    orderDetail = OrderChangeHandler.this.orderDetail;
                } else {
                    orderDetail = new OrderDetail();
                }
                orderDetail.openRecord = false;
                orderDetail.status = OrderStatus.CANCELED.getValue();
                RecordManager.getInstance().handleOrderDetail(orderDetail);
                naviView.finish();
            }
        }
    };

    /**
     * Must pair with registerReceiver; without it the app-wide receiver keeps this handler, and so
     * its callbacks, alive after the view is gone.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4744,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        DriverApp.getInstance().unregisterLocalReceiver(orderChangeReceiver);
    }
    /**
     * Returns true only when a retry was started. The flag is cleared even if the view is already
     * gone, so a lost retry is not repeated. The retry reuses the changeType of the failed request.
     */
    public boolean consumePendingRequest() {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4745,new Class[0],boolean.class);

        if (proxyResult.isSupported) {
            return (boolean)proxyResult.result;
        }
        // The setNightMode2(false) call undoes the setNightMode2(true) made when the request
        // failed, before the retry is sent. For example, a failed CHANGE_ENDPOINT fetch stores
        // changeType 0, so the retry calls requestChange(mOrderId, 0).
        if (pendingRequest) {
            pendingRequest=false;
            NaviView naviView=getActivity();
            if (null==naviView) {
                return false;
            }
            naviView.setNightMode2(false);
            requestChange(mOrderId,pendingChangeType);
            return true;
        }
        return false;
    }
    /**
     * Fetches the current order detail with a loading indicator, then builds the new destination
     * from the returned status rather than from changeType alone. AREADY_GO targets the start
     * point, START_SERVICE targets the end point or waypoint, and any other status closes the
     * view.
     */
    public void requestChange(String orderId,int changeType) {
        if (PatchProxy.proxy(new Object[]{orderId,new Integer(changeType)},this,changeQuickRedirect,false,4746,new Class[]{String.class,int.class},Void.TYPE).isSupported) {
            return;
        }
        NaviView naviView=getActivity();
        if (null == naviView || !(naviView instanceof BaseActivity || naviView instanceof AmapNaviActivity)) {
                return;
        }
        // Captured by the callback, which reads the fetched detail back from this operator once
        // the request completes.
        DriverOrderDetail orderDetailOperator = new DriverOrderDetail(DriverApp.getInstance(), orderId);
        orderDetailOperator.setShowLoading(true);
        orderDetailOperator.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object result) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0),result},this,changeQuickRedirect,false,4750,new Class[]{Boolean.TYPE,Object.class},Void.TYPE).isSupported) {
                    return;
                }
                NaviView naviView=getActivity();
                // The response can arrive after the view has been collected or has started
                // finishing, so nothing is spoken or drawn then.
                if (null==naviView||naviView.isFinishing()) {
                    return;
                }
                if (success) {
                    OrderDetail orderDetail = orderDetailOperator.getOrderDetail();
                    if (null != orderDetail) {
                        String speechText = null;
                        NaviRoute mRoute = null;
                        if (orderDetail.status == OrderStatus.AREADY_GO.getValue()) {
                            // Missing start coordinates stop with a toast and leave pendingRequest
                            // unchanged, so no retry is queued; the strings must also parse with
                            // Double.valueOf.
                            if (TextUtils.isEmpty(orderDetail.startlatitude) || TextUtils.isEmpty(orderDetail.startlongitude)) {
                                DialogUtils.showToast("客户上车地点坐标为空！");
                                return;
                            }
                            // 改为上车地点
                            speechText = DriverApp.getInstance().getString(R.string.change_start_point) + orderDetail.startPosition;
                            mRoute = new NaviRoute(Double.valueOf(orderDetail.startlatitude).doubleValue(),
                                    Double.valueOf(orderDetail.startlongitude).doubleValue(),
                                    orderDetail.startPosition);
                            SCTXUtils.getInstance().uploadLocation(DriverApp.getAppContext(), Double.valueOf(orderDetail.startlatitude), Double.valueOf(orderDetail.startlongitude)
                                    , orderDetail.startPosition);
                        } else if (orderDetail.status == OrderStatus.START_SERVICE.getValue()) {
                            if (TextUtils.isEmpty(orderDetail.endlatitude) || TextUtils.isEmpty(orderDetail.endlongitude)) {
                                DialogUtils.showToast("客户下车地点坐标为空！");
                                return;
                            }

                            // changeType picks the prompt and the location reporting. 1 pauses
                            // SCTXUtils and reports no location; 2 and 3 unpause it and report the
                            // end point, and 3 speaks an empty text. Every other value reports the
                            // end point with the end-point prompt. For example, a
                            // CHANGE_STARTPOINT broadcast (-1) whose fetch returns START_SERVICE
                            // lands in that last branch.
                            if (changeType == 1) {
                                speechText = DriverApp.getInstance().getString(R.string.change_waypoint);
                                SCTXUtils.getInstance().setPaused(DriverApp.getAppContext(), true);
                            } else if (changeType == 2) {
                                speechText = DriverApp.getInstance().getString(R.string.change_way_point_end);
                                SCTXUtils.getInstance().setPaused(DriverApp.getAppContext(), false);
                                SCTXUtils.getInstance().uploadLocationEvent(DriverApp.getAppContext(), Double.valueOf(orderDetail.endlatitude), Double.valueOf(orderDetail.endlongitude)
                                        , orderDetail.endPosition);
                            }else if (changeType == 3) {
                                speechText = "";
                                SCTXUtils.getInstance().setPaused(DriverApp.getAppContext(), false);
                                SCTXUtils.getInstance().uploadLocationEvent(DriverApp.getAppContext(), Double.valueOf(orderDetail.endlatitude), Double.valueOf(orderDetail.endlongitude)
                                        , orderDetail.endPosition);
                            } else {
                                speechText = DriverApp.getInstance().getString(R.string.change_end_point, orderDetail.endPosition);
                                SCTXUtils.getInstance().uploadLocationEvent(DriverApp.getAppContext(), Double.valueOf(orderDetail.endlatitude), Double.valueOf(orderDetail.endlongitude)
                                        , orderDetail.endPosition);
                            }
                            //改为下车地点或经停点
                            mRoute = new NaviRoute(Double.valueOf(orderDetail.endlatitude).doubleValue(),
                                    Double.valueOf(orderDetail.endlongitude).doubleValue(),
                                    orderDetail.endPosition);

                            // Only this status stores the fetched detail, both here and in
                            // AmapNaviManager; the AREADY_GO branch leaves the held detail
                            // untouched.
                            OrderChangeHandler.this.orderDetail = orderDetail;
                            AmapNaviManager.getInstance().setOrderDetail(orderDetail);

                        }
                        // A null route means the status was neither AREADY_GO nor START_SERVICE,
                        // and the view is closed instead of redrawn.
                        if (null != mRoute) {
                            final String speechTextFinal = speechText;
                            final NaviRoute speechRouteFinal = mRoute;
                            // The route is drawn only inside this callback, so drawing waits until
                            // VoiceManager calls back for the queued speech.
                            VoiceManager.getInstance().queueSpeechWithCallback(speechText, new VoiceManager.SpeechErrorCallback() {
                                @Override
                                public void onError(SpeechError error) {
                                    if (PatchProxy.proxy(new Object[]{error},this,changeQuickRedirect,false,4751,new Class[]{SpeechError.class},Void.TYPE).isSupported) {
                                        return;
                                    }
                                    NaviView naviView=getActivity();
                                    if (naviView==null||naviView.isFinishing()) {
                                        return;
                                    }
                                    // 不论是否出错，都绘制需要的路线
                                    LogHelper.logDebug(orderId, "DDFW_15", "语音播报:" + speechTextFinal + "; changeType: " + changeType);
                                    // Waypoint changes (1, 2, 3) go through dispatchRoute with the
                                    // operator's detail so the view can draw the full order route;
                                    // start and end changes draw only the single target route.
                                    if (changeType == 1 || changeType == 2
                                            || changeType == 3) {

                                        dispatchRoute(naviView, orderDetailOperator.getOrderDetail(), speechRouteFinal, changeType);
                                    } else {
                                        // showRoute has to run on the main thread; when the
                                        // callback comes from another thread it is posted there,
                                        // and the posted task looks the view up again because it
                                        // may have finished in between.
                                        if (Looper.getMainLooper() == Looper.myLooper()) {
                                            naviView.showRoute(speechRouteFinal);
                                        } else {
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4752,new Class[0],Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    NaviView naviView=getActivity();
                                                    if (naviView==null||naviView.isFinishing()) {
                                                        return;
                                                    }
                                                    naviView.showRoute(speechRouteFinal);
                                                }
                                            });
                                        }
                                    }

                                }
                            });
                            // Cleared only once a route has been queued, so a success here also
                            // cancels any retry still waiting from an earlier failure.
                            pendingRequest = false;
                        } else {
                            naviView.finish();
                        }
                    } else {
                        // A successful call that returns no detail is handled exactly like a
                        // failed call: night mode 2 is turned on and the changeType is kept for
                        // consumePendingRequest.
                        naviView.setNightMode2(true);
                        pendingChangeType = changeType;
                        pendingRequest = true;
                    }
                } else {
                    naviView.setNightMode2(true);
                    pendingChangeType = changeType;
                    pendingRequest = true;
                }
            }
        });
    }
    /**
     * Returns null when no reference was set or once the view has been collected; callers must
     * check for null on every use.
     */
    public NaviView getActivity() {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4747,new Class[0],NaviView.class);
        if (patchProxyResult.isSupported) {
            return (NaviView) patchProxyResult.result;
        }
        if (activityRef != null) {
            return activityRef.get() != null ? activityRef.get() : null;
        }
        return null;
    }

    /**
     * Draws the order route on the main thread. A call made on the main thread uses the passed
     * view directly; otherwise the posted task ignores it, fetches the view again and skips
     * drawing if the view is gone or finishing.
     */
    public void dispatchRoute(NaviView naviView,OrderDetail orderDetail,NaviRoute route,int changeType) {
        if (PatchProxy.proxy(new Object[]{naviView,orderDetail,route,new Integer(changeType)},this,changeQuickRedirect,false,4748,new Class[]{NaviView.class,OrderDetail.class,NaviRoute.class,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }

            if (Looper.getMainLooper() == Looper.myLooper()) {
                naviView.showOrderRoute(orderDetail, route, changeType);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4753,new Class[0],Void.TYPE).isSupported) {
                            return;
                        }
                        NaviView naviView=getActivity();
                        if (null!=naviView&&!naviView.isFinishing()) {
                            naviView.showOrderRoute(orderDetail, route, changeType);
                        }
                    }
                });
            }

    }
}
