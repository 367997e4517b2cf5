/*
 * Runs turn-by-turn driving navigation to one destination, with a heads-up (HUD) view, a settings
 * bar and a traffic progress bar. The destination comes in as a NaviRoute extra, and navigation
 * either starts at once or first goes through location, route search and route calculation. On
 * that longer path, startLocating registers locationCallback, and each location fix reaches
 * onLocationUpdated. That method routes by POI id, by a POI keyword search (searchPoi,
 * onPoiResult) or by coordinates, and a successful route calls startNavi. The shared
 * NaviEventListener instance carries the route, start and info callbacks, and finish detaches them
 * before destroying the AMapNavi singleton.
 */
package com.ixratia.ucar.activity.navi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapHudView;
import com.amap.api.navi.AMapHudViewListener;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.navi.NaviTitlebarView;
import com.ixratia.ucar.view.navi.NavigatorBottomView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.LogHelper;
import unnamed.LocationTimeoutTask;
import unnamed.VoiceManager;
import unnamed.FastClickGuard;
import unnamed.NaviEventListener;
import unnamed.FileLogger;
import unnamed.NaviNightModePopup;

/**
 * Acts as the click handler, the HUD listener and the navigation view listener. Subclasses can
 * change the back button and bottom view through hasBackButton and createBottomView.
 */
