/*
 * Keeps two cached splash-ad lists, one for logged-in users and one for guests, and writes each
 * back to preferences after every change. fetchAdvertise runs AdPresenter and merges the result
 * into the list chosen by the response's isLogin flag, keeping show counters for ads whose image
 * URL was already cached. getAdDetailToShow picks from the list matching the current login state
 * and raises that ad's counter for the day, up to splashAdCount. The class is a singleton reached
 * through getInstance.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo.AdDetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class SplashAdManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once when the class loads; without a stored value the JSON of a fresh AdvertiseInfo is
     * parsed instead.
     */
    private static AdvertiseInfo loginAdInfo = JSON.parseObject(PrefsUtil.getString("ad_key_login_new",
            JSON.toJSONString(new AdvertiseInfo())), AdvertiseInfo.class);
    private static AdvertiseInfo noLoginAdInfo = JSON.parseObject(PrefsUtil.getString("ad_key_no_new",
            JSON.toJSONString(new AdvertiseInfo())), AdvertiseInfo.class);
    private static SplashAdManager instance = new SplashAdManager();
    /**
     * Read once in the constructor, so it stays fixed for the life of the singleton.
     */
    private final int splashAdCount;

    private SplashAdManager() {
        this.splashAdCount = SettingEntry.getSplashAdCount();
    }

    public static SplashAdManager getInstance() {
        return instance;
    }

    public void requestAdvertise() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9879, new Class[0], Void.TYPE).isSupported) {
            // With a null callback, a fetch only refreshes the cache and tells no one.
            fetchAdvertise(null);
        }
    }

    private void fetchAdvertise(AdCallback adCallback) {
        if (PatchProxy.proxy(new Object[]{adCallback}, this, changeQuickRedirect, false, 9880, new Class[]{AdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        new AdPresenter(HostApplication.getInstance()).execute(new SimpleRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object data) {
                onAdvertiseLoaded((AdvertiseInfo) data);
            }

            public void onAdvertiseLoaded(AdvertiseInfo advertiseInfo) {
                if (!PatchProxy.proxy(new Object[]{advertiseInfo}, this, changeQuickRedirect, false, 9883, new Class[]{AdvertiseInfo.class}, Void.TYPE).isSupported) {
                    // The target list follows the response's isLogin flag, not the current Account
                    // state.
                    mergeAdDetails(advertiseInfo.isLogin ? loginAdInfo : noLoginAdInfo, advertiseInfo);
                    if (adCallback != null) {
                        adCallback.onAdvertiseReady();
                    }
                }
            }

            @Override
            public void onFailure(boolean flag, Object data) {
                if (!PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9884, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    // SimpleRequestCallback's own failure handling runs before the callback is
                    // told.
                    super.onFailure(flag, data);
                    if (adCallback != null) {
                        adCallback.onAdvertiseFailed();
                    }
                }
            }
        });
    }

    // Replaces the cached ads with the fetched ones, keeping the per-day show counters of ads already known
    private void mergeAdDetails(AdvertiseInfo cachedInfo, AdvertiseInfo latestInfo) {
        if (!PatchProxy.proxy(new Object[]{cachedInfo, latestInfo}, this, changeQuickRedirect, false, 9881, new Class[]{AdvertiseInfo.class, AdvertiseInfo.class}, Void.TYPE).isSupported) {
            // Collects the fetched ads in their fetched order; this becomes the new list.
            ArrayList arrayList = new ArrayList();
            if (cachedInfo.detail == null) {
                cachedInfo.detail = new ArrayList();
            }
            // A null or empty fetched list leaves arrayList empty, so the cache is cleared and
            // saved empty.
            if (!(latestInfo.detail == null || latestInfo.detail.size() == 0)) {
                for (AdDetail adDetail : latestInfo.detail) {
                    arrayList.add(adDetail);
                    Iterator<AdDetail> it = cachedInfo.detail.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        AdDetail next = it.next();
                        // The first cached ad with the same imgUrl passes on its day and number;
                        // an ad with no match keeps the values it arrived with.
                        if (TextUtils.equals(adDetail.imgUrl, next.imgUrl)) {
                            adDetail.day = next.day;
                            adDetail.number = next.number;
                            break;
                        }
                    }
                }
            }
            // The cached object is changed in place, so the static field keeps pointing at the
            // updated list.
            cachedInfo.detail.clear();
            cachedInfo.detail.addAll(arrayList);
            PrefsUtil.putString(latestInfo.isLogin ? "ad_key_login_new" : "ad_key_no_new", JSON.toJSONString(cachedInfo));
        }
    }

    // Picks the first ad not yet shown the configured number of times today
    public AdDetail getAdDetailToShow() {
        int number;
        AdDetail adDetail;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9882, new Class[0], AdDetail.class);
        if (proxyResult.isSupported) {
            return (AdDetail) proxyResult.result;
        }
        // A counter restarts whenever this differs from the ad's stored
        // day.
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        boolean isLogin = Account.get().isLogin();
        AdvertiseInfo advertiseInfo = isLogin ? loginAdInfo : noLoginAdInfo;
        Iterator<AdDetail> it = advertiseInfo.detail.iterator();
        do {
            if (!it.hasNext()) {
                // Reached when the list is empty or every ad has used up today's shows.
                return null;
            }
            adDetail = it.next();
            // For example, an ad stored with day 40 when today is 41 is reset to day 41 and number
            // 1, and then returned as today's first show.
            if (adDetail.day != dayOfYear) {
                adDetail.day = dayOfYear;
                adDetail.number = 1;
                PrefsUtil.putString(isLogin ? "ad_key_login_new" : "ad_key_no_new", JSON.toJSONString(isLogin ? loginAdInfo : noLoginAdInfo));
                return adDetail;
            }
            number = adDetail.number;
        } while (number >= splashAdCount);
        adDetail.number = number + 1;
        PrefsUtil.putString(isLogin ? "ad_key_login_new" : "ad_key_no_new", JSON.toJSONString(isLogin ? loginAdInfo : noLoginAdInfo));
        return adDetail;
    }

    /**
     * When a callback is given, each fetch calls one of these two methods.
     */
    public interface AdCallback {
        void onAdvertiseFailed();

        void onAdvertiseReady();
    }
}
