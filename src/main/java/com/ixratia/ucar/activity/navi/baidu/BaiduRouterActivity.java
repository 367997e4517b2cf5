/*
 * Shows a map with the user's current position and a destination marker, lets the user pick a new
 * destination from Baidu keyword suggestions, and launches Baidu turn-by-turn navigation between
 * the two points. When the map finishes loading, startLocating registers locationCallback with
 * LocationManager. Each fix flows through LocationCallback into handleLocation, which stores the
 * city, places or moves both markers and fits the camera to them. Typing in the search box goes
 * from requestSuggestions through SuggestionCallback to onGetSuggestionResult and showSuggestions;
 * picking an item calls applyRoute, which replaces route and locates again. The suppressSearch
 * flag, shared by the text watcher and the result handler, stops programmatic text changes from
 * starting searches, and the handler's timeout message guards the launch started by
 * startNavigation.
 */
package com.ixratia.ucar.activity.navi.baidu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaiduNavManager;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LocationTimeoutTask;
import unnamed.LogHelper;
import unnamed.SuggestionAdapter;
import unnamed.VoiceManager;

/**
 * 路线选择页面
 */
public class BaiduRouterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared by every method here: each first passes its arguments to PatchProxy.proxy with this
     * field. If the returned result reports isSupported, the method returns at once and skips its
     * own body, returning result.result when it has a return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "DCarBaiduRouterActivity";
    /**
     * Intent key for the serialized NaviRoute. readIntent reads it, and applyRoute writes the
     * newest route back under it so the reused intent in openNavigator carries the current
     * destination.
     */
    private static final String EXTRA_NAVI_POINT = "navi_point";

    /**
     * Current destination. Its coordinates feed destLatLng in updateLatLng and the end node in
     * startNavigation, and applyRoute replaces it with a fresh copy.
     */
    protected NaviRoute route;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy
                .proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4512,
                        new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_router);
        // Runs after setContentView because initMap looks up navi_mapView in the inflated layout.
        initMap(savedInstanceState);
    }

    @Override
    public void readIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4513,
                new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.readIntent(intent);
        route = (NaviRoute) intent.getSerializableExtra(EXTRA_NAVI_POINT);
        // Without a NaviRoute extra there is no destination to show, so the activity closes
        // itself.
        if (route == null) {
            finish();
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4514,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        mListView = (ListView) findViewById(R.id.navi_listView);
        // Decoded once here for the current-position marker and recycled in onDestroy.
        locationIconBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.daoh_gf);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4515,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4545,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaiduRouterActivity.this.finish();
            }
        });
        findViewById(R.id.nav_btn).setOnClickListener(this);
        // Only afterTextChanged acts; the other two callbacks are deliberately empty.
        searchTV.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy
                        .proxy(new Object[]{s}, this, changeQuickRedirect, false, 4546,
                                new Class[]{Editable.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // applyRoute and initListeners set this flag around their own setText calls, so
                // filling the box in code does not fire a suggestion query.
                if (suppressSearch) {
                    return;
                }
                if (s == null) {
                    return;
                }
                // Non-empty text shows the delete icon and queries suggestions. Empty text hides
                // both the list and the icon. For example, tapping nav_del sets "" and lands in
                // the else branch.
                if (!TextUtils.isEmpty(s.toString())) {
                    mNaviDel.setVisibility(View.VISIBLE);
                    requestSuggestions(s.toString());
                } else {
                    mListView.setVisibility(View.GONE);
                    mNaviDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Tapping the retry view shown by onLocationFailed starts a new location request.
        mContentView.setOnLoadingClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy
                        .proxy(new Object[]{v}, this, changeQuickRedirect, false, 4547,
                                new Class[]{View.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                retryLocating();
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4516,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Pre-fills the search box with the destination title inside a suppressSearch window, so
        // the text watcher returns early instead of querying suggestions for the title.
        if (!TextUtils.isEmpty(route.getTitle())) {
            suppressSearch = true;
            searchTV.setText(route.getTitle());
            moveCursorToEnd();
            suppressSearch = false;
        }

        // These objects are created here, and hidenKeybroad and showSuggestions call them without
        // a null check, so they must exist before the list is touched or a result arrives.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        suggestionAdapter = new SuggestionAdapter();
    }

    public void retryLocating() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4517,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startLocating();
    }

    /**
     * Decodes a new bitmap on every call and overwrites destIconBitmap. handleLocation calls it
     * only while destMarker is still null, and onDestroy recycles the last one stored.
     */
    public Bitmap getDestIconBitmap() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4518, new Class[0],
                        Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        destIconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.daoh);
        return destIconBitmap;
    }

    /**
     * Set in initMap and released in onDestroy; onDestroy also nulls mapView.
     */
    protected MapView mapView;
    protected BaiduMap baiduMap;

    /**
     * Both filled by updateLatLng: currentLatLng from the location fix, destLatLng from route.
     */
    protected LatLng currentLatLng;
    protected LatLng destLatLng;

    protected Bitmap locationIconBitmap;
    protected Bitmap destIconBitmap;
    /**
     * Created on the first fix in handleLocation and only moved after that. zoomToSpan needs both
     * of them to exist.
     */
    protected Marker currentMarker;
    protected Marker destMarker;

    /**
     * Wires the suggestion search to a SuggestionCallback that holds the activity weakly. Locating
     * is started only from the map-loaded callback, so markers are never added before the map is
     * ready.
     */
    public void initMap(Bundle savedInstanceState) {
        if (PatchProxy
                .proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4519,
                        new Class[]{Bundle.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        mapView = (MapView) findViewById(R.id.navi_mapView);
        mapView.onCreate(this, savedInstanceState);
        baiduMap = mapView.getMap();
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionCallback = new SuggestionCallback(this);
        suggestionSearch.setOnGetSuggestionResultListener(suggestionCallback);
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMapLoaded() {
                if (PatchProxy
                        .proxy(new Object[0], this, changeQuickRedirect, false, 4548,
                                new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                startLocating();
                // Hides the map's built-in zoom buttons once the map has loaded.
                mapView.showZoomControls(false);
            }
        });
    }

    /**
     * Shows the list, hands the new items to the shared adapter and re-attaches it and its
     * listeners on every result. A WindowManager.BadTokenException thrown in this block is caught
     * and ignored, so the method then returns normally.
     */
    public void showSuggestions(View aroundV, List<SuggestionResult.SuggestionInfo> aroundItems) {
        if (PatchProxy
                .proxy(new Object[]{aroundV, aroundItems}, this, changeQuickRedirect, false, 4520,
                        new Class[]{View.class, List.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        try {
            mListView.setVisibility(View.VISIBLE);
            suggestionAdapter.setSuggestions(aroundItems);
            mListView.setAdapter(suggestionAdapter);
            mListView.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy
                            .proxy(new Object[]{v, event}, this, changeQuickRedirect, false,
                                    4549,
                                    new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Touching the list hides the soft keyboard. Returning false leaves the event
                    // to the ListView, so scrolling and item clicks still work.
                    hidenKeybroad(v);
                    return false;
                }
            });
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchProxy
                            .proxy(new Object[]{parent, view, Integer.valueOf(position),
                                    Long.valueOf(id)}, this, changeQuickRedirect, false, 4550,
                                    new Class[]{AdapterView.class, View.class, Integer.TYPE,
                                            Long.TYPE}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    // The picked suggestion becomes a new NaviRoute from its point's latitude and
                    // longitude and its key text. It is applied as a non-external route.
                    SuggestionResult.SuggestionInfo obj = (SuggestionResult.SuggestionInfo) suggestionAdapter.getItem(position);
                    NaviRoute route = new NaviRoute(obj.pt.latitude, obj.pt.longitude, obj.key);
                    applyRoute(route, false);
                }
            });
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * 将光标移到搜索框内容末尾
     */
    public void moveCursorToEnd() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4521, new Class[0],
                        Void.TYPE)
                .isSupported) {
            return;
        }
        // Places the cursor after the last character, so for "abc" the selection becomes index 3.
        // The Spannable check skips text types that hold no selection.
        final CharSequence text = searchTV.getText();
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }

    /**
     * 隐藏键盘
     */
    public void hidenKeybroad(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4522,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the keyboard for the window of whichever view has focus at the moment, not of the
        // view passed in.
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void onResume() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4523, new Class[0],
                        Void.TYPE)
                .isSupported) {
            return;
        }
        super.onResume();
        // The MapView lifecycle is forwarded from onResume, onPause, onSaveInstanceState and
        // onDestroy, so the map follows the activity.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4524, new Class[0],
                        Void.TYPE)
                .isSupported) {
            return;
        }
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy
                .proxy(new Object[]{outState}, this, changeQuickRedirect, false, 4525,
                        new Class[]{Bundle.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4526, new Class[0],
                        Void.TYPE)
                .isSupported) {
            return;
        }
        super.onDestroy();
        // mapView is nulled after being destroyed so no later call can reach a destroyed map
        // through this field.
        if (mapView != null) {
            mapView.onDestroy();
            mapView.removeAllViews();
            mapView = null;
        }
        if (suggestionSearch != null) {
            // The listener is cleared before destroy so no suggestion result reaches this activity
            // after teardown.
            suggestionSearch.setOnGetSuggestionResultListener(null);
            suggestionSearch.destroy();
        }
        if (reverseGeoCoder != null) {
            reverseGeoCoder.destroy();
            reverseGeoCoder = null;
        }

        // Each bitmap is recycled only if it is not already recycled, then the field is nulled.
        if (locationIconBitmap != null) {
            if (!locationIconBitmap.isRecycled()) {
                locationIconBitmap.recycle();
            }
            locationIconBitmap = null;
        }
        if (destIconBitmap != null) {
            if (!destIconBitmap.isRecycled()) {
                destIconBitmap.recycle();
            }
            destIconBitmap = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect,
                        false, 4527,
                        new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back first closes an open suggestion list and consumes the key. Otherwise the activity
        // finishes and the event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mListView.getVisibility() == View.VISIBLE) {
                mListView.setVisibility(View.GONE);
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void requestSuggestions(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 4528,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The query is limited to the city from the last fix or from reverse geocoding. The
        // ternary turns a null city, which getCity or the geocode result can supply, into "".
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(keyword)
                .city(TextUtils.isEmpty(cityName) ? "" : cityName));
    }

    /**
     * Static and holding the activity through a WeakReference, so a pending location request does
     * not keep the activity reachable. A fix goes to handleLocation and a timeout goes to
     * onLocationFailed, and both are dropped once the activity is collected.
     */
    public static class LocationCallback extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<BaiduRouterActivity> activityRef;

        public LocationCallback(BaiduRouterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onLocation(DLocation location) {
            if (PatchProxy
                    .proxy(new Object[]{location}, this, changeQuickRedirect, false, 4553,
                            new Class[]{DLocation.class}, Void.TYPE)
                    .isSupported) {
                return;
            }
            if (activityRef.get() != null) {
                activityRef.get().handleLocation(location);
            }
        }

        @Override
        public void onTimeout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4554,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (activityRef.get() != null) {
                activityRef.get().onLocationFailed();
            }
        }
    }

    public void updateLatLng(DLocation dLocation) {
        if (PatchProxy
                .proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 4529,
                        new Class[]{DLocation.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The current point uses the fix's map coordinates, while the destination is rebuilt from
        // route each time, so a route replaced by applyRoute shows up on the next fix.
        currentLatLng = new LatLng(dLocation.getMapLatitude(), dLocation.getMapLongitude());
        destLatLng = new LatLng(route.getLatitude(), route.getLongitude());
    }

    public void onLocationFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4530,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 定位失败, 显示重试view
        showLoading(false);
        setNightMode2(true);
    }

    public void handleLocation(DLocation dLocation) {
        if (PatchProxy
                .proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 4531,
                        new Class[]{DLocation.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // A successful fix hides the loading and retry views before the markers are placed.
        showLoading(false);
        setNightMode2(false);
        cityName = dLocation.getCity();
        // When the fix has no city, an asynchronous reverse geocode fills cityName later in
        // handleReverseGeoCode. Suggestions requested before it returns use an empty city.
        if (TextUtils.isEmpty(cityName)) {
            reverseGeocodeCity(dLocation);
        }
        // Must run before the marker code, which reads currentLatLng and destLatLng.
        updateLatLng(dLocation);
        try {
            // Each marker is added once and moved on later fixes, so repeated fixes never stack
            // duplicate overlays. Any exception from adding or moving markers is swallowed, and
            // the camera update still runs.
            if (currentMarker == null) {
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(currentLatLng)
                        .icon(BitmapDescriptorFactory
                                .fromBitmap(locationIconBitmap))
                        .zIndex(10);
                currentMarker = (Marker) baiduMap.addOverlay(markerOptions);
            } else {
                currentMarker.setPosition(currentLatLng);
            }
            if (destMarker == null) {
                MarkerOptions markerOptionsDest = new MarkerOptions()
                        .position(destLatLng).icon(BitmapDescriptorFactory.fromBitmap(getDestIconBitmap()))
                        .zIndex(10);
                destMarker = (Marker) baiduMap.addOverlay(markerOptionsDest);
            } else {
                destMarker.setPosition(destLatLng);
            }
        } catch (Exception e) {
        }
        zoomToSpan();
    }

    private void startNavigation() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4532, new Class[0],
                        Void.TYPE)
                .isSupported) {
            return;
        }
        // Without a fix there is no start point, so the navigation button does nothing until
        // handleLocation has run.
        if (currentLatLng == null) {
            return;
        }
        // BNRoutePlanNode takes longitude before latitude, and both points are given as BD09LL.
        // The start node has an empty title, the end node carries the route title, and the list
        // order is start then end.
        BNRoutePlanNode bnStart = new BNRoutePlanNode(currentLatLng.longitude,
                currentLatLng.latitude, "", null, BNRoutePlanNode.CoordinateType.BD09LL);
        BNRoutePlanNode bnEnd = new BNRoutePlanNode(route.getLongitude(),
                route.getLatitude(), route.getTitle(), null, BNRoutePlanNode.CoordinateType.BD09LL);

        List<BNRoutePlanNode> list = new ArrayList<>();
        list.add(bnStart);
        list.add(bnEnd);
        FileLogger.debug(TAG, "onLocationChanged");
        showLoading(true);
        boolean result = BaiduNaviManager.getInstance()
                .launchNavigator(BaiduRouterActivity.this, list, 1, true,
                        new BaiduNaviManager.RoutePlanListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onJumpToNavigator() {
                                if (PatchProxy
                                        .proxy(new Object[0], this, changeQuickRedirect, false,
                                                4551,
                                                new Class[0], Void.TYPE)
                                        .isSupported) {
                                    return;
                                }
                                // The navigator screen is opened only if it is not already open.
                                // The timeout is cancelled first so its failure sound cannot play
                                // after a successful launch, and this activity then finishes.
                                if (!BaiduNavManager.isNavigatorOpened()) {
                                    showLoading(false);
                                    handler.removeMessages(TIMEOUT_LOCATING);
                                    openNavigator();
                                    finish();
                                }
                            }

                            @Override
                            public void onRoutePlanFailed() {
                                if (PatchProxy
                                        .proxy(new Object[0], this, changeQuickRedirect, false,
                                                4552,
                                                new Class[0], Void.TYPE)
                                        .isSupported) {
                                    return;
                                }
                                // On a failed route plan the user hears the failure prompt, the
                                // spinner closes and the pending timeout is cancelled so the
                                // prompt plays only once.
                                VoiceManager.getInstance().play(R.raw.bd_plan_route_fail);
                                FileLogger.error(TAG, "onRoutePlanFailed");
                                showLoading(false);
                                handler.removeMessages(TIMEOUT_LOCATING);
                            }
                        });
        // When the launch request is accepted, a TIMEOUT_LOCATING message is posted for 10 * 1000
        // = 10000 ms. If neither callback removes it by then, the handler hides the spinner and
        // plays the failure prompt. A rejected request only hides the spinner and logs the error.
        if (result) {
            handler.sendEmptyMessageDelayed(TIMEOUT_LOCATING, 10 * 1000);
        } else {
            showLoading(false);
            FileLogger.error(TAG, "launchNavigator failed");
        }
    }

    public void startLocating() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4533,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows loading, then registers the shared locationCallback. The result comes back through
        // onLocation or onTimeout. applyRoute and retryLocating also come through here.
        showLoading(true);
        LocationManager.getInstance().addListener(locationCallback);
    }

    public void handleReverseGeoCode(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (PatchProxy
                .proxy(new Object[]{reverseGeoCodeResult}, this, changeQuickRedirect, false, 4534,
                        new Class[]{ReverseGeoCodeResult.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // A null result or any error code leaves cityName as it was; only a clean result
        // overwrites it with the city from the address details.
        if (reverseGeoCodeResult == null
                || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            FileLogger.debug(TAG, "onRegeocodeSearched failed");
            return;
        }
        cityName = reverseGeoCodeResult.getAddressDetail().city;
    }

    /**
     * 根据经纬度转换为城市名
     */
    public void reverseGeocodeCity(DLocation dLocation) {
        if (PatchProxy
                .proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 4535,
                        new Class[]{DLocation.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The GeoCoder and its weak-reference callback are created on first use and reused
        // afterwards. onDestroy destroys it.
        if (reverseGeoCoder == null) {
            reverseGeoCoder = GeoCoder.newInstance();
            reverseGeoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeCallback(BaiduRouterActivity.this));
        }
        GeoCoder geoCoder = reverseGeoCoder;
        // Unlike updateLatLng, this uses the fix's plain latitude and longitude rather than its
        // map coordinates.
        LatLng ll = new LatLng(dLocation.getLatitude(), dLocation.getLongitude());
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }

    public void zoomToSpan() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4536, new Class[0],
                        Void.TYPE)
                .isSupported) {
            return;
        }
        // Does nothing before the map exists or until both markers exist. With both present, it
        // animates the camera to the smallest bounds holding the two points.
        if (baiduMap == null) {
            return;
        }
        if (currentMarker != null && destMarker != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(currentMarker.getPosition());
            builder.include(destMarker.getPosition());
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4537,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // FastClickGuard drops taps that follow another too quickly, so one double tap cannot
        // launch navigation twice.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.nav_btn) {
            LogHelper.logClick(getClass(), "LJGH_1");
            startNavigation();

        } else if (id == R.id.nav_del) {
            LogHelper.logClick(getClass(), "LJGH_2");
            // Clearing the text runs the text watcher's empty branch, which hides the list and the
            // delete icon.
            searchTV.setText("");

        } else if (id == R.id.nav_search_right) {
            LogHelper.logClick(getClass(), "LJGH_3");
            // The search button re-queries only when the box holds text.
            if (!"".equals(searchTV.getText().toString())) {
                requestSuggestions(searchTV.getText().toString());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy
                .proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data},
                        this, changeQuickRedirect, false, 4538,
                        new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Any result from the started activity, whatever its code or data, closes this screen.
        finish();
    }

    public void openNavigator() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4539, new Class[0],
                        Void.TYPE)
                .isSupported) {
            return;
        }
        // Reuses the launching intent, which applyRoute keeps updated with the latest route under
        // EXTRA_NAVI_POINT. It retargets the intent to BaiduNavigatorActivity with
        // FLAG_ACTIVITY_REORDER_TO_FRONT and request code 0.
        Intent intent = getIntent();
        intent.setClass(BaiduRouterActivity.this, BaiduNavigatorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 0);
    }

    /**
     * The message code for the launch timeout posted by startNavigation; both route-plan callbacks
     * remove it.
     */
    protected static final int TIMEOUT_LOCATING = 1;
    protected SuggestionCallback suggestionCallback;
    protected SuggestionAdapter suggestionAdapter;
    protected InputMethodManager inputMethodManager;
    /**
     * One instance is reused for every startLocating call.
     */
    protected LocationCallback locationCallback = new LocationCallback(BaiduRouterActivity.this);
    protected String cityName = "";
    /**
     * Recorded by applyRoute: true from showRoute, false from a picked suggestion.
     */
    protected boolean fromExternalRoute = false;

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that builds the
     * activity. Messages other than TIMEOUT_LOCATING are ignored.
     */
    protected Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy
                    .proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4544,
                            new Class[]{Message.class}, Void.TYPE)
                    .isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMEOUT_LOCATING:
                showLoading(false);
                VoiceManager.getInstance().play(R.raw.bd_plan_route_fail);
                FileLogger.error(TAG, "launch timeout");
                break;
            default:
                break;
        }
     }
    };

    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        if (PatchProxy
                .proxy(new Object[]{suggestionResult}, this, changeQuickRedirect, false, 4540,
                        new Class[]{SuggestionResult.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Results are dropped if they are null or have no list, or if the box was emptied while
        // the request was in flight. For example, typing "a" and then clearing it leaves the list
        // hidden even when the answer for "a" arrives late.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null || searchTV
                .getText().toString()
                .equals("")) {
            FileLogger.error(TAG, "onGetSuggestionResult error");
            return;
        }
        FileLogger.debug(TAG, "get poi result:" + suggestionResult.getAllSuggestions());
        // The suppressSearch and isFinishing checks also drop results during programmatic text
        // changes or teardown.
        if (suppressSearch) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        showSuggestions(searchTV, suggestionResult.getAllSuggestions());
    }

    protected SuggestionSearch suggestionSearch = null;
    private GeoCoder reverseGeoCoder;
    protected boolean suppressSearch;

    /**
     * Holds the activity weakly and forwards results to onGetSuggestionResult only while it is
     * still reachable.
     */
    public class SuggestionCallback implements OnGetSuggestionResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<BaiduRouterActivity> activityRef;

        public SuggestionCallback(BaiduRouterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            if (PatchProxy
                    .proxy(new Object[]{suggestionResult}, this, changeQuickRedirect, false, 4556,
                            new Class[]{SuggestionResult.class}, Void.TYPE)
                    .isSupported) {
                return;
            }
            BaiduRouterActivity activity = activityRef.get();
            if (activity != null) {
                activity.onGetSuggestionResult(suggestionResult);
            }
        }
    }

    /**
     * Only reverse geocoding is used, so forward geocode results are ignored and reverse results
     * go to handleReverseGeoCode.
     */
    public class ReverseGeoCodeCallback implements OnGetGeoCoderResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<BaiduRouterActivity> activityRef;

        public ReverseGeoCodeCallback(BaiduRouterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            if (PatchProxy
                    .proxy(new Object[]{reverseGeoCodeResult}, this, changeQuickRedirect, false,
                            4555,
                            new Class[]{ReverseGeoCodeResult.class}, Void.TYPE)
                    .isSupported) {
                return;
            }
            BaiduRouterActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleReverseGeoCode(reverseGeoCodeResult);
            }
        }
    }

    /**
     * Entry point for a route supplied from outside the search list; it is applied with
     * fromExternalRoute set to true.
     */
    public void showRoute(NaviRoute route) {
        if (PatchProxy
                .proxy(new Object[]{route}, this, changeQuickRedirect, false, 4541,
                        new Class[]{NaviRoute.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        applyRoute(route, true);
    }

    /**
     * The order matters. suppressSearch is raised before setText so the watcher stays quiet. The
     * route is copied with only its latitude, longitude and title, then written into the intent
     * for openNavigator. Locating restarts so the next fix moves destMarker to the new point. The
     * list and keyboard are hidden, and suppressSearch drops only at the end.
     */
    public void applyRoute(NaviRoute route, final boolean fromExternalRoute) {
        if (PatchProxy
                .proxy(new Object[]{route, Byte.valueOf(fromExternalRoute ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 4542,
                        new Class[]{NaviRoute.class, Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        this.fromExternalRoute = fromExternalRoute;
        suppressSearch = true;
        searchTV.setText(route.getTitle());
        this.route = new NaviRoute(route.getLatitude(), route.getLongitude(),
                route.getTitle());
        getIntent().putExtra(EXTRA_NAVI_POINT, this.route);
        startLocating();
        mListView.setVisibility(View.GONE);
        hidenKeybroad(searchTV);
        moveCursorToEnd();
        suppressSearch = false;
    }

    public void setNightMode2(boolean nightMode2) {
        if (PatchProxy
                .proxy(new Object[]{Byte.valueOf(nightMode2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                        4543,
                        new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // true shows the retry view of mContentView and false hides its failed state;
        // onLocationFailed and handleLocation call this.
        if (nightMode2) {
            mContentView.showRetryView();
        } else {
            mContentView.hideLoadFailed();
        }
    }

    @ViewInject("titlebar")
    protected TitleBar titleBar;
    @ViewInject("nav_search")
    protected EditText searchTV;
    protected ListView mListView;
    @ViewInject("nav_del")
    protected ImageView mNaviDel;
    @ViewInject("businessContent")
    protected FrameLayout mBusinessContent;
    @ViewInject("content")
    protected RelativeLayout mContentView;

}
