/*
 * Shows two lists of offline map cities that can be downloaded, filtered by a search box and
 * centred on the city found from the device's current location. initListeners builds two
 * AMapDownloadView pages and pairs each one by index with an OfflineCityAdapter over the shared
 * MKOfflineMap; the first adapter is built with false and the second with true. A location fix
 * goes through a reverse geocode, and a city name that differs from
 * OfflineCityAdapter.currentCityName rebuilds both adapters. Row clicks start or remove a city
 * download by its cityID, or toggle a row's expanded flag; download updates and search edits both
 * redraw through refresh. Each method first calls PatchProxy.proxy and skips its own body when the
 * result's isSupported is true.
 */
package com.ixratia.ucar.activity.amap;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.amap.AMapDownloadView;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LocationTimeoutTask;
import unnamed.LogHelper;
import unnamed.OfflineCityAdapter;

public class OfflineMapActivity extends BaseActivity implements View.OnClickListener, MKOfflineMapListener, OnGetGeoCoderResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate, then destroyed and set to null in onDestroy; the same instance goes to
     * both adapters and is used by startDownload and removeDownload, which need it to be non-null.
     */
    private MKOfflineMap offlineMap;

    @ViewInject("back_btn")
    private View vwBack;

    @ViewInject("search")
    EditText searchEt;

    @ViewInject("tabbar")
    private SwitchTabBar tabBar;

    @ViewInject("tabview")
    private SwitchTabView tabView;

    /**
     * One page per tab. Page i shows downloadLists[i], so this array and downloadLists must keep
     * the same length, two here.
     */
    private AMapDownloadView[] downloadViews;
    private OfflineCityAdapter[] downloadLists;
    /**
     * Current filter text; the code stores null rather than an empty string, and passes it on to
     * new adapters only when it is non-empty.
     */
    private String searchKeyword;
    /**
     * Created on the first location fix and reused after that; onDestroy destroys it only if a fix
     * ever created it.
     */
    private GeoCoder geoCoder;

    public OfflineMapActivity() {
        this.offlineMap = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3268, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // init(this) registers this activity as the MKOfflineMapListener, which is how
            // download events reach onGetOfflineMapState.
            this.offlineMap = new MKOfflineMap();
            this.offlineMap.init(this);
            setContentView(2131492901);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3269, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3270, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            searchEt.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3281, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        if (!TextUtils.isEmpty(s)) {
                            // An empty box is stored as null, so clearing the search sends null to
                            // both adapters.
                            OfflineMapActivity.this.searchKeyword = s.toString();
                        } else {
                            OfflineMapActivity.this.searchKeyword = null;
                        }
                        // Depends on downloadLists already existing; initListeners builds it
                        // through initDownloadLists.
                        for (int i = 0; i < OfflineMapActivity.this.downloadLists.length; i++) {
                            OfflineMapActivity.this.downloadLists[i].setSearchKeyword(OfflineMapActivity.this.searchKeyword);
                        }
                        // One redraw of both lists after both adapters have the new keyword.
                        OfflineMapActivity.this.refresh();
                    }
                }
            });
            // The tab view gets its pages and tab bar through these getters, which return the
            // current field values each time they are called.
            tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public View[] getTabViews() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3282, new Class[0], View[].class);
                    if (proxyResult.isSupported) {
                        return (View[]) proxyResult.result;
                    }
                    return OfflineMapActivity.this.downloadViews;
                }

                @Override
                public SwitchTabBar getTabBar() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3283, new Class[0], SwitchTabBar.class);
                    if (proxyResult.isSupported) {
                        return (SwitchTabBar) proxyResult.result;
                    }
                    return OfflineMapActivity.this.tabBar;
                }
            });
            tabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3284, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        // Every page change replaces both adapters with new ones and reapplies a
                        // non-empty keyword.
                        OfflineMapActivity.this.initDownloadLists();
                    }
                }
            });
        }
    }

    /**
     * Builds two new adapters over the shared offlineMap and attaches them to the pages by index.
     * downloadViews must exist first, because the attach loop runs over downloadViews.length and
     * uses the same index into downloadLists.
     */
    private void initDownloadLists() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3271, new Class[0], Void.TYPE).isSupported) {
            this.downloadLists = new OfflineCityAdapter[2];
            this.downloadLists[0] = new OfflineCityAdapter(this, false, this.offlineMap);
            this.downloadLists[1] = new OfflineCityAdapter(this, true, this.offlineMap);
            // With a null or empty keyword, the new adapters are left as the constructor made
            // them.
            if (!TextUtils.isEmpty(this.searchKeyword)) {
                for (int i = 0; i < this.downloadLists.length; i++) {
                    this.downloadLists[i].setSearchKeyword(this.searchKeyword);
                }
            }
            for (int i2 = 0; i2 < this.downloadViews.length; i2++) {
                this.downloadViews[i2].setData(this.downloadLists[i2]);
            }
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3272, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            // The pages are created here, before initDownloadLists at the end of this method
            // attaches adapters to them.
            this.downloadViews = new AMapDownloadView[2];
            for (int i = 0; i < this.downloadViews.length; i++) {
                this.downloadViews[i] = new AMapDownloadView(this);
            }
            // Each location fix is reverse geocoded, and the city in the result reaches init
            // through onGetReverseGeoCodeResult. onTimeout does nothing, so no city is chosen
            // until a fix arrives.
            LocationManager.getInstance().addListener(new LocationTimeoutTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLocation(DLocation dLocation) {
                    if (!PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 3285, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                        LatLng pt = new LatLng(dLocation.getLatitude(), dLocation.getLongitude());
                        // The listener is set once, when the geocoder is first created; later
                        // fixes reuse it.
                        if (OfflineMapActivity.this.geoCoder == null) {
                            OfflineMapActivity.this.geoCoder = GeoCoder.newInstance();
                            OfflineMapActivity.this.geoCoder.setOnGetGeoCodeResultListener(OfflineMapActivity.this);
                        }
                        OfflineMapActivity.this.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(pt));
                    }
                }

                @Override
                public void onTimeout() {
                }
            });
            initDownloadLists();
        }
    }

    private void init(String offlineAddress) {
        // Rebuilds only when the city differs from the static OfflineCityAdapter.currentCityName.
        // TextUtils.equals treats two nulls as equal. For example, two fixes in the same city give
        // one rebuild, not two.
        if (!PatchProxy.proxy(new Object[]{offlineAddress}, this, changeQuickRedirect, false, 3273, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.equals(OfflineCityAdapter.currentCityName, offlineAddress)) {
            OfflineCityAdapter.currentCityName = offlineAddress;
            initDownloadLists();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3274, new Class[0], Void.TYPE).isSupported) {
            // Both SDK objects are destroyed and set to null before super.onDestroy. The null
            // checks cover a geocoder that was never created.
            if (this.offlineMap != null) {
                this.offlineMap.destroy();
                this.offlineMap = null;
            }
            if (this.geoCoder != null) {
                this.geoCoder.destroy();
                this.geoCoder = null;
            }
            super.onDestroy();
        }
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        if (!PatchProxy.proxy(new Object[]{new Integer(type), new Integer(state)}, this, changeQuickRedirect, false, 3275, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Only TYPE_DOWNLOAD_UPDATE redraws and logs a line; every other type is ignored.
            switch (type) {
                case MKOfflineMap.TYPE_DOWNLOAD_UPDATE:
                    // Redraws both lists so they show the updated download state; the state value
                    // is only logged.
                    refresh();
                    FileLogger.debug("BDMapDownloader", String.format("onDownload: status %d ", new Object[]{Integer.valueOf(state)}));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click is dropped when FastClickGuard.isFastClick returns true, so a quick repeat does
        // not act twice.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3276, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
            int vId = v.getId();
            // Each branch logs its own click code before acting. The row branches expect the
            // view's tag to hold an OfflineCityAdapter.CityNode.
            if (vId == 2131296364) {
                LogHelper.logClick(getClass(), "DHXZ_1");
                finish();
            } else if (vId == 2131296722) {
                LogHelper.logClick(getClass(), "DHXZ_2");
                startDownload(((OfflineCityAdapter.CityNode) v.getTag()).cityID);
            } else if (vId == 2131296686) {
                LogHelper.logClick(getClass(), "DHXZ_3");
                removeDownload(((OfflineCityAdapter.CityNode) v.getTag()).cityID);
            } else if (vId == 2131296332) {
                LogHelper.logClick(getClass(), "DHXZ_4");
                OfflineCityAdapter.CityNode main = (OfflineCityAdapter.CityNode) v.getTag();
                // Flips the node's expanded flag; the refresh after it redraws the lists with the
                // new state.
                if (main.expanded) {
                    main.expanded = false;
                } else {
                    main.expanded = true;
                }
                refresh();
            }
        }
    }

    private void refresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3277, new Class[0], Void.TYPE).isSupported) {
            // Skips null entries, but downloadLists itself must already be built.
            for (int i = 0; i < this.downloadLists.length; i++) {
                if (this.downloadLists[i] != null) {
                    this.downloadLists[i].notifyDataSetChanged();
                }
            }
        }
    }

    private void startDownload(int cityid) {
        if (!PatchProxy.proxy(new Object[]{new Integer(cityid)}, this, changeQuickRedirect, false, 3278, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Progress for this cityID comes back through onGetOfflineMapState.
            this.offlineMap.start(cityid);
        }
    }

    private void removeDownload(int cityid) {
        if (!PatchProxy.proxy(new Object[]{new Integer(cityid)}, this, changeQuickRedirect, false, 3279, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.offlineMap.remove(cityid);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Acts only on a non-null result with NO_ERROR; any other result leaves the current city
        // unchanged.
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3280, new Class[]{ReverseGeoCodeResult.class}, Void.TYPE).isSupported && result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Guards against results that arrive while offlineMap is null, such as after
            // onDestroy.
            if (this.offlineMap != null) {
                init(result.getAddressDetail().city);
            } else {
                FileLogger.info("BDMapDownloader", "mOffline is null");
            }
        }
    }
}
