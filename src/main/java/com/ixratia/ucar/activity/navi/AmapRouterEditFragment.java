/*
 * Fragment for editing a navigation route made of a start field, an end field and optional
 * waypoint fields held in a container. It fills these fields from the route set in the
 * RoutePreferenceManager. Typing or focusing a field sends an AMap input-tips query, and the
 * results are listed under a current-location header row. Picking a tip starts a POI search by id,
 * and the result becomes a NaviRoute that is checked for duplicates and written into the field
 * held in focusedView. Once the start, the end and every waypoint field hold routes, a new
 * RouteSet is stored, RouteCallback.onRoutesReady runs and the fragment finishes.
 * setRoutePreferenceManager and setRouteCallback must be called before loadData and the enter
 * animation, because both objects are used without null checks.
 */
package com.ixratia.ucar.activity.navi;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.navi.MyAddressItemView;
import com.ixratia.ucar.view.navi.PositionSearchView;
import com.ixratia.ucar.view.navi.WayContainerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.FileLogger;
import unnamed.LocationTimeoutTask;
import unnamed.PoiTipAdapter;
import unnamed.RoutePreferenceManager;
import unnamed.RouteSet;

public class AmapRouterEditFragment extends BaseFragment {

    @ViewInject("searchLayout")
    private RelativeLayout searchLayout;
    @ViewInject("back")
    private ImageView back;
    /**
     * The start and end input fields. Each one keeps its own NaviRoute alongside its text.
     */
    @ViewInject("startPos")
    private PositionSearchView startPos;
    @ViewInject("endPos")
    private PositionSearchView endPos;
    /**
     * Holds one PositionSearchView per waypoint, in route order.
     */
    @ViewInject("wayContainer")
    private WayContainerView wayContainer;
    @ViewInject("addApproach")
    private ImageView addApproach;
    @ViewInject(value = "list", clickable = false)
    private ListView mListView;

    private InputMethodManager inputMethodManager;

    /**
     * The field that last gained focus or was typed into. It decides which field a selected route
     * goes to, which duplicate rules validateRoute applies and which POI point onPoiItemSearched
     * uses. It stays null until one of those events happens.
     */
    private PositionSearchView focusedView;

    /**
     * The start and end routes that submitRoutes stores. They are updated only by
     * applyRouteToField, not by the field views themselves.
     */
    private NaviRoute startRoute;
    private NaviRoute endRoute;
    /**
     * Waypoints read from the stored route set, used only to rebuild the waypoint fields. loadData
     * replaces this initial empty list.
     */
    private LinkedList<NaviRoute> wayRoutes = new LinkedList<NaviRoute>();
    /**
     * Rebuilt by collectWayRoutes from the waypoint fields that hold a route. isRouteComplete
     * compares its size with the field count to find an unfilled field.
     */
    private LinkedList<NaviRoute> currentWayRoutes = new LinkedList<NaviRoute>();
    /**
     * Header row of the tip list. Tapping it asks for the current location.
     */
    private MyAddressItemView myAddressItem;

    protected PoiTipAdapter poiTipAdapter;

    private Poi selectedPoi;

    private RoutePreferenceManager routePreferenceManager;

    private NaviRoute currentLocationRoute;

    /**
     * Must be set before loadData, which reads the route set from it at once.
     */
    public void setRoutePreferenceManager(RoutePreferenceManager routePreferenceManager) {
        this.routePreferenceManager = routePreferenceManager;
    }

    private RouteCallback routeCallback;

    @Override
    public int getContentResId() {
        return 2131493161;
    }

