/*
 * Plans driving routes to one destination on an AMap map, lets the driver compare up to three of
 * them and starts navigation on the chosen one. A location request (from onCreate,
 * onStrategyChanged or requestLocation) comes back through RouteLocationListener to
 * onLocationUpdated. That method rebuilds the start, end and waypoint lists from the presenter's
 * RouteSet, registers a route callback on the shared NaviEventListener, and starts a calculation
 * by coordinates or by POI ids, sometimes after a POI search for the destination's id. On success
 * the callback draws one RouteOverLay per returned route, posts handler message 0 so
 * showRouteStrategies fills the strategy cards, and may start an auto-navigation countdown driven
 * by handler message 1. Most methods first call PatchProxy.proxy and run their own body only when
 * the result reports isSupported as false.
 */
package com.ixratia.ucar.activity.navi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.NetworkUtils;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.OrderWayPointListActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.emergency.EmergencyHelpActivity;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.navi.NaviRouteOneStrategy;
import com.ixratia.ucar.view.navi.NaviRouteStrategy;
import com.ixratia.ucar.view.navi.PositionSearchView;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import unnamed.ActivityStack;
import unnamed.AmapNaviManager;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LocalConfigStore;
import unnamed.LocationTimeoutTask;
import unnamed.LogHelper;
import unnamed.NaviEventListener;
import unnamed.NaviStrategy;
import unnamed.PrefsUtil;
import unnamed.RoutePreferenceManager;
import unnamed.RouteSet;
import unnamed.RouteStrategyListener;
import unnamed.VoiceManager;
import unnamed.WayPointManager;

public class AMapRouterActivity extends BaseActivity implements View.OnClickListener, RouteStrategyListener {
    /**
     * Passed to the PatchProxy.proxy calls in this class's own methods. Each anonymous and nested
     * class declares its own field of the same name, which shadows this one inside that class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("back")
    private ImageView back;
    @ViewInject("businessContent")
    protected FrameLayout mBusinessContent;
    @ViewInject("searchLayout")
    private RelativeLayout searchLayout;
    @ViewInject("startPos")
    private PositionSearchView startPos;
    @ViewInject("endPos")
    private PositionSearchView endPos;
    @ViewInject("addApproach")
    private ImageView addApproach;
    @ViewInject("wayShow")
    private PositionSearchView wayShow;
    @ViewInject("ll_strategy")
    protected LinearLayout llStrategy;
    @ViewInject("line_strategy_2")
    protected View lineStrategy2;
    @ViewInject("navi_item_0")
    protected NaviRouteStrategy mNaviStrategy0;
    @ViewInject("navi_item_1")
    protected NaviRouteStrategy mNaviStrategy1;
    @ViewInject("navi_item_2")
    protected NaviRouteStrategy mNaviStrategy2;
    @ViewInject("navi_router_one_strategy")
    private NaviRouteOneStrategy naviRouteOneStrategy;
    @ViewInject("scroll_view")
    protected HorizontalScrollView mScrollView;
    @ViewInject("nav_navi")
    protected Button navNavi;
    /**
     * Switches between loading, failure and success states. Its loading click handler requests a
     * fresh location, so tapping the failure view is the retry path.
     */
    @ViewInject("content")
    protected AmapRouterLoadingRelativeLayout mContentView;

    @ViewInject("iv_prefer")
    private ImageView ivPrefer;
    @ViewInject("iv_location")
    private ImageView ivLocation;
    @ViewInject("cb_traffic")
    private CheckBox cbTraffic;
    @ViewInject("image_zoom_add")
    private ImageView imageZoomAdd;
    @ViewInject("image_zoom_decrease")
    private ImageView imageZoomDecrease;
    @ViewInject("iv_refresh")
    private ImageView ivRefresh;

    @ViewInject("tv_right_way_point_count")
    private TextView tvRightWayPointCount;
    @ViewInject("iv_emergency_help")
    private ImageView ivEmergencyHelp;


