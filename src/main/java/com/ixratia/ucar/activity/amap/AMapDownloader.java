/*
 * Shows an offline-map download screen with two tabs of cities: the first lists all cities and the
 * second only downloaded ones, and both are filtered by the search box. City data is reloaded on a
 * short-lived background looper thread, which then posts message 1 to the main-thread handler to
 * build the adapters. A location fix starts a nearby POI search; the first POI's city name is fed
 * back into that reload, and any paused downloads are resumed. Clicks, filter changes, download
 * progress and removals all post message 0, which refreshes every adapter.
 */
package com.ixratia.ucar.activity.amap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.amap.AMapDownloadView;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LocationTimeoutTask;
import unnamed.LogHelper;
import unnamed.OfflineCityManager;
import unnamed.TreeNode;
import unnamed.DriverServiceHolder;
import unnamed.CityListAdapter;

public class AMapDownloader extends BaseActivity implements View.OnClickListener, OfflineMapManager.OfflineMapDownloadListener {
    /**
     * Every method first calls PatchProxy.proxy with this field and a method number. When the
     * result's isSupported is true, the method's own body is skipped, and the tab getters return
     * proxy.result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(value = "back_btn")
    private View vwBack;
    @ViewInject(value = "tabview")
    private SwitchTabView tabView;
    @ViewInject(value = "tabbar")
    private SwitchTabBar tabBar;
    @ViewInject(value = "search")
    EditText searchEt;

    /**
     * Null whenever the search box is empty; applyFilter folds it into each tab's filter text.
     */
    private String keyword;
    private OfflineMapManager offlineMapManager = null;
    /**
     * Index 0 is the all-cities tab and index 1 the downloaded-only tab, paired by index with
     * downloadViews. It stays null until the first load finishes, so readers check for null.
     */
    private CityListAdapter[] adapters;
    private AMapDownloadView[] downloadViews;
    private OfflineCityManager dataManager;
    private LocationCallback locationCallback = new LocationCallback(this);
    private PoiSearchCallback poiSearchCallback = new PoiSearchCallback(this);
    /**
     * Set at the start of onDestroy so that a background city load finishing late does not build
     * adapters on a closed screen.
     */
    private boolean destroyed = false;