    @Override
    public void initData() {
        super.initData();
        // A type of 1 opens waypoint editing in loadData. Any other value puts focus on the start
        // field.
        this.type = getIntArgument("type");
        // Asks the window to show the soft keyboard. onDestroy switches it back to hidden through
        // restoreSoftInputMode.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched before showSoftInput, which uses it. finish uses it again later.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        showSoftInput();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        if (enter && nextAnim != 0) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(),
                    nextAnim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    FileLogger.debug("AmapRouterEditFragment", "onAnimationStart");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    FileLogger.debug("AmapRouterEditFragment", "onAnimationEnd");
                    routeCallback.onAnimationEnded();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            return animation;
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // Created here, before initListeners sets its click handler and before showTipList adds it
        // as a header.
        myAddressItem = new MyAddressItemView(getActivity());
    }

    @Override
    public void loadData() {
        super.loadData();
        poiTipAdapter = new PoiTipAdapter();

        // The stored main route is loaded as the start, and the backup route as the end.
        startRoute = routePreferenceManager.getRouteSet().getMainRoute();
        endRoute = routePreferenceManager.getRouteSet().getBackupRoute();
        wayRoutes = routePreferenceManager.getRouteSet().getRouteList();

        startPos.setPosData(startRoute);
        endPos.setEditable(true);
        endPos.setPosData(endRoute);
        startPos.setTextHint("请输入出发地");
        endPos.setTextHint("请输入目的地");

        // Waypoint fields are rebuilt only when stored waypoints exist.
        if (wayRoutes != null && wayRoutes.size() > 0) {
            restoreWayPoints();
        }

        // Runs after the restore, so the button state matches the restored number of fields.
        updateAddApproachButton();

        if (type == 1) {
            showWayPoints();
        } else {
            startPos.focusAddress();
        }

        // The watchers are attached only after the fields have been filled above, so loading the
        // stored routes never reaches AddressTextWatcher.
        startPos.setTextWatcher(new AddressTextWatcher(startPos));
        endPos.setTextWatcher(new AddressTextWatcher(endPos));
    }