public class AMapNavigatorActivity extends BaseActivity implements View.OnClickListener, AMapHudViewListener, AMapNaviViewListener {
    /**
     * When this is set, each method first hands its call to PatchProxy.proxy with its own number.
     * If the result reports isSupported, the method returns at once, or returns the proxy's
     * result, and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("content")
    protected com.ixratia.ucar.widget.loading.RelativeLayout mContentView;
    @ViewInject("businessContent")
    protected RelativeLayout mBusinessContent;
    @ViewInject("back_btn")
    RelativeLayout rlBack;
    @ViewInject("righttext")
    TextView tvRight;
    @ViewInject("ll_title")
    protected View llTitle;
    @ViewInject(value = "tbv_title", autoInject = false)
    protected NaviTitlebarView titleView;
    @ViewInject("rl_setting")
    protected RelativeLayout rlSetting;
    @ViewInject("titlebar")
    protected RelativeLayout titlebar;
    @ViewInject("iv_north")
    protected ImageView ivNorth;
    @ViewInject("iv_2d3d")
    protected ImageView iv2d3d;
    @ViewInject("iv_hud")
    protected ImageView ivHud;
    @ViewInject("btn_end_navi")
    protected Button mEndNavi;

    /**
     * Set in initListeners. finish uses it to stop the call-state listening, so initListeners must
     * have run before finish.
     */
    protected TelephonyManager telephonyManager = null;
    protected AMapNaviView naviView;
    protected AMapHudView hudView;
    /**
     * True while the HUD replaces the map. onKeyDown reads it to decide what Back does, and
     * hideSettingBar reads it to keep the traffic bar hidden.
     */
    protected boolean hudShowing = false;
    protected NaviEventListener naviListener;
    protected AMapNavi mAMapNavi;
    /**
     * The destination. handleIntent reads it from the navi_point extra and showRoute replaces it.
     * When it is null, onLocationUpdated shows the load error instead of routing.
     */
    protected NaviRoute endRoute;
    /**
     * When true, onCreate computes a route from the current location first. When false, it starts
     * navigating on the route AMapNavi already holds.
     */
    protected boolean needRoute = false;
    /**
     * Created along with the activity and holds it only weakly. startLocating registers it each
     * time it runs.
     */
    protected LocationCallback locationCallback = new LocationCallback(this);
    /**
     * Empty until the first location fix. searchPoi uses it to limit the keyword search to that
     * city.
     */
    protected String cityCode = "";
    /**
     * Created on first use in showNightModePopup and reused after that.
     */
    protected NaviNightModePopup nightModePopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4210, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout must be set before initNaviView, because that method finds the map and HUD
        // views in it.
        super.onCreate(savedInstanceState);
        setContentView(2131492902);
        initNaviView(savedInstanceState);
        // needRoute is the value handleIntent read from the navi_needroute extra.
        if (needRoute) {
            startLocating();
        } else {
            startNavi();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4211, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleIntent(intent);
        // The extra may be absent, which leaves endRoute null. onLocationUpdated then shows the
        // load error.
        endRoute = (NaviRoute) intent.getSerializableExtra("navi_point");
        needRoute = intent.getBooleanExtra("navi_needroute", false);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileLogger.debug("DCarNavigatorActivity", "finish");
        // The start and route callbacks are cleared before the listener is removed. This stops a
        // late route or start event from reaching this closing activity.
        if (naviListener != null) {
            naviListener.setNaviStartCallback(null);
            naviListener.clearRouteCallback();
            mAMapNavi.removeAMapNaviListener(naviListener);
        }
        // Navigation is stopped before AMapNavi.destroy releases the shared instance. Call-state
        // listening also ends here, so a later call cannot toggle navigation speech.
        mAMapNavi.stopNavi();
        LogHelper.logDebugCode("", 67, "stopNavi: " + this.getClass().getName() + " : finish");
        AMapNavi.destroy();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.finish();
    }


    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // Tapping the load-failed view retries the whole locate-and-route sequence through
        // requestLocation.
        mContentView.setOnLoadingClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4249, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                requestLocation();
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // From here phoneStateListener receives call state changes. It mutes guidance during
        // calls.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // hasBackButton returns false here, so rlBack stays hidden unless a subclass overrides it.
        if (hasBackButton()) {
            rlBack.setVisibility(View.VISIBLE);
        } else {
            rlBack.setVisibility(View.GONE);
        }
        // Whatever view createBottomView returns is added to mBusinessContent at full width and
        // centered. When it returns null, nothing is added.
        View businessView = createBottomView();
        if (businessView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mBusinessContent.addView(businessView, params);
        }
    }


    /**
     * Subclasses override this to return true, which makes initListeners show rlBack.
     */
    public boolean hasBackButton() {
        return false;
    }

    /**
     * By default returns a new NavigatorBottomView. A proxy result can replace it, and a null
     * result leaves the business area empty.
     */
    public View createBottomView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4215, new Class[0], View.class);
        return proxyResult.isSupported ? (View) proxyResult.result : new NavigatorBottomView(this);
    }

    public void initNaviView(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4216, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both views receive savedInstanceState here. onSaveInstanceState, onResume, onPause and
        // onDestroy then forward the matching lifecycle calls to them.
        hudView = (AMapHudView) findViewById(2131296956);
        hudView.onCreate(savedInstanceState);
        hudView.setHudViewListener(this);

        naviView = (AMapNaviView) findViewById(2131297652);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        AMapNaviViewOptions viewOptions = naviView.getViewOptions();
        // setTrafficBarEnabled(false) hides the navigation view's own traffic bar.
        // trafficProgressBar, found below, is drawn and updated by this class instead.
        viewOptions.setAutoLockCar(true);
        viewOptions.setTrafficBarEnabled(false);
        // The map is flat (tilt 0) if either the 2D or the north-up setting is on. It is tilted to
        // 45 only when both are off.
        if (SettingEntry.getNavi2D() || SettingEntry.getNaviNorthUp()) {
            setFlatView();
        } else {
            setTiltView();
        }
        setNightMode(SettingEntry.getNaviNightMode());
        naviView.setViewOptions(viewOptions);
        trafficProgressBar = (TrafficProgressBar) findViewById(2131297633);

        // The listener is a shared instance, so its callbacks are replaced, not added. The latest
        // activity to set them receives the events.
        naviListener = NaviEventListener.getInstance();
        naviListener.setNaviInfoCallback(new NaviEventListener.NaviInfoCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Reads mAMapNavi when each update arrives, so it uses the instance assigned in the
            // try block below. The bar gets the route's total length, the remaining distance and
            // the traffic statuses, and becomes visible on the first update if it was INVISIBLE.
            public void onNaviInfoUpdate(NaviInfo naviinfo) {
                if (PatchProxy.proxy(new Object[]{naviinfo}, this, changeQuickRedirect, false, 4250, new Class[]{NaviInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                int totalLength = mAMapNavi.getNaviPath().getAllLength();
                List<AMapTrafficStatus> tmcs = mAMapNavi.getTrafficStatuses(0, 0);
                trafficProgressBar.update(totalLength, naviinfo.getPathRetainDistance(), tmcs);
                if (trafficProgressBar.getVisibility() == View.INVISIBLE) {
                    trafficProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // If getInstance or registration throws, the exception is only printed and mAMapNavi may
        // stay unset.
        try {
            mAMapNavi = AMapNavi.getInstance(DriverApp.getInstance());
            mAMapNavi.addAMapNaviListener(naviListener);
            mAMapNavi.setUseInnerVoice(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void startNavi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // startNavi is called with type 1. The start callback below then applies the orientation
        // setting once guidance begins.
        mAMapNavi.startNavi(1);
        naviListener.setNaviStartCallback(new NaviEventListener.NaviStartCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onNaviStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4251, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Navigation mode 1 is used when the north-up setting is on and mode 0 otherwise,
                // matching what the north-up toggle in onClick sets.
                if (SettingEntry.getNaviNorthUp()) {
                    naviView.setNaviMode(1);
                } else {
                    naviView.setNaviMode(0);
                }
                // Clearing the callback right away makes this block run only once for each
                // startNavi call.
                naviListener.setNaviStartCallback(null);
                // The traffic line setting is applied again 1000 ms after start, on a Handler tied
                // to the thread that received the start event.
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4252, new Class[0], Void.TYPE).isSupported) {
                            updateTrafficLine();
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Cancelling navigation from the map view closes the whole screen through finish.
     */
    public void onNaviCancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4218, new Class[0], Void.TYPE).isSupported) {
            finish();
        }
    }

    /**
     * The other view listener callbacks below take no action, except onLockMap and
     * onHudViewCancel.
     */
    public void onNaviSetting() {
    }

    public void onNaviMapMode(int isLock) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 4219, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // In HUD mode Back only leaves HUD and is consumed. Otherwise
        // the activity finishes and the event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hudShowing) {
                exitHudMode();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created along with the activity, so it already exists when initListeners registers it and
     * when finish unregisters it.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (PatchProxy.proxy(
                    new Object[]{new Integer(state), incomingNumber},
                    this, changeQuickRedirect, false, 4248,
                    new Class[]{int.class, String.class},
                    void.class).isSupported) {
                return;
            }
            // Ringing and off-hook turn navigation speech off and pause the speech player. Idle
            // turns navigation speech back on.
            switch (state) {
                // Each branch checks naviListener for null first. Until initNaviView has run, call
                // state changes are only logged.
                case TelephonyManager.CALL_STATE_IDLE:
                    FileLogger.debug("DCarNavigatorActivity", "CALL_STATE_IDLE");
                    if (naviListener != null) {
                        naviListener.setSpeakEnabled(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    FileLogger.debug("DCarNavigatorActivity", "CALL_STATE_RINGING");
                    if (naviListener != null) {
                        naviListener.setSpeakEnabled(false);
                        VoiceManager.getInstance().pauseSpeech();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    FileLogger.debug("DCarNavigatorActivity", "CALL_STATE_OFFHOOK");
                    if (naviListener != null) {
                        naviListener.setSpeakEnabled(false);
                        VoiceManager.getInstance().pauseSpeech();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The HUD and map views save their own state into the same bundle. initNaviView hands that
     * bundle back to them on recreation.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (!PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 4220, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onSaveInstanceState(outState);
            hudView.onSaveInstanceState(outState);
            naviView.onSaveInstanceState(outState);
        }
    }

    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4221, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            hudView.onResume();
            naviView.onResume();
        }
    }

    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4222, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            hudView.onPause();
            naviView.onPause();
        }
    }

    /**
     * The views are destroyed after super.onDestroy. Navigation itself was already stopped in
     * finish.
     */
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4223, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            FileLogger.debug("DCarNavigatorActivity", "onDestroy");
            hudView.onDestroy();
            naviView.onDestroy();
        }
    }


    /**
     * Closing the HUD from inside the HUD view does the same as pressing Back while hudShowing is
     * true.
     */
    public void onHudViewCancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4233, new Class[0], Void.TYPE).isSupported) {
            exitHudMode();
        }
    }

    public void onNaviViewLoaded() {
    }

    public void onMapTypeChanged(int mapType) {
    }

    public void onNaviTurnClick() {
    }

    public void onNextRoadClick() {
    }

    public void onScanViewButtonClick() {
    }

    /**
     * Returns false and does nothing else for the view's back button.
     */
    public boolean onNaviBackClick() {
        return false;
    }

    public void onNaviViewShowMode(int showMode) {
    }

    /**
     * A locked map follows the car and hides the settings bar. Unlocking it, for example by
     * panning, shows the bar with its icons refreshed.
     */
    public void onLockMap(boolean isLock) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isLock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4232, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (isLock) {
                hideSettingBar();
            } else {
                showSettingBar();
            }
        }
    }

    public void onClick(View view) {
        // FastClickGuard.isFastClick drops rapid repeated taps, so a double tap cannot toggle a
        // setting twice or finish twice.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4224, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
            int id = view.getId();
            // Before entering the HUD, the map is put back into locked-car mode so it follows the
            // car again when the HUD closes.
            if (id == 2131297145) {
                LogHelper.logClick(getClass(), "DH_1");
                naviView.recoverLockMode();
                enterHudMode();
            } else if (id == 2131297087) {
                // Turning 2D off tilts the map only when north-up is also off. For example, with
                // 2D on and north-up on, one tap turns 2D off but the map stays flat.
                if (SettingEntry.getNavi2D()) {
                    LogHelper.logClick(getClass(), "DH_2");
                    SettingEntry.setNavi2D(false);
                    if (!SettingEntry.getNaviNorthUp()) {
                        setTiltView();
                    }
                } else {
                    LogHelper.logClick(getClass(), "DH_3");
                    SettingEntry.setNavi2D(true);
                    setFlatView();
                }
                // Applied again after each orientation change, and recoverLockMode snaps the
                // camera back to the car.
                updateTrafficLine();
                naviView.recoverLockMode();
            } else if (id == 2131297174) {
                // Turning north-up off restores car-up mode 0 and tilts only if 2D is off. Turning
                // it on forces a flat map and mode 1.
                if (SettingEntry.getNaviNorthUp()) {
                    LogHelper.logClick(getClass(), "DH_4");
                    SettingEntry.setNaviNorthUp(false);
                    if (!SettingEntry.getNavi2D()) {
                        setTiltView();
                    }
                    naviView.setNaviMode(0);
                } else {
                    LogHelper.logClick(getClass(), "DH_5");
                    SettingEntry.setNaviNorthUp(true);
                    setFlatView();
                    naviView.setNaviMode(1);
                }
                updateTrafficLine();
            } else if (id == 2131297530) {
                LogHelper.logClick(getClass(), "DH_6");
                showNightModePopup();
            } else {
                // One button closes navigation through finish. The last button hands the current
                // intent to the route planning screen.
                if (id == 2131297916) {
                    LogHelper.logClick(getClass(), "DH_7");
                    finish();
                } else {
                    if (id == 2131296364) {
                        LogHelper.logClick(getClass(), "DH_8");
                        switchToRouter();
                    }
                }
            }
        }
    }

    /**
     * Reuses the activity's own intent, which holds navi_point (updated by showRoute), so the
     * router screen gets the current destination. REORDER_TO_FRONT brings an existing router
     * instance forward, and this screen then finishes.
     */
    public void switchToRouter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4225, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(this, AMapRouterActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Stops current guidance and stores a clone of the new destination both in endRoute and in the
     * intent. startLocating then runs the full locate, route and start sequence again.
     */
    public void showRoute(NaviRoute route) {
        if (!PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 4226, new Class[]{NaviRoute.class}, Void.TYPE).isSupported) {
            mAMapNavi.stopNavi();
            LogHelper.logDebugCode("", 67, "stopNavi: " + this.getClass().getName() + " : onPointChanged");
            endRoute = route.clone();
            getIntent().putExtra("navi_point", endRoute);
            startLocating();
        }
    }


    public void showNightModePopup() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4227, new Class[0], Void.TYPE).isSupported) {
            // The popup and its two listeners are built only once. Later calls just show it again.
            if (nightModePopup == null) {
                nightModePopup = new NaviNightModePopup(this);
                nightModePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onDismiss() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4253, new Class[0], Void.TYPE).isSupported) {
                            // Dismissing the popup without a choice passes -1 to the title bar's
                            // close status. Choosing a mode passes that mode instead.
                            titleView.setCloseStatus(-1);
                        }
                    }
                });
                nightModePopup.setListener(new NaviNightModePopup.NightModeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onModeChanged(int mode) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 4254, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            nightModePopup.dismiss();
                            titleView.setCloseStatus(mode);
                            setNightMode(mode);
                            updateTrafficLine();
                        }
                    }
                });
            }
            // A y offset of minus the title's height moves the popup up by that height. Its top
            // edge then lines up with the top of llTitle, not its bottom, so it covers the title
            // bar. For a title 120 px tall, the offset is -120.
            nightModePopup.showAsDropDown(llTitle, 0, -llTitle.getHeight());
            titleView.setArrowCollapsed();
        }
    }

    /**
     * Sets the traffic line on or off from the saved setting. Any exception from the view is
     * logged and ignored.
     */
    public void updateTrafficLine() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4228, new Class[0], Void.TYPE).isSupported) {
            try {
                if (naviView != null) {
                    if (SettingEntry.getNaviTrafficLine()) {
                        naviView.setTrafficLine(true);
                    } else {
                        naviView.setTrafficLine(false);
                    }
                }
            } catch (Exception ex) {
                FileLogger.debug("DCarNavigatorActivity", ex.toString());
            }
        }
    }

    /** The order screens' retry state (NaviView): loading shows while a changed order is fetched again. */
    public void setNightMode2(boolean enabled) {
        if (enabled) {
            mContentView.showLoading();
        } else {
            mContentView.hideLoading();
        }
    }

    /**
     * Mode 0 is day, mode 1 is night and mode 2 follows the clock. Any other value leaves the
     * night flag unchanged but still sets the options again.
     */
    public void setNightMode(int mode) {
        if (!PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 4229, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            AMapNaviViewOptions viewOptions = naviView.getViewOptions();
            if (mode == 0) {
                viewOptions.setNaviNight(false);
            } else if (mode == 1) {
                viewOptions.setNaviNight(true);
            } else if (mode == 2) {
                // With mode 2, night is used from 18:00 through 07:59. For example, hour 19 or
                // hour 7 gives night, and hour 8 or hour 17 gives day.
                int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (h < 8 || h >= 18) {
                    viewOptions.setNaviNight(true);
                } else {
                    viewOptions.setNaviNight(false);
                }
            }
            naviView.setViewOptions(viewOptions);
        }
    }

    //平视地图
    public void setFlatView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4230, new Class[0], Void.TYPE).isSupported) {
            // A tilt of 0 gives the flat map. setTiltView uses 45 for the tilted one.
            AMapNaviViewOptions viewOptions = naviView.getViewOptions();
            viewOptions.setTilt(0);
            naviView.setViewOptions(viewOptions);
        }
    }

    //俯视地图
    public void setTiltView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4231, new Class[0], Void.TYPE).isSupported) {
            AMapNaviViewOptions viewOptions = naviView.getViewOptions();
            viewOptions.setTilt(45);
            naviView.setViewOptions(viewOptions);
        }
    }

    /**
     * The switch icons are refreshed before the bar appears, because settings may have changed
     * since it was last shown. The traffic bar is hidden while the settings bar is up.
     */
    public void showSettingBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4234, new Class[0], Void.TYPE).isSupported) {
            updateSwitchIcons();
            rlSetting.setVisibility(View.VISIBLE);
            trafficProgressBar.setVisibility(View.GONE);
        }
    }

    public void hideSettingBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4235, new Class[0], Void.TYPE).isSupported) {
            rlSetting.setVisibility(View.GONE);
            // In HUD mode the traffic bar stays hidden. exitHudMode shows it again later.
            if (!hudShowing) {
                trafficProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each icon shows the saved state of its setting, 2D against 3D and north-up against car-up.
     */
    public void updateSwitchIcons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4236, new Class[0], Void.TYPE).isSupported) {
            if (SettingEntry.getNavi2D()) {
                iv2d3d.setBackgroundResource(2131231671);
            } else {
                iv2d3d.setBackgroundResource(2131231672);
            }
            if (SettingEntry.getNaviNorthUp()) {
                ivNorth.setBackgroundResource(2131231676);
            } else {
                ivNorth.setBackgroundResource(2131231677);
            }
        }
    }

    /**
     * The HUD replaces the map view, and the title, settings and traffic bars are hidden with it.
     */
    public void enterHudMode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4237, new Class[0], Void.TYPE).isSupported) {
            hudShowing = true;
            rlSetting.setVisibility(View.GONE);
            trafficProgressBar.setVisibility(View.GONE);
            titlebar.setVisibility(View.GONE);
            hudView.setVisibility(View.VISIBLE);
            naviView.setVisibility(View.GONE);
        }
    }

    /**
     * Title, traffic bar and map come back, but the settings bar stays hidden until the map is
     * unlocked again.
     */
    public void exitHudMode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4238, new Class[0], Void.TYPE).isSupported) {
            hudShowing = false;
            titlebar.setVisibility(View.VISIBLE);
            trafficProgressBar.setVisibility(View.VISIBLE);
            hudView.setVisibility(View.GONE);
            naviView.setVisibility(View.VISIBLE);
        }
    }

    public void startLocating() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4239, new Class[0], Void.TYPE).isSupported) {
            showLoading(true);
            // The loading view stays up until onLocationUpdated, a route result or onTimeout hides
            // it.
            LocationManager.getInstance().addListener(locationCallback);
        }
    }

    /**
     * Found in initNaviView. It is updated from navigation info and hidden whenever the settings
     * bar or the HUD is shown.
     */
    private TrafficProgressBar trafficProgressBar;
    /**
     * Each list holds at most one point, refilled on every location fix. onPoiResult compares
     * search results with endPoints' first entry.
     */
    private ArrayList<NaviLatLng> startPoints = new ArrayList();
    private ArrayList<NaviLatLng> endPoints = new ArrayList();

    public void onLocationUpdated(DLocation location) {
        if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4240, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            // A missing fix or destination ends the attempt with the error view. The log names
            // which of the two was null.
            if (location == null || endRoute == null) {
                showLoading(false);
                setLoadErrorState(true);
                FileLogger.debug("DCarNavigatorActivity", "null == naviRoute || null == location :" + (location == null ? "location" : "naviRoute"));
                return;
            }
            // Saved so that a keyword search in searchPoi stays within the current city.
            cityCode = location.getCity();
            NaviLatLng from = new NaviLatLng(location.getLatitude(), location.getLongitude());
            NaviLatLng to = new NaviLatLng(endRoute.getLatitude(), endRoute.getLongitude());
            startPoints.clear();
            startPoints.add(from);
            endPoints.clear();
            endPoints.add(to);
            // The route callback is set before any route request starts, so both success and
            // failure reach this activity. Each branch clears it again, which makes it a one-shot
            // callback.
            naviListener.setRouteCallback(new NaviEventListener.RouteCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onRouteSuccess(int[] routeId) {
                    if (!PatchProxy.proxy(new Object[]{routeId}, this, changeQuickRedirect, false, 4255, new Class[]{int[].class}, Void.TYPE).isSupported) {
                        showLoading(false);
                        setLoadErrorState(false);
                        // The callback is cleared before startNavi, so a later route recalculation
                        // does not start navigation a second time through this handler.
                        naviListener.clearRouteCallback();
                        startNavi();
                    }
                }

                public void fail() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4256, new Class[0], Void.TYPE).isSupported) {
                        showLoading(false);
                        setLoadErrorState(true);
                        VoiceManager.getInstance().play(2131689583);
                        naviListener.clearRouteCallback();
                        FileLogger.error("DCarNavigatorActivity", "NaviCallback fail");
                    }
                }
            });
            // The POI id takes priority when POI routing is enabled. Without an id, the
            // destination title is searched. Without either, or with POI routing off, the route is
            // computed from coordinates.
            if (SettingEntry.getisNaviByPoiid() && !TextUtils.isEmpty(endRoute.getPoiid())) {
                startNaviByPoiid(endRoute.getPoiid());
            } else if (SettingEntry.getisNaviByPoiid() && !TextUtils.isEmpty(endRoute.getTitle())) {
                searchPoi(endRoute.getTitle());
            } else {
                calculateRouteByPoints();
            }
        }
    }

    /**
     * Plans a driving route from the single start point to the single end point, with no waypoints
     * and strategy 0. A false return means the request did not start, so the error view and the
     * voice prompt are shown at once. Otherwise the route callback reports the result.
     */
    private void calculateRouteByPoints() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4241, new Class[0], Void.TYPE).isSupported && !mAMapNavi.calculateDriveRoute(startPoints, endPoints, null, 0)) {
            showLoading(false);
            setLoadErrorState(true);
            VoiceManager.getInstance().play(2131689583);
            FileLogger.error("DCarNavigatorActivity", "calculateDriveRoute fail");
        }
    }

    public void requestLocation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4242, new Class[0], Void.TYPE).isSupported) {
            startLocating();
        }
    }

    /**
     * Shows or hides the load-failed view on mContentView. Tapping that view retries through
     * requestLocation.
     */
    public void setLoadErrorState(boolean isError) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4243, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (isError) {
                mContentView.showLoadFailed();
            } else {
                mContentView.hideLoadFailed();
            }
        }
    }

    public void searchPoi(String keywordsMsg) {
        if (!PatchProxy.proxy(new Object[]{keywordsMsg}, this, changeQuickRedirect, false, 4244, new Class[]{String.class}, Void.TYPE).isSupported) {
            // When no fix has set cityCode yet, the literal 全国 ("whole country") is passed as the
            // city. The search returns up to 15 results from the first page.
            PoiSearch.Query query = new PoiSearch.Query(keywordsMsg, "", TextUtils.isEmpty(cityCode) ? "全国" : cityCode);
            query.setPageSize(15);
            query.setPageNum(0);
            // The search runs asynchronously. Results come back through PoiResultListener, which
            // holds the activity weakly, and then reach onPoiResult.
            PoiResultListener listener = new PoiResultListener(this);
            try {
                PoiSearch poiSearch = new PoiSearch(DriverApp.getInstance(), query);
                poiSearch.setOnPoiSearchListener(listener);
                poiSearch.searchPOIAsyn();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onPoiResult(PoiResult result, int rCode) {
        if (!PatchProxy.proxy(new Object[]{result, new Integer(rCode)}, this, changeQuickRedirect, false, 4245, new Class[]{PoiResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
            String poiId = null;
            // Every outcome below leads to a route request. Empty or missing results fall back to
            // routing by coordinates.
            if (result != null && result.getPois() != null && result.getPois().size() > 0) {
                if (endPoints.size() > 0) {
                    for (PoiItem item : result.getPois()) {
                        // Picks the first POI within 10 m of the destination point. For example,
                        // results at 35 m, 6 m and 2 m give the 6 m one. If all are 10 m or more,
                        // poiId stays null and the route is computed from coordinates.
                        if (calcDistance(item, endPoints.get(0)) < 10.0f) {
                            poiId = item.getPoiId();
                            break;
                        }
                    }
                } else {
                    // Without a stored end point, the first search result is used as it is.
                    poiId = result.getPois().get(0).getPoiId();
                }
                if (TextUtils.isEmpty(poiId)) {
                    calculateRouteByPoints();
                } else {
                    startNaviByPoiid(poiId);
                }
            } else {
                calculateRouteByPoints();
            }
        }
    }

    private void startNaviByPoiid(String poiid) {
        if (!PatchProxy.proxy(new Object[]{poiid}, this, changeQuickRedirect, false, 4246, new Class[]{String.class}, Void.TYPE).isSupported) {
            LogHelper.logDebugCode("", 60, "startNaviByPoiid   keyword:" + endRoute.getTitle() + " poiid:" + poiid);
            // Plans a route from the current position to the POI id with no waypoints and strategy
            // 0. A false return is handled the same way as in calculateRouteByPoints.
            if (!mAMapNavi.calculateDriveRoute(poiid, null, 0)) {
                showLoading(false);
                setLoadErrorState(true);
                VoiceManager.getInstance().play(2131689583);
                FileLogger.error("DCarNavigatorActivity", "calculateDriveRoute fail");
            }
        }
    }

    /**
     * Returns the straight-line distance in meters between the POI's coordinates and the given
     * point, using AMapUtils.calculateLineDistance.
     */
    private float calcDistance(PoiItem poiItem, NaviLatLng latLng) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{poiItem, latLng}, this, changeQuickRedirect, false, 4247, new Class[]{PoiItem.class, NaviLatLng.class}, Float.TYPE);
        return proxyResult.isSupported ? ((Float) proxyResult.result).floatValue() : AMapUtils.calculateLineDistance(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()), new LatLng(latLng.getLatitude(), latLng.getLongitude()));
    }

    /**
     * Sends location fixes and timeouts to the activity through a weak reference, so a pending
     * request does not keep a finished activity reachable. Once the activity is gone, fixes are
     * dropped.
     */
    public static class LocationCallback extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<AMapNavigatorActivity> activityRef;

        public LocationCallback(AMapNavigatorActivity act) {
            activityRef = new WeakReference<>(act);
        }

        public void onLocation(DLocation location) {
            if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4257, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                if (activityRef.get() != null) {
                    activityRef.get().onLocationUpdated(location);
                }
            }
        }

        /**
         * The voice prompt and the error log run even when the activity is gone. Only the view
         * updates depend on it.
         */
        public void onTimeout() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4258, new Class[0], Void.TYPE).isSupported) {
                if (activityRef.get() != null) {
                    activityRef.get().setLoadErrorState(true);
                    activityRef.get().showLoading(false);
                }
                VoiceManager.getInstance().play(2131689583);
                FileLogger.error("DCarNavigatorActivity", "ActivityLocationListener onlocationFail");
            }
        }
    }

    /**
     * Passes POI search results on to onPoiResult. If the activity has been collected, the results
     * are dropped.
     */
    public static class PoiResultListener implements PoiSearch.OnPoiSearchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<AMapNavigatorActivity> activityRef;

        public PoiResultListener(AMapNavigatorActivity act) {
            activityRef = new WeakReference<>(act);
        }

        public void onPoiSearched(PoiResult result, int rCode) {
            if (!PatchProxy.proxy(new Object[]{result, new Integer(rCode)}, this, changeQuickRedirect, false, 4259, new Class[]{PoiResult.class, Integer.TYPE}, Void.TYPE).isSupported && activityRef.get() != null) {
                activityRef.get().onPoiResult(result, rCode);
            }
        }

        /**
         * Single-item searches are not used here, so this does nothing.
         */
        public void onPoiItemSearched(PoiItem arg0, int arg1) {
        }
    }
}
