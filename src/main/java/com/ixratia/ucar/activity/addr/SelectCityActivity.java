/*
 * Shows a list of cities grouped by first letter, lets the user pick one and hands it back to the
 * caller as an activity result. The int extra read in handleIntent sets type, which picks one of
 * three city sources in loadCityList and whether a hot group is shown. Each source, on success,
 * builds the side letter index and the sectioned adapter; on failure it shows a reload view
 * instead. Alongside this, a location listener feeds a reverse geocode and a city lookup whose
 * result fills the list header, where a tap selects that city.
 */
package com.ixratia.ucar.activity.addr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.invite.InviteCityRequest;
import com.ixratia.ucar.models.api.invite.InviteCityResponse;
import com.ixratia.ucar.models.entry.BaseCityInfo;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.RightFastIndexView;
import com.ixratia.ucar.widget.stickylistheaders.StickyListHeadersListView;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import unnamed.LocationTimeoutTask;
import unnamed.RequestDispatcher;
import unnamed.DemoCallback;
import unnamed.FastClickGuard;
import unnamed.GeocodeHelper;
import unnamed.SectionedCityListAdapter;
import unnamed.ServerCityListOperator;
import unnamed.MyCityOperater;
import unnamed.WithdrawCityOperater;

/**
 * 城市选择
 */
public class SelectCityActivity extends BaseActivity {
    /**
     * Label for the hot group, used both as an index letter and as a sort key that always goes
     * first; the side index maps it to "#" before looking up a section.
     */
    private static String hotLabel = "\u70ed\u95e8";
    // 标题
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titleBar;
    /**
     * Container for the list and index; kept GONE until a city load succeeds.
     */
    @ViewInject(autoInject = false, value = "rl_city_list")
    private View contentView;
    @ViewInject(autoInject = false, value = "sticky_list")
    private StickyListHeadersListView listview;
    @ViewInject(autoInject = false, value = "sideIndex")
    private RightFastIndexView sideIndex;
    /**
     * Holder for the no-network layout, which setLoadFailVisible inflates into it on first use.
     */
    @ViewInject(autoInject = true, value = "load_fail_view")
    private ViewGroup loadFailView;

    /**
     * Null until a non-empty city list arrives, so the scroll and index handlers check it before
     * use.
     */
    private SectionedCityListAdapter adapter;

    private TextView headerText;
    private View headerView;

    /**
     * Mode from the intent: 1 and 2 choose their own city sources and hide the hot group; any
     * other value, including a missing extra (0), uses the default source.
     */
    private int type;
    /**
     * Set once a located city is shown; while true, requestLocation does not register the listener
     * again.
     */
    boolean cityFixed = false;

    private boolean includeHot = true;   // 是否包含热门城市列表

