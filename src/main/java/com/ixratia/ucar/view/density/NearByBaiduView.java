/*
 * Shows a map of nearby places of one chosen kind around the user's location, with a swipeable
 * card strip whose pages match the map markers one to one. loadData registers a location listener.
 * When a location arrives, the camera moves there and a nearby keyword search starts. Its result
 * fills both the marker list and the pager adapter in the same order. Selecting a page swaps the
 * highlighted marker icon and pans the map, and tapping a marker selects the matching page, so
 * selectedIndex, markers, markerOptions and the adapter stay aligned by index. Each method first
 * calls PatchProxy.proxy and, when that reports isSupported, returns without running its own body.
 */
package com.ixratia.ucar.view.density;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.adapter.PoiItemAdapter;
import com.ixratia.ucar.models.entry.PoiDetailItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfirmCallback;
import unnamed.FileLogger;
import unnamed.LocationTimeoutTask;
import unnamed.NearByPage;
import unnamed.SpeechHelper;

/**
 * initViews must run before onCreate, initListeners, initData and the lifecycle forwards, because
 * those use mapView, baiduMap and viewPager, which only initViews assigns.
 */
public class NearByBaiduView extends RelativeLayout implements NearByPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MapView mapView;
    private BaiduMap baiduMap;
    private ViewPager viewPager;
    private PoiItemAdapter poiAdapter;
    /**
     * The kind of place to search for, set through setPoiType; it supplies the search keyword, the
     * no-result message, the item type index and the marker icons.
     */
    private NearByWrappter.NEARBY poiType;
    /**
     * Marker options built for the latest result, indexed like the pager pages; onPageSelected
     * reads the target position from here.
     */
    private List<OverlayOptions> markerOptions;
    /**
     * Holds the one marker for the user's position; it is created in initData and cleared and
     * refilled on every showCenterMarker call.
     */
    private List<OverlayOptions> centerMarkers;
    /**
     * Overlays returned by addOverlays for markerOptions, in the same order, so indexOf on a
     * tapped marker gives its page; the user-position marker is never in this list.
     */
    private List<Overlay> markers;
    /**
     * Created with the view and registered with LocationManager in getPois; it keeps only a weak
     * reference back to this view.
     */
    private LocationCallback locationCallback = new LocationCallback(this);
    /**
     * Map-coordinate position from the last location; it stays null until the first location
     * arrives, and until then moveToLatLng does nothing with it.
     */
    private LatLng currentLatLng;
    /**
     * Index of the highlighted marker and of the current page; reset to 0 for each new result.
     */
    private int selectedIndex = 0;
    private SearchCallback searchCallback;
    /**
     * Current search instance; replaced for every search and destroyed in onDestroy.
     */
    private PoiSearch poiSearch;
    /**
     * Scale for pages a full page or more away from the centre; computed in initData and read by
     * MyTransform.
     */
    public float pageScale;
    private ImageView locateButton;
    private Button zoomInButton;
    private Button zoomOutButton;

    public NearByBaiduView(Context context) {
        super(context);
    }

    public NearByBaiduView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearByBaiduView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12145, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        mapView.onCreate(getContext(), savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_baidu_map;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        mapView = (MapView) findViewById(R.id.map_view);
        locateButton = (ImageView) findViewById(R.id.img_gps);
        viewPager = (ViewPager) findViewById(R.id.vp_pois);
        zoomInButton = (Button) findViewById(R.id.btn_zoom_in);
        zoomOutButton = (Button) findViewById(R.id.btn_zoom_out);
        // Every later map call goes through this object; zoomMap and moveToLatLng still check it
        // for null before use.
        baiduMap = mapView.getMap();
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();

        locateButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12166, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Recentres on the last known position at the current zoom; before any location
                // has arrived nothing moves.
                moveToLatLng(currentLatLng);
            }
        });
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean result = false;
                PatchProxyResult r = PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 12167, new Class[]{Marker.class}, Boolean.TYPE);
                if (r.isSupported) {
                    return (boolean) r.result;
                }

                // A marker not in the list, such as the user-position marker, returns true, and so
                // does a marker other than the selected one, which also changes the page; tapping
                // the selected marker returns false. Example: with selectedIndex 0, tapping
                // markers[2] sets page 2, and onPageSelected then swaps the icons.
                int index = markers.indexOf(marker);
                if (index == -1) {
                    result = true;
                } else if (selectedIndex != index) {
                    viewPager.setCurrentItem(index);
                    result = true;
                }
                return result;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 12168, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The icon swap needs the old selectedIndex, so it must run before the field is
                // updated; the map then pans to the new page's marker at the current zoom.
                if (selectedIndex != position) {
                    showCenterMarker2(selectedIndex, position, markers);
                    selectedIndex = position;
                    moveToLatLng(((MarkerOptions) markerOptions.get(position)).getPosition());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // MyTransform shrinks the pages beside the current one; true reverses the drawing order of
        // the pages.
        viewPager.setPageTransformer(true, new MyTransform());
        zoomInButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12169, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                zoomMap(true);
            }
        });
        zoomOutButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12170, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                zoomMap(false);
            }
        });
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();

        centerMarkers = new ArrayList<>();
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageMargin(0);
        int width = SpeechHelper.getInstance3().getScreenWidth();
        int pageMargin = getResources().getDimensionPixelSize(R.dimen.viewpage_margin);
        // Example: width 1080 and margin 40 give (1080 - 80 - 40) / (1080 - 80) = 960 / 1000 =
        // 0.96, so side pages are drawn at 96 percent.
        pageScale = (width - 2 * pageMargin - pageMargin) / (float) (width - pageMargin * 2);

        poiAdapter = new PoiItemAdapter(getContext());
        viewPager.setAdapter(poiAdapter);
        // The built-in zoom controls are hidden; the two buttons call zoomMap instead.
        mapView.showZoomControls(false);
    }

    private void zoomMap(boolean zoomIn) {
        if (PatchProxy.proxy(new Object[]{new Byte(zoomIn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12149, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Needs a map and a current camera target, which the new zoom keeps. Example: zoom 15
        // becomes 16 on zoom in and 14 on zoom out.
        if (null == baiduMap || null == baiduMap.getMapStatus().target) {
            return;
        }
        float zoom = baiduMap.getMapStatus().zoom;
        if (zoomIn) {
            zoom += 1.0f;
        } else {
            zoom -= 1.0f;
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(baiduMap.getMapStatus().target, zoom));
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadData();

        // Loading stays shown until the search result, or the location timeout, switches to
        // content or error.
        showLoading();
        getPois();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mapView.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 12153, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mapView.onDestroy();
        if (null != poiSearch) {
            poiSearch.destroy();
            poiSearch = null;
        }
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public void setPoiType(NearByWrappter.NEARBY poiType) {
        this.poiType = poiType;
    }

    private void getPois() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The location arrives later in LocationCallback.onLocation; if none comes, onTimeout
        // shows the error state instead.
        LocationManager.getInstance().addListener(locationCallback);
    }

    private void onLocationReceived(DLocation location) {
        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 12156, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // The camera and the user marker use the map coordinates, while searchPoi builds its
        // centre from the location's plain latitude and longitude.
        currentLatLng = new LatLng(location.getMapLatitude(), location.getMapLongitude());
        moveToLatLng(currentLatLng);

        searchPoi(location);
    }

    private void moveToLatLng(LatLng latLng) {
        if (PatchProxy.proxy(new Object[]{latLng}, this, changeQuickRedirect, false, 12157, new Class[]{LatLng.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pans only and keeps the current zoom; it skips when the position, the map or its camera
        // state is missing.
        if (null != latLng && null != baiduMap && null != baiduMap.getMapStatus()
                && null != baiduMap.getMapStatus().target) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, baiduMap.getMapStatus().zoom));
        }
    }

    private void searchPoi(DLocation location) {
        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 12158, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        String poiName = NearByWrappter.getPoiName(poiType);
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        // Results are sorted nearest first, up to 30 per page, within SettingEntry.getPoiRange()
        // times 1000, so a setting of 3 gives a radius of 3000.
        option.sortType(PoiSortType.distance_from_near_to_far);
        option.keyword(poiName);
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        option.location(latLng);
        option.radius(SettingEntry.getPoiRange() * 1000);
        option.pageCapacity(30);
        // In debug builds the keyword and range are written to the file log before the request.
        if (ZCConfig.debug) {
            Map<String, String> param = new HashMap<>(16);
            param.put("key", poiName);
            param.put("poiRange", SettingEntry.getPoiRange() + "");
            FileLogger.info("DCarTask",
                    DriverApp.getInstance2().getString(R.string.gifcenter) + "request param : " + param.toString());
        }

        // The previous search instance is destroyed before a new one is made, and the same
        // SearchCallback is reused for each new instance.
        if (null != poiSearch) {
            poiSearch.destroy();
        }
        poiSearch = PoiSearch.newInstance();
        if (null == searchCallback) {
            searchCallback = new SearchCallback(this);
        }
        poiSearch.setOnGetPoiSearchResultListener(searchCallback);
        poiSearch.searchNearby(option);
    }

    private void onGetPoiResult(PoiResult poiResult) {
        if (PatchProxy.proxy(new Object[]{poiResult}, this, changeQuickRedirect, false, 12159, new Class[]{PoiResult.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The logged text starts as the json_error string and is replaced by the item list on
            // success or by toast_poi on failure.
            String response = DriverApp.getInstance2().getString(R.string.json_error);
            if (null != poiResult
                    && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                showContent();
                // A successful reply with a null or empty list is treated like RESULT_NOT_FOUND:
                // content is shown and the no-result dialog opens.
                if (null == poiResult.getAllPoi()) {
                    showNoResultDialog();
                } else {
                    List<PoiInfo> mPois = poiResult.getAllPoi();
                    if (null == mPois || mPois.size() <= 0) {
                        showNoResultDialog();
                    } else {
                        // Reset before addMarkers so the first place gets the highlighted icon and
                        // the camera goes to it.
                        selectedIndex = 0;
                        addMarkers(mPois, false);
                        List<PoiDetailItem> poiDetailItems = new ArrayList<>();
                        int typeIndex = NearByWrappter.getTypeIndex(poiType);
                        for (int i = 0; i < mPois.size(); i++) {
                            PoiInfo info = mPois.get(i);
                            PoiDetailItem item = new PoiDetailItem();
                            item.poiInfo = info;
                            item.type = typeIndex;
                            // Each item records its list position, which equals its marker index;
                            // operateType is 4 for every item here.
                            item.operateType = 4;
                            item.pos = i;
                            poiDetailItems.add(item);
                        }
                        response = poiDetailItems.toString();
                        poiAdapter.setData(poiDetailItems);
                        poiAdapter.notifyDataSetChanged();
                        // If the pager was on another page, onPageSelected fires with 0, but
                        // selectedIndex is already 0, so no icon swap touches the freshly built
                        // markers.
                        viewPager.setCurrentItem(0);
                    }
                }
            } else if (null != poiResult
                    && poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                showContent();
                showNoResultDialog();
            } else {
                response = DriverApp.getInstance2().getString(R.string.toast_poi);
                showError();
            }
            FileLogger.info("DCarTask", "response : " + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNoResultDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inserts the kind's name into the can_not_search pattern; the context must be a
        // BaseActivity for this cast and the one in onResult.
        String message = MessageFormat.format(getContext().getString(R.string.can_not_search), NearByWrappter.getPoiName(poiType));
        DialogUtils.showConfirmDialog((BaseActivity) getContext(), (CharSequence) message, new ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {

            }

            @Override
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12171, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A true result finishes the hosting activity; any other answer leaves the page
                // open.
                if ((boolean) result) {
                    ((BaseActivity) getContext()).finish();
                }
            }
        });
    }

    private void addMarkers(List<PoiInfo> mPois, boolean center) {
        if (PatchProxy.proxy(new Object[]{mPois, new Byte(center ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12161, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds every place marker, giving selectedIndex the first icon of the kind and the
        // rest the second; mPois must not be empty, because selectedIndex is read from it at the
        // end.
        markerOptions = new ArrayList<>();
        int[] iconResIds = NearByWrappter.getIconResIds(poiType);
        for (int i = 0; i < mPois.size(); i++) {
            PoiInfo info = mPois.get(i);
            LatLng latLng = new LatLng(info.location.latitude, info.location.longitude);
            int iconResID = (i == selectedIndex ? iconResIds[0] : iconResIds[1]);
            MarkerOptions options = createMarkerOptions(latLng, iconResID);
            markerOptions.add(options);
        }
        // clear removes every overlay, including the old user-position marker, so showCenterMarker
        // adds it again after the place markers.
        baiduMap.clear();
        markers = baiduMap.addOverlays(markerOptions);
        // onGetPoiResult passes false, so only the animation below moves the camera, to zoom 18 on
        // the selected place.
        showCenterMarker(currentLatLng, center);

        LatLng latLng = new LatLng(mPois.get(selectedIndex).location.latitude, mPois.get(selectedIndex).location.longitude);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 18.0f));
    }

    private void showCenterMarker(LatLng latLng, boolean center) {
        if (PatchProxy.proxy(new Object[]{latLng, new Byte(center ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12162, new Class[]{LatLng.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only one user-position marker is ever listed, because the list is emptied before the new
        // marker is added.
        centerMarkers.clear();
        centerMarkers.add(createMarkerOptions(latLng, R.drawable.point_center));
        if (null != baiduMap) {
            baiduMap.addOverlays(centerMarkers);
            if (center) {
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 18.0f));
            }
        }
    }

    private MarkerOptions createMarkerOptions(LatLng latLng, int iconResID) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{latLng, iconResID}, this, changeQuickRedirect, false, 12163, new Class[]{LatLng.class, Integer.TYPE}, MarkerOptions.class);
        if (r.isSupported) {
            return (MarkerOptions) r.result;
        }

        // Each call decodes the drawable into a new bitmap for a fixed, non-draggable marker.
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), iconResID)));
        return options;
    }

    // Swaps the icons of the previously and newly selected markers
    private void showCenterMarker2(int oldIndex, int newIndex, List<Overlay> markers) {
        if (PatchProxy.proxy(new Object[]{oldIndex, newIndex, markers}, this, changeQuickRedirect, false, 12164, new Class[]{Integer.TYPE, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Swapping works because exactly one marker holds the highlighted icon. Example: moving
        // from 0 to 2 gives marker 0 the plain icon and marker 2 the highlighted one. Both indexes
        // must lie within markers.
        if (oldIndex != newIndex && null != markers && !markers.isEmpty()) {
            Marker mOld = (Marker) markers.get(oldIndex);
            Marker mNew = (Marker) markers.get(newIndex);
            BitmapDescriptor icon1 = mOld.getIcon();
            mOld.setIcon(mNew.getIcon());
            mNew.setIcon(icon1);
        }
    }

    @Override
    public void updateItem(PoiDetailItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 12165, new Class[]{PoiDetailItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until initData has created the adapter.
        if (null != poiAdapter) {
            poiAdapter.updateItem(item);
        }
    }

    /**
     * Being static, it captures no view; the weak reference lets the view be collected while
     * LocationManager still holds this callback, and calls after that are dropped.
     */
    public static class LocationCallback extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<NearByBaiduView> viewRef;

        public LocationCallback(NearByBaiduView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onLocation(DLocation dLocation) {
            if (PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 12172, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null != viewRef.get()) {
                viewRef.get().onLocationReceived(dLocation);
            }
        }

        @Override
        public void onTimeout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12173, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (null != viewRef.get()) {
                // No location in time ends in the error state instead of a search.
                viewRef.get().showError();
            }
        }
    }

    /**
     * Passes nearby-search results to the view; detail and indoor results are ignored.
     */
    public class SearchCallback implements OnGetPoiSearchResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<NearByBaiduView> viewRef;

        public SearchCallback(NearByBaiduView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (PatchProxy.proxy(new Object[]{poiResult}, this, changeQuickRedirect, false, 12175, new Class[]{PoiResult.class}, Void.TYPE).isSupported) {
                return;
            }
            viewRef.get().onGetPoiResult(poiResult);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }

    public class MyTransform implements ViewPager.PageTransformer {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyTransform() {
        }

        @Override
        public void transformPage(View page, float position) {
            if (PatchProxy.proxy(new Object[]{page, position}, this, changeQuickRedirect, false, 12174, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Example with pageScale 0.96: position 0 gives 1.0, position 0.5 gives 0.96 + 0.5 *
            // 0.04 = 0.98, and positions beyond plus or minus 1 stay at 0.96.
            float mScale = (1 - Math.abs(position));
            float curScale = pageScale + (mScale * (1 - pageScale));
            if (position >= -1 && position <= 1) {
                page.setScaleX(curScale);
                page.setScaleY(curScale);
            } else {
                page.setScaleX(pageScale);
                page.setScaleY(pageScale);
            }
        }
    }
}
