/*
 * Renders an order's details in a driver-side screen: the passenger, the pickup and drop-off
 * addresses, payment and balance, way points and the map, plus the buttons for calling,
 * navigating, chat and recharge. The host sets data through updateOrderDetail, and the base
 * class's update cycle then reaches updateView, which runs a fixed sequence of update methods over
 * the shared dataSource. Most of these methods read visibilities that earlier ones set, so their
 * order matters. onMapReady must run before any data is bound and before the lifecycle forwarders,
 * because updateAddressViews and those forwarders use mapView without a null check. Navigation
 * starts from the start-navi button: an order route query fills RouteState, and startNavigation
 * then picks an external app, an in-app routing activity or direct route navigation.
 */
package com.ixratia.ucar.view.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.im.ImChatActivity;
import com.ixratia.ucar.activity.navi.AMapRouterPickupActivity;
import com.ixratia.ucar.activity.navi.AMapRouterStopServerActivity;
import com.ixratia.ucar.activity.navi.baidu.BaiduNavigatorPickupActivity;
import com.ixratia.ucar.activity.navi.baidu.BaiduNavigatorStopServiceActivity;
import com.ixratia.ucar.activity.order.OrderWayPointListActivity;
import com.ixratia.ucar.activity.order.RechargeFeeActivity;
import com.ixratia.ucar.activity.order.status.BaseOrderActivity;
import com.ixratia.ucar.activity.order.status.OrderMonitorHandler;
import com.ixratia.ucar.activity.order.status.SCTXUtils;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.emergency.EmergencyHelpActivity;
import com.ixratia.ucar.fragment.order.OrderCallFragment;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.order.QueryOrderRouteRequest;
import com.ixratia.ucar.models.api.wallet.parttime.WalletAccountInfoPtOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.models.entry.order.OrderRouteEntry;
import com.ixratia.ucar.utils.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AmapNaviManager;
import unnamed.BaiduNavManager;
import unnamed.DemoCallback;
import unnamed.ConfirmCallback;
import unnamed.ExternalNaviLauncher;
import unnamed.FastClickGuard;
import unnamed.LocalConfigStore;
import unnamed.LogHelper;
import unnamed.MapTypeConfig;
import unnamed.OrderMapView;
import unnamed.PrefsUtil;
import unnamed.RechargeDialogHelper;
import unnamed.RequestContext;
import unnamed.RequestDispatcher;
import unnamed.RouteState;
import unnamed.SpanTextUtils;
import unnamed.ViewConfig;
import unnamed.WayPointManager;

/**
 * Binds an OrderDetail held in the inherited dataSource field; nearly every method below reads
 * that field without checking it for null.
 */
public class OrderDetailView extends MRelativeLayout<OrderDetail> {

     @ViewInject(autoInject = false, value = "position")
     private TextView mTvPosition;
     @ViewInject("user_tv")
     private TextView mUserInfo;
     @ViewInject(autoInject = false, value = "position_detail")
     private TextView mPositionDetail;
     @ViewInject("tip")
     private ImageView mTip;
     @ViewInject("im_tips")
     private ImageView imTips;
     @ViewInject("im_tips_number")
     private TextView imTipsNumber;
     @ViewInject("evaluate_rl")
     private LinearLayout mEvaluateLayout;
     @ViewInject("evaluate_tv")
     private TextView mEvaluateRate;
     @ViewInject(autoInject = false, value = "balance")
     private TextView mBalance;
     @ViewInject(autoInject = false, value = "balance_recharge")
     private Button balanceRecharge;
     @ViewInject(autoInject = false, value = "balance_imge")
     private ImageView balanceImge;
     @ViewInject("user_rl")
     private LinearLayout mUserInfoLayout;
     @ViewInject("hideLayout")
     private RelativeLayout mHideLayout;
     @ViewInject("slidebar")
     private ImageView mSlideBar;
     @ViewInject("company")
     private TextView mCompany;
     @ViewInject(autoInject = false, value = "balance_layout")
     private LinearLayout balanceLayout;

     @ViewInject("pos_rl")
     private RelativeLayout mPositonLayout;
     @ViewInject("hideposition")
     private TextView mHidePos;
     @ViewInject("hidePosImage")
     private ImageView mHidePosImage;
     @ViewInject("hideposition_detail")
     private TextView mHidePosDetail;
     @ViewInject("call")
     private ImageView mCall;
     @ViewInject("startnavi")
     private ImageView mStartNavi;
     @ViewInject("locate_me")
     private ImageView mLocateMe;
     @ViewInject("slide_content")
     private LinearLayout mSlideContent;
     @ViewInject("flight_out")
     private TextView mFlightOut;
     @ViewInject("shoucang")
     private TextView mShoucang;
     @ViewInject("remark_rl")
     private LinearLayout mRemarkLl;
     @ViewInject("tv_diver_remark")
     private TextView tvDiverRemark;

     @ViewInject("tv_order_origin")
     private TextView tvOrderOrigin;

     @ViewInject("tv_fare_remark")
     private TextView tvFareRemark;
     @ViewInject("map")
     private RelativeLayout mMapViewContent;
     /**
      * The map is not injected: onMapReady creates it and adds it to mMapViewContent, and until
      * then every call through this field fails.
      */
     private OrderMapView mapView;
     @ViewInject("positon_iv")
     private ImageView mPositionImageView;
     @ViewInject(autoInject = false, value = "tv_change_award")
     private TextView tvChangeAward;
     @ViewInject(autoInject = false, value = "iv_airport_pickup")
     private ImageView ivAirportPickup;
     @ViewInject("iv_show_way_point")
     private ImageView ivShowWayPoint;
     @ViewInject("iv_emergency_help")
     private ImageView ivEmergencyHelp;

     @ViewInject("tv_left_way_point_count")
     private TextView tvWayPointCount;
     @ViewInject(autoInject = false, value = "ll_way_point_panel")
     private LinearLayout llWayPointPanel;
     @ViewInject(autoInject = false, value = "tv_way_point_count_tip")
     private TextView tvWayPointCountTip;

     /**
      * Kept as a field so the response callback in queryOrderRoute can read the request's
      * hasGaodePassengerSelectRoute flag after the request completes.
      */
     private QueryOrderRouteRequest routeRequest;

