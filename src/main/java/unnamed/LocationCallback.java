/*
 * Callback that receives location fixes and numeric-plus-text status reports from a locator.
 */
package unnamed;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {
    void onLocationChanged(AMapLocation aMapLocation);

    void onLocationStatus(long j, String str);
}
