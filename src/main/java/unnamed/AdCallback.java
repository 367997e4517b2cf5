/*
 * Receives an ad's lifecycle events: its loaded detail, and when it is shown, dismissed or
 * skipped.
 */
package unnamed;

import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;

/**
 * 广告回调
 */
public interface AdCallback {
    /**
     * @param detail 广告详情
     */
    void onAdLoaded(final AdvertiseInfo.AdDetail detail);

    void onAdShown();

    void onAdDismissed();

    void onAdSkipped();
}
