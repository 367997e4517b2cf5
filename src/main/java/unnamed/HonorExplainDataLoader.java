/*
 * Fetches a HonorExplainResponse through the AbstractHttpDataLoader flow. buildRequest wraps the
 * listener from createResponseListener in a HonorExplainRequest, and that listener forwards each
 * outcome to the inherited onResult. isMock returns false, so the fixed response from
 * buildMockHonorExplain reaches a callback only through deliverMockData, which the inherited
 * loadData calls only when isMock is true.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.rank.honorexplain.mapi.HonorExplainRequest;
import com.ixratia.ucar.rank.honorexplain.mapi.HonorExplainResponse;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;

public class HonorExplainDataLoader extends AbstractHttpDataLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the same RequestContext as the inherited requestContext field; buildRequest reads this
     * copy.
     */
    RequestContext requestContext2;

    public HonorExplainDataLoader(RequestContext requestContext) {
        super(requestContext);
        requestContext2 = requestContext;
    }

    @Override
    public BaseRequest buildRequest(DemoCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 9677, new Class[]{DemoCallback.class}, BaseRequest.class);
        return proxy.isSupported ? (BaseRequest) proxy.result : new HonorExplainRequest(requestContext2, callback);
    }

    @Override
    public DemoCallback<HonorExplainResponse> createResponseListener() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9678, new Class[0], DemoCallback.class);
        // The listener's onResult goes through handleResult to the loader's own onResult, which
        // calls onSuccess on true and reports an error otherwise.
        return proxy.isSupported ? (DemoCallback) proxy.result : new DemoCallback<HonorExplainResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean result, HonorExplainResponse data) {
                handleResult(result, data);
            }

            public void handleResult(boolean success, HonorExplainResponse result) {
                // When PatchProxy reports isSupported, neither success nor failure reaches the
                // RequestCallback.
                if (!PatchProxy.proxy(new Object[]{success ? (byte) 1 : (byte) 0, result}, this, changeQuickRedirect, false, 9680, new Class[]{Boolean.TYPE, HonorExplainResponse.class}, Void.TYPE).isSupported) {
                    HonorExplainDataLoader.this.onResult(success, result);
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
        // Has no patch check of its own; the check in buildMockHonorExplain applies instead.
        return buildMockHonorExplain();
    }

    public HonorExplainResponse buildMockHonorExplain() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9679, new Class[0], HonorExplainResponse.class);
        if (proxy.isSupported) {
            return (HonorExplainResponse) proxy.result;
        }
        HonorExplainResponse honorExplainResponse = new HonorExplainResponse();
        // Every score field is a string, and each field ending in Move holds signed text such as
        // "+10" or "-0", so the sign is kept even for zero.
        honorExplainResponse.scoreValue = "10";
        honorExplainResponse.scoreValueMove = "+10";
        honorExplainResponse.baseValue = "20";
        honorExplainResponse.baseValueMove = "-10";
        honorExplainResponse.addedValue = "20";
        honorExplainResponse.addedValueMove = "-0";
        honorExplainResponse.otherValue = "70";
        honorExplainResponse.otherValueMove = "-80";
        ArrayList arrayList = new ArrayList();
        // Three entries with indices 0 to 2, each text starting with its index followed by the
        // same fixed suffix; the reduce list below is built the same way.
        for (int i = 0; i < 3; i++) {
            HonorExplainResponse.MainGrowItem mainGrowItem = new HonorExplainResponse.MainGrowItem();
            mainGrowItem.item = i + " sd岁的法国撒尔尕尔";
            arrayList.add(mainGrowItem);
        }
        honorExplainResponse.mainGrowItems = arrayList;
        ArrayList arrayList2 = new ArrayList();
        for (int i = 0; i < 3; i++) {
            HonorExplainResponse.MainReduceItem mainReduceItem = new HonorExplainResponse.MainReduceItem();
            mainReduceItem.item = i + " agaregtart顶顶顶";
            arrayList2.add(mainReduceItem);
        }
        honorExplainResponse.mainReduceItems = arrayList2;
        return honorExplainResponse;
    }
}