     /**
      * Whether the slide area is toggled; updateStatusViews resets it to false when there is
      * nothing to show, so a later order starts collapsed.
      */
     private boolean slideExpanded = false;
     /**
      * Rows inflated for the way point panel, remembered so each refresh can remove exactly these
      * rows before adding new ones.
      */
     private List<View> wayPointViews = new ArrayList<>();
     private boolean wayPointExpanded = false;
     /**
      * Hides the host activity's loading indicator once direct route navigation reports it has
      * started; this assumes the view's context is a BaseActivity.
      */
     private final AmapNaviManager.NaviStartListener loadingListener = new AmapNaviManager.NaviStartListener() {
          @Override
          public void onNaviStarted() {
               ((BaseActivity) getContext()).showLoading(false);
          }
     };
     /**
      * The manager receives only this weak reference's target, while the strong final field above
      * keeps the listener reachable for as long as this view lives.
      */
     private final WeakReference<AmapNaviManager.NaviStartListener> loadingCallback = new WeakReference<>(loadingListener);

     public OrderDetailView(Context context) {
          super(context);
     }

     public OrderDetailView(Context context, AttributeSet attrs) {
          super(context, attrs);
     }

     /**
      * Shorthand that resolves a string resource through this view's resources, used by the update
      * methods.
      */
     private String getString(int id) {
          return getResources().getString(id);
     }

     @Override
     public int getLayoutResId() {
          return 2131493494;
     }

     @Override
     public void onDataChanged() {
          // After the superclass handles the new data, listeners are rebound and widths
          // recomputed; setOnClickListener replaces any earlier listener, so repeated calls do not
          // stack handlers.
          super.onDataChanged();
          bindClickListeners();
          adjustViewWidths();
     }

     @Override
     public void updateView() {
          updateImTips();
          updateUserInfo();
          updateEvaluate();
          updateAddressViews();
          updateFlightNumber();
          updateCollectStatus();
          updateBalanceInfo();
          updateDriverRemark();
          updateStatusViews();
          updateBalanceMargin();
     }

     private void updateWayPointPanel(boolean expanded) {
          // With the way point feature switched off, or with no way points, the whole panel is
          // hidden and nothing is inflated.
          if (!SettingEntry.getOpenWayPointFunc()){
               llWayPointPanel.setVisibility(GONE);
               return;
          }
          int count = dataSource.wayPointList.size();
          if (count == 0) {
               llWayPointPanel.setVisibility(GONE);
               return;
          }
          // The tip text always shows the total count, whether the panel is expanded or not.
          tvWayPointCountTip.setText(getContext().getString(2131691414, count + ""));
          llWayPointPanel.setVisibility(VISIBLE);
          // Rows from the previous call are removed first, so expanding twice does not duplicate
          // them. When collapsed, the loop leaves only the tip.
          for (View view : wayPointViews) {
               llWayPointPanel.removeView(view);
          }
          // Only an expanded panel rebuilds the rows, one inflated item per way point, in list
          // order, each labelled with its approachName.
          if (expanded){
               wayPointViews.clear();
               for (int i=0;i<count;i++){
                    OrderDetail.WayPointEntry entry = dataSource.wayPointList.get(i);
                    View view = LayoutInflater.from(getContext()).inflate(2131493495, null);
                    TextView textView = view.findViewById(2131298870);
                    textView.setText(entry.approachName);
                    wayPointViews.add(view);
               }

               for (View view : wayPointViews) {
                    llWayPointPanel.addView(view);
               }
          }
     }

     private void requestWayPointCount() {
          // The remaining-count badge is requested only when the feature is on and the order is in
          // START_SERVICE; in any other status the badge keeps its last state.
          if (!SettingEntry.getOpenWayPointFunc())
               return;
          if (dataSource == null || dataSource.status != OrderStatus.START_SERVICE.getValue()) {
               return;
          }

          // The query is asynchronous. A failed call, or a result that is not an Integer, leaves
          // the badge unchanged; a count of 0 hides it, and any other count is shown using the
          // manager's formatter.
          WayPointManager.getInstance().queryRemainingCount(DriverApp.getAppContext(), dataSource.orderID, new BaseOperater.DataCallback() {
               @Override
               public void onDataResult(boolean isSuccess, Object data) {
                    if (!isSuccess)
                         return;
                    if (data instanceof Integer) {
                         int count = (int) data;
                         tvWayPointCount.setVisibility(count == 0 ? GONE : VISIBLE);
                         tvWayPointCount.setText(WayPointManager.getInstance().formatCountText(count));
                    }
               }
          });
     }

     private void updateImTips() {
          // Only the value 1 shows the chat icon; any other value hides it.
          if (dataSource.showIMEntry == 1) {
               imTips.setVisibility(VISIBLE);
          } else {
               imTips.setVisibility(GONE);
          }
     }

     private void adjustViewWidths() {
          // Three text views get the screen width minus one dimension, so long addresses and
          // remarks wrap inside that width. The flight view subtracts a different dimension twice,
          // once for each side.
          int width = (int) (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(2131165502));
          final ViewGroup.LayoutParams params_1 = mHidePos.getLayoutParams();
          params_1.width = width;
          mHidePos.setLayoutParams(params_1);
          final ViewGroup.LayoutParams params_2 = mHidePosDetail.getLayoutParams();
          params_2.width = width;
          mHidePosDetail.setLayoutParams(params_2);
          final ViewGroup.LayoutParams params_3 = tvDiverRemark.getLayoutParams();
          params_3.width = width;
          tvDiverRemark.setLayoutParams(params_3);
          final ViewGroup.LayoutParams params_5 = mFlightOut.getLayoutParams();
          params_5.width = (int) (getResources().getDisplayMetrics().widthPixels - 2.0F * getResources().getDimension(2131166502));
          mFlightOut.setLayoutParams(params_5);
     }

     private void updateEvaluate() {
          // The rating row needs both the global display setting and a non-empty favorableRate; if
          // either is missing the row is hidden.
          if (SettingEntry.isDisplayEvaluate() && !TextUtils.isEmpty(dataSource.favorableRate)) {
               mEvaluateLayout.setVisibility(VISIBLE);
               mEvaluateRate.setText(getResources().getString(2131690319, dataSource.favorableRate));
          } else {
               mEvaluateLayout.setVisibility(GONE);
          }
     }