    /**
     * Rebuilds both adapters from the same grouped items the data manager holds, then hands each
     * to the download view at the same index. It needs dataManager and downloadViews to be set
     * already. It runs on the first load and again on every page selection, so a tab switch always
     * shows fresh data.
     */
    private void initAdapters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.adapters = new CityListAdapter[2];
        this.adapters[0] = new CityListAdapter(this, this.dataManager.getGroupedItems(), false);
        // Filtering right after each assignment reapplies the current keyword, so a search
        // survives the rebuild.
        applyFilter(0);
        this.adapters[1] = new CityListAdapter(this, this.dataManager.getGroupedItems(), true);
        applyFilter(1);
        for (int i = 0; i < this.downloadViews.length; i++) {
            this.downloadViews[i].setData(this.adapters[i]);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 3230, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            // The layout is set before any @ViewInject field is used by the later init steps.
            setContentView(2131492901);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3231, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3232, new Class[0], Void.TYPE).isSupported) {
            // The order matters: the flag is set first, then pending handler messages are dropped,
            // then the download listener is detached before the manager is cleared. Callbacks that
            // are already queued therefore cannot reach a torn-down screen.
            this.destroyed = true;
            this.handler.removeCallbacksAndMessages(null);
            this.dataManager.setDownloadListener(null);
            this.dataManager.clear();
            super.onDestroy();
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3233, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            // The data manager comes from a process-wide holder, and the AMap offline manager is
            // taken from it. Every later download, remove and city-list call goes through these
            // two.
            this.dataManager = DriverServiceHolder.getInstance().getManager();
            this.offlineMapManager = this.dataManager.getOfflineMapManager();
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3234, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            // Each edit updates keyword (null when empty) and refilters both tabs, then posts
            // message 0. The adapters null check covers typing before the first load has finished.
            this.searchEt.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void afterTextChanged(Editable editable) {
                    if (!PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 3249, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        if (!TextUtils.isEmpty(editable)) {
                            AMapDownloader.this.keyword = editable.toString();
                        } else {
                            AMapDownloader.this.keyword = null;
                        }
                        int i = 0;
                        while (AMapDownloader.this.adapters != null && i < AMapDownloader.this.adapters.length) {
                            AMapDownloader.this.applyFilter(i);
                            i++;
                        }
                        AMapDownloader.this.handler.sendEmptyMessage(0);
                    }
                }
            });
            // Download and remove events from the offline manager arrive in onDownload and
            // onRemove below.
            this.dataManager.setDownloadListener(this);
            this.tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public View[] getTabViews() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3250, new Class[0], View[].class);
                    // The tab pages are the two download views; the tab bar is the injected
                    // SwitchTabBar.
                    return proxy.isSupported ? (View[]) proxy.result : AMapDownloader.this.downloadViews;
                }

                @Override
                public SwitchTabBar getTabBar() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3251, new Class[0], SwitchTabBar.class);
                    return proxy.isSupported ? (SwitchTabBar) proxy.result : AMapDownloader.this.tabBar;
                }
            });
            this.tabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                public void onPageScrollStateChanged(int state) {
                }

                public void onPageSelected(int position) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3252, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        // Selecting either page rebuilds both adapters, not only the selected one.
                        AMapDownloader.this.initAdapters();
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3235, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            // The first load passes an empty city name. A location fix later reloads with the city
            // found near the device.
            init("");
            // The location callback holds this activity only through a WeakReference.
            LocationManager.getInstance().addListener(this.locationCallback);
            // The views are created after init has started. This is fine because message 1 is
            // handled on the main thread only after this method returns, and initAdapters needs
            // them then.
            this.downloadViews = new AMapDownloadView[2];
            for (int i = 0; i < this.downloadViews.length; i++) {
                this.downloadViews[i] = new AMapDownloadView(this);
            }
        }
    }

    /**
     * Posts message 2 to show the loading view, then refreshes the city data on a new thread with
     * its own Looper. A runnable delayed by 10 ms calls refreshCities, posts message 1 to the
     * main-thread handler and quits that looper, which ends the thread. Each call starts a
     * separate thread.
     */
    private void init(final String cityName) {
        if (!PatchProxy.proxy(new Object[]{cityName}, this, changeQuickRedirect, false, 3236, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.handler.sendEmptyMessage(2);
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3253, new Class[0], Void.TYPE).isSupported) {
                        Looper.prepare();
                        new Handler().postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3254, new Class[0], Void.TYPE).isSupported) {
                                    AMapDownloader.this.dataManager.refreshCities(cityName);
                                    AMapDownloader.this.handler.sendEmptyMessage(1);
                                    AMapDownloader.this.handler.removeCallbacks(this);
                                    Looper.myLooper().quit();
                                }
                            }
                        }, 10);
                        // Blocks until the delayed runnable calls quit on this thread's looper.
                        Looper.loop();
                    }
                }
            }).start();
        }
    }

    /**
     * Sends an asynchronous POI search with empty keyword, type and city, page 0 of 15 results,
     * bounded to a 1000-metre radius around the fix. The result comes back through
     * poiSearchCallback.
     */
    private void searchNearbyPois(DLocation dLocation) {
        if (!PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 3237, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            PoiSearch.Query query = new PoiSearch.Query("", "", "");
            query.setPageSize(15);
            query.setPageNum(0);
            try {
                PoiSearch poiSearch = new PoiSearch(DriverApp.getAppContext(), query);
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(dLocation.getLatitude(), dLocation.getLongitude()), 1000));
                poiSearch.setOnPoiSearchListener(this.poiSearchCallback);
                poiSearch.searchPOIAsyn();
                // Paused downloads are resumed as soon as the search is sent, without waiting for
                // its result. This step is skipped if building the search throws.
                downloadPendingCities();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any result code other than 1000, or a null result, is only logged. An empty POI list does
     * nothing.
     */
    private void onPoiSearched(PoiResult poiResult, int resultCode) {
        if (!PatchProxy.proxy(new Object[]{poiResult, new Integer(resultCode)}, this, changeQuickRedirect, false, 3238, new Class[]{PoiResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (resultCode != 1000 || poiResult == null) {
                FileLogger.e("AMapDownloader", "PoiSearchFailed");
                return;
            }
            ArrayList<PoiItem> pois = poiResult.getPois();
            if (pois != null && pois.size() > 0) {
                // Only the first POI's city name is used, and it reloads the city data through
                // init.
                init(pois.get(0).getCityName());
            }
        }
    }

    public void downloadPendingCities() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3239, new Class[0], Void.TYPE).isSupported) {
            // Only paused cities are downloaded again. A failure for one city is
            // printed, and the loop carries on with the rest.
            for (OfflineMapCity offlineMapCity : this.offlineMapManager.getDownloadingCityList()) {
                if (offlineMapCity.getState() == OfflineMapStatus.PAUSE) {
                    try {
                        this.offlineMapManager.downloadByCityName(offlineMapCity.getCity());
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // The second tab only lists downloaded cities, marked by the ":::download" suffix.
    private void applyFilter(int tabIndex) {
        // The adapters check lets this run safely before the first load and for any index beyond
        // the array. For example, keyword "Bei" gives "Bei:::" on tab 0 and "Bei:::download" on
        // tab 1. An empty keyword gives null on tab 0 and ":::download" on tab 1.
        if (!PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 3240, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && this.adapters != null && this.adapters.length > tabIndex) {
            if (!TextUtils.isEmpty(this.keyword)) {
                if (tabIndex == 1) {
                    this.adapters[tabIndex].getTreeModel().setFilterText(this.keyword + ":::download");
                } else {
                    this.adapters[tabIndex].getTreeModel().setFilterText(this.keyword + ":::");
                }
            } else if (tabIndex == 1) {
                this.adapters[tabIndex].getTreeModel().setFilterText(":::download");
            } else {
                this.adapters[tabIndex].getTreeModel().setFilterText(null);
            }
        }
    }

    private void close() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3241, new Class[0], Void.TYPE).isSupported) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that FastClickGuard reports as too fast are dropped. The city list's download and
        // map areas carry the city name as their tag, while province arrows carry their TreeNode.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3242, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
            int id = view.getId();
            // The back button closes the screen. Download and remove start the AMap call and post
            // message 0 right away, so the list shows the new state before the download or removal
            // callbacks arrive.
            if (id != R.id.back_btn) {
                if (id == R.id.download_layout) {
                    LogHelper.logClick(getClass(), "DHXZ_2");
                    downloadCity((String) view.getTag());
                    this.handler.sendEmptyMessage(0);
                } else if (id == R.id.cityMapLaoutOrdl) {
                    LogHelper.logClick(getClass(), "DHXZ_3");
                    removeCity((String) view.getTag());
                    this.handler.sendEmptyMessage(0);
                } else if (id == R.id.arrow_click_area) {
                    LogHelper.logClick(getClass(), "DHXZ_4");
                    toggleSelected((TreeNode) view.getTag());
                }
            } else {
                LogHelper.logClick(getClass(), "DHXZ_1");
                close();
            }
        }
    }

    /**
     * An AMapException from the offline manager is written to the file log and not shown to the
     * user. Progress arrives later through onDownload.
     */
    private void downloadCity(String cityName) {
        if (!PatchProxy.proxy(new Object[]{cityName}, this, changeQuickRedirect, false, 3243, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                this.offlineMapManager.downloadByCityName(cityName);
            } catch (AMapException e) {
                FileLogger.logException("AMapDownloader", e);
            }
        }
    }

    /**
     * Whether the removal succeeded is reported later through onRemove.
     */
    private void removeCity(String cityName) {
        if (!PatchProxy.proxy(new Object[]{cityName}, this, changeQuickRedirect, false, 3244, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.offlineMapManager.remove(cityName);
        }
    }

    /**
     * Flips the node's expanded flag, then posts message 0 so the adapters redraw the province's
     * children.
     */
    private void toggleSelected(TreeNode treeNode) {
        if (!PatchProxy.proxy(new Object[]{treeNode}, this, changeQuickRedirect, false, 3245, new Class[]{TreeNode.class}, Void.TYPE).isSupported) {
            if (treeNode.expanded) {
                treeNode.expanded = false;
            } else {
                treeNode.expanded = true;
            }
            this.handler.sendEmptyMessage(0);
        }
    }

    /**
     * Status and completion code are only logged; any progress event triggers a full refresh of
     * both lists.
     */
    @Override
    public void onDownload(int status, int completeCode, String downName) {
        if (!PatchProxy.proxy(new Object[]{new Integer(status), new Integer(completeCode), downName}, this, changeQuickRedirect, false, 3246, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            FileLogger.d("AMapDownloader", String.format("onDownload: status %d commpleteCode: %d downName: %s", new Object[]{Integer.valueOf(status), Integer.valueOf(completeCode), downName}));
            this.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onCheckUpdate(boolean hasNew, String name) {
    }

    @Override
    public void onRemove(boolean success, String name, String describe) {
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), name, describe}, this, changeQuickRedirect, false, 3247, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            // On success the removal is logged, a toast is shown and the lists are refreshed. On
            // failure only a toast is shown, so the list keeps its previous state.
            if (success) {
                FileLogger.d("AMapDownloader", "delete map: " + name);
                showToastMessage("离线地图卸载成功");
                this.handler.sendEmptyMessage(0);
                return;
            }
            showToastMessage("离线地图卸载失败");
        }
    }

    // 0: refresh the lists, 1: city data loaded, 2: show the loading view
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message message) {
            if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3248, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(message);
                int i = 0;
                switch (message.what) {
                    case 0:
                        while (AMapDownloader.this.adapters != null && i < AMapDownloader.this.adapters.length) {
                            // Individual entries are checked as well as the array before each is
                            // refreshed.
                            if (AMapDownloader.this.adapters[i] != null) {
                                AMapDownloader.this.adapters[i].notifyDataSetChanged();
                            }
                            i++;
                        }
                        return;
                    case 1:
                        // A load that finishes after onDestroy is dropped here, since
                        // removeCallbacksAndMessages cannot stop a message that has not been sent
                        // yet.
                        if (AMapDownloader.this.destroyed) {
                            return;
                        }
                        // Adapters are built first, then the loading view is hidden, then message
                        // 0 refreshes both lists.
                        AMapDownloader.this.initAdapters();
                        AMapDownloader.this.showLoading(false);
                        AMapDownloader.this.handler.sendEmptyMessage(0);
                        return;
                    case 2:
                        AMapDownloader.this.showLoading(true);
                        return;
                    default:
                        return;
                }
            }
        }
    };

    /**
     * A static nested class that keeps the activity only weakly, so LocationManager's listener
     * list holds no strong reference to it. Once the activity has been collected, location fixes
     * are ignored.
     */
    public static class LocationCallback extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<AMapDownloader> downloaderRef;

        @Override
        public void onTimeout() {
        }

        public LocationCallback(AMapDownloader aMapDownloader) {
            this.downloaderRef = new WeakReference<>(aMapDownloader);
        }

        @Override
        public void onLocation(DLocation dLocation) {
            if (!PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 3255, new Class[]{DLocation.class}, Void.TYPE).isSupported && this.downloaderRef.get() != null) {
                this.downloaderRef.get().searchNearbyPois(dLocation);
            }
        }
    }

    /**
     * Forwards POI search results to the activity through a WeakReference. Results that arrive
     * after the activity has been collected are dropped.
     */
    public class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<AMapDownloader> downloaderRef;

        public PoiSearchCallback(AMapDownloader aMapDownloader) {
            this.downloaderRef = new WeakReference<>(aMapDownloader);
        }

        public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
        }

        public void onPoiSearched(PoiResult poiResult, int resultCode) {
            if (!PatchProxy.proxy(new Object[]{poiResult, new Integer(resultCode)}, this, changeQuickRedirect, false, 3256, new Class[]{PoiResult.class, Integer.TYPE}, Void.TYPE).isSupported && this.downloaderRef.get() != null) {
                this.downloaderRef.get().onPoiSearched(poiResult, resultCode);
            }
        }
    }
}
