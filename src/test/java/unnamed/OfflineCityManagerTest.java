package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.offlinemap.OfflineMapManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.map.MapData;

/**
 * The offline-map city list of the AMap download screen: current city, hot cities and provinces,
 * and the download events that reach the screen's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OfflineCityManagerTest {

    @After
    public void tearDown() {
        MapData.setDirectory(null);
    }

    @Test
    public void citiesAreGroupedAndDownloadsReachTheScreen() throws Exception {
        MapData.setDirectory(new File("stubs/standin/map/data"));
        OfflineCityManager manager = new OfflineCityManager(RuntimeEnvironment.getApplication());
        manager.refreshCities("宁波市");

        Map<String, List<OfflineCityItem>> groups = manager.getGroupedItems();
        assertEquals("宁波市", groups.get("当前城市").get(0).city.getCity());
        List<String> hot = new ArrayList<>();
        for (OfflineCityItem item : groups.get("热门城市")) {
            assertTrue(item.hot);
            hot.add(item.city.getCity());
        }
        assertTrue(hot.contains("北京市") && hot.contains("杭州市") && !hot.contains("宁波市"));
        OfflineCityItem zhejiang = null;
        for (OfflineCityItem item : groups.get("省份")) {
            if ("浙江省".equals(item.province.getProvinceName())) {
                zhejiang = item;
            }
        }
        assertEquals(2, zhejiang.getChildren().size());

        final List<String> events = new ArrayList<>();
        manager.setDownloadListener(new OfflineMapManager.OfflineMapDownloadListener() {
            @Override
            public void onDownload(int status, int completeCode, String downName) {
                events.add(downName + ":" + status + ":" + completeCode);
            }

            @Override
            public void onCheckUpdate(boolean hasNew, String name) {
            }

            @Override
            public void onRemove(boolean success, String name, String describe) {
                events.add("removed " + name + ":" + success);
            }
        });
        manager.getOfflineMapManager().downloadByCityName("宁波市");
        ShadowLooper.idleMainLooper();
        assertEquals("宁波市:4:100", events.get(events.size() - 1));
        assertEquals(4, manager.getOfflineMapManager().getItemByCityName("宁波市").getState());

        // The screen drops its listener when it closes; later events go nowhere.
        manager.setDownloadListener(null);
        manager.getOfflineMapManager().remove("宁波市");
        assertEquals("宁波市:4:100", events.get(events.size() - 1));
    }
}
