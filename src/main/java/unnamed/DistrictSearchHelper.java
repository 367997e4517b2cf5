package unnamed;

import android.content.Context;

import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;

/**
 * Looks up a city's code by name with the AMap or the Baidu district search, for the address
 * search screens. One helper serves the app; onDestroy releases the Baidu search of the screen
 * that is closing.
 */
public class DistrictSearchHelper {
    private static DistrictSearchHelper instance;

    private Context context;
    private com.baidu.mapapi.search.district.DistrictSearch baiduSearch;

    private DistrictSearchHelper() {
    }

    public static synchronized DistrictSearchHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DistrictSearchHelper();
        }
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    /** The AMap district search for the city; the listener gets its districts. */
    public void searchAmapDistrict(String cityName, DistrictSearch.OnDistrictSearchListener listener) {
        try {
            DistrictSearch search = new DistrictSearch(context);
            search.setQuery(new DistrictSearchQuery(cityName));
            search.setOnDistrictSearchListener(listener);
            search.searchDistrictAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The Baidu district search for the city; the listener gets the Baidu city code. */
    public void searchBaiduDistrict(String cityName, OnGetDistricSearchResultListener listener) {
        onDestroy();
        baiduSearch = com.baidu.mapapi.search.district.DistrictSearch.newInstance();
        baiduSearch.setOnDistrictSearchListener(listener);
        baiduSearch.searchDistrict(new DistrictSearchOption().cityName(cityName));
    }

    public void onDestroy() {
        if (baiduSearch != null) {
            baiduSearch.destroy();
            baiduSearch = null;
        }
    }
}
