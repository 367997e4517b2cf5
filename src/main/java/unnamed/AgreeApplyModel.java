/*
 * Builds the request that acts on one team-join application and relays its outcome. A caller fills
 * applyId, teamId and operType, then runs the model. createRequest copies those three fields into
 * an AgreeApplyRequest along with the supplied callback. The callback from buildParams hands each
 * result to dispatchResult. Every method first asks the Robust PatchProxy whether a loaded patch
 * handles the call, and if so returns the patch's result instead of running its own body.
 */
package unnamed;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.apply.api.AgreeApplyRequest;

public class AgreeApplyModel extends RequestPresenter<BaseEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These three fields are read only when createRequest runs, so all of them must be set before
     * the request is built.
     */
    public String applyId; //申请ID
    public String teamId;//车队ID
    public int operType;//1同意

    public AgreeApplyModel(RequestContext context) {
        super(context);
    }

    @Override
    public BaseRequest createRequest(DemoCallback<BaseEntry> bDemoCallback) {
        PatchProxyResult local = PatchProxy.proxy(new Object[]{bDemoCallback},
                this, changeQuickRedirect, false, 9953,
                new Class[]{DemoCallback.class}, BaseRequest.class);
        if (local.isSupported) {
            return (BaseRequest) local.result;
        }
        AgreeApplyRequest request = new AgreeApplyRequest(config, bDemoCallback);
        request.setParam(applyId, teamId, operType);
        return request;
    }

    @Override
    public DemoCallback<BaseEntry> buildParams() {

        PatchProxyResult local = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 9954, new Class[]{},
                DemoCallback.class);
        if (local.isSupported) {
            return (DemoCallback<BaseEntry>) local.result;
        }

        // The callback forwards through handleResult so that step can be patched on its own. The
        // boolean is boxed as a Byte of 1 or 0 because the patch argument array holds objects.
        return new DemoCallback<BaseEntry>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, BaseEntry data) {
                handleResult(success, data);
            }

            public void handleResult(boolean success, BaseEntry data) {
                PatchProxyResult local = PatchProxy.proxy(
                        new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this,
                        changeQuickRedirect, false, 9955,
                        new Class[]{Boolean.TYPE, BaseEntry.class},
                        Void.TYPE);
                if (local.isSupported) {
                    return;
                }

                dispatchResult(success, data);
            }
        };
    }
}
