package unnamed;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the offline-map city list: a city (city set), or a province (province set) whose
 * children are its cities. hot marks a city of the hot-city group.
 */
public class OfflineCityItem {
    public OfflineMapCity city;
    public OfflineMapProvince province;
    public boolean hot;
    private final List<OfflineCityItem> children = new ArrayList<>();

    public OfflineCityItem(OfflineMapCity city, boolean hot) {
        this.city = city;
        this.hot = hot;
    }

    public OfflineCityItem(OfflineMapProvince province) {
        this.province = province;
    }

    public List<OfflineCityItem> getChildren() {
        return children;
    }
}
