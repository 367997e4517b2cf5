/*
 * Starts driving navigation to a route point through the AMap navigation page, and later sends the
 * driver back to a screen chosen by the stored source code. Callers get the shared instance from
 * getInstance, set the order id and detail, and then call startRouteNavi or
 * startRouteNaviWithCallback. When poi-id navigation is enabled and the route has a title but no
 * poi id, a keyword POI search runs first, and its asynchronous listener resumes into startNavi
 * with the first matching id. Route, source, texts and strategy stay in the instance so the search
 * listener and openSourceActivity can read them after the start call returns. Each method first
 * offers its call to PatchProxy.proxy and, when the returned result is supported, uses that result
 * instead of its own body.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviTheme;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.activity.navi.AMapRouterActivity;
import com.ixratia.ucar.activity.navi.AMapRouterPickupActivity;
import com.ixratia.ucar.activity.navi.AMapRouterStopServerActivity;
import com.ixratia.ucar.activity.navi.AmapNaviActivity;
import com.ixratia.ucar.activity.navi.AmapRouterCheckCarActivity;
import com.ixratia.ucar.activity.navi.AmapRouterEmptyDispatchActivity;
import com.ixratia.ucar.activity.navi.AmapRouterVehicleActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Iterator;

/**
 * Only the creation of the shared instance is synchronized; every other field is read and written
 * without the lock.
 */
public class AmapNaviManager {
    /**
     * Handed to each PatchProxy.proxy call in this class, together with a per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero-length array that serves only as the monitor for lazily creating the instance.
     */
    private static final byte[] M_LOCK = new byte[0];
    private static String TAG = "AmapNaviManager";
    /**
     * Strategy of the latest startRouteNavi call. It is static so the search listener and the
     * search-failure path can reuse it; startRouteNaviWithCallback always passes -1.
     */
    private static int strategy = -1;
    private static AmapNaviManager instance = null;
    /**
     * Used as the POI search city; when it is empty, searchPoiByTitle passes a fixed default
     * region string instead.
     */
    protected String city = "";
    private String buttonTxt;
    /**
     * One-shot listener set by startRouteNaviWithCallback and cleared by startNavi before the page
     * is requested.
     */
    NaviStartListener callback;
    private String dialogTxt;
    private String extraTag;
    private String mOrderId;
    private OrderDetail orderDetail;
    private NaviRoute route;
    /**
     * Route point copied just before a POI search starts; resolvePoiId measures each candidate
     * against it, and while it is null no id is matched.
     */
    private NaviLatLng routeLatLng;
    /**
     * Caller code that selects the log label, whether the route is recalculated, which page
     * callback is used, and which activity openSourceActivity opens.
     */
    private int source;
    /**
     * Bumped by every startRouteNavi call, so a search listener can tell whether its request is
     * still the latest one.
     */
    private int poiSearchSeq;

    public interface NaviStartListener {
        void onNaviStarted();
    }

    /**
     * Non-static so that it can compare its captured sequence with the enclosing manager's current
     * counter.
     */
    public class RoutePoiSearchListener implements PoiSearch.OnPoiSearchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Captured when the listener is built; searchPoiByTitle builds it right after
         * startRouteNavi incremented the counter, so both values match at that moment.
         */
        private final int seq = AmapNaviManager.this.poiSearchSeq;

