/*
 * Fetches a ServiceStarResponse through the AbstractHttpDataLoader flow. buildRequest wraps the
 * listener from createResponseListener in a ServiceStarRequest, and that listener forwards each
 * outcome to the inherited onResult. Because isMock returns false, the fixed response from
 * buildMockServiceStar is delivered only if the inherited loadData sees isMock return true.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.rank.servicestar.mapi.ServiceStarRequest;
import com.ixratia.ucar.rank.servicestar.mapi.ServiceStarResponse;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class ServiceStarDataLoader extends AbstractHttpDataLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same RequestContext as the inherited requestContext; buildRequest reads this copy.
     */
    RequestContext requestContext3;

    public ServiceStarDataLoader(RequestContext requestContext) {
        super(requestContext);
        requestContext3 = requestContext;
    }

    @Override
    public BaseRequest buildRequest(DemoCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 9703, new Class[]{DemoCallback.class}, BaseRequest.class);
        return proxy.isSupported ? (BaseRequest) proxy.result : new ServiceStarRequest(requestContext3, callback);
    }

    @Override
    public DemoCallback<ServiceStarResponse> createResponseListener() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9704, new Class[0], DemoCallback.class);
        // onResult passes through handleResult to the loader's onResult, which calls onSuccess on
        // true and reports an error otherwise.
        return proxy.isSupported ? (DemoCallback) proxy.result : new DemoCallback<ServiceStarResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean result, ServiceStarResponse data) {
                handleResult(result, data);
            }

            public void handleResult(boolean success, ServiceStarResponse result) {
                // When PatchProxy reports isSupported, the outcome never reaches the
                // RequestCallback.
                if (!PatchProxy.proxy(new Object[]{success ? (byte) 1 : (byte) 0, result}, this, changeQuickRedirect, false, 9706, new Class[]{Boolean.TYPE, ServiceStarResponse.class}, Void.TYPE).isSupported) {
                    ServiceStarDataLoader.this.onResult(success, result);
                }
            }
        };
    }

    @Override
    public boolean isMock() {
        return false;
    }

    @Override
    public Object createMockData() {
        // No PatchProxy check here; the one in buildMockServiceStar applies.
        return buildMockServiceStar();
    }

    public ServiceStarResponse buildMockServiceStar() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9705, new Class[0], ServiceStarResponse.class);
        if (proxy.isSupported) {
            return (ServiceStarResponse) proxy.result;
        }
        ServiceStarResponse serviceStarResponse = new ServiceStarResponse();
        // starSource and starVaule are ints, while every score, threshold and time field below is
        // a String, so callers that need numbers must parse them.
        serviceStarResponse.starSource = 1;
        serviceStarResponse.starVaule = 5;
        serviceStarResponse.updateTime = "更新时间 MM/dd HH:mm格式";
        serviceStarResponse.scoreValue = "999.99";
        serviceStarResponse.baseValue = "999.99";
        // addedValue holds "999.992", unlike the other three score fields, which all hold
        // "999.99".
        serviceStarResponse.addedValue = "999.992";
        serviceStarResponse.otherValue = "999.99";
        serviceStarResponse.nextEvaluateTime = "下次/正式评星时间 MM/dd格式";
        serviceStarResponse.starThree = "60";
        serviceStarResponse.starFour = "80";
        serviceStarResponse.starFive = "90";
        serviceStarResponse.longDes = "再获得4.56荣誉值 下个评级周期和升级到四星级";
        return serviceStarResponse;
    }
}
