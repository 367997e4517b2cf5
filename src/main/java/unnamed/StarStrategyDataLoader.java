/*
 * Fetches a StarStrategyResponse through the AbstractHttpDataLoader flow. buildRequest wraps the
 * listener from createResponseListener in a StarStrategyRequest, and that listener forwards each
 * outcome to the inherited onResult. Because isMock returns false, the fixed response from
 * createMockData is delivered only if the inherited loadData sees isMock return true.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.rank.strategy.mapi.StarStrategyRequest;
import com.ixratia.ucar.rank.strategy.mapi.StarStrategyResponse;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;

public class StarStrategyDataLoader extends AbstractHttpDataLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same RequestContext as the inherited requestContext; buildRequest reads this copy.
     */
    RequestContext requestContext4;

    public StarStrategyDataLoader(RequestContext requestContext) {
        super(requestContext);
        requestContext4 = requestContext;
    }

    @Override
    public BaseRequest buildRequest(DemoCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 9735, new Class[]{DemoCallback.class}, BaseRequest.class);
        return proxy.isSupported ? (BaseRequest) proxy.result : new StarStrategyRequest(requestContext4, callback);
    }

    @Override
    public DemoCallback<StarStrategyResponse> createResponseListener() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9736, new Class[0], DemoCallback.class);
        // onResult passes through handleResult to the loader's onResult, which calls onSuccess on
        // true and reports an error otherwise.
        return proxy.isSupported ? (DemoCallback) proxy.result : new DemoCallback<StarStrategyResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean result, StarStrategyResponse data) {
                handleResult(result, data);
            }

            public void handleResult(boolean success, StarStrategyResponse result) {
                // When PatchProxy reports isSupported, the outcome never reaches the
                // RequestCallback.
                if (!PatchProxy.proxy(new Object[]{success ? (byte) 1 : (byte) 0, result}, this, changeQuickRedirect, false, 9738, new Class[]{Boolean.TYPE, StarStrategyResponse.class}, Void.TYPE).isSupported) {
                    StarStrategyDataLoader.this.onResult(success, result);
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
        // Unlike the other two loaders, this one builds its fixed response inline, under this
        // method's own PatchProxy check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9737, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        StarStrategyResponse starStrategyResponse = new StarStrategyResponse();
        // starThree, starFour and starFive hold the strings "60", "80" and "90", not numbers.
        starStrategyResponse.starThree = "60";
        starStrategyResponse.starFour = "80";
        starStrategyResponse.starFive = "90";
        ArrayList arrayList = new ArrayList();
        // Builds three grow items with indices 0 to 2, where item and des each start with the
        // index followed by fixed text, so entries differ only in their leading digit; the reduce
        // list repeats this pattern.
        for (int i = 0; i < 3; i++) {
            StarStrategyResponse.GrowItem growItem = new StarStrategyResponse.GrowItem();
            growItem.item = i + "asd";
            growItem.des = i + "des 123";
            arrayList.add(growItem);
        }
        starStrategyResponse.growItems = arrayList;
        ArrayList arrayList2 = new ArrayList();
        for (int i = 0; i < 3; i++) {
            StarStrategyResponse.ReduceItem reduceItem = new StarStrategyResponse.ReduceItem();
            reduceItem.item = i + "asd";
            reduceItem.des = i + "des 123";
            arrayList2.add(reduceItem);
        }
        starStrategyResponse.reduceItems = arrayList2;
        return starStrategyResponse;
    }
}