        /**
         * The search here only asks for keyword results, so the single-item callback does nothing.
         */
        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        }

        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            // Title and coordinates come from the stored route. A result whose request was
            // superseded by a newer startRouteNavi call is dropped.
            if (!PatchProxy.proxy(new Object[]{result, new Integer(rCode)}, this, changeQuickRedirect, false, 6434, new Class[]{PoiResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
                if (this.seq != AmapNaviManager.this.poiSearchSeq) {
                    return;
                }
                // rCode is not checked; a null or empty result still gives an empty id through
                // resolvePoiId, and navigation then starts with title and coordinates only.
                String poiid = AmapNaviManager.getInstance().resolvePoiId(result);
                // The stored route is read at result time; the sequence check above guarantees
                // that no newer startRouteNavi call has replaced it.
                AmapNaviManager.this.startNavi(new NaviRoute(AmapNaviManager.getInstance().route.getLatitude(), AmapNaviManager.getInstance().route.getLongitude(), AmapNaviManager.getInstance().route.getTitle(), poiid), AmapNaviManager.strategy);
            }
        }
    }

    public static final AmapNaviManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6424, new Class[0], AmapNaviManager.class);
        if (proxyResult.isSupported) {
            return (AmapNaviManager) proxyResult.result;
        }
        AmapNaviManager amapNaviManager;
        // The null check and the creation both run under M_LOCK, so concurrent first calls receive
        // the same object.
        synchronized (M_LOCK) {
            if (instance == null) {
                instance = new AmapNaviManager();
            }
            amapNaviManager = instance;
        }
        return amapNaviManager;
    }

    /**
     * Produces a label used only in log text. Codes without a case, such as 4 or 5, get the
     * fallback label with the number appended in parentheses, for example "(5)".
     */
    private String getSourceName(int source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(source)}, this, changeQuickRedirect, false, 6425, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        switch (source) {
            case 1:
                return "\u53bb\u63a5\u5ba2\u6237";
            case 2:
                return "\u5f00\u59cb\u670d\u52a1";
            case 3:
                return "\u641c\u5468\u8fb9";
            case 6:
                return "\u8f66\u4e3b\u5e2e";
            case 7:
                return "\u9a8c\u8f66";
            default:
                return "\u672a\u77e5(" + source + ")";
        }
    }

    private void startNavi(NaviRoute route, int strategy) {
        if (!PatchProxy.proxy(new Object[]{route, new Integer(strategy)}, this, changeQuickRedirect, false, 6426, new Class[]{NaviRoute.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The listener is taken and cleared before anything can throw. A failed start
            // therefore neither notifies it nor leaves it waiting for the next start.
            NaviStartListener listener = this.callback;
            this.callback = null;
            try {
                // Only the destination is set, with start and via points null; it carries the
                // route's title, coordinates and possibly empty poi id.
                AmapNaviParams params = new AmapNaviParams(null, null, new Poi(route.getTitle(), new LatLng(route.getLatitude(), route.getLongitude()), route.getPoiid()), AmapNaviType.DRIVER, AmapPageType.NAVI);
                params.setRouteStrategy(strategy);
                params.setUseInnerVoice(false);
                params.setTheme(AmapNaviTheme.BLACK);
                params.setShowExitNaviDialog(false);
                params.setTrafficEnabled(true);
                // The setting decides whether the drive-manager instance survives when the
                // navigation page exits, and both branches log the choice against the order id.
                if (SettingEntry.getIsUseSCTX()) {
                    LogHelper.logDebugCode(this.mOrderId, 60, "sctx\u4fdd\u7559 | \u5207\u6362\u4f20\u7edf\u5bfc\u822a-\u4fdd\u6301\u53f8\u4e58\u540c\u663e | \u6765\u6e90:" + getSourceName(this.source));
                    params.setNeedDestroyDriveManagerInstanceWhenNaviExit(false);
                } else {
                    LogHelper.logDebugCode(this.mOrderId, 60, "sctx\u9500\u6bc1 | \u539f\u56e0:\u53f8\u4e58\u540c\u663e\u672a\u542f\u7528 | \u6765\u6e90:" + getSourceName(this.source) + " | sctx\u914d\u7f6e:" + SettingEntry.getIsUseSCTX());
                    LogHelper.logWarn("sctx", this.mOrderId + " | \u5207\u6362\u4f20\u7edf\u5bfc\u822a-\u53f8\u4e58\u540c\u663e\u5373\u5c06\u9500\u6bc1 | \u539f\u56e0:\u53f8\u4e58\u540c\u663e\u672a\u542f\u7528 | \u6765\u6e90:" + getSourceName(this.source));
                    params.setNeedDestroyDriveManagerInstanceWhenNaviExit(true);
                }
                // Sources 3 and 6 recalculate the route when the page appears; every other source
                // reuses the current path, for example source 1 sets false.
                if (this.source != 3 && this.source != 6) {
                    params.setNeedCalculateRouteWhenPresent(false);
                } else {
                    params.setNeedCalculateRouteWhenPresent(true);
                }
                // This overrides the choice above: when AMapNavi holds no path there is nothing to
                // reuse, so a calculation is forced.
                if (AMapNavi.getInstance(DriverApp.getAppContext()).getNaviPath() == null) {
                    params.setNeedCalculateRouteWhenPresent(true);
                }
                params.setMultipleRouteNaviMode(SettingEntry.getAmapMultipleRouteNaviMode());
                AMapNavi.getInstance(DriverApp.getAppContext());
                // Any guidance already running is stopped before the new page is shown.
                if (AMapNavi.isNaviStarted()) {
                    AMapNavi.getInstance(DriverApp.getAppContext()).stopNavi();
                    LogHelper.logDebugCode("", 67, "stopNavi: " + getClass().getName() + " : startActivity");
                }
                // In select-route mode, source 7 gets CustomViewNaviPage and other sources get a
                // plain NaviInfoCallback. Outside that mode, an anonymous callback returns no
                // custom view.
                if (isSelectRouteMode()) {
                    if (getInstance().getSource() == 7) {
                        AmapNaviPage.getInstance().showRouteActivity(DriverApp.getInstance2(), params, new CustomViewNaviPage(this.mOrderId), AmapNaviActivity.class);
                    } else {
                        AmapNaviPage.getInstance().showRouteActivity(DriverApp.getInstance2(), params, new NaviInfoCallback(this.mOrderId), AmapNaviActivity.class);
                    }
                } else {
                    AmapNaviPage.getInstance().showRouteActivity(DriverApp.getInstance2(), params, new NaviInfoCallback(this.mOrderId) {
                        @Override
                        public View getCustomNaviView() {
                            return null;
                        }
                    }, AmapNaviActivity.class);
                }
                // Fires once the page has been requested, not when guidance begins. The listener
                // is cleared on each start, so it is notified at most once.
                if (listener != null) {
                    listener.onNaviStarted();
                }
            } catch (Exception e) {
                // Exceptions from building or showing the page are printed and swallowed; the
                // listener has already been cleared and is not called.
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces only the route, which openSourceActivity and a pending search result read later.
     */
    public void setRoute(NaviRoute route) {
        this.route = route;
    }

    public void startRouteNavi(String buttonTxt, String dialogTxt, int source, NaviRoute route, int strategy) {
        if (!PatchProxy.proxy(new Object[]{buttonTxt, dialogTxt, new Integer(source), route, new Integer(strategy)}, this, changeQuickRedirect, false, 6427, new Class[]{String.class, String.class, Integer.TYPE, NaviRoute.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // All state is stored before branching, because the asynchronous search path reads
            // strategy, route and the counter afterwards.
            AmapNaviManager.strategy = strategy;
            this.poiSearchSeq++;
            this.source = source;
            this.buttonTxt = buttonTxt;
            this.dialogTxt = dialogTxt;
            this.route = route;
            // route must be non-null here. The search detour runs only when the setting is on, the
            // title is non-empty and the poi id is empty; a route that already has a poi id goes
            // straight to startNavi.
            if (SettingEntry.getisNaviByPoiid() && !TextUtils.isEmpty(route.getTitle()) && TextUtils.isEmpty(route.getPoiid())) {
                this.routeLatLng = new NaviLatLng(route.getLatitude(), route.getLongitude());
                searchPoiByTitle(route.getTitle());
                return;
            }
            startNavi(route, strategy);
        }
    }

    private boolean isSelectRouteMode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6428, new Class[0], Boolean.TYPE);
        if (!proxyResult.isSupported) {
            // True only when the select-route setting is on and the source is neither 3 nor 6, the
            // same two sources that always recalculate the route.
            return SettingEntry.getIsSelectRoute() && getInstance().getSource() != 3 && getInstance().getSource() != 6;
        } else {
            return ((Boolean) proxyResult.result).booleanValue();
        }
    }

    public void startRouteNaviWithCallback(String buttonTxt, String dialogTxt, int source, NaviRoute route, NaviStartListener callback) {
        if (!PatchProxy.proxy(new Object[]{buttonTxt, dialogTxt, new Integer(source), route, callback}, this, changeQuickRedirect, false, 6429, new Class[]{String.class, String.class, Integer.TYPE, NaviRoute.class, NaviStartListener.class}, Void.TYPE).isSupported) {
            // The listener fires after the page is requested, whether directly or after the POI
            // search returns; startRouteNavi is then called with strategy -1.
            this.callback = callback;
            startRouteNavi(buttonTxt, dialogTxt, source, route, -1);
        }
    }

    private void searchPoiByTitle(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 6430, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Searches the title as a keyword with an empty type filter, and requests only the
            // first page of 15 results.
            PoiSearch.Query query = new PoiSearch.Query(title, "", TextUtils.isEmpty(this.city) ? "\u5168\u56fd" : this.city);
            query.setPageSize(15);
            query.setPageNum(0);
            // Built after startRouteNavi bumped poiSearchSeq, so the listener captures the current
            // sequence.
            RoutePoiSearchListener listener = new RoutePoiSearchListener();
            try {
                PoiSearch poiSearch = new PoiSearch(DriverApp.getAppContext(), query);
                poiSearch.setOnPoiSearchListener(listener);
                // If building the search throws, the exception is printed and navigation starts
                // without a poi id.
                poiSearch.searchPOIAsyn();
            } catch (Exception e) {
                e.printStackTrace();
                startNavi(this.route, AmapNaviManager.strategy);
            }
        }
    }

    /** Returns the id of the first POI lying within 10 m of the route point, or an empty string. */
    public String resolvePoiId(PoiResult result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6431, new Class[]{PoiResult.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String poiid = "";
        // A null result, a null list or an empty list returns the empty string without logging.
        if (!(result == null || result.getPois() == null || result.getPois().size() <= 0)) {
            // Without a stored route point no candidate is matched, but the log line below still
            // runs.
            if (this.routeLatLng != null) {
                Iterator<PoiItem> it = result.getPois().iterator();
                while (it.hasNext()) {
                    PoiItem poi = it.next();
                    // Candidates are checked in result order, and the first one under 10 metres
                    // wins rather than the closest. For POIs at 8 m and then 3 m, the 8 m one is
                    // chosen.
                    if (calculateDistance(poi, this.routeLatLng) < 10.0f) {
                        poiid = poi.getPoiId();
                        break;
                    }
                }
            }
            LogHelper.logDebugCode("", 60, "startNaviByPoiid   keyword:" + this.route.getTitle() + " poiid:" + poiid);
        }
        return poiid;
    }

    private float calculateDistance(PoiItem poi, NaviLatLng endPoint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{poi, endPoint}, this, changeQuickRedirect, false, 6432, new Class[]{PoiItem.class, NaviLatLng.class}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        // Both points are converted to map LatLng values, and AMapUtils returns the straight-line
        // distance between them in metres.
        return AMapUtils.calculateLineDistance(new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()), new LatLng(endPoint.getLatitude(), endPoint.getLongitude()));
    }

    public void openSourceActivity() {
        // Returns from navigation to the screen that matches source, passing route, order id and
        // detail, with navi_needroute set to false.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6433, new Class[0], Void.TYPE).isSupported) {
            Intent intent = new Intent();
            // REORDER_TO_FRONT brings an existing instance of the
            // target activity forward instead of creating another.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("navi_needroute", false);
            intent.putExtra("navi_point", this.route);
            intent.putExtra("orderId", this.mOrderId);
            intent.putExtra("orderDetail", this.orderDetail);
            // Does nothing unless AmapNaviActivity currently has a view, since its context is used
            // both to start the new screen and to finish itself.
            if (AmapNaviActivity.getView() != null) {
                // Codes without a case, such as 6, leave the intent with no target class.
                switch (this.source) {
                    case 1:
                        intent.setClass(AmapNaviActivity.getView().getContext(), AMapRouterPickupActivity.class);
                        break;
                    case 2:
                        intent.setClass(AmapNaviActivity.getView().getContext(), AMapRouterStopServerActivity.class);
                        break;
                    case 3:
                        intent.setClass(AmapNaviActivity.getView().getContext(), AMapRouterActivity.class);
                        break;
                    case 4:
                        intent.setClass(AmapNaviActivity.getView().getContext(), AmapRouterVehicleActivity.class);
                        break;
                    case 5:
                        intent.setClass(AmapNaviActivity.getView().getContext(), AmapRouterEmptyDispatchActivity.class);
                        break;
                    case 7:
                        intent.setClass(AmapNaviActivity.getView().getContext(), AmapRouterCheckCarActivity.class);
                        break;
                    default:
                        break;
                }
                // Whether or not startActivity succeeds, the finally block finishes the navigation
                // activity, so the driver leaves that page either way.
                try {
                    AmapNaviActivity.getView().getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ((AmapNaviActivity) AmapNaviActivity.getView().getContext()).finish();
                }
            }
        }
    }

    public int getSource() {
        // startNavi and isSelectRouteMode read this value through getInstance rather than through
        // this.
        return this.source;
    }

    public void setSource(int source) {
        // Changes which activity openSourceActivity opens without starting a new navigation.
        this.source = source;
    }

    public String getButtonTxt() {
        return this.buttonTxt;
    }

    public String getDialogTxt() {
        return this.dialogTxt;
    }

    public String getOrderId() {
        return this.mOrderId;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public OrderDetail getOrderDetail() {
        return this.orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getExtraTag() {
        return this.extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }
}
