/*
 * Lets the user find an address by keyword inside one city and save it as a common address. The
 * incoming CommonAddress from the intent sets the city, hint, title and whether a search starts at
 * once; with no coordinates, stored places for that city are listed instead. Each text change
 * starts a Baidu POI city search, and handlePoiResult filters the results by city and shows them
 * as a list. Picking an item builds a new CommonAddress, saves it through
 * CommonAddressUpdateOperater and finishes with RESULT_OK. poiListener and inputEmpty are shared
 * between the text watcher and the async callbacks so that stale results are dropped.
 */
package com.ixratia.ucar.activity.addr;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.BaseCityInfo;
import com.ixratia.ucar.models.entry.CommonAddress;
import com.ixratia.ucar.models.entry.NormalLocation;
import com.ixratia.ucar.view.TitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonAddressUpdateOperater;
import unnamed.DistrictSearchHelper;
import unnamed.FastClickGuard;
import unnamed.FavoritesAddressAdapter;
import unnamed.FileLogger;
import unnamed.SearchHistory;
import unnamed.StringListAdapter;

/**
 * 查询地址（关键字输入）
 */
public class SearchBdAddressActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titleBar;
    @ViewInject(autoInject = true, value = "rlcity")
    private View rlCity;
    @ViewInject(autoInject = false, value = "arrow")
    private ImageView arrow;
    @ViewInject(autoInject = false, value = "search_location_input")
    private AutoCompleteTextView searchLocationInput;
    @ViewInject(autoInject = false, value = "search_location_addresslist")
    private ListView listView;
    @ViewInject(autoInject = false, value = "city_name")
    private TextView cityText;
    @ViewInject(autoInject = true, value = "delete")
    private ImageView delete;
    @ViewInject(autoInject = false, value = "search_location_fail")
    private View searchLocationFail;

    /**
     * Deserialized from the "addr_info" extra; supplies city, coordinates, type and ids, and its
     * cityId and cityName are overwritten when another city is chosen.
     */
    private CommonAddress addressInfo;

    /**
     * Replaced as a whole by loadSearchHistory with the list read from storage.
     */
    private ArrayList<String> searchHistory = new ArrayList<>();
    private StringListAdapter historyAdapter;
    private FavoritesAddressAdapter favoritesAdapter;

    /**
     * Marks the newest search; onGetPoiResult compares itself to this field, so results delivered
     * to older listeners are ignored.
     */
    private PoiResultListener poiListener;
    private PoiSearch poiSearch;

    /**
     * Filled asynchronously by queryCityCode, and only when the district lookup returns a positive
     * code.
     */
    private String cityCode;
    /**
     * Zero stands for "not given"; only when both are nonzero is the incoming address put into the
     * input.
     */
    private double lat = 0d, lng = 0d;

    /**
     * Set by the text watcher so that handlePoiResult can discard results arriving after the input
     * was cleared.
     */
    private boolean inputEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493048);
    }

    @Override
    public void parseIntent(Intent intent) {
        // The cast result is not null-checked, and initListeners dereferences it, so the activity
        // needs this extra to be present.
        addressInfo = (CommonAddress) getIntent().getSerializableExtra("addr_info");
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchLocationInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // IME_NULL also covers the Enter key; true is returned for both actions even when
                // the text is empty, while other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    //搜索功能
                    String searchContent = searchLocationInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        search(searchContent);
                    }
                    result = true;
                }
                return result;
            }
        });
        searchLocationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a search, so typing "abc" starts three; each one replaces the
                // previous PoiSearch and listener, so only the last search's result is shown.
                String searchContent = searchLocationInput.getText().toString().trim();
                if (!TextUtils.isEmpty(searchContent)) {
                    inputEmpty = false;
                    search(searchContent);
                    delete.setVisibility(View.VISIBLE);
                } else {
                    // Marking the input empty makes any search still in flight be discarded when
                    // its result arrives.
                    inputEmpty = true;
                    clearLists();
                    delete.setVisibility(View.GONE);
                }
            }
        });
        searchLocationInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dropdown items are earlier keywords from search history, so choosing one repeats
                // that search.
                String searchContent = historyAdapter.getItem(position);
                search(searchContent);
            }
        });
    }

    @Override
    public void initListeners() {
        // updateType 0 selects one title resource; any other value selects the other.
        if (addressInfo.updateType == 0) {
            titleBar.setTitle(2131689530);
        } else {
            titleBar.setTitle(2131690084);
        }
        delete.setVisibility(View.GONE);
        loadSearchHistory();
        // The lookup is asynchronous, so cityCode may still be unset when the first results come
        // in.
        queryCityCode(addressInfo.cityName);
        // The coordinates are strings; a non-numeric value makes parseDouble throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(addressInfo.lat))
            lat = Double.parseDouble(addressInfo.lat);
        if (!TextUtils.isEmpty(addressInfo.lon))
            lng = Double.parseDouble(addressInfo.lon);
        cityText.setText(addressInfo.cityName);
        // Only types 4 and 1 get a specific hint; other types keep the hint from the layout.
        if (addressInfo.type == 4) {
            searchLocationInput.setHint(getResources().getString(2131691513));
        } else if (addressInfo.type == 1) {
            searchLocationInput.setHint(getResources().getString(2131690354));
        }
        // Setting the text fires the text watcher, which searches the existing address at once;
        // without coordinates, stored places are shown instead.
        if (lat != 0 && lng != 0) {
            searchLocationInput.setText(addressInfo.address);
        } else {
            //展示城市收藏列表
            loadCityFavorites();
        }
        // A threshold of 1 shows the history dropdown after the first typed character.
        searchLocationInput.setThreshold(1);
    }

    //载入城市收藏列表
    private void loadCityFavorites() {
        // Walks stored locations in order, keeps those whose city contains the current city name
        // and stops at five; with six matches among eight entries, only the first five matches are
        // kept.
        ArrayList<NormalLocation> cacheList = SearchHistory.loadLocations("key_poi");
        ArrayList<FavoritesAddressItem> cityCacheList = new ArrayList<>();
        for (int i = 0; i < cacheList.size(); i++) {
            if (cacheList.get(i).city.contains(addressInfo.cityName)) {
                cityCacheList.add(new FavoritesAddressItem(cacheList.get(i)));
            }
            if (cityCacheList.size() == 5) break;
        }
        // With no match the list and failure view are left as they were.
        if (cityCacheList.size() > 0) {
            showSearchFailure(false);
            showFavorites(cityCacheList);
        }
    }

    //展示无结果状态view
    private void showSearchFailure(boolean show) {
        // Showing the failure state also empties both lists, so no old entries stay under the
        // message.
        if (show) {
            clearLists();
            searchLocationFail.setVisibility(View.VISIBLE);
        } else {
            searchLocationFail.setVisibility(View.GONE);
        }
    }

    //展示发现或者收藏地址列表
    private void showFavorites(ArrayList<FavoritesAddressItem> cacheList) {
        // A new adapter is made on each call and replaces the list's previous one. The selected
        // item gives name, detail and coordinates, while type and addressId come from the incoming
        // address, and cityId only when it is non-empty.
        favoritesAdapter = new FavoritesAddressAdapter(SearchBdAddressActivity.this, cacheList, addressInfo.cityId);
        favoritesAdapter.setSelectedListener(new FavoritesAddressAdapter.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(FavoritesAddressItem item) {
                CommonAddress caddr = new CommonAddress();
                caddr.address = item.address;
                caddr.addressDesc = item.addressDetail;
                caddr.lon = item.lon;
                caddr.lat = item.lat;
                caddr.type = addressInfo.type;
                if (!TextUtils.isEmpty(addressInfo.cityId)) caddr.cityId = addressInfo.cityId;
                caddr.addressId = addressInfo.addressId;
                saveAddress(caddr);
            }
        });
        listView.setAdapter(favoritesAdapter);
    }

    /**
     * The parameter hides the field of the same name. On failure the activity stays open, and this
     * callback gives no other feedback.
     */
    private void saveAddress(CommonAddress addressInfo) {
        CommonAddressUpdateOperater update = new CommonAddressUpdateOperater(this);
        update.setCommonAddress(addressInfo);
        update.execute(new BaseOperater.DataCallback() {

            @Override
            public void onDataResult(boolean success, Object data) {
                if (success) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void loadSearchHistory() {
        searchHistory.clear();
        searchHistory = SearchHistory.loadStrings("key_search_word");
        // When storage returns an empty list, the dropdown adapter is not updated.
        if (searchHistory.size() > 0)
            showSearchHistory(searchHistory);
    }

    private void showSearchHistory(ArrayList<String> searchHistory) {
        // The first call creates the adapter and attaches it to the input; later calls refill that
        // same adapter.
        if (historyAdapter == null) {
            historyAdapter = new StringListAdapter(this);
            historyAdapter.addAllItems(searchHistory);
            searchLocationInput.setAdapter(historyAdapter);
        } else {
            historyAdapter.clear();
            historyAdapter.addAllItems(searchHistory);
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void queryCityCode(String city) {
        DistrictSearchHelper.getInstance(this).searchBaiduDistrict(city, new OnGetDistricSearchResultListener() {
            @Override
            public void onGetDistrictResult(DistrictResult districtResult) {
                // A code such as 131 is stored as the string "131"; a null result or a code of
                // zero or less leaves cityCode unchanged.
                if (districtResult != null && districtResult.getCityCode() > 0) {
                    //百度的
                    cityCode = districtResult.getCityCode() + "";
                }
            }
        });
    }

    /*
    * BEGIN 百度地点poi搜索
    */
    public class PoiResultListener implements OnGetPoiSearchResultListener {

        /**
         * Captured when the search starts, so the result is filtered and recorded against the city
         * and keyword actually searched, even if the input has changed since.
         */
        private String city;
        private String name;
        /**
         * Held weakly, so a pending search callback does not keep a finished activity reachable.
         */
        private WeakReference<SearchBdAddressActivity> activityRef;

        public PoiResultListener(SearchBdAddressActivity activity) {
            this.activityRef = new WeakReference<SearchBdAddressActivity>(activity);
        }

        /**
         * A new listener instance is created for each search, so these fields hold the city and
         * keyword of that search call.
         */
        public void setParam(String city, String name) {
            this.city = city;
            this.name = name;
        }

        public void onGetPoiResult(PoiResult poiResult) {
            // A result is handled only while the activity is still reachable and this listener is
            // still the newest one.
            if (activityRef.get() != null && activityRef.get().poiListener == this) {
                activityRef.get().handlePoiResult(poiResult, city, name);
            }
        }

        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

        public void onGetPoiIndoorResult(PoiIndoorResult result) {
        }
    }

    /**
     * The field is assigned before the search starts so the identity check in onGetPoiResult
     * passes for this search, and the previous PoiSearch is destroyed before a new one is created.
     */
    private void searchPoi(String city, String name) {
        poiListener = new PoiResultListener(SearchBdAddressActivity.this);
        poiListener.setParam(city, name);
        if (poiSearch != null) poiSearch.destroy();
        poiSearch = PoiSearch.newInstance();
        // 设置查询结果监听者
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(name));
    }

    /**
     * 处理百度poi搜索结果
     *
     * @param poiResult
     * @param name
     */
    private void handlePoiResult(PoiResult poiResult, String city, String name) {
        // Loading is hidden before the inputEmpty check, so a discarded result still clears the
        // spinner.
        showLoading(false);
        if (inputEmpty) {
            return;
        }
        // A null or empty result shows the failure view, and the keyword is not added to history.
        if (poiResult == null || poiResult.getAllPoi() == null || poiResult.getAllPoi().isEmpty()) {
            showSearchFailure(true);
        } else {
            List<PoiInfo> cnPois = new ArrayList<>();
            for (int i = 0; i < poiResult.getAllPoi().size(); i++) {
                if (TextUtils.isEmpty(cityCode)) {
                    cityCode = "";
                }
                // Keeps POIs whose city contains the search city, e.g. searching "Beijing" keeps a
                // POI in "Beijing City" and drops POIs with an empty city; if every POI is
                // dropped, showPoiResults shows the failure view.
                if (!TextUtils.isEmpty(poiResult.getAllPoi().get(i).city) && poiResult.getAllPoi().get(i).city.contains(city)) {
                    cnPois.add(poiResult.getAllPoi().get(i));
                }
            }
            if (ZCConfig.debug) {
	            FileLogger.info("PoiSearched", "PoiResult == " + poiResult);
            }

            // The keyword is saved whenever the raw result had POIs, even if the city filter
            // removed them all.
            SearchHistory.addToHistory("key_search_word", name);
            loadSearchHistory();
            showPoiResults(cnPois, false);
        }
    }
    /*
     * END 百度地点poi搜索
	 */

    private void showPoiResults(List<PoiInfo> cnPois, boolean isHot) {
        // Turns each POI into a list item with coordinates as strings and the city taken from
        // addressInfo, not the POI. With isHot the loop breaks at i == 5, keeping five items;
        // handlePoiResult passes false, so every filtered POI is listed.
        ArrayList<FavoritesAddressItem> listFavAddress = new ArrayList<>();
        int i = 0;
        for (PoiInfo poi : cnPois) {
            FavoritesAddressItem item = new FavoritesAddressItem();
            item.address = poi.name;
            item.addressDetail = poi.address;
            item.lat = poi.location.latitude + "";
            item.lon = poi.location.longitude + "";
            // String.valueOf turns a null field into the text "null".
            item.cityName = String.valueOf(addressInfo.cityName);
            item.cityId = String.valueOf(addressInfo.cityId);
            if (ZCConfig.debug && item.isStarSelected) {
                FileLogger.info("POI", "favorited id == " + item.poiId);
            }
            if (i == 5 && isHot)
                break;
            listFavAddress.add(item);
            i++;
        }
        if (listFavAddress.size() > 0) {
	        showSearchFailure(false);
	        showFavorites(listFavAddress);
        } else {
            showSearchFailure(true);
        }
    }

    /*
     * 开始搜索
     */
    private void search(String text) {
        // Most callers already check for empty text; the history item click does not check its
        // item.
        if (TextUtils.isEmpty(text)) {
            showToastRes(2131690233);
            return;
        }
        showLoading(true);
        // Only exceptions thrown while starting the search are handled here; results, including
        // empty ones, arrive later through handlePoiResult.
        try {
            searchPoi(addressInfo.cityName, text);
        } catch (Exception e) {
            showLoading(false);
            showSearchFailure(true);
        }
    }

    /*
     * 选择城市返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10171 matches the request code used when the city picker is opened in onClick.
        if (resultCode == RESULT_OK && requestCode == 10171) {
            BaseCityInfo city = (BaseCityInfo) data.getSerializableExtra("city_info");
            // Choosing the same cityId changes nothing; a new city updates addressInfo, starts a
            // new district lookup and clears the input and lists.
            if (city != null && !city.cityId.equals(addressInfo.cityId)) {
                addressInfo.cityId = city.cityId;
                addressInfo.cityName = city.cityName;
                queryCityCode(addressInfo.cityName);
                // An empty city name shows a fallback string resource instead.
                if (TextUtils.isEmpty(addressInfo.cityName)) {
                    cityText.setText(getString(2131690615));
                } else {
                    cityText.setText(addressInfo.cityName);
                }
                clearAll();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that come too soon after the previous one are ignored.
        if (FastClickGuard.isFastClick()) {
            //快速点击
            return;
        }
        switch (v.getId()) {
            case R.id.rlcity:
                Intent cityIntent = new Intent(this, SelectCityActivity.class);
                startActivityForResult(cityIntent, 10171);
                break;
            case R.id.delete:
                clearAll();
                break;
        }
    }

    /**
     * Either adapter may still be null before its first use, so each is cleared only if it exists.
     */
    private void clearLists() {
        if (historyAdapter != null) {
            historyAdapter.clear();
            historyAdapter.notifyDataSetChanged();
        }
        if (favoritesAdapter != null) {
            favoritesAdapter.clear();
        }
    }

    private void clearAll() {
        searchLocationInput.setText("");
        clearLists();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current POI search and the district search helper when the activity ends.
        if (poiSearch != null)
	        poiSearch.destroy();
        DistrictSearchHelper.getInstance(this).onDestroy();
    }
}
