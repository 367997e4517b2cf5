/*
 * Turns a latitude and longitude into a RegecodeInfo address using either the Baidu or the AMap
 * reverse geocoder, chosen by MapTypeConfig.isBdMap on each call. getInstance hands out one lazily
 * built GeocodeHelper. reverseGeocode starts an asynchronous query and attaches a one-shot
 * listener that copies the provider's address fields into a new RegecodeInfo. Results reach the
 * caller only through the ReverseGeocodeCallback passed in: onSuccess for a good result and
 * onError with a code otherwise. By default, onError shows a toast and writes an error log.
 */
package unnamed;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

public class GeocodeHelper {
    /**
     * Patch hook used by getInstance and reverseGeocode; the nested listeners and the callback
     * class each declare their own field with this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero-length array used only as the monitor while the singleton is created.
     */
    private static final byte[] M_LOCK = new byte[0];
    /**
     * Declared volatile so that a thread seeing a non-null instance outside the lock also sees it
     * fully constructed, which the double-checked getInstance depends on.
     */
    private static volatile GeocodeHelper instance = null;

    private GeocodeHelper() {
    }

    /**
     * Uses double-checked locking. The unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static final GeocodeHelper getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, GeocodeHelper.changeQuickRedirect, true, 6525, new Class[0], GeocodeHelper.class);
        if (patchProxyResult.isSupported) {
            return (GeocodeHelper)patchProxyResult.result;
        }
        if (instance == null) {
            byte[] lock = M_LOCK;
            synchronized (lock) {
                if (instance == null) {
                    instance = new GeocodeHelper();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * Does nothing when callback is null. Otherwise it returns before any result arrives. lat and
     * lon are captured by the listeners and stored in the RegecodeInfo exactly as passed in, not
     * as the provider reports them.
     */
    public void reverseGeocode(Context context, double lat, double lon, ReverseGeocodeCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, lat, lon, callback}, this, GeocodeHelper.changeQuickRedirect, false, 6526, new Class[]{Context.class, Double.TYPE, Double.TYPE, ReverseGeocodeCallback.class}, Void.TYPE).isSupported && callback != null) {
            if (MapTypeConfig.getInstance().isBdMap()) {
                // A new GeoCoder and listener are created on every call, so concurrent calls do
                // not share a listener.
                GeoCoder geoCoder = GeoCoder.newInstance();
                LatLng latLng = new LatLng(lat, lon);
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        if (PatchProxy.proxy(new Object[]{reverseGeoCodeResult}, this, changeQuickRedirect, false, 6527, new Class[]{ReverseGeoCodeResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A Baidu success copies province, city, district, street and street
                        // number from the address detail and also uses the city name as the unique
                        // ID.
                        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            ReverseGeoCodeResult.AddressComponent addressComponent = reverseGeoCodeResult.getAddressDetail();
                            RegecodeInfo regecodeInfo = new RegecodeInfo();
                            regecodeInfo.setLat(lat);
                            regecodeInfo.setLon(lon);
                            regecodeInfo.setProvince(addressComponent.province);
                            regecodeInfo.setCityName(addressComponent.city);
                            regecodeInfo.setDistrictName(addressComponent.district);
                            regecodeInfo.setFormatted_address(reverseGeoCodeResult.getAddress());
                            regecodeInfo.setStreet(addressComponent.street);
                            regecodeInfo.setNumber(addressComponent.streetNumber);
                            regecodeInfo.setUniqueID(addressComponent.city);
                            callback.onSuccess(regecodeInfo);
                        } else {
                            // The ordinal of Baidu's error enum becomes the code, or 0 when error
                            // is null.
                            int errorCode = reverseGeoCodeResult.error != null ? reverseGeoCodeResult.error.ordinal() : 0;
                            callback.onError(errorCode);
                        }
                        // Detaching the listener after the first delivery means each GeoCoder
                        // reports to the callback only once.
                        geoCoder.setOnGetGeoCodeResultListener(null);
                    }
                });
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            } else {
                try {
                    // Built from the application context rather than from context itself. A null
                    // context throws here, the catch below swallows it, and the callback is never
                    // called.
                    GeocodeSearch geocodeSearch = new GeocodeSearch(context.getApplicationContext());
                    geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
                            if (!PatchProxy.proxy(new Object[]{regeocodeResult, resultCode}, this, changeQuickRedirect, false, 6528, new Class[]{RegeocodeResult.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                // 1000 is AMap's success code
                                if (resultCode == 1000 && regeocodeResult != null) {
                                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                                    RegecodeInfo regecodeInfo = new RegecodeInfo();
                                    regecodeInfo.setLat(lat);
                                    regecodeInfo.setLon(lon);
                                    // Fills the same fields as the Baidu branch, except that the
                                    // unique ID is the AMap city code instead of the city name.
                                    regecodeInfo.setProvince(regeocodeAddress.getProvince());
                                    regecodeInfo.setCityName(regeocodeAddress.getCity());
                                    regecodeInfo.setDistrictName(regeocodeAddress.getDistrict());
                                    regecodeInfo.setFormatted_address(regeocodeAddress.getFormatAddress());
                                    regecodeInfo.setStreet(regeocodeAddress.getStreetNumber().getStreet());
                                    regecodeInfo.setNumber(regeocodeAddress.getStreetNumber().getNumber());
                                    regecodeInfo.setUniqueID(regeocodeAddress.getCityCode());
                                    callback.onSuccess(regecodeInfo);
                                } else {
                                    callback.onError(resultCode);
                                }
                                // Detaching after the first regeocode result means this
                                // GeocodeSearch delivers only one result to the callback.
                                geocodeSearch.setOnGeocodeSearchListener(null);
                            }
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
                        }
                    });
                    LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
                    // Searches within 200 metres of the point, with the point given in the
                    // autonavi coordinate system.
                    RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200.0f, "autonavi");
                    geocodeSearch.getFromLocationAsyn(regeocodeQuery);
                }
                catch (Exception exception) {
                    // Setup failures are only printed, so in that case the callback receives
                    // neither onSuccess nor onError.
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * onSuccess is empty by default, so subclasses override only what they need; a subclass that
     * does not override onError keeps the default toast and error log.
     */
    public static abstract class ReverseGeocodeCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onSuccess(RegecodeInfo regecodeInfo) {
        }

        public void onError(int errorCode) {
            if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 6529, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            DialogUtils.showToast("\u57ce\u5e02\u5b9a\u4f4d\u5931\u8d25\uff01");
            // The log appends the numeric code from either branch as "errorCode = <code>": an AMap
            // result code or a Baidu enum ordinal.
            LogHelper.logError("nav", new Exception("\u57ce\u5e02\u5b9a\u4f4d\u5931\u8d25\uff01"), "errorCode = " + errorCode);
        }
    }

}
