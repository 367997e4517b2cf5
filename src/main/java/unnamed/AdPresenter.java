/*
 * Fetches advertising data through the request flow of RequestPresenter. createRequest builds the
 * AdRequest and records the account's service city id. The callback from buildParams then replaces
 * a null answer with an empty AdvertiseInfo, marks it logged in when that city id was non-empty,
 * and passes it on through dispatchResult.
 */
package unnamed;

import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.splash.ad.api.AdRequest;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;

public class AdPresenter extends RequestPresenter<AdvertiseInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in createRequest and null until a request has been created, so a result handled before
     * that is marked not logged in.
     */
    private String cityId;

    @Override
    public Object createMockData() {
        return getAdvertiseData();
    }

    public AdPresenter(RequestContext context) {
        super(context);
    }

    @Override
    public BaseRequest createRequest(DemoCallback<AdvertiseInfo> demoCallback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{demoCallback}, this, changeQuickRedirect, false, 9899, new Class[]{DemoCallback.class}, BaseRequest.class);
        if (proxyResult.isSupported) {
            return (BaseRequest) proxyResult.result;
        }
        AdRequest request = new AdRequest(HostApplication.getInstance(), demoCallback);
        this.cityId = Account.get().serviceCityId;
        return request;
    }

    @Override
    public DemoCallback<AdvertiseInfo> buildParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9900, new Class[0], DemoCallback.class);
        if (proxyResult.isSupported) {
            return (DemoCallback) proxyResult.result;
        }
        return new DemoCallback<AdvertiseInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean result, AdvertiseInfo data) {
                onAdvertiseResult(result, data);
            }

            public void onAdvertiseResult(boolean result, AdvertiseInfo data) {
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9901, new Class[]{Boolean.TYPE, AdvertiseInfo.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A null answer still reaches dispatchResult as an empty AdvertiseInfo, so
                // receivers always get an object with isLogin set.
                if (data == null) {
                    data = new AdvertiseInfo();
                }
                // Example: a service city id that is null or "" gives isLogin false; any non-empty
                // id gives true.
                data.isLogin = !TextUtils.isEmpty(AdPresenter.this.cityId);
                dispatchResult(result, data);
            }
        };
    }

    @Override
    public boolean isMock() {
        return false;
    }

    public AdvertiseInfo getAdvertiseData() {
        return null;
    }
}