    /**
     * The add-waypoint button is disabled once the visible container holds three or more fields.
     * For example, two fields keep it enabled and a third one disables it. When the container is
     * hidden, the button is always enabled. The getActivity check comes first because getResources
     * needs an attached fragment.
     */
    private void updateAddApproachButton() {
        if (getActivity() == null) return;

        if (wayContainer.getVisibility() == View.VISIBLE &&
                wayContainer.getChildCount() >= 3) {
            addApproach.setEnabled(false);
            addApproach.setImageDrawable(getResources().getDrawable(2131231410));
        } else {
            addApproach.setEnabled(true);
            addApproach.setImageDrawable(getResources().getDrawable(2131231409));
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // This empty listener makes the root view clickable, so it takes taps that would otherwise
        // reach views behind the fragment.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Recomputes the add-button state whenever the waypoint count changes. The canBeEmpty flag
        // is not used.
        wayContainer.setChangeItemListener(new WayContainerView.OnWayCountChangeListener() {
            @Override
            public void onWayCountChanged(boolean canBeEmpty) {
                updateAddApproachButton();
            }
        });
        // When the container reports a route pick, focus moves to the next unfilled field and a
        // submit is tried.
        wayContainer.setListener(new AMapRouterActivity.RouteConsumer() {
            @Override
            public void onRouteSelected(NaviRoute route) {
                focusNextEmptyField();
                submitRoutes();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addApproach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWayPoints();
            }
        });
        myAddressItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a location update, the coordinates become a NaviRoute titled from a string
                // resource, and it is applied through selectRoute like any tip. A timeout does
                // nothing.
                LocationManager.getInstance().addListener(new LocationTimeoutTask() {
                    @Override
                    public void onLocation(DLocation location) {
                        currentLocationRoute = new NaviRoute(location.getLatitude(), location.getLongitude(),
                                getResources().getString(2131689584));
                        selectRoute(currentLocationRoute, false);
                    }

                    @Override
                    public void onTimeout() {
                    }
                });

            }
        });

        startPos.setFocusChangeListener(new FocusListener(startPos));
        endPos.setFocusChangeListener(new FocusListener(endPos));
    }

    /**
     * If the container is hidden, it is first rebuilt from wayRoutes with numbered hints, 1 for
     * the first field. It is then shown and asked to add one more waypoint. For example, two
     * stored waypoints with a hidden container give fields 1 and 2 plus the new one. If the
     * container is already visible, the existing fields are kept and only addWayPoint runs.
     */
    private void showWayPoints() {
        if (wayContainer.getVisibility() != View.VISIBLE) {
            wayContainer.removeAllViews();
            for (int i = 0; i < wayRoutes.size(); i++) {
                PositionSearchView positionSearchView = wayContainer.createPositionSearchView(wayRoutes.get(i));
                wayContainer.addView(positionSearchView);
                positionSearchView.setTextHint("请输入途经点" + (i + 1));
            }
        }
        wayContainer.setVisibility(View.VISIBLE);
        wayContainer.addWayPoint();
    }

    /**
     * Rebuilds the waypoint fields the same way as showWayPoints, but always, and without adding
     * an extra waypoint.
     */
    private void restoreWayPoints() {
        wayContainer.removeAllViews();
        for (int i = 0; i < wayRoutes.size(); i++) {
            PositionSearchView positionSearchView = wayContainer.createPositionSearchView(wayRoutes.get(i));
            wayContainer.addView(positionSearchView);
            positionSearchView.setTextHint("请输入途经点" + (i + 1));
        }
        wayContainer.setVisibility(View.VISIBLE);
    }

    int type;

    /**
     * Skipped while routing, so text written by applyRouteToField does not start a new query.
     */
    private void searchTips(String text) {
        if (!routing && text != null) {
            requestInputtips(text);
        }
    }

    /**
     * The listener of the latest tips request. InputtipsCallback compares itself with this field
     * to ignore replies to older requests.
     */
    InputtipsCallback inputtipsCallback;

    /**
     * 输入提示请求函数
     */
    public void requestInputtips(String newText) {
        // The city is the last stored tag, or the fixed nationwide value when that tag is empty.
        InputtipsQuery inputquery = new InputtipsQuery(newText,
                TextUtils.isEmpty(routePreferenceManager.lastTag) ?
                        "全国" :
                        routePreferenceManager.lastTag);
        Inputtips inputTips = new Inputtips(DCarApplication.getAppContext(), inputquery);
        // Replacing the stored callback here means only the newest query's reply can pass the
        // identity check.
        inputTips.setInputtipsListener(inputtipsCallback = new InputtipsCallback());
        inputTips.requestInputtipsAsyn();
    }

    /**
     * The header is removed before it is added, so repeated calls keep exactly one header row. A
     * BadTokenException from a window that has gone is caught and only printed.
     */
    public void showTipList(List<Tip> tipList) {
        try {
            mListView.removeHeaderView(myAddressItem);
            mListView.addHeaderView(myAddressItem);
            mListView.setVisibility(View.VISIBLE);
            poiTipAdapter.setTips(tipList);
            mListView.setAdapter(poiTipAdapter);
            mListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i counts the header row. The header maps to a null item, so a click
                    // on it is ignored here.
                    Tip tip = (Tip) adapterView.getAdapter().getItem(i);
                    if (tip != null) {
                        // Kept in a field so that PoiSearchCallback can reuse the tip's name, id
                        // and coordinates as a fallback.
                        selectedPoi = new Poi(tip.getName(), new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()), tip.getPoiID());
                        searchPoiDetail(selectedPoi);
                    }
                }
            });
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    private void searchPoiDetail(Poi poi) {
        // A tip without a POI id ends here, and nothing is applied to the field.
        if (!TextUtils.isEmpty(poi.getPoiId())) {

            PoiSearch.Query query = new PoiSearch.Query(poi.getName(), "",
                    TextUtils.isEmpty(routePreferenceManager.lastTag) ?
                            "全国" :
                            routePreferenceManager.lastTag);// 第一个参数表示查询关键字，第二个参数表示查询类别字符串（数字形式），第三个参数表示城市区号或者城市名
            query.setDistanceSort(false);
            query.requireSubPois(true);// 设置是否得到子节点
            try {
                // Stored so that onDestroy can detach the listener.
                poiSearch = new PoiSearch(DriverApp.getAppContext(), query);
                poiSearch.setOnPoiSearchListener(new PoiSearchCallback());
                poiSearch.searchPOIIdAsyn(poi.getPoiId());// 异步搜索
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected PoiSearch poiSearch;

    /**
     * Refreshes currentWayRoutes first. The route is complete when the start and end have routes,
     * the end's title is non-empty, and either there are no waypoint fields or every field holds a
     * route. For example, with 3 fields of which 2 are filled, size 2 is not equal to count 3, so
     * the result is false.
     */
    private boolean isRouteComplete() {
        collectWayRoutes();
        if (startPos.getNaviRoute() != null && endPos.getNaviRoute() != null && !TextUtils.isEmpty(endPos.getNaviRoute().getTitle())
                && wayContainer.getChildCount() == 0) {
            return true;
        } else if (startPos.getNaviRoute() != null && endPos.getNaviRoute() != null && !TextUtils.isEmpty(endPos.getNaviRoute().getTitle())
                && currentWayRoutes != null && wayContainer.getChildCount() == currentWayRoutes.size()) {
            return true;
        }
        return false;
    }

    protected boolean routing;

    /**
     * routing is true only while the route is written into the field, so the text watcher neither
     * clears that route nor searches tips. The catch resets routing if the write throws. When the
     * route is not yet complete, focus moves to the next unfilled field.
     */
    private void selectRoute(NaviRoute naviRoute, boolean preferenceChanged) {
        try {
            routePreferenceManager.preferenceChanged = preferenceChanged;
            if (validateRoute(naviRoute)) {
                routing = true;
                applyRouteToField(naviRoute);
                routing = false;
                if (!submitRoutes()) {
                    focusNextEmptyField();
                }
            }
        } catch (Exception e) {
            routing = false;
            e.printStackTrace();
        }
    }

    /**
     * The set is built from startRoute and endRoute as remembered by this fragment, and from
     * currentWayRoutes as just refreshed by isRouteComplete. It returns false and changes nothing
     * when the route is incomplete.
     */
    private boolean submitRoutes() {
        if (isRouteComplete()) {
            RouteSet routeSet = new RouteSet();
            routeSet.setMainRoute(startRoute);
            routeSet.setBackupRoute(endRoute);
            routeSet.setRouteList(currentWayRoutes);
            routePreferenceManager.setRouteSet(routeSet);

            // The callback runs after the new set is stored and before the fragment closes.
            routeCallback.onRoutesReady();
            finish();
            return true;
        }
        return false;
    }

    /**
     * For the start or end field, both the remembered route and the view are updated and the tip
     * list is hidden. For a waypoint field, only the view gets the route, and collectWayRoutes
     * reads it back later.
     */
    private void applyRouteToField(NaviRoute naviRoute) {
        if (naviRoute == null) return;
        if (focusedView == startPos) {
            startRoute = naviRoute;
            startPos.setPosData(naviRoute);
            mListView.setVisibility(View.GONE);
        } else if (focusedView == endPos) {
            endRoute = naviRoute;
            endPos.setPosData(naviRoute);
            mListView.setVisibility(View.GONE);
        } else {
            focusedView.setPosData(naviRoute);
            updateAddApproachButton();
        }
    }

    /**
     * 依次把光标移到出发地、第一个未填的途经点、目的地中尚未填好的输入框；
     * 都已填好时，目的地可编辑则停在目的地，否则回到出发地
     */
    private void focusNextEmptyField() {
        // A field counts as unfilled when it has no route or when its text no longer equals the
        // route title, as happens when text is edited after a pick.
        if (startPos.getNaviRoute() == null || !startPos.getAddressContent().equals(startPos.getNaviRoute().getTitle())) {
            startPos.focusAddress();
        } else if (!focusFirstEmptyWay()) {
            if (endPos.getNaviRoute() == null ||
                    TextUtils.isEmpty(endPos.getNaviRoute().getTitle()) ||
                    !endPos.getAddressContent().equals(endPos.getNaviRoute().getTitle())) {
                endPos.focusAddress();
            } else {
                if (endPos.isEditable()) {
                    endPos.focusAddress();
                } else {
                    startPos.focusAddress();
                }
            }
        }
    }

    /**
     * Returns true after focusing the first unfilled waypoint field. It returns false when the
     * container is hidden, empty or fully filled, which lets the caller move on to the end field.
     */
    private boolean focusFirstEmptyWay() {
        if (wayContainer.getVisibility() == View.VISIBLE && wayContainer.getChildCount() > 0) {
            for (int i = 0; i < wayContainer.getChildCount(); i++) {
                PositionSearchView psv = (PositionSearchView) wayContainer.getChildAt(i);
                if (psv.getNaviRoute() == null || !psv.getAddressContent().equals(psv.getNaviRoute().getTitle())) {
                    psv.focusAddress();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Equality comes from NaviRoute.equals. A start or end route is rejected if it matches any
     * visible waypoint. A waypoint is rejected if it matches the start, the end or another
     * waypoint field. The focused field itself is skipped, so picking the same place again for one
     * field is allowed. Each rejection shows a toast and returns false.
     */
    private boolean validateRoute(NaviRoute naviRoute) {
        if (focusedView == startPos || focusedView == endPos) {
            if (wayContainer.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < wayContainer.getChildCount(); i++) {
                    PositionSearchView psv = (PositionSearchView) wayContainer.getChildAt(i);
                    if (naviRoute.equals(psv.getNaviRoute())) {
                        DialogUtils.showToast("起终点不能与途经点相同");
                        return false;
                    }
                }
            }
        } else {
            if (naviRoute.equals(startPos.getNaviRoute()) || naviRoute.equals(endPos.getNaviRoute())) {
                DialogUtils.showToast("途经点不能与起终点相同");
                return false;
            } else if (wayContainer.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < wayContainer.getChildCount(); i++) {
                    PositionSearchView psv = (PositionSearchView) wayContainer.getChildAt(i);
                    if (naviRoute.equals(psv.getNaviRoute()) && psv != focusedView) {
                        DialogUtils.showToast("请选择不同的途经点");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Empty fields are skipped, so a list shorter than the field count shows that a gap exists.
     */
    private void collectWayRoutes() {
        currentWayRoutes.clear();
        for (int i = 0; i < wayContainer.getChildCount(); i++) {
            PositionSearchView psv = (PositionSearchView) wayContainer.getChildAt(i);
            if (psv.getNaviRoute() != null) {
                currentWayRoutes.add(psv.getNaviRoute());
            }
        }
    }

    /**
     * Reverses the visible-keyboard mode set in initData.
     */
    public void restoreSoftInputMode() {
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        try {
            // Any failure here, such as a null current focus, is caught so that super.finish still
            // runs.
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    /**
     * Called from onCreateView once inputMethodManager has been set.
     */
    public void showSoftInput() {
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setRouteCallback(RouteCallback routeCallback) {
        this.routeCallback = routeCallback;
    }

    /**
     * On gaining focus, the field is recorded as focusedView. If it is editable, tips are searched
     * for its current text. Losing focus leaves focusedView unchanged.
     */
    public class FocusListener implements View.OnFocusChangeListener {
        private PositionSearchView mPositionSearchView;

        public FocusListener(PositionSearchView positionSearchView) {
            mPositionSearchView = positionSearchView;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                focusedView = mPositionSearchView;
                if (focusedView.isEditable()) {
                    searchTips(focusedView.getAddressContent());
                }
            }
        }
    }

    public class AddressTextWatcher implements TextWatcher {
        private PositionSearchView mPositionSearchView;

        public AddressTextWatcher(PositionSearchView positionSearchView) {
            mPositionSearchView = positionSearchView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Sets focusedView before afterTextChanged uses it.
            focusedView = mPositionSearchView;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Ignored while routing, so writing a route into a field keeps that route. Non-empty
            // typed text clears the field's route, so old coordinates no longer count as filled.
            // Empty text keeps the route but still queries tips.
            if (!routing) {
                if (!TextUtils.isEmpty(s.toString())) {
                    focusedView.clearNaviRoute();
                }
                searchTips(s.toString());
            }
        }
    }

    public class InputtipsCallback implements Inputtips.InputtipsListener {

        @Override
        public void onGetInputtips(List<Tip> tipList, int rCode) {
            List<Tip> validTipList = new ArrayList<Tip>();
            // Only a result code of 1000 from the current request is used, and tips without
            // coordinates are dropped. A stale or failed reply therefore shows an empty list with
            // only the header.
            if (rCode == 1000 && inputtipsCallback == this) {// 正确返回
                for (Tip tip : tipList) {
                    if (tip.getPoint() == null) {
                        continue;
                    }
                    validTipList.add(tip);
                }
            }
            // Nothing is shown while routing or once the activity is gone or finishing.
            if (!routing && getActivity() != null && !getActivity().isFinishing()) {
                showTipList(validTipList);
            }
        }
    }

    /**
     * onRoutesReady runs after the stored route set is replaced and just before the fragment
     * finishes. onAnimationEnded runs when the enter animation ends.
     */
    public interface RouteCallback {
        void onRoutesReady();

        void onAnimationEnded();
    }

    /**
     * Only the search by POI id, onPoiItemSearched, is acted on.
     */
    public class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {

        @Override
        public void onPoiSearched(PoiResult arg0, int arg1) {
        }

        @Override
        public void onPoiItemSearched(PoiItem arg0, int arg1) {
            try {
                // The focused field maps to 0 for the start, 1 for the end and 2 for a waypoint.
                int position = 0;
                if (focusedView == startPos) {
                    position = 0;
                } else if (focusedView == endPos) {
                    position = 1;
                } else {
                    position = 2;
                }

                LatLng latLng = null;
                if (arg1 == 1000) {
                    if (arg0 == null) {
                        // A successful reply with no item returns without applying anything.
                        return;
                    }
                    LatLonPoint exit = arg0.getExit();
                    LatLonPoint enter = arg0.getEnter();
                    // The start prefers the POI's exit point and then its entry point. The end
                    // uses only the entry point. A waypoint gets no detail point, so the tip's
                    // coordinates are used. For example, a start POI with both points takes the
                    // exit.
                    if (position == 0) {
                        if (exit != null) {
                            latLng = new LatLng(exit.getLatitude(), exit.getLongitude());
                        } else if (enter != null) {
                            latLng = new LatLng(enter.getLatitude(),
                                    enter.getLongitude());
                        } else {
                            latLng = null;
                        }
                    }
                    if (position == 1) {
                        if (enter != null) {
                            latLng = new LatLng(enter.getLatitude(),
                                    enter.getLongitude());
                        } else {
                            latLng = null;
                        }
                    }
                } else {
                    latLng = null;
                }

                // When no point was chosen, or the code is not 1000, the coordinates from the
                // picked tip are used.
                Poi poi;
                if (latLng != null) {
                    poi = new Poi(selectedPoi.getName(), latLng,
                            selectedPoi.getPoiId());
                } else {
                    poi = selectedPoi;
                }

                NaviRoute naviRoute = new NaviRoute(poi.getCoordinate().latitude,
                        poi.getCoordinate().longitude, poi.getName(),
                        poi.getPoiId());
                selectRoute(naviRoute, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener keeps a late POI reply from reaching this fragment.
        if (poiSearch != null) {
            poiSearch.setOnPoiSearchListener(null);
        }
        restoreSoftInputMode();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is always consumed. A submit is tried, and an incomplete route simply leaves the
        // screen as it is. Other keys go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            submitRoutes();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
