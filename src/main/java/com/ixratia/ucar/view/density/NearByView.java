/*
 * Shows a map of nearby points of interest of one chosen kind, with a swipeable pager of detail
 * cards kept in step with the map markers. After loadData, a location listener gets the device
 * position, the camera pans there, and an AMap keyword search runs within a radius around it. The
 * search result fills the marker list, the adapter and the pager in the same order, so one index
 * names the same POI in pois, markerOptionsList, markers and the pager. Tapping a marker selects
 * its page, and selecting a page swaps the highlighted icon and pans the camera, with
 * selectedIndex tracking the highlight. Each method first calls PatchProxy.proxy and runs its own
 * body only when the result is not isSupported; otherwise it returns the proxy's result.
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

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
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

import unnamed.LocationTimeoutTask;
import unnamed.SpeechHelper;
import unnamed.ConfirmCallback;
import unnamed.FileLogger;
import unnamed.NearByPage;

public class NearByView extends RelativeLayout implements NearByPage {
    /**
     * Checked by PatchProxy.proxy in each method of this class; each nested class declares its own
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager viewPager;
    private ImageView locateButton;
    private Button zoomInButton;
    private Button zoomOutButton;
    private MapView mapView;
    private AMap aMap;

    /**
     * Options for the POI markers, built by updateMarkers in pois order; onPageSelected reads a
     * position from it by page index.
     */
    private ArrayList<MarkerOptions> markerOptionsList;
    /**
     * Holds only the current-location marker; created in initListeners and cleared on each
     * showCenterMarker call.
     */
    private ArrayList<MarkerOptions> centerMarkerOptions;
    /**
     * Markers returned by addMarkers for markerOptionsList, in the same order, so indexOf on a
     * tapped marker gives its POI and page index.
     */
    private ArrayList<Marker> markers;
    /**
     * Static, so one value is shared by all instances; written in initListeners and read by
     * MyTransform as the scale of pages one or more positions from centre.
     */
    public static float scaleRatio;
    /**
     * Must be set through setPoiType before loadData, because the search keyword, marker icons,
     * card type and dialog text all come from it.
     */
    private NearByWrappter.NEARBY poiType;
    /**
     * Last position from the location listener; null until the first fix, and while it is null the
     * locate button does nothing.
     */
    private DLocation currentLocation;

    private List<PoiItem> pois;
    /**
     * Index of the POI whose marker shows the selected icon; reset to 0 for each new search
     * result.
     */
    private int selectedIndex = 0;
    private PoiItemAdapter poiItemAdapter;

    public NearByView(Context context, AttributeSet atts, int strDefault) {
        super(context, atts, strDefault);
    }

    public NearByView(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public NearByView(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * mapView is assigned in initView, so that must run before this.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect
                , false, 12176, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            mapView.onCreate(bundle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.driver_nearby_layout;
    }

    /**
     * Looks up the child views and takes the AMap from the MapView; initViews and the lifecycle
     * forwards dereference these fields, so this must run before them.
     */
    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect
                , false, 12177, new Class[0], Void.TYPE).isSupported) {
            super.initView();
            this.mapView = ((MapView) this.findViewById(R.id.map));
            this.locateButton = ((ImageView) this.findViewById(R.id.btn_my_location));
            this.viewPager = ((ViewPager) this.findViewById(R.id.recyclerview2));
            this.zoomInButton = ((Button) this.findViewById(R.id.zoomInButton));
            this.zoomOutButton = ((Button) this.findViewById(R.id.zoomOutButton));
            this.aMap = mapView.getMap();
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect
                , false, 12178, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            // Recentres on the last fix and keeps the current zoom.
            this.locateButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect
                            , false, 12197, new Class[]{View.class}, Void.TYPE).isSupported && currentLocation != null)
                        moveCameraTo(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
                }
            });
            this.aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onMarkerClick(Marker marker) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 12198, new Class[]{Marker.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Markers that are not in the POI list, such as the current-location marker,
                    // give -1, and the tap is consumed with no effect.
                    int index = markers.indexOf(marker);
                    if (index == -1) {
                        return true;
                    }
                    // Returning false for the already selected marker leaves the tap to the map's
                    // default marker handling. Any other POI marker selects its page, and
                    // onPageSelected then swaps the icons and pans.
                    if (selectedIndex == index) return false;
                    viewPager.setCurrentItem(index);
                    return true;
                }
            });
            this.aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    if (!PatchProxy.proxy(new Object[]{cameraPosition}, this, changeQuickRedirect
                            , false, 12199, new Class[]{CameraPosition.class}, Void.TYPE).isSupported) {
                        // Compares the settled zoom with the map's limits, so a button is disabled
                        // only at the bound it would push past; at the maximum zoom, only zoom-in
                        // is disabled.
                        if (aMap.getMinZoomLevel() == cameraPosition.zoom) {
                            zoomOutButton.setEnabled(false);
                        } else {
                            zoomOutButton.setEnabled(true);
                        }
                        if (aMap.getMaxZoomLevel() == cameraPosition.zoom) {
                            zoomInButton.setEnabled(false);
                        } else {
                            zoomInButton.setEnabled(true);
                        }
                    }
                }
            });
            this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int currentIndex) {

                    if (!PatchProxy.proxy(new Object[]{new Integer(currentIndex)}, this, changeQuickRedirect
                            , false, 12200, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        // The guard stops a reselection of the same page from swapping the icons
                        // back. Icons are swapped before selectedIndex changes because
                        // swapMarkerIcons needs the old index.
                        if (selectedIndex != currentIndex) {
                            swapMarkerIcons(selectedIndex, currentIndex, markers);
                            selectedIndex = currentIndex;
                            moveCameraTo(markerOptionsList.get(currentIndex).getPosition());
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

            });


            this.viewPager.setPageTransformer(true, new MyTransform());
            this.zoomInButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect
                            , false, 12201, new Class[]{View.class}, Void.TYPE).isSupported)
                        zoomCamera(true);
                }
            });
            this.zoomOutButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect
                            , false, 12202, new Class[]{View.class}, Void.TYPE).isSupported) zoomCamera(false);
                }
            });
        }
    }

    /**
     * Scales each pager page by its distance from centre. Position 0 gives 1, and position ±1 or
     * beyond gives scaleRatio; between them the scale falls linearly. With scaleRatio 0.96,
     * position 0.5 gives 0.96 + 0.04 × 0.5 = 0.98.
     */
    public class MyTransform implements ViewPager.PageTransformer {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyTransform() {
        }

        @Override
        public void transformPage(View page, float position) {
            if (!PatchProxy.proxy(new Object[]{page, new Float(position)}, this, changeQuickRedirect
                    , false, 12206, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
                float rate = scaleRatio + (1 - scaleRatio) * (1 - Math.abs(position));
                if (position >= -1 && position <= 1) {
                    page.setScaleX(rate);
                    page.setScaleY(rate);
                } else {
                    page.setScaleX(scaleRatio);
                    page.setScaleY(scaleRatio);
                }

            }
        }
    }

    /**
     * Turns off the map's built-in location and zoom controls, since locateButton, zoomInButton
     * and zoomOutButton provide those actions. It also sizes the pager and creates the adapter
     * that onPoiSearched fills later.
     */
    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect
                , false, 12179, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            this.centerMarkerOptions = new ArrayList<>();

            if (this.aMap != null) {
                aMap.getUiSettings().setMyLocationButtonEnabled(false);
                aMap.getUiSettings().setZoomControlsEnabled(false);
            }
            this.viewPager.setOffscreenPageLimit(1);
            this.viewPager.setPageMargin(0);

            int screenWidth = SpeechHelper.getInstance3().getScreenWidth();
            // With screenWidth 1080 and dimen 40, the ratio below is (1080 − 80 − 40) / (1080 −
            // 80) = 960 / 1000 = 0.96; the 2.0F makes the division floating point.
            int dimen = getResources().getDimensionPixelSize(R.dimen.car_common_margin);
            // smallest scale applied to pages that are not centered
            scaleRatio = (screenWidth - 2.0F * dimen - dimen) / (screenWidth - dimen * 2);
            this.poiItemAdapter = new PoiItemAdapter(getContext());
            this.viewPager.setAdapter(poiItemAdapter);
        }
    }

    /**
     * Shows the loading state and starts the location request; showContent, showError or the
     * no-result dialog later replaces the loading state.
     */
    @Override
    public void loadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect
                , false, 12180, new Class[0], Void.TYPE).isSupported) {
            super.loadData();
            showLoading();
            getPois();
        }
    }

    /**
     * This and the following lifecycle methods only forward to the MapView, which needs these
     * calls to render and to release its resources.
     */
    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect
                , false, 12181, new Class[0], Void.TYPE).isSupported) {
            this.mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect
                , false, 12182, new Class[0], Void.TYPE).isSupported) {
            this.mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect
                , false, 12183, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            this.mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect
                , false, 12184, new Class[0], Void.TYPE).isSupported) {
            this.mapView.onDestroy();
        }
    }

    /**
     * Steps the current zoom by exactly one level and keeps the camera target, so 15.4 becomes
     * 16.4 or 14.4. It does nothing if the map or its camera position is missing.
     */
    private void zoomCamera(boolean isZoomIn) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isZoomIn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect
                , false, 12185, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.aMap != null && this.aMap
                .getCameraPosition() != null) {
            float nowZoomLevel = this.aMap.getCameraPosition().zoom;
            float zoomLevel;
            if (isZoomIn) {
                zoomLevel = nowZoomLevel + 1;
            } else {
                zoomLevel = nowZoomLevel - 1;
            }
            this.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(this.aMap.getCameraPosition().target, zoomLevel));
        }
    }

    /**
     * Only stores the kind; it takes effect on the next search.
     */
    @Override
    public void setPoiType(NearByWrappter.NEARBY poiType) {
        this.poiType = poiType;
    }

    /**
     * Registers the location listener; the search starts only once a position arrives in
     * handleLocation.
     */
    private void getPois() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect
                , false, 12186, new Class[0], Void.TYPE).isSupported) {
            LocationManager.getInstance().addListener(this.locationListener);
        }
    }

    /**
     * Created once per view and reused for each getPois call.
     */
    private NearByLocationListener locationListener = new NearByLocationListener(this);

    /**
     * Holds the view only weakly, so a pending location callback does not keep it alive; callbacks
     * are dropped once the view is gone.
     */
    public static class NearByLocationListener extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<NearByView> viewRef;

        public NearByLocationListener(NearByView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onLocation(DLocation dLocation) {
            if (!PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 12204, new Class[]{DLocation.class}, Void.TYPE).isSupported
                    && viewRef.get() != null) {
                viewRef.get().handleLocation(dLocation);
            }
        }

        /**
         * On timeout, the view shows its error state and no search runs.
         */
        @Override
        public void onTimeout() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12205, new Class[0], Void.TYPE).isSupported
                    && viewRef.get() != null) viewRef.get().showError();
        }
    }

    /**
     * Saves the fix for the locate button and the centre marker, pans to it, then searches around
     * it. updateMarkers later reads currentLocation, so it is set before searchPois.
     */
    private void handleLocation(DLocation dLocation) {
        if (!PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect
                , false, 12187, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            this.currentLocation = dLocation;
            moveCameraTo(new LatLng(dLocation.getLatitude(), dLocation.getLongitude()));
            searchPois(dLocation);
        }
    }

    private void moveCameraTo(LatLng target) {
        if (!PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect
                , false, 12188, new Class[]{LatLng.class}, Void.TYPE).isSupported && target != null && this.aMap != null && this.aMap
                .getCameraPosition() != null) {
            this.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, this.aMap.getCameraPosition().zoom));
        }
    }

    /**
     * Builds a keyword search for the POI name of poiType, with at most 30 results per page,
     * inside a circle around the fix. The radius is getPoiRange() × 1000, so a range of 3 gives
     * 3000. The search runs asynchronously and reports through poiSearchListener; if building it
     * throws, the exception is printed and the view stays in the loading state.
     */
    private void searchPois(DLocation location) {
        if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect
                , false, 12189, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            try {
                final String key = NearByWrappter.getPoiName(poiType);

                PoiSearch.Query query = new PoiSearch.Query(key, "", null);
                query.setPageSize(30);

                PoiSearch poiSearch = new PoiSearch(DriverApp.getAppContext(), null);
                PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint
                        (location.getLatitude(), location.getLongitude()), SettingEntry.getPoiRange() *
                        1000, true);
                poiSearch.setQuery(query);
                poiSearch.setBound(searchBound);
                // Logs the request parameters only in debug builds.
                if (ZCConfig.debug) {
                    Map<String, String> param = new HashMap<>(16);
                    param.put("key", key);
                    param.put("poiRange", "" + SettingEntry.getPoiRange());
                    FileLogger.info("DCarTask", DriverApp.getInstance2().getString(2131690311) + "request param : " + param
                            .toString());
                }

                // The listener is created lazily once and reused for later searches.
                if (poiSearchListener == null) {
                    poiSearchListener = new NearByPoiSearchListener(this);
                }
                poiSearch.setOnPoiSearchListener(poiSearchListener);
                poiSearch.searchPOIAsyn();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private NearByPoiSearchListener poiSearchListener;

    /**
     * Forwards only full search results to the view, through a weak reference; single-item
     * callbacks are ignored.
     */
    public class NearByPoiSearchListener implements PoiSearch.OnPoiSearchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<NearByView> viewRef;

        public NearByPoiSearchListener(NearByView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int errorCode) {
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int errorCode) {
            if (!PatchProxy.proxy(new Object[]{poiResult, new Integer(errorCode)}, this, changeQuickRedirect, false, 12207, new Class[]{PoiResult.class, Integer.TYPE}, Void.TYPE).isSupported && viewRef.get() != null) {
                viewRef.get().onPoiSearched(poiResult, errorCode);
            }
        }
    }

    /**
     * Handles a finished search. The success code with results fills the markers and the pager;
     * success with none shows the no-result dialog; any other code shows the error state. s holds
     * the text logged at the end: the card list on success, the network error text on failure, and
     * otherwise the unsupported-city text set first.
     */
    private void onPoiSearched(PoiResult poiResult, int errorCode) {
        if (!PatchProxy.proxy(new Object[]{poiResult, new Integer(errorCode)}, this, changeQuickRedirect, false, 12190, new Class[]{PoiResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                String s = DriverApp.getInstance2().getString(R.string.city_not_support_service_des);
                // 1000 is the AMap success code
                if (errorCode == 1000) {
                    showContent();
                    if (poiResult != null && poiResult.getQuery() != null) {
                        pois = poiResult.getPois();
                        if (pois != null && pois.size() > 0) {
                            // Resets the selection before updateMarkers, so the first POI gets the
                            // selected icon and the pager starts at page 0 in step with it.
                            this.selectedIndex = 0;
                            updateMarkers(pois, false);
                            List<PoiDetailItem> items = new ArrayList<>();
                            int type = NearByWrappter.getTypeIndex(this.poiType);
                            for (int i = 0; i < pois.size(); i++) {
                                PoiItem item = pois.get(i);
                                PoiDetailItem detailItem = new PoiDetailItem();
                                detailItem.poiItem = item;
                                detailItem.type = type;
                                detailItem.operateType = 4;
                                // pos records each card's index, which matches the marker at the
                                // same position.
                                detailItem.pos = i;
                                items.add(detailItem);
                            }
                            s = items.toString();
                            poiItemAdapter.setData(items);
                            poiItemAdapter.notifyDataSetChanged();
                            this.viewPager.setCurrentItem(0);
                        } else {
                            showNoResultDialog();
                        }
                    } else {
                        showNoResultDialog();
                    }
                } else {
                    s = DriverApp.getInstance2().getString(R.string.service_net_error_no_net);
                    showError();
                }

                FileLogger.info("DCarTask", "response : " + s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the POI name into the {0} slot of the message. A true result from the confirm dialog
     * finishes the hosting activity, so the context must be a BaseActivity.
     */
    private void showNoResultDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect
                , false, 12191, new Class[0], Void.TYPE).isSupported) {
            String dialogMsg = MessageFormat.format(getContext().getString(R.string.car_nearby_no_result_dialog_msg),
                    NearByWrappter.getPoiName(poiType));
            DialogUtils.showConfirmDialog((BaseActivity) getContext(), dialogMsg, new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect
                            , false, 12203, new Class[]{Object.class}, Void.TYPE).isSupported && (Boolean) result)
                        ((BaseActivity) NearByView.this.getContext()).finish();
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * Rebuilds every marker: the POI at selectedIndex gets the first icon from getIconResIds
     * (selected), and the others get the second (normal). aMap.clear also removes the location
     * marker, so showCenterMarker adds it again, and then the camera animates to the selected POI
     * at zoom 18. Needs a non-empty pois list and a known currentLocation.
     */
    private void updateMarkers(List<PoiItem> pois, boolean animate) {
        if (!PatchProxy.proxy(new Object[]{pois, new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect
                , false, 12192, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            markerOptionsList = new ArrayList<>();
            int[] iconResIds = NearByWrappter.getIconResIds(this.poiType);
            for (int index = 0; index < pois.size(); index++) {
                PoiItem item = pois.get(index);
                LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());


                int iconId;
                if (index == selectedIndex) {
                    iconId = iconResIds[0];
                } else {
                    iconId = iconResIds[1];
                }


                MarkerOptions options = createMarkerOptions(latLng, iconId);
                markerOptionsList.add(options);
            }

            this.aMap.clear();
            this.markers = this.aMap.addMarkers(markerOptionsList, false);
            showCenterMarker(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), animate);
            LatLng last = new LatLng(pois.get(selectedIndex).getLatLonPoint().getLatitude(), pois.get(selectedIndex).getLatLonPoint().getLongitude());
            this.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(last, 18));
        }
    }


    /**
     * Replaces the single entry of centerMarkerOptions and adds it to the map, passing animate on
     * as the addMarkers flag. The returned Marker is not kept, so it is not in markers and taps on
     * it are ignored.
     */
    private void showCenterMarker(LatLng center, boolean animate) {
        if (!PatchProxy.proxy(new Object[]{center, new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect
                , false, 12193, new Class[]{LatLng.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.centerMarkerOptions.clear();
            MarkerOptions centerMarker = createMarkerOptions(center, R.drawable.driver_mylocation_icon);
            this.centerMarkerOptions.add(centerMarker);

            if (this.aMap != null) this.aMap.addMarkers(centerMarkerOptions, animate);
        }
    }

    /**
     * Builds a non-draggable, flat marker whose icon is decoded from the drawable resId on every
     * call.
     */
    private MarkerOptions createMarkerOptions(LatLng target, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, new Integer(resId)}, this, changeQuickRedirect, false, 12194, new Class[]{LatLng.class, Integer.TYPE}, MarkerOptions.class);
        if (result.isSupported) {
            return (MarkerOptions) result.result;
        } else {
            MarkerOptions centerMarker = new MarkerOptions();
            centerMarker.position(target);
            centerMarker.draggable(false);
            centerMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                    resId)));
            centerMarker.setFlat(true);
            return centerMarker;
        }

    }

    /**
     * Moves the highlight by exchanging the first icon of two markers, since only the selected
     * marker carries the selected icon. Going from 0 to 2 gives marker 2 the selected icon and
     * marker 0 the normal one. Does nothing for equal indices or a null or empty list.
     */
    private void swapMarkerIcons(int selectedIndex, int currentIndex, ArrayList<Marker> markers) {
        if (!PatchProxy.proxy(new Object[]{new Integer(selectedIndex), new Integer(currentIndex), markers}, this, changeQuickRedirect
                , false, 12195, new Class[]{Integer.TYPE, Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
            if ((selectedIndex != currentIndex) && (markers != null) && !markers.isEmpty()) {
                Marker fromMarker = markers.get(selectedIndex);
                Marker toMarker = markers.get(currentIndex);
                BitmapDescriptor fromIcon = fromMarker.getIcons().get(0);
                BitmapDescriptor toIcon = toMarker.getIcons().get(0);
                fromMarker.setIcon(toIcon);
                toMarker.setIcon(fromIcon);
            }
        }
    }

    /**
     * The mode is ignored by this page.
     */
    @Override
    public void setMode(int mode) {
    }

    /**
     * Passes an updated card to the adapter; the call is ignored until initListeners has created
     * the adapter.
     */
    @Override
    public void updateItem(PoiDetailItem detailItem) {
        if (!PatchProxy.proxy(new Object[]{detailItem}, this, changeQuickRedirect, false, 12196, new Class[]{PoiDetailItem.class}, Void.TYPE).isSupported) {
            if (this.poiItemAdapter != null) this.poiItemAdapter.updateItem(detailItem);
        }
    }
}
