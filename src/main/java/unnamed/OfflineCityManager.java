package unnamed;

import android.content.Context;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns the AMap offline-map manager for the life of the process and groups its cities for the
 * download screen: "当前城市" (the city given to refreshCities), "热门城市" and "省份" (each
 * province with its cities; a city named like its province is a province holding that one city).
 * Download events go to the listener set last.
 */
public class OfflineCityManager {
    /** Cities of the hot-city group. */
    private static final String[] HOT_CITIES = {"北京市", "上海市", "广州市", "深圳市", "杭州市", "成都市"};

    private final OfflineMapManager offlineMapManager;
    private OfflineMapManager.OfflineMapDownloadListener downloadListener;
    private Map<String, List<OfflineCityItem>> groupedItems = emptyGroups();

    public OfflineCityManager(Context context) {
        offlineMapManager = new OfflineMapManager(context, new OfflineMapManager.OfflineMapDownloadListener() {
            @Override
            public void onDownload(int status, int completeCode, String downName) {
                if (downloadListener != null) {
                    downloadListener.onDownload(status, completeCode, downName);
                }
            }

            @Override
            public void onCheckUpdate(boolean hasNew, String name) {
                if (downloadListener != null) {
                    downloadListener.onCheckUpdate(hasNew, name);
                }
            }

            @Override
            public void onRemove(boolean success, String name, String describe) {
                if (downloadListener != null) {
                    downloadListener.onRemove(success, name, describe);
                }
            }
        });
    }

    private static Map<String, List<OfflineCityItem>> emptyGroups() {
        Map<String, List<OfflineCityItem>> groups = new LinkedHashMap<>();
        groups.put("当前城市", new ArrayList<OfflineCityItem>());
        groups.put("热门城市", new ArrayList<OfflineCityItem>());
        groups.put("省份", new ArrayList<OfflineCityItem>());
        return groups;
    }

    public OfflineMapManager getOfflineMapManager() {
        return offlineMapManager;
    }

    public void setDownloadListener(OfflineMapManager.OfflineMapDownloadListener listener) {
        downloadListener = listener;
    }

    /** Regroups the cities with currentCity (may be empty) as the current city. */
    public synchronized void refreshCities(String currentCity) {
        Map<String, List<OfflineCityItem>> groups = emptyGroups();
        for (OfflineMapProvince province : offlineMapManager.getOfflineMapProvinceList()) {
            OfflineCityItem provinceItem = new OfflineCityItem(province);
            for (OfflineMapCity city : province.getCityList()) {
                boolean hot = java.util.Arrays.asList(HOT_CITIES).contains(city.getCity());
                if (city.getCity().equals(currentCity)) {
                    groups.get("当前城市").add(new OfflineCityItem(city, hot));
                }
                if (hot) {
                    groups.get("热门城市").add(new OfflineCityItem(city, true));
                }
                provinceItem.getChildren().add(new OfflineCityItem(city, hot));
            }
            groups.get("省份").add(provinceItem);
        }
        groupedItems = groups;
    }

    public synchronized Map<String, List<OfflineCityItem>> getGroupedItems() {
        return groupedItems;
    }

    /** Drops the grouped lists; the manager and its downloads stay. */
    public synchronized void clear() {
        groupedItems = emptyGroups();
    }
}
