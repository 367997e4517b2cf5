/*
 * Lets the user pick an address by searching places in a chosen city with the Baidu map SDK, then
 * saves the pick as a common address. The address being edited comes from the intent.
 * initListeners then loads past search words, the stored places for that city and the city code,
 * and either lists up to five stored places or pre-fills the input. Each text change starts a city
 * POI search, and its listener hands the results to handlePoiResult, which filters them, records
 * the keyword and lists the places. Tapping a listed place sends it through
 * CommonAddressUpdateOperater, and success closes the screen with RESULT_OK.
 */
package com.ixratia.ucar.activity.addr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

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

import unnamed.FastClickGuard;
import unnamed.DistrictSearchHelper;
import unnamed.FavoritesAddressAdapter;
import unnamed.FileLogger;
import unnamed.CommonAddressUpdateOperater;
import unnamed.SearchHistory;
import unnamed.StringListAdapter;

public class SearchBaiduAddressActivity extends BaseActivity implements
		OnClickListener{
	/**
	 * Address type whose input gets the default search hint; type 1 gets the on-use hint, and any
	 * other type keeps the layout's hint.
	 */
	private static int defaultAddressType = 4;
	/**
	 * Set by parseIntent and needed before initListeners runs. Its type and addressId are copied
	 * into every saved address, its cityName scopes all searches and filters, and onActivityResult
	 * changes its city in place.
	 */
	private CommonAddress commonAddress;
	@ViewInject(value = "titlebar", autoInject = false)
	private TitleBar titleBar;

	@ViewInject(value = "delete", autoInject = true)
	private ImageView delete;
	@ViewInject(value = "rlcity", autoInject = true)
	private View rlCity;
	@ViewInject(value = "city_name", autoInject = false)
	private TextView cityText;
	@ViewInject(value = "arrow", autoInject = false)
	private ImageView arrow;
	@ViewInject(value = "search_location_input", autoInject = false)
	private AutoCompleteTextView searchLocationInput;

	@ViewInject(value = "search_location_fail", autoInject = false)
	private View searchLocationFail;

	@ViewInject(value = "search_location_addresslist", autoInject = false)
	private ListView listView;

	private StringListAdapter searchWordAdapter;
	private FavoritesAddressAdapter favoritesAdapter;

	private ArrayList<String> searchWords = new ArrayList<String>();
	/**
	 * Parsed from the incoming address. If either one stays 0.0, there is no saved location, so
	 * stored places are listed instead of a pre-filled search.
	 */
	private double lat = 0.0;
	private double lng = 0.0;

	/**
	 * Filled asynchronously by the district lookup, and only when it returns a positive code.
	 */
	private String cityCode;
	
	/**
	 * Only the latest PoiSearch and its listener are kept; PoiResultListener compares itself with
	 * poiListener, so results from replaced searches are dropped.
	 */
	private PoiSearch poiSearch;
	private PoiResultListener poiListener;
	/**
	 * True while the trimmed input is blank; handlePoiResult then ignores results that arrive
	 * after the text was cleared.
	 */
	private boolean inputEmpty;
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_search_baidu_address);
	}

	@Override
	public void parseIntent(Intent intent) {
		// Callers must supply this extra, because initListeners reads its fields directly.
		commonAddress = (CommonAddress) getIntent().getSerializableExtra(
				"addr_info");
	}

	@Override
	public void initViews() {
		super.initViews();
		titleBar.setLeftOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
		searchLocationInput.setOnEditorActionListener(new OnEditorActionListener() {
            @Override

            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // IME_NULL covers the Enter key. The event is consumed even when the trimmed text
                // is empty and no search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    String keyword = searchLocationInput.getText().toString()
                            .trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        startSearch(keyword);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

		
		
		searchLocationInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
                // Every edit runs a fresh search, including programmatic setText calls.
                // Pre-filling the saved address searches for it at once, and clearAll's empty text
                // clears the lists and hides the delete icon.
                String keyword = searchLocationInput.getText().toString()
                        .trim();
                if (!TextUtils.isEmpty(keyword)) {
                	inputEmpty = false;
                    startSearch(keyword);
                    delete.setVisibility(View.VISIBLE);
                }else{
                	inputEmpty = true;
                    clearResults();
                    delete.setVisibility(View.GONE);
                }
			}
		});

		searchLocationInput
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Suggestions come from searchWordAdapter, which showSearchWords attaches
						// to this view, so position indexes the history words.
						String keyword = searchWordAdapter.getItem(position);
						startSearch(keyword);
					}
				});
	}

	@Override
	public void initListeners() {
		// updateType 0 gets the company title; every other value gets the home title.
		if (commonAddress.updateType == 0)
			titleBar.setTitle(R.string.my_company);
		else
			titleBar.setTitle(R.string.my_home);

		delete.setVisibility(View.GONE);
		loadSearchWords();

		// The lookup is asynchronous, so cityCode may still be empty when the first search result
		// arrives.
		loadCityCode(commonAddress.cityName);
		
		if (!"".equals(commonAddress.lat)) {
			lat = Double.parseDouble(commonAddress.lat);
		}
		if (!"".equals(commonAddress.lon)) {
			lng = Double.parseDouble(commonAddress.lon);
		}
		cityText.setText(commonAddress.cityName);
		
		if (commonAddress.type == defaultAddressType) {
			searchLocationInput.setHint(getResources().getString(
					R.string.search_location_hint));
		} else if (commonAddress.type == 1) {
			searchLocationInput.setHint(getResources().getString(
					R.string.search_location_hint_on_use));
		}

		// Example: an address with lat "" keeps lat 0.0, so stored places are listed; an address
		// with both coordinates is put into the input, and the TextWatcher turns that into a
		// search.
		if (lat == 0.0 || lng == 0.0) {
			loadFavorites();
		} else {
			searchLocationInput.setText(commonAddress.address);
		}
		// Suggestions drop down after a single typed character.
		searchLocationInput.setThreshold(1);
	}

	/**
	 * 读取常用地址
	 */
	private void loadFavorites() {
		ArrayList<NormalLocation> lds = SearchHistory.loadLocations("key_poi");
		ArrayList<FavoritesAddressItem> favoties = new ArrayList<FavoritesAddressItem>();
		// Scans stored places in saved order, keeps those whose city contains the current city
		// name, and stops at five matches. With eight stored places of which six match, the first
		// five matches are shown.
		for (int i = 0; i < lds.size(); i++) {
			if (lds.get(i).city.contains(commonAddress.cityName)) {
				favoties.add(new FavoritesAddressItem(lds.get(i)));
			}
			if (favoties.size() == 5)
				break;
		}
		if (favoties.size() > 0) {
			setSearchFailVisible(false);
			showFavorites(favoties);
		}
	}

	/**
	 * 设置查询失败、无数据
	 * 
	 * @param visible
	 */
	private void setSearchFailVisible(boolean visible) {
		if (visible) {
			// A failure also empties both adapters, so old suggestions or places don't remain
			// beside the failure view.
			clearResults();
			searchLocationFail.setVisibility(View.VISIBLE);
        } else {
        	searchLocationFail.setVisibility(View.GONE);
        }
	}

	/**
	 * 显示常用地址
	 * 
	 * @param favorites
	 */
	private void showFavorites(ArrayList<FavoritesAddressItem> favorites) {
		// A new adapter replaces the list contents on each call; stored places and POI results
		// share this one ListView.
		favoritesAdapter = new FavoritesAddressAdapter(
				SearchBaiduAddressActivity.this, favorites,
				commonAddress.cityId);
		favoritesAdapter
				.setSelectedListener(new FavoritesAddressAdapter.OnAddressSelectedListener() {
					@Override
					public void onAddressSelected(FavoritesAddressItem item) {
						// The saved address takes the place data from the tapped item but keeps
						// the type and addressId of the address being edited.
						CommonAddress ca = new CommonAddress();
						ca.address = item.address;
						ca.addressDesc = item.addressDetail;
						ca.lon = item.lon;
						ca.lat = item.lat;
						ca.type = commonAddress.type;
						// An empty item cityId leaves the new object's own cityId as constructed.
						if (!"".equals(item.cityId)) {
							ca.cityId = item.cityId;
						}
						ca.addressId = commonAddress.addressId;
						saveAddress(ca);
					}
				});
		listView.setAdapter(favoritesAdapter);
	}

	/**
	 * 保存常用地址
	 * 
	 * @param commonAddress
	 */
	private void saveAddress(CommonAddress commonAddress) {
		CommonAddressUpdateOperater operater = new CommonAddressUpdateOperater(
				this);
		operater.setCommonAddress(commonAddress);
		operater.execute(new BaseOperater.DataCallback() {
			@Override
			public void onDataResult(boolean result, Object obj) {
				// On failure the screen stays open, so the user can pick again.
				if (result) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	/**
	 * 读取历史搜索词
	 */
	private void loadSearchWords() {
		searchWords.clear();
		// The field is replaced by the stored history, and an empty history leaves the current
		// suggestions as they are.
		searchWords = SearchHistory.loadStrings("key_search_word");
		if (searchWords.size() > 0) {
			showSearchWords(searchWords);
		}
	}

	private void showSearchWords(ArrayList<String> words) {
		// The adapter is created and attached once; later calls refill it in place, so the input
		// keeps the same adapter.
		if (searchWordAdapter == null) {
			searchWordAdapter = new StringListAdapter(
					SearchBaiduAddressActivity.this);
			searchWordAdapter.addAllItems(words);
			searchLocationInput.setAdapter(searchWordAdapter);
		} else {
			searchWordAdapter.clear();
			searchWordAdapter.addAllItems(words);
			searchWordAdapter.notifyDataSetChanged();
		}
	}
	
    /**
     * 获取当前城市的citycode
     *
     * @param cityName 城市名
     */
    private void loadCityCode(String cityName) {
         DistrictSearchHelper.getInstance(this).searchBaiduDistrict(cityName, new OnGetDistricSearchResultListener() {
             @Override
             public void onGetDistrictResult(DistrictResult districtResult) {
                 // A result with no positive city code leaves the previous cityCode in place,
                 // including after a city change.
                 if(districtResult != null && districtResult.getCityCode() > 0){
                     cityCode = districtResult.getCityCode()+"";
                 }
             }
         });
        
    }

    /**
     * 查询POI并显示
     *
     * @param cityName 城市名
     * @param keyword  查询关键字
     */
    private void searchPoi(String cityName, String keyword) {
    	// The new listener is stored before the search starts, which makes any listener of an
    	// earlier, still running search stale. The old PoiSearch is destroyed before a new one is
    	// created.
    	poiListener = new PoiResultListener(this);
    	poiListener.setParam(cityName,keyword);
    	if(poiSearch != null){
    		poiSearch.destroy();
    	}
    	poiSearch = PoiSearch.newInstance(); 
    	poiSearch.setOnGetPoiSearchResultListener(poiListener);
    	poiSearch.searchInCity(new PoiCitySearchOption().city(cityName)
    			.keyword(keyword));       
    }
    
	/**
	 * Forwards POI results to the activity through a weak reference, so a late callback does not
	 * keep a finished activity alive. Each search gets its own instance, and only the instance of
	 * the latest search delivers its result.
	 */
	public class PoiResultListener implements OnGetPoiSearchResultListener {
		private WeakReference<SearchBaiduAddressActivity> activityRef;
		private String city;
		private String name;
		
		public PoiResultListener(SearchBaiduAddressActivity activity) {
			activityRef = new WeakReference<SearchBaiduAddressActivity>(activity);
        }

		public void setParam(String city,String name){
			this.city = city;
			this.name = name;
		}
		
		@Override
		public void onGetPoiResult(PoiResult result) {
			if(activityRef.get()==null || activityRef.get().poiListener != this){
				return;
			}
			activityRef.get().handlePoiResult(result,city,name);
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult indoorResult) {

        }
	}
	
	/**
	 * Runs only for the latest search. Loading is hidden first, so every path clears it. A POI is
	 * kept when it has a location and its city contains the searched city name; with city "X", a
	 * POI in "X City" passes, while one with an empty city or a null location is dropped.
	 */
	private void handlePoiResult(PoiResult result,String city,String name){
		showLoading(false);
    	if(inputEmpty){
    		return;
    	}else if (result == null || result.getAllPoi() == null || result.getAllPoi().isEmpty()) {
			setSearchFailVisible(true);
			return;
		}else {
			List<PoiInfo> tmpList = new ArrayList<PoiInfo>();
			for (int i = 0; i < result.getAllPoi().size(); i++) {
				if(TextUtils.isEmpty(cityCode)){
					cityCode = "";
				}
				if (result.getAllPoi().get(i).location != null &&
						!TextUtils.isEmpty(result.getAllPoi().get(i).city) &&
						(result.getAllPoi().get(i).city).contains(city)) {                                
                    tmpList.add(result.getAllPoi().get(i));
                }
					
			}
			if(ZCConfig.debug){
				FileLogger.info("PoiSearched","PoiResult == "+ result);
			}
			// A keyword enters history whenever the search returned some POIs, even if the city
			// filter then leaves none, and the suggestions are reloaded from storage.
			SearchHistory.addToHistory("key_search_word", name);
			loadSearchWords();
			// With selectable false, search results have no five-item cap.
			showPoiResults(tmpList, false);
		}   	
    }

    /**
     * 显示POI查询结果
     *
     * @param logableDatas
     * @param selectable
     */
    private void showPoiResults(List<PoiInfo> logableDatas, boolean selectable) {
		ArrayList<FavoritesAddressItem> items = new ArrayList<FavoritesAddressItem>();
		int favoriteMax = 5;
		int i = 0;
		for (PoiInfo pd : logableDatas) {
			FavoritesAddressItem fai = new FavoritesAddressItem();
			fai.address = pd.name;
			fai.addressDetail = pd.address;
			fai.lat =  "" + pd.location.latitude;
			fai.lon = "" + pd.location.longitude;
			// Each item carries the city of the address being edited, not the POI's own city.
			fai.cityName = String.valueOf(commonAddress.cityName);
			fai.cityId = String.valueOf(commonAddress.cityId);
			if (ZCConfig.debug && fai.isStarSelected){
				 FileLogger.info("POI", "favorited id == "+fai.poiId);
			}
       
			// When selectable is true, the check runs before adding: at the sixth POI, i is 5 and
			// the loop stops, which leaves at most five items.
			if (i == favoriteMax && selectable) {
				break;
			} else {
				items.add(fai);
			}
			i++;
		}
		if (items.size() > 0) {
			setSearchFailVisible(false);
			showFavorites(items);
		} else {
			setSearchFailVisible(true);
		}
	}

    /**
     * 按关键字在当前城市查询POI
     */
    private void startSearch(String name) {
        if (TextUtils.isEmpty(name)) {
            showToastRes(R.string.hint_inputsth);
        } else {
            showLoading(true);
            // Only exceptions thrown while starting the search are caught here; anything reported
            // later goes through PoiResultListener.
            try {               
                searchPoi(commonAddress.cityName, name);
            } catch (Exception e) {
            	showLoading(false);
                setSearchFailVisible(true);

            }           
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10171 matches the request code that onClick uses to open SelectCityActivity.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 10171) {
			BaseCityInfo city = (BaseCityInfo) data
					.getSerializableExtra("city_info");
			if (city != null) {
				// Picking the same city again changes nothing. A new city updates the edited
				// address in place, restarts the city-code lookup, and clears the input; through
				// the TextWatcher that also sets inputEmpty, so pending results are ignored.
				if (!city.cityId.equals(commonAddress.cityId)) {
					commonAddress.cityId = city.cityId;
					commonAddress.cityName = city.cityName;
					loadCityCode(commonAddress.cityName);
					if (TextUtils.isEmpty(commonAddress.cityName)) {
						cityText.setText(getString(R.string.select_city));
					} else {
						cityText.setText(commonAddress.cityName);
					}
					clearAll();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores taps that FastClickGuard reports as too quick after the previous one.
		if (FastClickGuard.isFastClick())
			return;
		int id = v.getId();
		if (id == R.id.rlcity) {
			startActivityForResult(new Intent(this, SelectCityActivity.class),
					10171);
		} else if (id == R.id.delete) {
			clearAll();
		}	
	}

	/**
	 * Empties suggestions and listed places but leaves the input text and the failure view as they
	 * are.
	 */
	private void clearResults() {
		if (searchWordAdapter != null) {
			searchWordAdapter.clear();
			searchWordAdapter.notifyDataSetChanged();
		}
		if (favoritesAdapter != null) {
			favoritesAdapter.clear();
		}
	}

	private void clearAll() {
		// Setting empty text fires afterTextChanged, which marks the input empty and hides the
		// delete icon before the lists are cleared again.
		searchLocationInput.setText("");
		clearResults();
	}

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Destroys the last PoiSearch and releases the district helper used by loadCityCode.
		if(poiSearch != null){
			poiSearch.destroy();
		}
		DistrictSearchHelper.getInstance(this).onDestroy();
	}		
}