    /**
     * Created with the activity and reused for each location request.
     */
    private WeakLocationListener locationListener = new WeakLocationListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.citylist_fragment);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Read here because initData and loadCityList branch on type, so this must run before
        // them.
        type = intent.getIntExtra("wallet_withdraw_selectcity", 0);
        switch (type) {
            case 1:
                includeHot = false;
                break;
            case 2:
                includeHot = false;
                break;
            default:
                includeHot = true;
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // 标题栏左侧按钮事件
        titleBar.setLeftOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // 分组列表项点击点击事件
        listview.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header,
                          int itemPosition, long headerId, boolean currentlySticky) {
                // Tapping a group header scrolls so that header's first item is at the top.
                listview.scrollToPosition(itemPosition);
            }

        });


        // 单项点击
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // The null check skips positions whose item is null, so only real city rows end in
                // selectCity.
                BaseCityInfo city = (BaseCityInfo) parent.getAdapter().getItem(position);
                if (city != null) {
                    selectCity(city);
                }
            }
        });

        // 滚动监听
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                if (adapter != null) {
                    // Maps the top visible row to its section, so the matching letter in the side
                    // index is highlighted while scrolling.
                    int section = adapter.getSectionForPosition(firstVisibleItem);
                    sideIndex.setHigLigPos(section);
                }

            }
        });

    }

    @Override
    public void initData() {
        // 头布局
        headerView = LayoutInflater.from(this).inflate(R.layout.head_location, null);
        // headerText is looked up even in mode 2, where the header is not added, because the
        // location code still writes to it.
        headerText = (TextView) headerView.findViewById(R.id.text_title);
        if (type != 2) {
            listview.addHeaderView(headerView, null, true);

        }
    }


    @Override
    public void initListeners() {
        // Hidden first so that a reload from the fail view does not show stale content while
        // loading.
        contentView.setVisibility(View.GONE);
        loadCityList();
        requestLocation();

    }

    /**
     * 定位
     */
    private void requestLocation() {
        // After a city has been located, this skips both the placeholder text and the listener
        // registration.
        if (!cityFixed) {
            headerText.setText(getText(R.string.text_located));
            LocationManager.getInstance().addListener(locationListener);
        }
    }

    /**
     * Sorts in place and returns the same list: hotLabel always ranks before any other name, and
     * the rest follow an English-locale Collator, e.g. [S, hotLabel, B] becomes [hotLabel, B, S].
     */
    private ArrayList<String> sortCityNames(ArrayList<String> names) {
        Collator cmp = Collator.getInstance(java.util.Locale.ENGLISH);
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
                //热门排在第一
                if (hotLabel.equals(left)) {
                    return -1;
                } else if (hotLabel.equals(right)) {
                    return 1;
                } else {
                    return cmp.getCollationKey(left).compareTo(cmp.getCollationKey(right));
                }
            }
        });
        return names;
    }

    private void setLoadFailVisible(boolean visible) {
        if (visible) {
            // Inflates the no-network layout only when the holder is still empty, so repeated
            // failures do not stack copies.
            if (loadFailView.getChildCount() < 1) {
                LayoutInflater.from(this).inflate(R.layout.no_network_view, loadFailView, true);
            }
            loadFailView.setVisibility(View.VISIBLE);
        } else {
            loadFailView.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the names with commas and splits them again, e.g. [A, B] -> "A,B" -> {A, B}. An empty
     * list gives an empty string and so returns null, which callers must check.
     */
    private String[] toStringArray(ArrayList<String> arr) {
        String str = "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arr.size(); i++) {
            builder.append(arr.get(i));
            if (i != arr.size() - 1) {
                builder.append(",");
            }
        }
        str = builder.toString();
        String[] arrStrings = null;
        if (str.length() > 0) {
            arrStrings = str.split(",");
        }
        return arrStrings;
    }

    /**
     * 快速滚动的索引条
     */
    private void setupSideIndex(ArrayList<BaseCityInfo> cityList) {
        // Without the overlay text view the index is neither filled nor given a touch listener.
        final TextView indexTip = (TextView) findViewById(R.id.index);
        if (indexTip != null) {
            sideIndex.setTextView(indexTip);
            // Letters come from the first character of each city's cityEn, deduplicated, sorted
            // with the hot label first, then turned into an array.
            String[] arr = toStringArray(sortCityNames(extractInitials(cityList)));
            if (arr != null) {
                sideIndex.setLeters(arr);
                sideIndex.requestLayout();
            }

            sideIndex.setOnTouchingLetterChangedListener(
                    new RightFastIndexView.OnTouchingLetterChangedListener() {

                        @Override
                        public void onTouchingLetterChanged(String s) {
                            indexTip.setText(s);
                            // The hot group is looked up by "#" rather than by its label, while
                            // the overlay still shows the label.
                            if (hotLabel.equals(s)) {
                                s = "#";
                            }
                            scrollToLetter(s);
                        }
                    });
        }
    }

    /**
     * 滚动到对应位置
     */
    private void scrollToLetter(String s) {
        if (adapter != null) {
            // A letter with no matching section returns -1 and leaves the list where it is.
            int index = adapter.findSectionIndex(s);
            if (index != -1) {
                int pos = adapter.getPositionForSection(index);
                listview.scrollToPosition(pos);
            }
        }
    }

    /**
     * 选择城市
     */
    public void selectCity(BaseCityInfo city) {
        Intent i = new Intent();
        // The caller reads the chosen city from the "city_info" extra of a RESULT_OK result.
        i.putExtra("city_info", city);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    private void loadCityList() {
        switch (type) {
            case 1: {
                final WithdrawCityOperater cityOperater = new WithdrawCityOperater(this);
                // Mode 1: the list comes from WithdrawCityOperater; its cityList field is read
                // once the callback reports success.
                cityOperater.execute(new BaseOperater.DataCallback() {
                    @Override
                    public void onDataResult(boolean result, Object data) {
                        if (result) {
                            ArrayList<BaseCityInfo> cities = cityOperater.cityList;
                            setupSideIndex(cities);
                            setCityAdapter(cities);
                            setLoadFailVisible(false);
                            contentView.setVisibility(View.VISIBLE);
                        } else {
                            setLoadFailVisible(true);
                            contentView.setVisibility(View.GONE);
                        }
                    }
                });
            }
            break;
            case 2:
                // Mode 2: response entries are copied into BaseCityInfo objects, with cityPy
                // becoming cityEn, which extractInitials uses for the index letter.
                RequestDispatcher.sendRequest(new InviteCityRequest(SelectCityActivity.this, new DemoCallback<InviteCityResponse>() {
                    @Override
                    public void onResult(boolean result, InviteCityResponse response) {
                        // A null response is treated the same as a failed request.
                        if (result && response != null) {
                            ArrayList<BaseCityInfo> cities = new ArrayList<BaseCityInfo>();
                            for (InviteCityResponse.CityList list : response.cityList) {
                                BaseCityInfo cityInfo = new BaseCityInfo();
                                cityInfo.cityEn = list.cityPy;
                                cityInfo.showCityName = list.showCityName;
                                cityInfo.cityName = list.cityName;
                                cityInfo.cityId = list.cityId;
                                cities.add(cityInfo);
                            }
                            setupSideIndex(cities);
                            setCityAdapter(cities);
                            setLoadFailVisible(false);
                            contentView.setVisibility(View.VISIBLE);
                        } else {
                            setLoadFailVisible(true);
                            contentView.setVisibility(View.GONE);
                        }
                    }
                }));
                break;
            default: {
                final ServerCityListOperator cityOperater = new ServerCityListOperator(this);
                cityOperater.execute(new BaseOperater.DataCallback() {
                    @Override
                    public void onDataResult(boolean result, Object data) {
                        if (result) {
                            // Default mode: hot cities are put ahead of the full list only when
                            // includeHot is set, so they form the first section.
                            ArrayList<BaseCityInfo> hotCities = cityOperater.getHotCityList();
                            ArrayList<BaseCityInfo> cityList = cityOperater.getCityList();
                            ArrayList<BaseCityInfo> cities = new ArrayList<>();
                            if (includeHot) {
                                cities.addAll(hotCities);
                            }
                            cities.addAll(cityList);
                            // Each success path builds the index before the adapter; the index
                            // touch handler only reads the adapter when a letter is touched.
                            setupSideIndex(cities);
                            setCityAdapter(cities);
                            setLoadFailVisible(false);
                            contentView.setVisibility(View.VISIBLE);
                        } else {
                            setLoadFailVisible(true);
                            contentView.setVisibility(View.GONE);
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * With includeHot, the hot label starts the list. Cities with an empty cityEn add no letter,
     * and a letter already present is skipped, e.g. beijing, baotou, shanghai -> [B, S].
     */
    private ArrayList<String> extractInitials(ArrayList<BaseCityInfo> data) {
        ArrayList<String> retnArr = new ArrayList<String>();
        if (includeHot) {
            retnArr.add(hotLabel);
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).cityEn.length() > 0) {
                String c = data.get(i).cityEn.substring(0, 1).toUpperCase();
                if (!retnArr.contains(c)) {
                    retnArr.add(c);
                }
            }
        }

        return retnArr;
    }

    private void setCityAdapter(ArrayList<BaseCityInfo> cityList) {
        // An empty list keeps any previous adapter and leaves adapter unchanged.
        if (cityList.isEmpty()) {
            return;
        }

        // includeHot is passed through so the adapter's sections line up with the letters built in
        // extractInitials.
        adapter = new SectionedCityListAdapter(this, cityList, includeHot);
        listview.setAdapter(adapter);
    }

    private void onLocationFailed() {
        headerText.setText(getText(R.string.location_fail));
        // Clearing cityFixed lets a later requestLocation register the listener again.
        cityFixed = false;
    }

    private void handleLocation(DLocation location) {
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();
        // Coordinates are reverse-geocoded first; only on success is the address, with the raw
        // coordinates, sent to MyCityOperater to find the matching city.
        GeocodeHelper.getInstance().reverseGeocode(this, latitude, longitude, new GeocodeHelper.ReverseGeocodeCallback() {
            @Override
            public void onSuccess(RegecodeInfo addressInfo) {
                final MyCityOperater mc = new MyCityOperater(SelectCityActivity.this);
                // The lookup runs in the background, so its loading indicator is turned off.
                mc.setShowLoading(false);
                mc.putLocationParams(latitude, longitude, addressInfo);
                mc.execute(new BaseOperater.DataCallback() {
                    @Override
                    public void onDataResult(boolean result, Object data) {
                        if (result) {
                            // getCityInfo may still return null, and showLocatedCity then shows
                            // the failure text.
                            showLocatedCity(mc.getCityInfo());
                        } else {
                            showLocatedCity(null);
                        }
                    }
                });
            }

            @Override
            public void onError(int statusCode) {
                // A geocode error only updates the text; cityFixed stays as it was.
                headerText.setText(getText(R.string.location_fail));
            }
        });
    }

    private void showLocatedCity(final BaseCityInfo cityInfo) {
        if (cityInfo == null) {
            this.headerText.setText(getText(R.string.location_fail));
        } else {
            // Marks the location as done so requestLocation will not run again.
            cityFixed = true;
            headerText.setText(cityInfo.cityName);
            headerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped so selectCity and finish run only once.
                    if (FastClickGuard.isFastClick()) {
                        return;
                    }
                    selectCity(cityInfo);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickGuard.isFastClick()) {
            return;
        }
        // The reload button re-runs initListeners, which hides the content, fetches the list again
        // and retries location when no city is fixed yet.
        if (v.getId() == R.id.reload_bt) {
            initListeners();
        }
    }

    /**
     * 定位监听
     */
    public static class WeakLocationListener extends LocationTimeoutTask {

        /**
         * Being a static nested class with a weak reference, the listener keeps no hold on the
         * activity, so a closed activity can be collected and its callbacks are skipped.
         */
        private WeakReference<SelectCityActivity> activityRef;

        public WeakLocationListener(SelectCityActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onLocation(DLocation location) {
            // The referent is read twice, so it can in principle be cleared between the check and
            // the call.
            if (activityRef.get() != null) {
                activityRef.get().handleLocation(location);
            }
        }

        @Override
        public void onTimeout() {
            // A timeout reports the same failure text as a failed lookup and allows a later retry.
            if (activityRef.get() != null) {
                activityRef.get().onLocationFailed();
            }
        }
    }
}
