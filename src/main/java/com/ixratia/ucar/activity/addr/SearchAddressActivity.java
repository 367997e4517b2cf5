/*
 * Lets the user find an address by keyword within one city and save it over the address passed in
 * the intent. initListeners sets the title, hint and search history, starts an asynchronous
 * city-code lookup, and either lists up to five saved places of the city or pre-fills the input.
 * Pre-filling triggers a search. Each non-blank edit runs doSearch, then searchPoi, then
 * PoiSearchCallback, then onPoiResult. onPoiResult filters the results by city and passes the rows
 * to showPoiResults and showFavoriteResults. Tapping a row sends it through saveAddress, which
 * finishes with RESULT_OK on success. cityCode, inputCleared and the current poiSearchCallback are
 * shared between these steps.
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

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.BaseCityInfo;
import com.ixratia.ucar.models.entry.CommonAddress;
import com.ixratia.ucar.models.entry.NormalLocation;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.FastClickGuard;
import unnamed.DistrictSearchHelper;
import unnamed.SearchHistory;
import unnamed.FileLogger;
import unnamed.FavoritesAddressAdapter;
import unnamed.StringListAdapter;
import unnamed.CommonAddressUpdateOperater;

public class SearchAddressActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared with commonAddress.type to choose the input hint. Type 1 gets another hint, and any
     * other type keeps the layout's hint.
     */
    private static int typeCompany = 4;
    /**
     * Filled asynchronously by queryCityCode, so it stays null until the district lookup answers.
     * onPoiResult then relies on name matching only.
     */
    private String cityCode;
    /**
     * Holds the callback of the most recent search. PoiSearchCallback compares itself with this
     * field to drop stale results.
     */
    private PoiSearchCallback poiSearchCallback;
    @ViewInject(autoInject = false, value = "arrow")
    private ImageView arrow;
    @ViewInject(autoInject = false, value = "city_name")
    private TextView cityText;
    @ViewInject(autoInject = true, value = "delete")
    private ImageView delete;
    @ViewInject(autoInject = false, value = "iv_search")
    private View ivSearch;
    @ViewInject(autoInject = false, value = "search_location_addresslist")
    private ListView listView;
    @ViewInject(autoInject = true, value = "rlcity")
    private View rlCity;
    @ViewInject(autoInject = false, value = "search_location_fail")
    private View searchLocationFail;
    @ViewInject(autoInject = false, value = "search_location_input")
    private AutoCompleteTextView searchLocationInput;
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titleBar;
    private StringListAdapter searchHistoryAdapter = null;
    private FavoritesAddressAdapter favoritesAdapter = null;
    private double lat = 0.0d;
    private double lng = 0.0d;
    /**
     * The address being edited, replaced in parseIntent. Its city, type and addressId drive
     * searching, filtering and the saved update.
     */
    private CommonAddress commonAddress = new CommonAddress();
    private ArrayList<String> searchWords = new ArrayList<>();
    /**
     * Set while the input is blank. onPoiResult then discards late results so that cleared lists
     * stay empty.
     */
    private boolean inputCleared = false;

    @Override
    public void onCreate(Bundle bundle) {
        // Each guarded method here begins with this check: when PatchProxy.proxy reports
        // isSupported, the body is skipped. Methods with a return value return the proxy's result
        // instead.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 3086, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(2131493048);
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3087, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the activity's own intent rather than the argument.
        this.commonAddress = (CommonAddress) getIntent().getSerializableExtra("addr_info");
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        this.titleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3106, new Class[]{View.class}, Void.TYPE).isSupported) {
                    SearchAddressActivity.this.finish();
                }
            }
        });
        this.searchLocationInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, new Integer(actionId), keyEvent}, this, changeQuickRedirect, false, 3107, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // IME_NULL is the hardware Enter key.
                // Both are consumed, even when the input is blank and no search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    String input = SearchAddressActivity.this.searchLocationInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(input)) {
                        SearchAddressActivity.this.doSearch(input);
                    }
                    return true;
                }
                return false;
            }
        });
        this.searchLocationInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 3108, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    // Every edit that leaves non-blank text starts a new search. Typing "abc" one
                    // letter at a time therefore issues three searches, and only the last callback
                    // is honoured.
                    String input = SearchAddressActivity.this.searchLocationInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(input)) {
                        SearchAddressActivity.this.inputCleared = false;
                        SearchAddressActivity.this.doSearch(input);
                        SearchAddressActivity.this.ivSearch.setVisibility(View.GONE);
                        SearchAddressActivity.this.delete.setVisibility(View.VISIBLE);
                        return;
                    }
                    // A blank input marks the search as cleared, empties both lists and swaps the
                    // delete icon back to the search icon.
                    SearchAddressActivity.this.inputCleared = true;
                    SearchAddressActivity.this.clearSearchResults();
                    SearchAddressActivity.this.ivSearch.setVisibility(View.VISIBLE);
                    SearchAddressActivity.this.delete.setVisibility(View.GONE);
                }
            }
        });
        this.searchLocationInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (!PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 3109, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    // Picking a history entry from the dropdown re-runs the search with that
                    // stored word.
                    SearchAddressActivity.this.doSearch(SearchAddressActivity.this.searchHistoryAdapter.getItem(position));
                }
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An updateType of 0 picks one title, and any other value picks the other.
        if (this.commonAddress.updateType == 0) {
            this.titleBar.setTitle(2131689530);
        } else {
            this.titleBar.setTitle(2131690084);
        }
        this.delete.setVisibility(View.GONE);
        loadSearchHistory();
        queryCityCode(this.commonAddress.cityName);
        // Coordinates come as strings. An empty string leaves the value at 0.0, which is treated
        // below as "no location".
        if (!"".equals(this.commonAddress.lat)) {
            this.lat = Double.parseDouble(this.commonAddress.lat);
        }
        if (!"".equals(this.commonAddress.lon)) {
            this.lng = Double.parseDouble(this.commonAddress.lon);
        }
        this.cityText.setText(this.commonAddress.cityName);
        if (this.commonAddress.type == typeCompany) {
            this.searchLocationInput.setHint(getResources().getString(2131691513));
        } else if (this.commonAddress.type == 1) {
            this.searchLocationInput.setHint(getResources().getString(2131690354));
        }
        // With either coordinate missing, saved places are shown. Otherwise the current address is
        // put in the input, and its text-change listener starts a search for it at once.
        if (this.lat == 0.0d || this.lng == 0.0d) {
            loadNearbyFavorites();
        } else {
            this.searchLocationInput.setText(this.commonAddress.address);
        }
        // The history dropdown opens after a single typed character.
        this.searchLocationInput.setThreshold(1);
    }

    private void loadNearbyFavorites() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ArrayList savedLocations = SearchHistory.loadLocations("key_poi");
        ArrayList<FavoritesAddressItem> favorites = new ArrayList<>();
        // At most five saved places of the current city are shown
        for (int i = 0; i < savedLocations.size(); i++) {
            // Matching is by substring of the city name, so "Beijing" matches a saved city
            // "Beijing City".
            if (((NormalLocation) savedLocations.get(i)).city.contains(this.commonAddress.cityName)) {
                favorites.add(new FavoritesAddressItem((NormalLocation) savedLocations.get(i)));
            }
            // The size is checked after adding, so the loop stops as soon as the fifth match is
            // added.
            if (favorites.size() == 5) {
                break;
            }
        }
        // With no matching saved place, the list is left as it was and the fail view is not
        // touched.
        if (favorites.size() > 0) {
            setSearchFailVisible(false);
            showFavoriteResults(favorites);
        }
    }

    /**
     * Showing the fail view also empties both lists, so stale rows never appear under it. Hiding
     * it leaves the lists alone.
     */
    private void setSearchFailVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3091, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visible) {
            clearSearchResults();
            this.searchLocationFail.setVisibility(View.VISIBLE);
            return;
        }
        this.searchLocationFail.setVisibility(View.GONE);
    }

    private void showFavoriteResults(ArrayList<FavoritesAddressItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 3092, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new adapter is built on every call and replaces the list's previous one.
        this.favoritesAdapter = new FavoritesAddressAdapter(this, items, this.commonAddress.cityId);
        this.favoritesAdapter.setSelectedListener(new FavoritesAddressAdapter.OnAddressSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAddressSelected(FavoritesAddressItem favoritesAddressItem) {
                if (!PatchProxy.proxy(new Object[]{favoritesAddressItem}, this, changeQuickRedirect, false, 3110, new Class[]{FavoritesAddressItem.class}, Void.TYPE).isSupported) {
                    // A fresh CommonAddress takes the row's name, detail and coordinates, but the
                    // type and addressId of the address being edited, so the update applies to
                    // that same entry.
                    CommonAddress commonAddress = new CommonAddress();
                    commonAddress.address = favoritesAddressItem.address;
                    commonAddress.addressDesc = favoritesAddressItem.addressDetail;
                    commonAddress.lon = favoritesAddressItem.lon;
                    commonAddress.lat = favoritesAddressItem.lat;
                    commonAddress.type = SearchAddressActivity.this.commonAddress.type;
                    // An empty cityId from the row is not copied.
                    if (!"".equals(favoritesAddressItem.cityId)) {
                        commonAddress.cityId = favoritesAddressItem.cityId;
                    }
                    commonAddress.addressId = SearchAddressActivity.this.commonAddress.addressId;
                    SearchAddressActivity.this.saveAddress(commonAddress);
                }
            }
        });
        this.listView.setAdapter(this.favoritesAdapter);
    }

    private void saveAddress(CommonAddress commonAddress) {
        if (PatchProxy.proxy(new Object[]{commonAddress}, this, changeQuickRedirect, false, 3093, new Class[]{CommonAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonAddressUpdateOperater commonAddressUpdateOperater = new CommonAddressUpdateOperater(this);
        commonAddressUpdateOperater.setCommonAddress(commonAddress);
        // The update runs through CommonAddressUpdateOperater and reports back through this
        // callback.
        commonAddressUpdateOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                // Only a successful update closes the screen with RESULT_OK. On failure the
                // activity stays open and the list is unchanged.
                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3111, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && success) {
                    SearchAddressActivity.this.setResult(RESULT_OK);
                    SearchAddressActivity.this.finish();
                }
            }
        });
    }

    private void loadSearchHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.searchWords.clear();
        // The loaded list replaces the field outright, so the clear above only empties the
        // previous list object.
        this.searchWords = SearchHistory.loadStrings("key_search_word");
        if (this.searchWords.size() > 0) {
            showSearchHistory(this.searchWords);
        }
    }

    private void showSearchHistory(ArrayList<String> searchWords) {
        if (PatchProxy.proxy(new Object[]{searchWords}, this, changeQuickRedirect, false, 3095, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first call creates the dropdown adapter and attaches it to the input. Later calls
        // refill the same adapter and notify it.
        if (this.searchHistoryAdapter == null) {
            this.searchHistoryAdapter = new StringListAdapter(this);
            this.searchHistoryAdapter.addAllItems(searchWords);
            this.searchLocationInput.setAdapter(this.searchHistoryAdapter);
            return;
        }
        this.searchHistoryAdapter.clear();
        this.searchHistoryAdapter.addAllItems(searchWords);
        this.searchHistoryAdapter.notifyDataSetChanged();
    }

    private void queryCityCode(String cityName) {
        if (PatchProxy.proxy(new Object[]{cityName}, this, changeQuickRedirect, false, 3096, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DistrictSearchHelper.getInstance(this).searchAmapDistrict(cityName, new DistrictSearch.OnDistrictSearchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                // Only the first district's city code is kept. A null or empty result leaves
                // cityCode as it was.
                if (!PatchProxy.proxy(new Object[]{districtResult}, this, changeQuickRedirect, false, 3112, new Class[]{DistrictResult.class}, Void.TYPE).isSupported && districtResult != null && districtResult.getDistrict() != null && districtResult.getDistrict().size() > 0) {
                    SearchAddressActivity.this.cityCode = districtResult.getDistrict().get(0).getCitycode();
                }
            }
        });
    }

    private void searchPoi(String cityName, String keyword) {
        if (!PatchProxy.proxy(new Object[]{cityName, keyword}, this, changeQuickRedirect, false, 3097, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Each search gets its own callback, and only the callback of the latest search
            // delivers its result.
            this.poiSearchCallback = new PoiSearchCallback(this);
            this.poiSearchCallback.setParam(cityName, keyword);
            try {
                PoiSearch poiSearch = new PoiSearch(DriverApp.getAppContext(), new PoiSearch.Query("", ""));
                // The query keyword is the city name and the keyword joined and wrapped in double
                // quotes. For example, city "Beijing" and keyword "Station" become
                // "\"BeijingStation\"", restricted to that city.
                poiSearch.setQuery(new PoiSearch.Query("\"" + cityName + keyword + "\"", "", cityName));
                poiSearch.setOnPoiSearchListener(this.poiSearchCallback);
                poiSearch.searchPOIAsyn();
            } catch (Exception e) {
                e.printStackTrace();
                // The failure is rethrown so that doSearch's catch can hide the loading state and
                // show the fail view.
                throw new RuntimeException(e);
            }
        }
    }

    private void onPoiResult(PoiResult poiResult, int resultCode, String cityName, String keyword) {
        if (!PatchProxy.proxy(new Object[]{poiResult, new Integer(resultCode), cityName, keyword}, this, changeQuickRedirect, false, 3098, new Class[]{PoiResult.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            // Loading is hidden whether or not the result is then used.
            showLoading(false);
            if (!this.inputCleared) {
                if (poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
                    ArrayList cityPois = new ArrayList();
                    // Keep only results located in the selected city
                    for (int i2 = 0; i2 < poiResult.getPois().size(); i2++) {
                        // Replacing a null code with "" gives the equals call below a non-null
                        // receiver.
                        if (TextUtils.isEmpty(this.cityCode)) {
                            this.cityCode = "";
                        }
                        // cityName is the city name captured when the search started. A POI passes if
                        // its city name contains it, for example "Beijing City" contains
                        // "Beijing".
                        boolean cityNameMatches = !TextUtils.isEmpty(poiResult.getPois().get(i2).getCityName()) && poiResult.getPois().get(i2).getCityName().contains(cityName);
                        // A POI is kept if either its city code equals the looked-up code or its
                        // name test passes.
                        if (this.cityCode.equals(poiResult.getPois().get(i2).getCityCode()) || cityNameMatches) {
                            cityPois.add(poiResult.getPois().get(i2));
                        }
                    }
                    if (ZCConfig.debug) {
                        FileLogger.info("PoiSearched", "PoiResult == " + poiResult);
                    }
                    // The keyword is saved only when the search returned POIs, and the history is
                    // reloaded so the dropdown shows it straight away.
                    SearchHistory.addToHistory("key_search_word", keyword);
                    loadSearchHistory();
                    showPoiResults(cityPois, false);
                    return;
                }
                // A null result, a null POI list or an empty POI list shows the fail view, which
                // also clears the lists.
                setSearchFailVisible(true);
            }
        }
    }

    /**
     * When limited is true, at most five items are listed. onPoiResult passes false, so every filtered
     * POI is shown.
     */
    private void showPoiResults(List<PoiItem> list, boolean limited) {
        if (PatchProxy.proxy(new Object[]{list, new Byte(limited ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3099, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<FavoritesAddressItem> items = new ArrayList<>();
        int count = 0;
        for (PoiItem poiItem : list) {
            FavoritesAddressItem favoritesAddressItem = new FavoritesAddressItem();
            favoritesAddressItem.address = poiItem.getTitle();
            // The area name and snippet are joined with no separator.
            favoritesAddressItem.addressDetail = poiItem.getAdName() + poiItem.getSnippet();
            // Coordinates are stored as decimal strings through string concatenation, matching the
            // string form used by CommonAddress.
            favoritesAddressItem.lat = "" + poiItem.getLatLonPoint().getLatitude();
            favoritesAddressItem.lon = "" + poiItem.getLatLonPoint().getLongitude();
            // Every row takes the city of the address being edited, not the POI's own city.
            favoritesAddressItem.cityName = String.valueOf(this.commonAddress.cityName);
            favoritesAddressItem.cityId = String.valueOf(this.commonAddress.cityId);
            favoritesAddressItem.poiId = poiItem.getPoiId();
            if (ZCConfig.debug && favoritesAddressItem.isStarSelected) {
                FileLogger.info("POI", "favorited id == " + favoritesAddressItem.poiId);
            }
            // The count is checked before adding, so at most five rows are added when limited.
            if (count == 5 && limited) {
                break;
            }
            items.add(favoritesAddressItem);
            count++;
        }
        // If filtering left no POIs, the fail view is shown instead of an empty list.
        if (items.size() > 0) {
            setSearchFailVisible(false);
            showFavoriteResults(items);
            return;
        }
        setSearchFailVisible(true);
    }

    private void doSearch(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 3100, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A blank keyword shows a toast and starts no search.
        if (TextUtils.isEmpty(keyword)) {
            showToastRes(2131690233);
            return;
        }
        showLoading(true);
        try {
            searchPoi(this.commonAddress.cityName, keyword);
        } catch (Exception e) {
            showLoading(false);
            setSearchFailVisible(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 3101, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, intent);
            // 10171 is the request code used when opening SelectCityActivity.
            if (resultCode == RESULT_OK && requestCode == 10171) {
                BaseCityInfo baseCityInfo = (BaseCityInfo) intent.getSerializableExtra("city_info");
                // Choosing the same city again changes nothing. A different city updates the
                // edited address, looks up its code again, relabels the city text and clears the
                // input and lists.
                if (baseCityInfo != null && !baseCityInfo.cityId.equals(this.commonAddress.cityId)) {
                    this.commonAddress.cityId = baseCityInfo.cityId;
                    this.commonAddress.cityName = baseCityInfo.cityName;
                    queryCityCode(this.commonAddress.cityName);
                    // An empty city name falls back to a fixed resource string for the label.
                    if (TextUtils.isEmpty(this.commonAddress.cityName)) {
                        this.cityText.setText(getString(2131690615));
                    } else {
                        this.cityText.setText(this.commonAddress.cityName);
                    }
                    clearAll();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that FastClickGuard reports as too quick are ignored.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3102, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
            int id = view.getId();
            if (id == R.id.delete) {
                clearAll();
            } else if (id == R.id.rlcity) {
                // Opens the city picker, whose answer comes back in onActivityResult under the
                // same request code.
                startActivityForResult(new Intent(this, SelectCityActivity.class), 10171);
            }
        }
    }

    /**
     * Only the list contents are cleared. The input text and the fail view are left as they are.
     */
    private void clearSearchResults() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3103, new Class[0], Void.TYPE).isSupported) {
            if (this.searchHistoryAdapter != null) {
                this.searchHistoryAdapter.clear();
                this.searchHistoryAdapter.notifyDataSetChanged();
            }
            if (this.favoritesAdapter != null) {
                this.favoritesAdapter.clear();
            }
        }
    }

    private void clearAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3104, new Class[0], Void.TYPE).isSupported) {
            // Emptying the text also fires afterTextChanged with blank input, which sets
            // inputCleared and clears the lists before the explicit call below.
            this.searchLocationInput.setText("");
            clearSearchResults();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3105, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Releases the shared district search helper along with the activity.
            DistrictSearchHelper.getInstance(this).onDestroy();
        }
    }

    /**
     * Static and holding only a weak reference, so a pending search does not keep a closed
     * activity in memory.
     */
    public static class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<SearchAddressActivity> activityRef;
        private String city;
        private String name;

        public PoiSearchCallback(SearchAddressActivity searchAddressActivity) {
            this.activityRef = new WeakReference<>(searchAddressActivity);
        }

        public void setParam(String city, String name) {
            this.city = city;
            this.name = name;
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int resultCode) {
            // The result is delivered only if the activity still exists and this callback is still
            // its current one. Otherwise it is dropped silently.
            if (!PatchProxy.proxy(new Object[]{poiResult, new Integer(resultCode)}, this, changeQuickRedirect, false, 3113, new Class[]{PoiResult.class, Integer.TYPE}, Void.TYPE).isSupported && this.activityRef.get() != null && this.activityRef.get().poiSearchCallback == this) {
                this.activityRef.get().onPoiResult(poiResult, resultCode, this.city, this.name);
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
        }
    }
}