    /**
     * Comes from mapView in initMapView. The location style, camera, traffic and overlay code all
     * use it, so initMapView must run before initLocationStyle.
     */
    protected AMap aMap;
    protected MapView mapView;
    // 定位后首次直接设置起点为当前位置
    protected boolean firstLocation = true;
    protected GeocodeSearch geocodeSearch;
    /**
     * Reset to false just before each calculation and set by the first onRouteSuccess. Later
     * success callbacks for the same request return early.
     */
    protected boolean routesReady = false;
    /**
     * Set to true only at the end of drawRoutes and cleared by the fail callback. The start button
     * refuses to navigate while it is false.
     */
    protected boolean routeCalculated = false;
    /**
     * City from the latest fix, or from reverse geocoding when the fix has none. It scopes
     * searchPoi and is copied to presenter.lastTag. While it is empty, searchPoi searches
     * nationwide.
     */
    protected String cityCode = "";
    /**
     * Keyed by route id taken from routeIndexes, not by card position. drawRoutes rebuilds it
     * after aMap.clear.
     */
    protected HashMap<Integer, RouteOverLay> routeOverlays = new HashMap<>();
    /**
     * Copy of mAMapNavi.getNaviPaths taken at the first success of a request, keyed by route id.
     */
    protected HashMap<Integer, AMapNaviPath> naviPaths = new HashMap<>();
    /**
     * Route ids in the order onRouteSuccess delivered them. Card position i shows routeIndexes[i],
     * and selectedRouteIndex is a position in this array. The array stays null until the first
     * success.
     */
    protected int[] routeIndexes;//多个路径标号数组
    protected AMapNavi mAMapNavi;
    protected NaviEventListener naviListener;
    /**
     * Destination. It first comes from the "navi_point" extra, and refreshRoutes later replaces it
     * with the RouteSet's backup route.
     */
    protected NaviRoute endRoute;
    /**
     * The same instance is re-added to LocationManager for every request. It holds the activity
     * only weakly.
     */
    protected RouteLocationListener locationCallback = new RouteLocationListener(this);
    /**
     * Start, end and waypoint coordinates that refreshRoutes rebuilds and that startNaviByPoint
     * passes straight to calculateDriveRoute. The start and end lists hold one entry each after a
     * rebuild.
     */
    protected ArrayList<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
    protected ArrayList<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();
    protected ArrayList<NaviLatLng> wayPoints = new ArrayList<NaviLatLng>();
    /**
     * Filled as a side effect of hasPoiIds. onPoiResult may later replace endPoiId. wayPoiIds
     * stops at the first waypoint without an id, so its size can be smaller than the size of
     * wayPoints.
     */
    protected String startPoiId = "";
    protected String endPoiId = "";
    protected ArrayList<String> wayPoiIds = new ArrayList<String>();
    protected GeocodeCallback geocodeCallback;
    /**
     * Registered in onCreate and unregistered in onDestroy. A local broadcast with the matching
     * action closes this screen from elsewhere in the app.
     */
    protected BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 4322, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                if (intent.getAction().equals("com.ixratia.ucar.activity.navi.NAVI_ROUTER")) {
                    finish();
                }
            }
        }
    };
    // 自动导航相关
    protected boolean autoNavi = false;
    /**
     * Only a default. startAutoNavCountdown reloads it from PrefsUtil, with 5 as the fallback,
     * before every countdown.
     */
    protected int countdownSeconds = 5;
    /**
     * Holds the RouteSet and the strategy. This activity is its listener, so onStrategyChanged and
     * onStrategyConfirmed arrive from it.
     */
    RoutePreferenceManager presenter = new RoutePreferenceManager(this);
    // 上次路径计算成功的时间
    long routeCalcTime = -1;
    /**
     * A card position from 0 to 2, not a route id. startNavigation maps it through routeIndexes to
     * get the id.
     */
    int selectedRouteIndex;
    /**
     * 最近一次定位结果
     */
    DLocation currentLocation = null;
    /**
     * Comes from the "orderDetail" extra or from showOrderRoute. When an in-service order has
     * waypoints, field editing is locked and the order's pending waypoints drive the route.
     */
    public OrderDetail orderInfo;
    /**
     * Runs on the main thread. Message 0 fills the strategy cards after a successful calculation.
     * Message 1 is one tick of the auto-navigation countdown.
     */
    protected Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4336, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        showRouteStrategies();
                        break;
                    case 1:
                        // Trace with countdownSeconds 5: ticks one second apart show 5s, 4s, 3s,
                        // 2s and 1s. After the 1s tick the value drops to 0, which is below 1, so
                        // no further tick is sent and recordNaviEvent runs. If a touch has cleared
                        // autoNavi, the next tick restores the plain label and schedules nothing
                        // more.
                        if (autoNavi) {
                            navNavi.setText(getString(R.string.navi_begin) + "  " + countdownSeconds + "s");
                            countdownSeconds--;
                            if (countdownSeconds < 1) {
                                handler.removeMessages(1);
                                recordNaviEvent();
                            } else {
                                handler.sendEmptyMessageDelayed(1, 1000);
                            }
                        } else {
                            navNavi.setText(getString(R.string.navi_begin));
                        }
                        break;
                }
            }
        }
    };

    /**
     * Guards openEditFragment, so rapid taps add at most one edit fragment.
     */
    private boolean editFragmentOpen = false;
    // 是否播报算路成功语音
    private boolean routeToastEnabled = true;

    /**
     * Order matters. initMapView creates aMap before initLocationStyle uses it. initNavi sets
     * naviListener, which onLocationUpdated needs once the location requested by onStrategyChanged
     * arrives. The finish receiver is registered here so that onDestroy can unregister it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4268, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activitiy_amap_router);
            presenter.setListener(this);
            initMapView(savedInstanceState);
            initLocationStyle();
            initGeocodeSearch();
            initNavi();
            onStrategyChanged(presenter.getStrategy());
            registerFinishReceiver();
            LogHelper.logDebug("", "P_ServiceFlow_NavPlan_View", "");
        }
    }

    /**
     * 设置定位小蓝点样式
     */
    private void initLocationStyle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4269, new Class[0], Void.TYPE).isSupported) {
            MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            myLocationStyle.interval(2000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
            myLocationStyle.myLocationType(5);//连续定位、蓝点不会移动到地图中心点，并且蓝点会跟随设备移动。
            myLocationStyle.radiusFillColor(getResources().getColor(R.color.ucar_colorPrimary25));//精度范围圆的填充颜色
            myLocationStyle.strokeWidth(0);
            myLocationStyle.showMyLocation(true);
            aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
            aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        }
    }

    /**
     * A reused instance resets the presenter and requests a fresh location, so routes are
     * recalculated with the reset strategy.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4270, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.onNewIntent(intent);
            presenter.reset();
            onStrategyChanged(presenter.getStrategy());
        }
    }

    /**
     * Uses DriverApp's local receiver registry. onDestroy performs the matching unregister.
     */
    private void registerFinishReceiver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4271, new Class[0], Void.TYPE).isSupported) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ixratia.ucar.activity.navi.NAVI_ROUTER");
            DriverApp.getApp().registerLocalReceiver(finishReceiver, filter);
        }
    }

    /**
     * Reads the destination, the auto-navigation flag and the order. Without a destination the
     * screen finishes, because route building later uses endRoute as the RouteSet's backup route.
     */
    @Override
    public void handleIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4272, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.handleIntent(intent);
            endRoute = (NaviRoute) intent.getSerializableExtra("navi_point");
            autoNavi = intent.getBooleanExtra("navi_route_auto", false);
            orderInfo=(OrderDetail)intent.getSerializableExtra("orderDetail");
            if (endRoute == null) {
                finish();
            }
        }
    }

    /**
     * The end field shows the intent's destination before any location arrives. The traffic box
     * starts checked, matching the traffic layer that initMapView switches on.
     */
    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4273, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            endPos.setPosData(endRoute);
            endPos.setTextHint("请输入目的地");
            startPos.setTextHint("请输入出发地");
            cbTraffic.setChecked(true);
        }
    }

    @Override
    public void onViewsReady() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4274, new Class[0], Void.TYPE).isSupported) {
            super.onViewsReady();
            // Posted so that the scroll runs after the current layout pass. It moves the strategy
            // row to the strategy_center offset.
            mScrollView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4338, new Class[0], Void.TYPE).isSupported) {
                        mScrollView.scrollTo(getStrategyScrollX(), 0);
                    }
                }
            });
        }
    }

    /**
     * Any touch on the screen cancels auto-navigation, and the countdown stops at its next tick.
     * The touch is still dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4275, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        } else {
            autoNavi = false;
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4276, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            back.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4339, new Class[]{View.class}, Void.TYPE).isSupported) {
                        finish();
                    }
                }
            });

            // Tapping the loading or failure view asks for a new location, and that restarts route
            // calculation.
            mContentView.setOnLoadingClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4340, new Class[]{View.class}, Void.TYPE).isSupported) {
                        requestLocation();
                    }
                }
            });
            // openEditFragment gets 1 from the add-waypoint button, 0 from the waypoint summary, 2
            // from the start field and 3 from the end field. The fragment reads the value from its
            // "type" argument.
            addApproach.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4341, new Class[]{View.class}, Void.TYPE).isSupported) {
                        LogHelper.logDebug("", "P_ServiceFlow_NavPlan_AddPoint_Click", "");
                        openEditFragment(1);
                    }
                }
            });
            wayShow.setOnAddressClickListener(new PositionSearchView.OnAddressClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4342, new Class[0], Void.TYPE).isSupported) {
                        openEditFragment(0);
                    }
                }
            });
            startPos.setOnAddressClickListener(new PositionSearchView.OnAddressClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4343, new Class[0], Void.TYPE).isSupported) {
                        openEditFragment(2);
                        LogHelper.logDebug("", "P_ServiceFlow_NavPlan_EditStarting_Click", "");
                    }
                }
            });
            endPos.setOnAddressClickListener(new PositionSearchView.OnAddressClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4344, new Class[0], Void.TYPE).isSupported) {
                        LogHelper.logDebug("", "P_ServiceFlow_NavPlan_EditDestination_Click", "");
                        openEditFragment(3);
                    }
                }
            });
            ivPrefer.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4323, new Class[]{View.class}, Void.TYPE).isSupported) {
                        presenter.showPreferDialog();
                    }
                }
            });

            // Switches only the map's traffic layer. Routes are not recalculated.
            cbTraffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!PatchProxy.proxy(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4324, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        if (null != aMap) {
                            if (b) {
                                aMap.setTrafficEnabled(true);
                            } else {
                                aMap.setTrafficEnabled(false);
                            }
                        }
                    }
                }
            });

            imageZoomAdd.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4325, new Class[]{View.class}, Void.TYPE).isSupported) {
                        aMap.moveCamera(CameraUpdateFactory.zoomIn());
                    }
                }
            });
            imageZoomDecrease.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4326, new Class[]{View.class}, Void.TYPE).isSupported) {
                        aMap.moveCamera(CameraUpdateFactory.zoomOut());
                    }
                }
            });
            // Centres on startPoints' first entry, which holds the RouteSet's main route and is
            // not necessarily the live position. The zoom level is kept.
            ivLocation.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4327, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NaviLatLng naviLatLng = startPoints.get(0);
                        LatLng latLng = new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    }
                }
            });

            // The refresh button recalculates through the presenter instead of calling
            // onStrategyChanged directly.
            ivRefresh.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4328, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Refresh goes through the presenter. That can end in
                        // onStrategyConfirmed and its 15 second limit.
                        presenter.applyStrategy();
                    }
                }
            });
            // Opens the order's waypoint list. The count label is visible only when refreshRoutes
            // applied the order's waypoints.
            tvRightWayPointCount.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4329, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (orderInfo != null) {
                            OrderWayPointListActivity.startForOrder(orderInfo.orderID);
                        }
                    }
                }
            });
            // FastClickGuard drops repeated taps before emergency help opens.
            ivEmergencyHelp.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4330, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (FastClickGuard.isFastClick()) {
                            return;
                        }
                        EmergencyHelpActivity.start();
                    }
                }
            });
        }
    }

    /**
     * When the fragment reports onRoutesReady, routes are recalculated with the presenter's
     * current strategy. If addFragment returns null, the flag stays false so that a later tap can
     * try again.
     */
    private void openEditFragment(int type) {
        if (!PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 4277, new Class[]{int.class}, Void.TYPE).isSupported) {
            // Only one edit fragment at a time. The flag is set when the fragment is added and
            // cleared in its onAnimationEnded callback.
            if (!editFragmentOpen) {
                AmapRouterEditFragment fragment = addFragment(AmapRouterEditFragment.class, "amap_router_edit_fragment");
                if (fragment != null) {
                    editFragmentOpen = true;
                    Bundle b = new Bundle();
                    b.putInt("type", type);
                    fragment.setArguments(b);
                    fragment.setRoutePreferenceManager(presenter);
                    fragment.setRouteCallback(new AmapRouterEditFragment.RouteCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onRoutesReady() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4331, new Class[0], Void.TYPE).isSupported) {
                                onStrategyChanged(presenter.getStrategy());
                            }
                        }

                        @Override
                        public void onAnimationEnded() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4332, new Class[0], Void.TYPE).isSupported) {
                                editFragmentOpen = false;
                                FileLogger.debug("DCarRouterActivity", "fragmentLoaded");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 刷新路径，更新界面地址等
     */
    private void refreshRoutes() {
        // Rebuilds the coordinate lists from the presenter's RouteSet. The main route becomes the
        // start, and the backup route becomes both the end and endRoute. Any exception, such as a
        // NumberFormatException from a waypoint coordinate string, is printed and leaves the lists
        // filled only up to that point.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4278, new Class[0], Void.TYPE).isSupported) {
            try {
                startPoints.clear();
                endPoints.clear();
                wayPoints.clear();
                RouteSet routeSet = presenter.getRouteSet();
                refreshRouteTitle(routeSet.getMainRoute());
                refreshRouteTitle(routeSet.getBackupRoute());
                startPoints.add(new NaviLatLng(routeSet.getMainRoute().getLatitude(), routeSet.getMainRoute().getLongitude()));
                endPoints.add(new NaviLatLng(routeSet.getBackupRoute().getLatitude(), routeSet.getBackupRoute().getLongitude()));
                endRoute = routeSet.getBackupRoute();
                //服务中的订单有途经点时，使用订单的途经点
                if (SettingEntry.getOpenWayPointFunc() && orderInfo != null && !orderInfo.wayPointList.isEmpty() && !WayPointManager.getInstance().filterPendingWayPoints(orderInfo.wayPointList, true).isEmpty() && orderInfo.status == OrderStatus.START_SERVICE.getValue()) {
                    LinkedList<NaviRoute> list = new LinkedList<NaviRoute>();
                    for (OrderDetail.WayPointEntry wayPointEntry : WayPointManager.getInstance().filterPendingWayPoints(orderInfo.wayPointList, true)) {
                        list.add(new NaviRoute(Double.parseDouble(wayPointEntry.approachEstimateLat), Double.parseDouble(wayPointEntry.approachEstimateLon), wayPointEntry.approachName));
                    }
                    routeSet.setRouteList(list);
                    tvRightWayPointCount.setText(WayPointManager.getInstance().formatCountText(list.size()));
                    tvRightWayPointCount.setVisibility(View.VISIBLE);
                } else {
                    tvRightWayPointCount.setVisibility(View.GONE);
                }
                // Each waypoint titled as the current position gets the latest fix before its
                // coordinates are copied into wayPoints.
                if (routeSet.getRouteList() != null) {
                    for (NaviRoute naviRoute : routeSet.getRouteList()) {
                        refreshRouteTitle(naviRoute);
                        wayPoints.add(new NaviLatLng(naviRoute.getLatitude(), naviRoute.getLongitude()));
                    }
                }
                // Runs after the lists are rebuilt, because updateStrategyButtons reads the size
                // of wayPoints.
                updateWayPointView();
                updateStrategyButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshRouteTitle(NaviRoute naviRoute) {
        // Only routes whose title equals R.string.current_position or R.string.current_location
        // are moved to currentLocation. In this class refreshRoutes runs only from
        // onLocationUpdated, after currentLocation has been set.
        if (!PatchProxy.proxy(new Object[]{naviRoute}, this, changeQuickRedirect, false, 4279, new Class[]{NaviRoute.class}, Void.TYPE).isSupported) {
            if (naviRoute != null) {
                if (naviRoute.getTitle().equals(getResources().getString(R.string.current_position)) || naviRoute.getTitle().equals(getResources().getString(R.string.current_location))) {
                    naviRoute.refresh(currentLocation.getLatitude(), currentLocation.getLongitude());
                }
            }
        }
    }

    /**
     * 更新UI控件在起、终、途径点中的可操作状态
     */
    private void updateStrategyButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4280, new Class[0], Void.TYPE).isSupported) {
            // The start, end and waypoint fields are disabled and the add button is hidden while
            // an in-service order has waypoints. This check uses the order's raw waypoint list,
            // not the pending-filtered one that refreshRoutes uses.
            if (SettingEntry.getOpenWayPointFunc() && orderInfo != null && !orderInfo.wayPointList.isEmpty() && orderInfo.status == OrderStatus.START_SERVICE.getValue()) {
                startPos.getAddressShow().setEnabled(false);
                endPos.getAddressShow().setEnabled(false);
                wayShow.getAddressShow().setEnabled(false);
                addApproach.setVisibility(View.INVISIBLE);
            } else {
                startPos.getAddressShow().setEnabled(true);
                endPos.getAddressShow().setEnabled(true);
                wayShow.getAddressShow().setEnabled(true);
                addApproach.setVisibility(View.VISIBLE);
            }
            // Three waypoints is the cap. With 3 or more, the add button is disabled and grey;
            // with 0 to 2, it is enabled and white.
            if (wayPoints != null && wayPoints.size() >= 3) {
                addApproach.setEnabled(false);
                addApproach.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_approach_gray));
            } else {
                addApproach.setEnabled(true);
                addApproach.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_approach_white));
            }
        }
    }

    /**
     * 更新界面途径点显示
     */
    private void updateWayPointView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4281, new Class[0], Void.TYPE).isSupported) {
            // The summary row is a NaviRoute at 0,0 that is used only for its title. The start and
            // end fields are reset from the RouteSet on every call.
            if (wayPoints != null && wayPoints.size() > 0) {
                NaviRoute naviRoute = new NaviRoute(0, 0, buildWayPointTitle());
                wayShow.setPosData(naviRoute);
                wayShow.setVisibility(View.VISIBLE);
            } else {
                wayShow.setVisibility(View.GONE);
            }
            startPos.setPosData(presenter.getRouteSet().getMainRoute());
            endPos.setPosData(presenter.getRouteSet().getBackupRoute());
        }
    }

    /**
     * Writes a count prefix, then each title followed by a separator, then drops the last
     * character. Example: titles A and B give 经2地：A、B. It is called only when wayPoints is
     * non-empty, and wayPoints is built from this same route list, so the dropped character is the
     * trailing separator.
     */
    private String buildWayPointTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4282, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        int count = presenter.getRouteSet().getRouteList().size();
        StringBuilder sb = new StringBuilder("经" + count + "地：");
        for (int i = 0; i < count; i++) {
            sb.append(presenter.getRouteSet().getRouteList().get(i).getTitle() + "、");
        }
        String wayPointTile = sb.toString();
        return wayPointTile.substring(0, wayPointTile.length() - 1);
    }

    /**
     * Same as onStrategyChanged, but with the presenter's current strategy. The strategy travels
     * with the location request and becomes the calculation type in onLocationUpdated.
     */
    public void requestLocation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4283, new Class[0], Void.TYPE).isSupported) {
            mContentView.showLoadingState();
            locationCallback.setLocationType(presenter.getStrategy());
            LocationManager.getInstance().addListener(locationCallback);
        }
    }

    /**
     * Runs from handler message 0 after drawRoutes. It hides every card, then fills one card per
     * routeIndexes entry up to three; ids past the third get no card. Card 0 and its route are
     * preselected. When exactly one route exists, the single-route view replaces the scroll row.
     */
    public void showRouteStrategies() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4284, new Class[0], Void.TYPE).isSupported) {
            mNaviStrategy0.setVisibility(View.GONE);
            mNaviStrategy1.setVisibility(View.GONE);
            mNaviStrategy2.setVisibility(View.GONE);
            lineStrategy2.setVisibility(View.GONE);
            for (int i = 0; i < routeIndexes.length; i++) {
                String desc = NaviStrategy.getStrategyDesc(naviPaths, routeIndexes, i);
                if (i == 0) {
                    mNaviStrategy0.setVisibility(View.VISIBLE);
                    mNaviStrategy0.setStrategy(desc);
                    mNaviStrategy0.setPathInfo(naviPaths.get(routeIndexes[i]));
                    mNaviStrategy0.setPathCosts(naviPaths, routeIndexes, 0);
                    naviRouteOneStrategy.setPathInfo(naviPaths.get(routeIndexes[i]));
                } else if (i == 1) {
                    mNaviStrategy1.setVisibility(View.VISIBLE);
                    mNaviStrategy1.setStrategy(desc);
                    mNaviStrategy1.setPathInfo(naviPaths.get(routeIndexes[i]));
                    mNaviStrategy1.setPathCosts(naviPaths, routeIndexes, 1);
                } else if (i == 2) {
                    mNaviStrategy2.setVisibility(View.VISIBLE);
                    lineStrategy2.setVisibility(View.VISIBLE);
                    mNaviStrategy2.setStrategy(desc);
                    mNaviStrategy2.setPathInfo(naviPaths.get(routeIndexes[i]));
                    mNaviStrategy2.setPathCosts(naviPaths, routeIndexes, 2);
                }
            }

            mNaviStrategy0.setSelectFg(0);
            selectRoute(0);
            if (routeIndexes.length == 1) {
                naviRouteOneStrategy.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
            } else {
                naviRouteOneStrategy.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * routeIndex is a card position. Every overlay is dimmed to 0.3, then the chosen overlay is
     * removed, re-added and set to 1.0. Example: with routeIndexes {12, 13}, selectRoute(1)
     * brightens overlay 13. A missing overlay or an out-of-range position is caught and logged,
     * and selectedRouteIndex keeps its old value.
     */
    public void selectRoute(int routeIndex) {
        if (!PatchProxy.proxy(new Object[]{routeIndex}, this, changeQuickRedirect, false, 4285, new Class[]{int.class}, Void.TYPE).isSupported) {
            try {
                for (RouteOverLay routeOverlay : routeOverlays.values()) {
                    routeOverlay.setTransparency(0.3F);
                }
                routeOverlays.get(routeIndexes[routeIndex]).removeFromMap();
                routeOverlays.get(routeIndexes[routeIndex]).addToMap();
                routeOverlays.get(routeIndexes[routeIndex]).setTransparency(1.0F);
                selectedRouteIndex = routeIndex;
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.error("DCarRouterActivity", "changeRoute error");
            }
        }
    }

    /**
     * MapView.onCreate receives the saved state before getMap is called. The map's built-in zoom,
     * compass and location buttons are turned off; the layout supplies its own zoom and location
     * buttons.
     */
    public void initMapView(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4287, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            mapView = (MapView) findViewById(R.id.map);
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
            if (aMap != null) {
                aMap.getUiSettings().setZoomControlsEnabled(false);
                aMap.getUiSettings().setCompassEnabled(false);
                aMap.getUiSettings().setMyLocationButtonEnabled(false);
                aMap.setTrafficEnabled(true);
            }
        }
    }

    /**
     * The callback is created once and reused. If creating GeocodeSearch throws, the exception is
     * printed and geocodeSearch stays null, and regeocodeLocation then ends in its own catch.
     */
    private void initGeocodeSearch() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4288, new Class[0], Void.TYPE).isSupported) {
            if (null == geocodeCallback) {
                geocodeCallback = new GeocodeCallback(this);
            }
            try {
                geocodeSearch = new GeocodeSearch(DriverApp.getAppContext());
                geocodeSearch.setOnGeocodeSearchListener(geocodeCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the app-wide AMapNavi and the NaviEventListener singleton, with the built-in voice
     * turned off. Route results come back through the RouteCallback that onLocationUpdated sets on
     * naviListener.
     */
    public void initNavi() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4289, new Class[0], Void.TYPE).isSupported) {
            try {
                mAMapNavi = AMapNavi.getInstance(DriverApp.getAppContext());
                mAMapNavi.setUseInnerVoice(false);
                naviListener = NaviEventListener.getInstance();
                mAMapNavi.addAMapNaviListener(naviListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Horizontal scroll offset for the strategy row, read in pixels from the strategy_center
     * dimension.
     */
    public int getStrategyScrollX() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4290, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        } else {
            return getResources().getDimensionPixelSize(R.dimen.strategy_center);
        }
    }

    /**
     * MapView needs the activity's lifecycle calls forwarded to it. Coming back to the screen
     * turns the route-success voice back on after showOrderRoute code 3 has turned it off.
     */
    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4291, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            mapView.onResume();
            showLoading(false);
            routeToastEnabled = true;
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4292, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            mapView.onPause();
            showLoading(false);
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4293, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            showLoading(false);
        }
    }

    /**
     * Stores endRoute under the same key that handleIntent reads from the intent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 4294, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onSaveInstanceState(outState);
            mapView.onSaveInstanceState(outState);
            outState.putSerializable("navi_point", endRoute);
        }
    }

    @Override
    public void onDestroy() {
        // Removing message 1 keeps a pending countdown tick from calling recordNaviEvent after
        // destruction. clearRouteCallback detaches this screen's callback from the shared
        // listener.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4295, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            startPoints.clear();
            endPoints.clear();
            wayPoints.clear();
            routeOverlays.clear();
            handler.removeMessages(1);
            NaviStrategy.release();
            if (null != naviListener) {
                naviListener.clearRouteCallback();
            }
            if (null != mapView) {
                mapView.onDestroy();
            }
            DriverApp.getApp().unregisterLocalReceiver(finishReceiver);
        }
    }

    /**
     * Resets all three cards so that exactly one can then be marked selected.
     */
    public void clearStrategySelection() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4296, new Class[0], Void.TYPE).isSupported) {
            mNaviStrategy0.setUnselectedStyle();
            mNaviStrategy1.setUnselectedStyle();
            mNaviStrategy2.setUnselectedStyle();
        }
    }

    /**
     * Reached from RouteLocationListener.onTimeout. It shows the failure view, and tapping that
     * view calls requestLocation.
     */
    public void onLocationFail() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4297, new Class[0], Void.TYPE).isSupported) {
            showRouteError(true);
        }
    }

    /**
     * type is the strategy stored on locationCallback. The first fix builds a new RouteSet that
     * starts at the current position and ends at endRoute. Every fix then refreshes the lists, the
     * city and the camera, and starts a new calculation. An empty city code triggers asynchronous
     * reverse geocoding. presenter.lastTag gets the possibly empty value now and the geocoded
     * value later.
     */
    public void onLocationUpdated(DLocation location, int type) {
        if (!PatchProxy.proxy(new Object[]{location, Integer.valueOf(type)}, this, changeQuickRedirect, false, 4298, new Class[]{DLocation.class, Integer.TYPE}, Void.TYPE).isSupported) {
            currentLocation = location;
            // 更新起点为当前位置
            if (firstLocation) {
                RouteSet routeSet = new RouteSet();
                routeSet.setMainRoute(new NaviRoute(location.getLatitude(), location.getLongitude(), getResources().getString(R.string.current_position)));
                routeSet.setBackupRoute(endRoute);
                presenter.setRouteSet(routeSet);
                startPos.setPosData(routeSet.getMainRoute());
                firstLocation = false;
            }
            refreshRoutes();
            cityCode = location.getCity();
            if (TextUtils.isEmpty(cityCode)) {
                regeocodeLocation(location);
            }
            presenter.lastTag = cityCode;
            moveCameraTo(location);
            // Set on the shared listener before the calculation starts, replacing any earlier
            // callback. Both outcomes clear it once they have been handled.
            naviListener.setRouteCallback(new NaviEventListener.RouteCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRouteSuccess(int[] routeIndexes) {
                    if (!PatchProxy.proxy(new Object[]{routeIndexes}, this, changeQuickRedirect, false, 4333, new Class[]{int[].class}, Void.TYPE).isSupported) {
                        FileLogger.debug("DCarRouterActivity", "multiSuccess");
                        setControlsVisible(true);
                        // 只处理第一次成功回调
                        if (routesReady) {
                            return;
                        }
                        routesReady = true;
                        naviPaths.clear();
                        // A shallow copy, so later changes to AMapNavi's own map do not alter the
                        // paths shown here.
                        naviPaths = new HashMap<>(mAMapNavi.getNaviPaths());
                        AMapRouterActivity.this.routeIndexes = routeIndexes.clone();
                        drawRoutes();
                    }
                }

                @Override
                public void fail() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4334, new Class[0], Void.TYPE).isSupported) {
                        setControlsVisible(true);
                        showToastRes(R.string.setting_route_fail);
                        routeCalculated = false;
                        showRouteError(true);
                        naviListener.clearRouteCallback();
                        FileLogger.error("DCarRouterActivity", "NaviCallback fail");
                    }
                }

                // If presenter.preferenceChanged was set, for example by showRoute, the success
                // phrase is spoken at once and the flag is cleared; otherwise it is queued.
                // aMap.clear removes earlier overlays before the new ones are added. After that it
                // zooms to the first route, posts message 0, marks success, records the time and
                // starts the countdown.
                private void drawRoutes() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4335, new Class[0], Void.TYPE).isSupported) {
                        if (routeToastEnabled) {
                            if (presenter.preferenceChanged) {
                                VoiceManager.getInstance().speakText("路径规划成功");
                                presenter.preferenceChanged = false;
                            } else {
                                VoiceManager.getInstance().queueSpeech("路径规划成功");
                            }
                        }
                        aMap.clear();
                        synchronized (this) {
                            routeOverlays.clear();
                            for (int index : routeIndexes) {
                                AMapNaviPath route = naviPaths.get(index);
                                RouteOverLay routeOverLay = new RouteOverLay(aMap, route, AMapRouterActivity.this);
                                routeOverLay.setTrafficLine(true);
                                RouteOverlayOptions options = new RouteOverlayOptions();
                                options.setNormalRoute(BitmapFactory.decodeResource(getResources(), R.drawable.route_navi_normal));
                                options.setSmoothTraffic(BitmapFactory.decodeResource(getResources(), R.drawable.route_smooth_traffic));
                                options.setSlowTraffic(BitmapFactory.decodeResource(getResources(), R.drawable.route_slow_traffic));
                                options.setJamTraffic(BitmapFactory.decodeResource(getResources(), R.drawable.route_jam_traffic));
                                options.setVeryJamTraffic(BitmapFactory.decodeResource(getResources(), R.drawable.route_very_slow_traffic));
                                options.setUnknownTraffic(BitmapFactory.decodeResource(getResources(), R.drawable.route_navi_normal));
                                routeOverLay.setRouteOverlayOptions(options);
                                routeOverLay.addToMap();
                                routeOverlays.put(index, routeOverLay);
                            }
                        }
                        // Frames the first route in routeIndexes, which is also the route that
                        // showRouteStrategies preselects.
                        routeOverlays.get(routeIndexes[0]).zoomToSpan();
                        handler.sendEmptyMessage(0);
                        routeCalculated = true;
                        showRouteError(false);
                        naviListener.clearRouteCallback();
                        // 计算路径成功时记录
                        routeCalcTime = System.currentTimeMillis();
                        // 启动自动导航计时
                        startAutoNavCountdown();
                    }
                }
            });
            // Reset after the callback is set, so the first success of this request is the one
            // that gets handled.
            routesReady = false;
            startNaviCalculation(type);
        }
    }

    /**
     * The parameter shadows the routeCalculated field and does not change it. INVISIBLE keeps each
     * control's layout space while it is hidden.
     */
    private void setControlsVisible(boolean routeCalculated) {
        if (!PatchProxy.proxy(new Object[]{new Byte(routeCalculated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4299, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            ivRefresh.setVisibility(routeCalculated ? View.VISIBLE : View.INVISIBLE);
            ivPrefer.setVisibility(routeCalculated ? View.VISIBLE : View.INVISIBLE);
            cbTraffic.setVisibility(routeCalculated ? View.VISIBLE : View.INVISIBLE);
            imageZoomAdd.setVisibility(routeCalculated ? View.VISIBLE : View.INVISIBLE);
            imageZoomDecrease.setVisibility(routeCalculated ? View.VISIBLE : View.INVISIBLE);
            ivLocation.setVisibility(routeCalculated ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void startNaviCalculation(int type) {
        // With POI routing on: if start, end and every waypoint have ids, it calculates by id. If
        // a waypoint lacks an id, it calculates by coordinates. If only the end id is missing and
        // the destination has a title, it searches for that POI first. Otherwise it uses
        // coordinates. Example: start with an id, end without one, two waypoints with ids, title
        // X: hasPoiIds is false, the sizes match at 2 and 2, so searchPoi("X") runs.
        if (!PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 4300, new Class[]{int.class}, Void.TYPE).isSupported) {
            mAMapNavi.stopNavi();
            LogHelper.logCode("", 67, "stopNavi: " + this.getClass().getName() + " : calculateDriveRouteReal");
            setControlsVisible(false);
            if (SettingEntry.getisNaviByPoiid()) {
                if (hasPoiIds(presenter.getRouteSet())) {
                    startNaviByPoiId(type);
                } else if (wayPoiIds.size() != wayPoints.size()) {
                    startNaviByPoint(type);
                } else if (TextUtils.isEmpty(endPoiId) && null != presenter.getRouteSet().getBackupRoute() && !TextUtils.isEmpty(presenter.getRouteSet().getBackupRoute().getTitle())) {
                    searchPoi(presenter.getRouteSet().getBackupRoute().getTitle());
                } else {
                    startNaviByPoint(type);
                }
            } else {
                startNaviByPoint(type);
            }
        }
    }

    /**
     * Besides answering, it overwrites startPoiId, endPoiId and wayPoiIds, and
     * startNaviCalculation's later branches read them. Any exception, such as a missing main or
     * backup route, is printed and counts as false.
     */
    private boolean hasPoiIds(RouteSet routeSet) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{routeSet}, this, changeQuickRedirect, false, 4301, new Class[]{RouteSet.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        } else {
            try {
                startPoiId = routeSet.getMainRoute().getPoiid();
                endPoiId = routeSet.getBackupRoute().getPoiid();
                boolean hasWayPoint = collectWayPoiIds(routeSet);
                if (!TextUtils.isEmpty(startPoiId) && !TextUtils.isEmpty(endPoiId) && hasWayPoint) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Null entries are skipped. It returns false at the first waypoint without an id, leaving only
     * the earlier ids in wayPoiIds. An empty list returns true.
     */
    private boolean collectWayPoiIds(RouteSet routeSet) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{routeSet}, this, changeQuickRedirect, false, 4302, new Class[]{RouteSet.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        } else {
            wayPoiIds.clear();
            for (NaviRoute naviRoute : routeSet.getRouteList()) {
                if (naviRoute != null) {
                    if (!TextUtils.isEmpty(naviRoute.getPoiid())) {
                        wayPoiIds.add(naviRoute.getPoiid());
                    } else {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * A false result from calculateDriveRoute shows the failure view and plays the failure voice.
     * A true result only logs, and the routes arrive later through the RouteCallback. The log line
     * is wrapped in its own try so that a missing title cannot stop this method.
     */
    private void startNaviByPoint(int type) {
        if (!PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 4303, new Class[]{int.class}, Void.TYPE).isSupported) {
            boolean result = mAMapNavi.calculateDriveRoute(startPoints, endPoints, wayPoints, type);
            try {
                LogHelper.logCode("", 60, "startNaviByPoint   keyword:" + startPos.getNaviRoute().getTitle() + " poiid:" + startPoiId + " keyword:" + endPos.getNaviRoute().getTitle() + " poiid:" + endPoiId);
            } catch (Exception e) {
            }
            if (!result) {
                showRouteError(true);
                VoiceManager.getInstance().play(R.string.setting_route_fail);
                FileLogger.error("DCarRouterActivity", "calculateDriveRoute fail");
            } else {
                FileLogger.debug("DCarRouterActivity", "calculateDriveRoute succ");
            }
        }
    }

    /**
     * 每次调整策略后，重新获取一次定位信息，保证可以重新计算路径
     */
    @Override
    public void onStrategyChanged(int strategy) {
        // The strategy is stored on locationCallback, comes back as type in onLocationUpdated and
        // becomes the calculation strategy.
        if (!PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 4304, new Class[]{int.class}, Void.TYPE).isSupported) {
            mContentView.showLoadingState();
            locationCallback.setLocationType(strategy);
            LocationManager.getInstance().addListener(locationCallback);
        }
    }

    /**
     * Delivered through GeocodeCallback after regeocodeLocation. Only code 1000 with an address
     * updates cityCode and lastTag; any other result leaves them unchanged.
     */
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (!PatchProxy.proxy(new Object[]{result, Integer.valueOf(rCode)}, this, changeQuickRedirect, false, 4305, new Class[]{RegeocodeResult.class, int.class}, Void.TYPE).isSupported) {
            if (rCode == 1000) {
                if (result != null && result.getRegeocodeAddress() != null) {
                    cityCode = result.getRegeocodeAddress().getCityCode();
                    presenter.lastTag = cityCode;
                }
            }
        }
    }

    /**
     * Asynchronous: nothing is returned here. The answer reaches onRegeocodeSearched, and
     * exceptions are printed.
     */
    public void regeocodeLocation(DLocation location) {
        if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4306, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            try {
                LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                // 参数一 经纬度 ；参数二 范围（米） ；参数三 坐标系类型
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "gps");
                geocodeSearch.getFromLocationAsyn(query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Animates to the fix at zoom level 12. A null location is ignored, and camera exceptions are
     * printed.
     */
    public void moveCameraTo(DLocation location) {
        if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4307, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            if (null == location) {
                return;
            }
            try {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 12));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * FastClickGuard drops repeated taps. Handles the start button and the three strategy cards.
     */
    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4308, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (FastClickGuard.isFastClick()) {
                return;
            }
            int id = view.getId();
            if (id == R.id.nav_navi) {
                LogHelper.logDebug("", "P_ServiceFlow_NavPlan_Start_Click", "");
                // Navigation starts only after a successful calculation; otherwise a toast asks
                // the driver to plan a route first.
                if (routeCalculated) {
                    showLoading(true);
                    startNavigation();
                    // 停止自动导航
                    handler.removeMessages(1);
                    navNavi.setText(getString(R.string.navi_begin));
                    recordNaviEvent();
                    // The screen finishes after 300 ms only when getAutoCloseAmapRouterAct returns
                    // false.
                    if (!SettingEntry.getAutoCloseAmapRouterAct()) {
                        navNavi.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4337, new Class[0], Void.TYPE).isSupported) {
                                    finish();
                                }
                            }
                        }, 300);
                    }
                } else {
                    showToastMessage("请先进行相对应的路径规划，再进行导航");
                }
            } else if (id == R.id.navi_item_0) {
                LogHelper.logDebug("", "P_ServiceFlow_NavPlan_ChoosePath_Click", "navi_item_0");
                clearStrategySelection();
                mNaviStrategy0.setSelectFg(0);
                selectRoute(0);
                mNaviStrategy0.setPathCosts(naviPaths, routeIndexes, 0);
            } else if (id == R.id.navi_item_1) {
                LogHelper.logDebug("", "P_ServiceFlow_NavPlan_ChoosePath_Click", "navi_item_1");
                clearStrategySelection();
                // With three or more paths, card 1 gets selection style 1. With fewer, it is the
                // last visible card and gets style 2, the same as card 2.
                mNaviStrategy1.setSelectFg(naviPaths.size() >= 3 ? 1 : 2);
                selectRoute(1);
                mNaviStrategy1.setPathCosts(naviPaths, routeIndexes, 1);
            } else if (id == R.id.navi_item_2) {
                LogHelper.logDebug("", "P_ServiceFlow_NavPlan_ChoosePath_Click", "navi_item_2");
                clearStrategySelection();
                mNaviStrategy2.setSelectFg(2);
                selectRoute(2);
                mNaviStrategy2.setPathCosts(naviPaths, routeIndexes, 2);
            }
        }
    }

    private void startNavigation() {
        // Maps the selected card position to a route id. Example: with routeIndexes {12, 13, 14}
        // and card 1 selected, route 13 goes to selectRouteId and then to onRouteSelectedId.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4309, new Class[0], Void.TYPE).isSupported) {
            mAMapNavi.stopNavi();
            LogHelper.logCode("", 67, "stopNavi: " + this.getClass().getName() + " : selectRouteId");
            int routeId = routeIndexes[selectedRouteIndex];
            mAMapNavi.selectRouteId(routeId);
            onRouteSelectedId(routeId);
        }
    }

    /**
     * Empty hook that receives the chosen route id; a subclass can override it.
     */
    public void onRouteSelectedId(int routeId) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning result finishes this screen, whatever its codes.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 4310, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            finish();
        }
    }

    public void recordNaviEvent() {
        // Called by the start button and also when the countdown ends. It passes endRoute and the
        // current strategy.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4311, new Class[0], Void.TYPE).isSupported) {
            AmapNaviManager.getInstance().startRouteNavi("", "", 3, endRoute, presenter.getStrategy());
        }
    }

    /**
     * 订单路径规划
     *
     * @param order      订单详情
     * @param route      新的终点
     * @param resultCode 1为清除途经点后重新算路，2为更新终点，3为清除途经点后重新算路且不播报
     */
    public void showOrderRoute(OrderDetail order, NaviRoute route, int resultCode) {
        // Any other resultCode only stores the order. Codes 1 and 2 recalculate only while this
        // activity is on top of ActivityStack; code 3 recalculates either way.
        if (!PatchProxy.proxy(new Object[]{order, route, Integer.valueOf(resultCode)}, this, changeQuickRedirect, false, 4312, new Class[]{OrderDetail.class, NaviRoute.class, int.class}, Void.TYPE).isSupported) {
            try {
                orderInfo = order;
                if (resultCode == 1) {
                    routeToastEnabled = true;
                    clearWayPoints();
                    if (ActivityStack.getInstance().isTopActivity(this)) {
                        onStrategyChanged(presenter.getStrategy());
                    }
                } else if (resultCode == 2) {
                    routeToastEnabled = true;
                    showRoute(route);
                } else if (resultCode == 3) {
                    routeToastEnabled = false;
                    clearWayPoints();
                    onStrategyChanged(presenter.getStrategy());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showRoute(NaviRoute route) {
        // Replaces the destination and drops the waypoints. preferenceChanged makes drawRoutes
        // speak the success phrase at once. A recalculation starts only while this activity is on
        // top.
        if (!PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 4313, new Class[]{NaviRoute.class}, Void.TYPE).isSupported) {
            try {
                clearWayPoints();
                presenter.preferenceChanged = true;
                presenter.getRouteSet().setBackupRoute(route);
                if (ActivityStack.getInstance().isTopActivity(this)) {
                    onStrategyChanged(presenter.getStrategy());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void clearWayPoints() {
        // Replaces the list with an empty one; the change reaches wayPoints on the next
        // refreshRoutes.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4314, new Class[0], Void.TYPE).isSupported) {
            presenter.getRouteSet().setRouteList(new LinkedList<NaviRoute>());
        }
    }

    /** The order screens' retry state (NaviView): the route-failure view. */
    public void setNightMode2(boolean show) {
        // Delegates to showRouteError with the same flag.
        showRouteError(show);
    }

    /**
     * 显示或隐藏算路失败视图
     *
     * @param show true 显示失败视图，false 显示正常内容
     */
    public void showRouteError(boolean show) {
        if (!PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4315, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            // The network toast appears only when no network is available. The failure view is
            // shown either way.
            if (show) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToastMessage("网络不畅，请稍后重试");
                }
                mContentView.showFailState();
            } else {
                mContentView.showSuccessState();
            }
        }
    }

    @Override
    public void onStrategyConfirmed(int strategy) {
        if (!PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 4316, new Class[]{int.class}, Void.TYPE).isSupported) {
            // 距上次算路成功超过15秒才允许重算
            if (System.currentTimeMillis() - routeCalcTime > 15000) {
                onStrategyChanged(strategy);
            } else {
                DialogUtils.showToast("重算路径与当前一致，请稍后再试");
            }
        }
    }

    public void searchPoi(String key) {
        // Searches by title within cityCode, or within 全国 when no city is known, taking the first
        // page of 15 results. The result reaches onPoiResult through PoiSearchCallback. If
        // creating PoiSearch throws, the exception is printed and no calculation starts.
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4317, new Class[]{String.class}, Void.TYPE).isSupported) {
            PoiSearch.Query query = new PoiSearch.Query(key, "", TextUtils.isEmpty(cityCode) ? "全国" : cityCode);
            query.setPageSize(15);
            query.setPageNum(0);
            PoiSearchCallback poiSearchCallback = new PoiSearchCallback(this);
            try {
                PoiSearch poiSearch = new PoiSearch(DriverApp.getAppContext(), query);
                poiSearch.setOnPoiSearchListener(poiSearchCallback);
                poiSearch.searchPOIAsyn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onPoiResult(PoiResult result) {
        // When an end coordinate exists, it takes the first result within 10 m of that coordinate.
        // With no end coordinate, it takes the first result. With no match, it falls back to
        // coordinates. Example: results at 250 m and 6 m pick the second one. Either branch uses
        // the presenter's current strategy.
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4318, new Class[]{PoiResult.class}, Void.TYPE).isSupported) {
            String newEndPoiId = null;
            if (null != result && result.getPois() != null && result.getPois().size() > 0) {
                if (endPoints.size() > 0) {
                    // 按距离匹配终点附近的POI，避免取到同名的其他POI
                    for (PoiItem poiitem : result.getPois()) {
                        if (calcDistance(poiitem, endPoints.get(0)) < 10) {
                            newEndPoiId = poiitem.getPoiId();
                            break;
                        }
                    }
                } else {
                    PoiItem poiItem = result.getPois().get(0);
                    newEndPoiId = poiItem.getPoiId();
                }
            }
            if (TextUtils.isEmpty(newEndPoiId)) {
                startNaviByPoint(presenter.getStrategy());
            } else {
                endPoiId = newEndPoiId;
                startNaviByPoiId(presenter.getStrategy());
            }
        }
    }

    private void startNaviByPoiId(int strategy) {
        // Without a start id it uses the calculateDriveRoute overload that takes no start id.
        // Failures are handled as in startNaviByPoint.
        if (!PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 4319, new Class[]{int.class}, Void.TYPE).isSupported) {
            boolean result;
            LogHelper.logCode("", 60, "startNaviByPoiid   keyword:" + startPos.getNaviRoute().getTitle() + " poiid:" + startPoiId + " keyword:" + endPos.getNaviRoute().getTitle() + " poiid:" + endPoiId);
            if (!TextUtils.isEmpty(startPoiId)) {
                result = mAMapNavi.calculateDriveRoute(startPoiId, endPoiId, wayPoiIds, strategy);
            } else {
                result = mAMapNavi.calculateDriveRoute(endPoiId, wayPoiIds, strategy);
            }
            if (!result) {
                showRouteError(true);
                VoiceManager.getInstance().play(R.string.setting_route_fail);
                FileLogger.error("DCarRouterActivity", "calculateDriveRoute fail");
            } else {
                FileLogger.debug("DCarRouterActivity", "calculateDriveRoute succ");
            }
        }
    }

    private float calcDistance(PoiItem poiitem, NaviLatLng naviLatLng) {
        // Straight-line distance in metres between the POI and the point, computed by
        // AMapUtils.calculateLineDistance.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{poiitem, naviLatLng}, this, changeQuickRedirect, false, 4320, new Class[]{PoiItem.class, NaviLatLng.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return (float) proxyResult.result;
        } else {
            LatLng p1 = new LatLng(poiitem.getLatLonPoint().getLatitude(), poiitem.getLatLonPoint().getLongitude());
            LatLng p2 = new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude());
            return AMapUtils.calculateLineDistance(p1, p2);
        }
    }

    /**
     * 定位回调，定位成功后触发算路
     */
    public static class RouteLocationListener extends LocationTimeoutTask {
        /**
         * Static and holding only a weak reference, so a pending location result does nothing once
         * the activity has been collected.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<AMapRouterActivity> activityRef;
        /**
         * The strategy set just before the listener is registered and handed to onLocationUpdated
         * as type.
         */
        private int locationType;

        public RouteLocationListener(AMapRouterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void setLocationType(int locationType) {
            this.locationType = locationType;
        }

        @Override
        public void onLocation(DLocation location) {
            if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4345, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                // Forwards the fix together with the stored strategy, only while the activity is
                // still reachable.
                if (null != activityRef.get()) {
                    activityRef.get().onLocationUpdated(location, locationType);
                }
            }
        }

        @Override
        public void onTimeout() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4346, new Class[0], Void.TYPE).isSupported) {
                // Shows the failure view on the activity if it is still reachable, and logs the
                // timeout.
                if (null != activityRef.get()) {
                    activityRef.get().onLocationFail();
                    FileLogger.error("DCarRouterActivity", "ActivityLocationListener onlocationFail");
                }
            }
        }
    }

    /**
     * 路径选择回调
     */
    public interface RouteConsumer {
        /**
         * Receives the NaviRoute that was chosen.
         */
        void onRouteSelected(NaviRoute naviRoute);
    }

    /**
     * 地图regeocode检索回调
     */
    public class GeocodeCallback implements GeocodeSearch.OnGeocodeSearchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<AMapRouterActivity> activityRef;

        public GeocodeCallback(AMapRouterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            if (!PatchProxy.proxy(new Object[]{result, Integer.valueOf(rCode)}, this, changeQuickRedirect, false, 4348, new Class[]{RegeocodeResult.class, int.class}, Void.TYPE).isSupported) {
                // Forwards reverse-geocoding results only while the activity is still reachable.
                if (null != activityRef.get()) {
                    activityRef.get().onRegeocodeSearched(result, rCode);
                }
            }
        }

        /**
         * This class requests only reverse geocoding, so this method has nothing to handle.
         */
        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {
        }
    }

    /**
     * PoiSearch回调
     */
    public class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<AMapRouterActivity> activityRef;

        public PoiSearchCallback(AMapRouterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Only the list search result is used, in onPoiSearched.
         */
        @Override
        public void onPoiItemSearched(PoiItem pOI, int arg1) {
        }

        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            if (!PatchProxy.proxy(new Object[]{result, Integer.valueOf(rCode)}, this, changeQuickRedirect, false, 4347, new Class[]{PoiResult.class, int.class}, Void.TYPE).isSupported) {
                // Passes the result to onPoiResult without checking rCode; onPoiResult falls back
                // to coordinates when it finds no usable POI.
                if (null != activityRef.get()) {
                    activityRef.get().onPoiResult(result);
                }
            }
        }
    }

    /**
     * 启动自动倒计时
     */
    public void startAutoNavCountdown() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4321, new Class[0], Void.TYPE).isSupported) {
            // Removing pending ticks first keeps two countdown chains from running at once.
            // Example: a stored value of 3 shows 3s, 2s and 1s, then records navigation about 3 s
            // after the routes are drawn. No tick is sent unless autoNavi is set and the activity
            // is not finishing.
            handler.removeMessages(1);
            countdownSeconds = PrefsUtil.getInt(LocalConfigStore.naviCountDownKey, 5);
            if (autoNavi && !isFinishing()) {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }
}