     private void updateBalanceMargin() {
          // True only when the rating, position, flight and company views are all GONE. In that
          // case the balance row gets a different top margin so it does not float below empty
          // space.
          boolean isNoPositionNoCompany = mEvaluateLayout.getVisibility() == View.GONE
                  && mPositonLayout.getVisibility() == View.GONE
                  && mFlightOut.getVisibility() == View.GONE
                  && mCompany.getVisibility() == View.GONE ? true : false;
          RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) balanceLayout.getLayoutParams();
          if (isNoPositionNoCompany) {
               lp.topMargin = (int) getResources().getDimension(2131166613);
          } else {
               lp.topMargin = (int) getResources().getDimension(2131166391);
          }
          balanceLayout.setLayoutParams(lp);
     }

     private void updateAddressViews() {
          // Before the passenger is picked up (statuses UN_PICK_UP_ORDER and AREADY_GO), the
          // prominent position row shows the start and the hidden row shows the end. In every
          // other status the two rows swap, so the current target always sits in the prominent
          // row.
          if (dataSource.status == OrderStatus.AREADY_GO.getValue()
                  || dataSource.status == OrderStatus.UN_PICK_UP_ORDER.getValue()) {

               {
                    // An empty end address hides the secondary row entirely instead of showing a
                    // blank line.
                    if (TextUtils.isEmpty(dataSource.endPosition)) {
                         mHideLayout.setVisibility(View.GONE);
                    } else {
                         mHideLayout.setVisibility(View.VISIBLE);
                         mHidePos.setText(dataSource.endPosition);
                         mHidePosDetail.setText(dataSource.endPositionDetail);
                         mHidePosImage.setImageResource(2131231317);
                         mHidePosDetail.setVisibility(TextUtils.isEmpty(dataSource.endPositionDetail) ? View.GONE : View.VISIBLE);
                    }
               }
               {
                    // When the start address is empty, the main position row is hidden; the pickup
                    // icon is set only when a start address exists.
                    if (TextUtils.isEmpty(dataSource.startPosition)) {
                         mPositonLayout.setVisibility(View.GONE);
                    } else {
                         mPositonLayout.setVisibility(View.VISIBLE);
                         mPositionDetail.setText(dataSource.startPositionDetail);
                         mPositionImageView.setImageResource(2131231560);
                         mTvPosition.setText(dataSource.startPosition);
                    }
               }
          } else {
               {
                    // After pickup, the main row shows the destination, and its detail line is
                    // hidden when the detail text is empty.
                    if (TextUtils.isEmpty(dataSource.endPosition)) {
                         mPositonLayout.setVisibility(View.GONE);
                    } else {
                         mPositonLayout.setVisibility(View.VISIBLE);
                         mPositionImageView.setImageResource(2131231317);
                         mTvPosition.setText(dataSource.endPosition);
                         mPositionDetail.setText(dataSource.endPositionDetail);
                         mPositionDetail.setVisibility(TextUtils.isEmpty(dataSource.endPositionDetail) ? GONE : VISIBLE);
                    }
               }
               {
                    // The start address moves to the secondary row; updateStatusViews may still
                    // hide this row for the PICK_UP_PESSANGER and START_SERVICE statuses.
                    if (TextUtils.isEmpty(dataSource.startPosition)) {
                         mHideLayout.setVisibility(View.GONE);
                    } else {
                         mHideLayout.setVisibility(View.VISIBLE);
                         mHidePos.setText(dataSource.startPosition);
                         mHidePosDetail.setText(dataSource.startPositionDetail);
                         mHidePosImage.setImageResource(2131231560);
                    }
               }
          }
          // Hands the whole order to the map so its markers follow the same data; mapView must
          // already exist here.
          mapView.showOrderDetail(dataSource);
     }

     public void onMapReady() {
          // When isGoogleMap() is true an AmapOrderMapView is created, otherwise a
          // BaiduOrderMapView. Either one fills the container and is told the map is ready; each
          // call adds another child view.
          if (MapTypeConfig.getInstance().isGoogleMap()) {
               mapView = new AmapOrderMapView(getContext());
               mMapViewContent.addView((View) mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
          } else {
               mapView = new BaiduOrderMapView(getContext());
               mMapViewContent.addView((View) mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
          }
          mapView.onMapReady();
     }

     /**
      * Replaces the bound order and triggers the base class's refresh before the caller's callback
      * runs, so the callback sees updated views. The way point badge is then queried again.
      */
     public void updateOrderDetail(OrderDetail orderDetail, BaseOrderActivity.OrderChangedCallback callback) {
          dataSource = orderDetail;
          notifyDataSetChanged();
          if (callback != null) {
               callback.onChanged();
          }
          requestWayPointCount();
     }

     public void startNavigation(boolean manual) {
          // Only AREADY_GO, which navigates to the pickup point, and START_SERVICE, which
          // navigates to the destination, produce a target. For any other status routePoint stays
          // null and the method does nothing.
          NaviRoute routePoint = null;
          boolean isPickup = false;
          if (dataSource.status == OrderStatus.AREADY_GO.getValue()) {
               // Missing pickup coordinates show a toast and abort before any navigation or
               // logging.
               if (TextUtils.isEmpty(dataSource.startlatitude)
                       || TextUtils.isEmpty(dataSource.startlongitude)) {
                    DialogUtils.showToast(getResources().getString(2131691100));
                    return;
               }

               routePoint = new NaviRoute(Double.valueOf(dataSource.startlatitude),
                       Double.valueOf(dataSource.startlongitude), dataSource.startPosition);
               // isPickup chooses between the pickup and the stop-service activities, and picks 1
               // or 2 as the mode for direct route navigation.
               isPickup = true;
          } else if (dataSource.status == OrderStatus.START_SERVICE.getValue()) {
               if (TextUtils.isEmpty(dataSource.endlatitude)
                       || TextUtils.isEmpty(dataSource.endlongitude)) {
                    DialogUtils.showToast(getResources().getString(2131690094));
                    return;
               }

               routePoint = new NaviRoute(Double.valueOf(dataSource.endlatitude),
                       Double.valueOf(dataSource.endlongitude), dataSource.endPosition);
          }

          if (routePoint != null) {
               // External apps are used only when enabled and when no passenger-selected route is
               // stored. The first launcher is tried when available, otherwise the other external
               // manager; if the checked package is not installed, nothing launches and nothing is
               // logged.
               if (ExternalNaviLauncher.isExternalNaviEnabled() && !RouteState.hasPassengerRoute()) {
                    if (ExternalNaviLauncher.isExternalNaviAvailable()) {
                         if (ExternalNaviLauncher.isPackageInstalled(DriverApp.getInstance(),
                                 "com.autonavi.minimap")) {
                              ExternalNaviLauncher.launchExternalNavi(getContext(), routePoint);
                              logNavigation("AmapExternalNavi", routePoint);
                         }
                    } else if (BaiduNavManager.isExternalNavEnabled()) {
                         if (BaiduNavManager.isAppInstalled(DriverApp.getInstance(),
                                 "com.baidu.BaiduMap")) {
                              BaiduNavManager.startNavi((BaseActivity) getContext(), routePoint);
                              logNavigation("BaiduExternalNavi", routePoint);
                         }
                    }
               } else {
                    if (MapTypeConfig.getInstance().isGoogleMap()) {
                         // A manual start, such as the button flow when no passenger route exists,
                         // opens the routing activity with navi_route_auto false so the driver
                         // confirms the route.
                         if (manual) {
                              Intent intent = new Intent(getContext(), (isPickup) ? AMapRouterPickupActivity.class : AMapRouterStopServerActivity.class);
                              intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                              intent.putExtra("navi_point", routePoint);
                              intent.putExtra("navi_route_auto", false);
                              intent.putExtra("orderId", dataSource.orderID);
                              intent.putExtra("orderDetail", dataSource);
                              getContext().startActivity(intent);
                         } else {
                              // For an automatic start, a stored countdown (default 5) above zero
                              // still opens the routing activity, with navi_route_auto true. A
                              // countdown of 0, or a stored passenger route, skips the activity
                              // and starts route navigation directly.
                              int countDown = PrefsUtil.getInt(LocalConfigStore.naviCountDownKey, 5);
                              if (countDown > 0 && !RouteState.hasPassengerRoute()) {
                                   Intent intent = new Intent(getContext(), (isPickup) ? AMapRouterPickupActivity.class : AMapRouterStopServerActivity.class);
                                   intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                   intent.putExtra("navi_point", routePoint);
                                   intent.putExtra("navi_route_auto", true);
                                   intent.putExtra("orderId", dataSource.orderID);
                                   intent.putExtra("orderDetail", dataSource);
                                   getContext().startActivity(intent);
                              } else {
                                   // The manager needs the order id and detail before navigation
                                   // starts. Loading is shown here and cleared by loadingListener
                                   // once navigation reports it has started.
                                   AmapNaviManager.getInstance().setOrderId(dataSource.orderID);
                                   AmapNaviManager.getInstance().setOrderDetail(dataSource);
                                   ((BaseActivity) getContext()).showLoading(true);
                                   AmapNaviManager.getInstance().startRouteNaviWithCallback("", "", isPickup ? 1 : 2, routePoint, loadingCallback.get());
                              }
                         }
                    } else {
                         // On the non-isGoogleMap path the intent asks the target activity to plan
                         // a route (navi_needroute), and the manager starts navigation with it;
                         // unlike the other branch, no orderDetail extra is added.
                         Intent intent = new Intent(getContext(), (isPickup) ? BaiduNavigatorPickupActivity.class : BaiduNavigatorStopServiceActivity.class);
                         intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                         intent.putExtra("navi_point", routePoint);
                         intent.putExtra("navi_needroute", true);
                         intent.putExtra("orderId", dataSource.orderID);
                         BaiduNavManager.startNaviWithIntent((BaseActivity) getContext(), routePoint, intent);
                    }
                    // Logged for both in-app branches, after the activity or navigation has been
                    // requested.
                    logNavigation("InternalNavi", routePoint);
               }
          }
     }

     private void logNavigation(String type, NaviRoute routePoint) {
          // Logging is wrapped so that any failure, such as a null dataSource or a device id
          // lookup error, only prints a stack trace and never stops navigation.
          try {
               String naviStr = "";
               if (routePoint != null) {
                    // The target is encoded as "latitude;longitude"; for example, 31.2 and 121.5
                    // become "31.2;121.5". With no route point the field stays empty.
                    naviStr = String.valueOf(routePoint.getLatitude()) + ";"
                            + String.valueOf(routePoint.getLongitude());
               }
               LogHelper.logDebugCode(dataSource.orderno, 56, "startNavigator:" + type + " imei:" + AMapLocationClient.getDeviceId(DriverApp.getAppContext()) + " navi:" + naviStr);
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     public void showRouteOnMap(boolean firstShowRoute) {
          // Targets the pickup point before pickup (UN_PICK_UP_ORDER or AREADY_GO) and the
          // destination otherwise, reporting it through SCTXUtils with a different upload call for
          // each case.
          double latitude = 0;
          double longitude = 0;
          try {
               if (dataSource.status == OrderStatus.AREADY_GO.getValue() || dataSource.status == OrderStatus.UN_PICK_UP_ORDER.getValue()) {
                    latitude = Double.valueOf(dataSource.startlatitude);
                    longitude = Double.valueOf(dataSource.startlongitude);
                    SCTXUtils.getInstance().uploadLocation(DriverApp.getInstance(), latitude, longitude, dataSource.startPosition);
               } else {
                    latitude = Double.valueOf(dataSource.endlatitude);
                    longitude = Double.valueOf(dataSource.endlongitude);
                    SCTXUtils.getInstance().uploadLocationEvent(DriverApp.getInstance(), latitude, longitude, dataSource.endPosition);
               }
          } catch (NumberFormatException | NullPointerException e) {
               e.printStackTrace();
               return;
          }
          // Centres the map on the parsed target coordinates.
          mapView.onLocationUpdate(latitude, longitude);

          // When the external launcher is available, a route is built only for AREADY_GO or
          // START_SERVICE. UN_PICK_UP_ORDER moves the map but launches nothing.
          if (ExternalNaviLauncher.isExternalNaviAvailable()) {
               NaviRoute naviRoute = null;
               if (dataSource.status == OrderStatus.AREADY_GO.getValue()) {
                    naviRoute = new NaviRoute(Double.valueOf(dataSource.startlatitude),
                            Double.valueOf(dataSource.startlongitude), dataSource.startPosition);
               } else if (dataSource.status == OrderStatus.START_SERVICE.getValue()) {
                    naviRoute = new NaviRoute(Double.valueOf(dataSource.endlatitude),
                            Double.valueOf(dataSource.endlongitude), dataSource.endPosition);
               }

               if (naviRoute != null) {
                    if (MapTypeConfig.getInstance().isGoogleMap()) {
                         ExternalNaviLauncher.launchNaviIfExternal(getContext(), naviRoute);
                    } else {
                         // The Handler is bound to the calling thread's looper, so the restart
                         // notice runs after the current message has finished.
                         Handler handler = new Handler();
                         handler.post(new Runnable() {
                              @Override
                              public void run() {
                                   BaiduNavManager.notifyRestartNeeded();
                              }
                         });
                    }
               }
          }
     }

     private void updateUserInfo() {
          // Unread counts above 99 are capped as "99+"; a count of zero or less hides the badge.
          if (dataSource.unreadIMMsg > 0) {
               imTipsNumber.setVisibility(View.VISIBLE);
               imTipsNumber.setText(dataSource.unreadIMMsg > 99 ? "99+" : String.valueOf(dataSource.unreadIMMsg));
          } else {
               imTipsNumber.setVisibility(View.GONE);
          }

          String phoneToShow = "";
          // Only the last four characters of the phone are shown, after a star: "12345678" becomes
          // "*5678". A phone of four characters or fewer is shown whole after the star.
          if (!TextUtils.isEmpty(dataSource.passengerPhone)) {
               phoneToShow = String.format("*%s", dataSource.passengerPhone.length() > 4 ? dataSource.passengerPhone.substring(dataSource.passengerPhone.length() - 4) : dataSource.passengerPhone);
          }
          StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
          String passengerName = "";
          // An empty name falls back to a string resource; names of at most four characters are
          // shown untouched.
          if (TextUtils.isEmpty(dataSource.passengerName)) {
               passengerName = getString(2131690002);
          } else {
               passengerName = dataSource.passengerName;
               if (dataSource.passengerName.length() > 4) {
                    // The width budget is 8 when the chat icon is visible and 14 otherwise. The
                    // budget counts characters outside the 0x00–0xFF range as two units. For
                    // example, a 10-character name of such characters with budget 14 keeps 7
                    // characters, reaching 14 units, and the 8th character, at 16 units, is
                    // replaced by "...".
                    int maxLength = imTips.getVisibility() == View.VISIBLE ? 8 : 14;
                    char[] charSequence = dataSource.passengerName.toCharArray();
                    int length = 0;
                    StringBuilder stringBuilder = new StringBuilder();
                    // Characters outside the single-byte range count as two
                    for (char c : charSequence) {
                         String ret = Character.toString(c);
                         length += ret.replaceAll("[^\\x00-\\xff]", "xx").length();
                         if (length <= maxLength) {
                              stringBuilder.append(c);
                         } else {
                              stringBuilder.append("...");
                              break;
                         }
                    }
                    passengerName = stringBuilder.toString();
               }
          }
          // The name and the masked phone are joined with no separator, for example "*5678"
          // appended directly to the name.
          mUserInfo.setText(passengerName + phoneToShow);

          if (TextUtils.isEmpty(dataSource.orderOrigin)){
               tvOrderOrigin.setVisibility(GONE);
          }else {
               tvOrderOrigin.setVisibility(VISIBLE);
               tvOrderOrigin.setText(dataSource.orderOrigin);
          }
     }

     private void updateFlightNumber() {
          // An empty flight number returns early and leaves whatever text the flight view already
          // had.
          if (TextUtils.isEmpty(dataSource.flightNumber))
               return;
          SpannableStringBuilder spanFlightNumber = new SpannableStringBuilder(dataSource.flightNumber);
          // SPAN_EXCLUSIVE_INCLUSIVE makes text later appended at the end take the same colour.
          spanFlightNumber.setSpan(new ForegroundColorSpan(getResources().getColor(2131099765)), 0, dataSource.flightNumber.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
          mFlightOut.setText(spanFlightNumber);
     }

     private void updateCollectStatus() {
          mShoucang.setVisibility(dataSource.isCollectDriver ? View.VISIBLE : View.GONE);
     }

     private void updateBalanceInfo() {
          double estimatePayMoney = 0;
          try {
               // A missing or unparseable amount leaves estimatePayMoney at 0; a parse error is
               // only printed.
               estimatePayMoney = !TextUtils.isEmpty(dataSource.estimatePayMoney) ? Double.parseDouble(dataSource.estimatePayMoney) : 0;
          } catch (Exception e) {
               e.printStackTrace();
          }
          boolean isEnterpriseForbidden = false;
          if (dataSource.shieldEntMark == 1) {
               isEnterpriseForbidden = true;
          }
          // Company orders (isCompany 1 or 2) show a label chosen by entType; other entType values
          // keep the previous label text.
          if (dataSource.isCompany == 1 || dataSource.isCompany == 2) {
               mCompany.setVisibility(View.VISIBLE);
               if (dataSource.entType == 1) {
                    mCompany.setText(getString(2131690005));
               } else if (dataSource.entType == 2) {
                    mCompany.setText(getString(2131690009));
               }
          }

          // A shielded enterprise mark hides the company label; it also triggers the balance
          // override further down for isCompany 1.
          if (isEnterpriseForbidden) {
               mCompany.setVisibility(View.GONE);
          }
          // A channel order with isCompany 1 always shows its own label, and clearing the flag
          // stops the override at the end from replacing the balance text.
          if (dataSource.isCompany == 1 && dataSource.useChannel == 1) {
               mCompany.setVisibility(View.VISIBLE);
               mCompany.setText(getString(2131689989));

               isEnterpriseForbidden = false;
          }

          // For isCompany 0 or 2, the checks run in priority order: credit bound (1), then either
          // free-payment binding, then credit state 2, and finally the account balance.
          if (dataSource.isCompany == 0 || dataSource.isCompany == 2) {
               if (dataSource.isBoundCredit == 1) {
                    balanceImge.setImageResource(2131231050);
                    mBalance.setText(getString(2131690013));
               } else if (dataSource.isBondAliPay == 1 || dataSource.isBindWechatFreePayment == 1) {
                    balanceImge.setImageResource(2131231418);
                    mBalance.setText(getString(2131689981));
               } else if (dataSource.isBoundCredit == 2) {
                    balanceImge.setImageResource(2131231467);
                    mBalance.setText(getString(2131690004));
               } else {
                    // For a low balance, the absolute estimated amount is formatted into the
                    // resource string, and the whole text is coloured.
                    if (dataSource.isLowBalance) {
                         String content = getResources().getString(2131690016, String.valueOf(Math.abs(estimatePayMoney)));
                         SpannableString style = new SpannableString(content);
                         style.setSpan(new ForegroundColorSpan(getResources().getColor(2131099809)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                         mBalance.setText(style);
                         balanceImge.setImageResource(2131230866);
                    } else {
                         balanceImge.setImageResource(2131230866);
                         // Above 100, a fixed message is shown with its first 6 characters
                         // coloured, so that string resource must have at least six characters.
                         if (estimatePayMoney > 100) {
                              SpannableString style = new SpannableString(getString(2131689991));
                              style.setSpan(new ForegroundColorSpan(getResources().getColor(2131099765)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                              mBalance.setText(style);
                         } else {
                              // Otherwise the raw amount text is followed by a suffix, and the
                              // colour covers the amount plus one character: "35.5" colours
                              // indices 0 to 5, the four digits and the suffix's first character.
                              SpannableStringBuilder style = new SpannableStringBuilder(dataSource.estimatePayMoney + getString(2131690012));
                              style.setSpan(new ForegroundColorSpan(getResources().getColor(2131099765)), 0, String.valueOf(dataSource.estimatePayMoney).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                              mBalance.setText(style);
                         }
                    }
               }
          }
          // A shielded company order with isCompany 1 always ends with the fixed message,
          // overriding anything set above.
          if (dataSource.isCompany == 1 && isEnterpriseForbidden) {
               SpannableString style = new SpannableString(getString(2131689991));
               style.setSpan(new ForegroundColorSpan(getResources().getColor(2131099765)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               mBalance.setText(style);
          }

          // The balance row is shown only when some branch left non-empty text in the balance
          // view.
          balanceLayout.setVisibility(TextUtils.isEmpty(mBalance.getText()) ? View.GONE : View.VISIBLE);

          // The redispatch reward takes precedence over the subsidy; when neither is positive, the
          // award view is hidden.
          if (dataSource.redispatchRewardAmount > 0) {
               tvChangeAward.setVisibility(VISIBLE);
               tvChangeAward.setText(getContext().getString(2131690008, dataSource.redispatchRewardAmount));
          } else if (dataSource.subsidyAmount > 0) {
               tvChangeAward.setVisibility(VISIBLE);
               tvChangeAward.setText(getContext().getString(2131690007, dataSource.subsidyAmount));
          } else {
               tvChangeAward.setVisibility(GONE);
          }
     }

     private void updateStatusViews() {
          // One call icon is used only for orders that are not airport pickups and have
          // phoneConfirmation other than 0; all other orders get the other icon.
          mCall.setImageResource((dataSource.airportPickUp != 1 && dataSource.phoneConfirmation != 0) ? 2131231364 : 2131231712);
          ivAirportPickup.setVisibility(dataSource.airportPickUp == 1 ? View.VISIBLE : View.GONE);

          // Once the passenger is picked up or service has started, the secondary address row is
          // hidden. This must happen before the slide bar check below, which reads that row's
          // visibility.
          if (dataSource.status == OrderStatus.PICK_UP_PESSANGER.getValue()
                  || dataSource.status == OrderStatus.START_SERVICE.getValue()) {
               mHideLayout.setVisibility(View.GONE);
          }

          // Runs before the cancellation check, so the recharge button is updated even for a
          // cancelled order.
          updateRechargeButton();

          // A cancelled order only shows a confirmation dialog; dismissing it finishes the host
          // activity, and the rest of the status updates are skipped.
          if (dataSource.status == OrderStatus.CANCELED.getValue()) {
               DialogUtils.showConfirmDialog((BaseActivity) getContext(), getString(2131689988), new ConfirmCallback() {

                    @Override
                    public void onResult(Object result) {
                    }

                    @Override
                    public void onDismiss() {
                         ((BaseActivity) getContext()).finish();
                    }
               });
          } else {
               if (dataSource.status == OrderStatus.UN_PICK_UP_ORDER.getValue()) {
                    showUnPickUpState();
               } else if (dataSource.status == OrderStatus.AREADY_GO.getValue()) {
                    showAreadyGoState();
               } else if (dataSource.status == OrderStatus.PICK_UP_PESSANGER.getValue()) {
                    // The way point panel is refreshed only in the pickup and in-service statuses,
                    // keeping the expanded state the driver toggled.
                    showPickUpState();
                    updateWayPointPanel(wayPointExpanded);
               } else if (dataSource.status == OrderStatus.START_SERVICE.getValue()) {
                    showStartServiceState();
                    updateWayPointPanel(wayPointExpanded);
               }

               // A flight number outside START_SERVICE always shows the slide bar. Otherwise the
               // bar appears only when the hidden address row or the remark is visible, and with
               // neither, the slide state is reset to collapsed.
               if (dataSource.flightNumber != null && !dataSource.flightNumber.equals("")
                       && dataSource.status != OrderStatus.START_SERVICE.getValue()) {
                    mSlideBar.setVisibility(View.VISIBLE);
               } else {
                    boolean hasHintStatus = mHideLayout.getVisibility() == View.VISIBLE || mRemarkLl.getVisibility() == View.VISIBLE;
                    mSlideBar.setVisibility(hasHintStatus ? View.VISIBLE : View.GONE);
                    if (!hasHintStatus) slideExpanded = false;
               }

               // The notice icon appears whenever a notice entry exists; its click handler reads
               // that entry.
               if (dataSource.noticeEntry != null) {
                    mTip.setVisibility(View.VISIBLE);
               } else {
                    mTip.setVisibility(View.GONE);
               }

               // Reapplies the current slide state with loop set to true on every refresh, then
               // syncs the bar icon with the state.
               animateSlideContent(slideExpanded, true);

               if (slideExpanded) {
                    mSlideBar.setImageResource(2131231715);
               } else {
                    mSlideBar.setImageResource(2131231714);
               }
          }
     }

     private void showStartServiceState() {
          // In service, the start-navi button and user info are shown while the remark and
          // airport-pickup marker are hidden; this overrides the visibilities set earlier in the
          // same pass.
          mStartNavi.setVisibility(View.VISIBLE);
          mUserInfoLayout.setVisibility(View.VISIBLE);
          mRemarkLl.setVisibility(View.GONE);
          ivAirportPickup.setVisibility(View.GONE);
     }

     private void showPickUpState() {
     }

     private void updateRechargeButton() {
          // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the balance row
          // does not shift when recharge is unavailable.
          balanceRecharge.setVisibility(dataSource.ifPassengerCharge ? View.VISIBLE : View.INVISIBLE);
     }

     private void showAreadyGoState() {
          // Navigation is offered once the driver is on the way to the pickup point.
          mStartNavi.setVisibility(View.VISIBLE);
     }

     private void showUnPickUpState() {
     }

     private void updateDriverRemark() {
          // The remark text view and its container share one visibility, driven by whether the
          // redispatch message is empty.
          boolean isRemarkEmpty = TextUtils.isEmpty(dataSource.driverRedispatchMessage);
          tvDiverRemark.setVisibility(isRemarkEmpty ? View.GONE : View.VISIBLE);
          // The prefix is the title string plus a separator character, followed by the message
          // itself.
          SpannableString spanDriverRemark = buildRemarkText(getString(2131690051) + "\uff1a", dataSource.driverRedispatchMessage);
          tvDiverRemark.setText(spanDriverRemark);
          mRemarkLl.setVisibility(isRemarkEmpty ? View.GONE : View.VISIBLE);
     }

     private SpannableString buildRemarkText(String title, String content) {
          SpannableString spanContent = new SpannableString(title + content);
          // Only the title part is coloured; SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the
          // very start inherit the colour, but not text after the title.
          spanContent.setSpan(new ForegroundColorSpan(getResources().getColor(2131099765)), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          return spanContent;
     }

     /**
      * The lifecycle forwarders must be called by the host in its own lifecycle order, and only
      * after onMapReady has created mapView.
      */
     public void onCreate(Bundle savedInstanceState) {
          mapView.onCreate(savedInstanceState);
     }

     public void onResume() {
          // Resuming also refreshes the way point badge, since way points may have changed while
          // the screen was away.
          mapView.onResume();
          requestWayPointCount();
     }

     public void onPause() {
          mapView.onPause();
     }

     public void onSaveInstanceState(Bundle outState) {
          mapView.onSaveInstanceState(outState);
     }

     public void onDestroy() {
          mapView.onDestroy();
     }

     private void onRechargeClick() {
          // Rapid repeat taps are dropped; otherwise the tap is logged with the order id and the
          // status, using -1 when there is no order.
          if (FastClickGuard.isFastClick()) return;
          LogHelper.logDebug(dataSource != null ? dataSource.orderID : "",
                  OrderMonitorHandler.getMonitorName(
                          dataSource != null ? dataSource.status : -1,
                          OrderMonitorHandler.OrderMonitorType.RECHARGE),
                  "");
          checkBalanceForRecharge();
     }

     private void bindClickListeners() {
          // Every listener below reads dataSource at click time, so it always acts on the most
          // recently bound order.
          mCall.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (FastClickGuard.isFastClick()) return;
                    LogHelper.logDebug(dataSource != null ? dataSource.orderID : "",
                            OrderMonitorHandler.getMonitorName(
                                    dataSource != null ? dataSource.status : -1,
                                    OrderMonitorHandler.OrderMonitorType.CALL_CLICK),
                            "");
                    // When a booker phone exists and differs from the passenger phone (ignoring
                    // case), a call fragment offers both contacts. Otherwise a direct call dialog
                    // goes to the passenger only.
                    if (!TextUtils.isEmpty(dataSource.reserverPhone) && (!dataSource.passengerPhone.equalsIgnoreCase(dataSource.reserverPhone))) {
                         final OrderCallFragment fragment = ((BaseActivity) getContext()).addFragment(OrderCallFragment.class, "order_process_call");
                         if (fragment != null) {
                              Bundle bundle = new Bundle();
                              bundle.putString("order_call_passenger_name", dataSource.passengerName);
                              bundle.putString("order_call_passenger_number", dataSource.getPassengerPhone());
                              // The displayed numbers prefer the alias when one is present and are
                              // masked before display; the dial numbers come from the getters.
                              bundle.putString("order_call_passenger_number_dis", SpanTextUtils.maskSensitive(choosePhone(dataSource.passengerAli, dataSource.passengerPhone)));
                              bundle.putString("order_call_reserver_name", dataSource.reserverName);
                              bundle.putString("order_call_reserver_number", dataSource.getReserverPhone());
                              bundle.putString("order_call_reserver_number_dis", SpanTextUtils.maskSensitive(choosePhone(dataSource.reserverAli, dataSource.reserverPhone)));
                              bundle.putInt("order_call_airport_pickup", dataSource.airportPickUp);
                              bundle.putInt("order_call_affirm", dataSource.phoneConfirmation);
                              bundle.putBoolean("order_call_is_show_hint", dataSource.isShowHint);
                              fragment.setArguments(bundle);
                         }
                    } else {
                         LogHelper.logClick(OrderDetailView.this.getClass(), "DDFW_9");
                         OrderCallFragment.showCallDialog(getContext(), dataSource.getPassengerPhone(), dataSource.airportPickUp, dataSource.phoneConfirmation);
                    }
               }
          });

          balanceRecharge.setOnClickListener(new OnClickListener() {

               @Override
               public void onClick(View v) {
                    onRechargeClick();
               }
          });
          mLocateMe.setOnClickListener(new OnClickListener() {

               @Override
               public void onClick(View v) {
                    if (FastClickGuard.isFastClick()) return;
                    LogHelper.logDebug(dataSource != null ? dataSource.orderID : "",
                            OrderMonitorHandler.getMonitorName(
                                    dataSource != null ? dataSource.status : -1,
                                    OrderMonitorHandler.OrderMonitorType.LOCATION_CLICK),
                            "");
                    // The locate button clears the drawn route on the map rather than calling any
                    // location API.
                    mapView.clearRoute();
               }
          });
          mStartNavi.setOnClickListener(new OnClickListener() {

               @Override
               public void onClick(View v) {
                    if (FastClickGuard.isFastClick()) return;
                    LogHelper.logDebug(dataSource != null ? dataSource.orderID : "",
                            OrderMonitorHandler.getMonitorName(
                                    dataSource != null ? dataSource.status : -1,
                                    OrderMonitorHandler.OrderMonitorType.START_NAVI),
                            "");
                    // Navigation is not started directly here: the route query runs first, and its
                    // result decides between manual and automatic start.
                    queryOrderRoute();
               }
          });
          mTip.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (FastClickGuard.isFastClick()) {
                         return;
                    }
                    // The notice icon is visible only when noticeEntry exists, which keeps its
                    // title and content reachable here.
                    DialogUtils.showTipDialog((BaseActivity) getContext(), dataSource.noticeEntry.title, dataSource.noticeEntry.content, null, null, null);
                    LogHelper.logDebug(dataSource != null ? dataSource.orderID : "",
                            OrderMonitorHandler.getMonitorName(
                                    dataSource != null ? dataSource.status : -1,
                                    OrderMonitorHandler.OrderMonitorType.IMPORT_TIPS_CLICK),
                            "");
               }
          });
          mSlideBar.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (FastClickGuard.isFastClick()) return;
                    LogHelper.logDebug(dataSource != null ? dataSource.orderID : "",
                            OrderMonitorHandler.getMonitorName(
                                    dataSource != null ? dataSource.status : -1,
                                    OrderMonitorHandler.OrderMonitorType.SLIDE_BAR_CLICK),
                            "");
                    // Flips the slide state and icon, then animates once with loop set to false,
                    // unlike the looping refresh in updateStatusViews.
                    if (slideExpanded) {
                         slideExpanded = false;
                         mSlideBar.setImageResource(2131231714);
                         animateSlideContent(slideExpanded, false);
                    } else {
                         slideExpanded = true;
                         mSlideBar.setImageResource(2131231715);
                         animateSlideContent(slideExpanded, false);
                    }
               }
          });

          imTips.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                    LogHelper.logDebug(dataSource != null ? dataSource.orderID : "",
                            OrderMonitorHandler.getMonitorName(
                                    dataSource != null ? dataSource.status : -1,
                                    OrderMonitorHandler.OrderMonitorType.IM_CLICK),
                            "");
                    // Opens chat for this order; the channel flag is added only when the order has
                    // a non-empty apiOrigin.
                    Intent intent = new Intent(getContext(), ImChatActivity.class);
                    intent.putExtra("orderId", dataSource.orderID);
                    intent.putExtra("orderSupportIm", dataSource.orderSupportIm);
                    if (!TextUtils.isEmpty(dataSource.apiOrigin)) {
                         intent.putExtra("orderIsFromChannel", true);
                    }
                    getContext().startActivity(intent);
               }
          });

          ivShowWayPoint.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (FastClickGuard.isFastClick()) return;
                    // Toggling rebuilds the panel immediately; the state persists across refreshes
                    // because updateStatusViews passes it back in.
                    wayPointExpanded = !wayPointExpanded;
                    ivShowWayPoint.setImageResource(wayPointExpanded ? 2131231612 : 2131231611);
                    updateWayPointPanel(wayPointExpanded);
               }
          });

          tvWayPointCount.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                    // Opens the full way point list for the current order id.
                    OrderWayPointListActivity.startForOrder(dataSource.orderID);
               }
          });

          ivEmergencyHelp.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (FastClickGuard.isFastClick()) return;
                    EmergencyHelpActivity.start();
               }
          });
     }

     private void queryOrderRoute() {
          // Without an order id no request is sent, and the button silently does nothing.
          if (dataSource == null || dataSource.orderID == null)
               return;
          routeRequest = new QueryOrderRouteRequest((RequestContext) getContext(), new DemoCallback<OrderRouteEntry>() {
               @Override
               public void onResult(boolean isSuccess, OrderRouteEntry data) {
                    handleRouteResult(isSuccess, data);
               }

               public void handleRouteResult(boolean isSuccess, OrderRouteEntry orderRouteEntry) {
                    // A failed request or an empty result stops here, so no navigation starts.
                    if (!isSuccess || orderRouteEntry == null)
                         return;
                    // The passenger-route flag is carried over from the request onto the entry
                    // before RouteState stores it.
                    orderRouteEntry.hasGaodePassengerSelectRoute = routeRequest.hasGaodePassengerSelectRoute;
                    RouteState.setRouteEntry(orderRouteEntry);
                    // With no passenger route this is a manual start, which opens the routing
                    // activity. A stored passenger route makes it automatic, and since
                    // startNavigation's countdown check also needs no passenger route, this goes
                    // straight to direct route navigation.
                    startNavigation(!RouteState.hasPassengerRoute());
               }

          });
          // The host context must implement RequestContext; the request runs without its own
          // loading indicator.
          routeRequest.setParams(dataSource.orderID);
          routeRequest.setShowLoading(false);
          RequestDispatcher.sendRequest(routeRequest);
     }

     private String choosePhone(String passengerAli, String passengerPhone) {
          // Returns the alias when it is non-empty, otherwise the phone; the call handler masks
          // the result before display.
          return !TextUtils.isEmpty(passengerAli) ? passengerAli : passengerPhone;
     }

     private void checkBalanceForRecharge() {
          final WalletAccountInfoPtOperater accountOperater = new WalletAccountInfoPtOperater(getContext());
          // Fetches the wallet asynchronously; a failed call or missing account info ends the flow
          // without feedback.
          accountOperater.execute(new BaseOperater.DataCallback() {

               @Override
               public void onDataResult(boolean isSuccess, Object data) {
                    if (!isSuccess) return;
                    if (accountOperater.accountInfo == null) return;
                    double money = accountOperater.accountInfo.accountMoney;
                    // A negative balance shows the arrears recharge dialog with the amount owed
                    // and the order id. A zero or positive balance goes straight to the recharge
                    // screen.
                    if (money < 0) {
                         RechargeDialogHelper.showRechargeDialog((BaseActivity) getContext(),
                                 getContext().getString(2131691182),
                                 getContext().getString(2131690650),
                                 getContext().getString(2131689762),
                                 "arrear",
                                 money,
                                 dataSource.orderID);
                    } else {
                         openRechargeActivity();
                    }
               }
          });
     }

     private void openRechargeActivity() {
          // The recharge screen receives the payer's name and phone and the whole order, with
          // message_desc_show set to false.
          Intent intent = new Intent(getContext(), RechargeFeeActivity.class);
          intent.putExtra("user_name", dataSource.payerName);
          intent.putExtra("user_phone", dataSource.payerPhone);
          intent.putExtra("message_desc_show", false);
          intent.putExtra("orderDetail", dataSource);
          getContext().startActivity(intent);
     }

     private void animateSlideContent(boolean expanded, boolean loop) {
          // A true state hides the slide content. The flight view is hidden only when it holds a
          // flight number outside START_SERVICE, which matches the rule for showing the slide bar.
          if (expanded) {
               new ViewConfig.ViewConfigBuilder(mSlideContent)
                       .setVisible(false)
                       .setDuration(500)
                       .setGravity(8)
                       .setLoop(loop)
                       .hide();
               if (dataSource.flightNumber != null && !dataSource.flightNumber.equals("")
                       && dataSource.status != OrderStatus.START_SERVICE.getValue()) {
                    new ViewConfig.ViewConfigBuilder(mFlightOut)
                            .setVisible(false)
                            .setDuration(200)
                            .setGravity(8)
                            .setLoop(loop)
                            .hide();
               }
          } else {
               // A false state shows both the slide content and the flight view, using the same
               // durations as hiding: 500 and 200 milliseconds.
               new ViewConfig.ViewConfigBuilder(mSlideContent)
                       .setVisible(false)
                       .setDuration(500)
                       .setGravity(8)
                       .setLoop(loop)
                       .show();

               new ViewConfig.ViewConfigBuilder(mFlightOut)
                       .setVisible(false)
                       .setDuration(200)
                       .setGravity(8)
                       .setLoop(loop)
                       .show();
          }
     }
}
