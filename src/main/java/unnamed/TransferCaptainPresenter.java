/*
 * Sends one captain-transfer request for a team. The caller sets teamId and captainId, and
 * createRequest packs them into a TransferCaptainRequest. The callback from buildParams forwards
 * each success flag and BaseEntry to dispatchResult without inspecting them.
 */
package unnamed;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.transfer.api.TransferCaptainRequest;

/**
 * <pre>
 * 转让队长
 * </pre>
 */
public class TransferCaptainPresenter extends RequestPresenter<BaseEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both start empty and are read only when createRequest runs, so they must be set before the
     * request is built.
     */
    public String teamId = "";
    public String captainId = "";

    public TransferCaptainPresenter(RequestContext context) {
        super(context);
    }

    @Override
    public BaseRequest createRequest(DemoCallback<BaseEntry> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 10520,
                new Class[]{DemoCallback.class}, BaseRequest.class);
        if (result.isSupported) {
            return (BaseRequest) result.result;
        }
        // A fresh request is built on each call, using the current values of both ids.
        TransferCaptainRequest request = new TransferCaptainRequest(config, callback);
        request.setParam(teamId, captainId);
        return request;
    }

    @Override
    public DemoCallback<BaseEntry> buildParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10521,
                new Class[0], DemoCallback.class);
        if (result.isSupported) {
            return (DemoCallback<BaseEntry>) result.result;
        }
        return new DemoCallback<BaseEntry>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, BaseEntry entry) {
                handleResult(success, entry);
            }

            public void handleResult(boolean success, BaseEntry entry) {
                // The success flag goes to PatchProxy boxed as a Byte of 1 or 0.
                if (PatchProxy.proxy(new Object[]{(byte) (success ? 1 : 0), entry}, this, changeQuickRedirect,
                        false, 10522, new Class[]{boolean.class, BaseEntry.class}, void.class).isSupported) {
                    return;
                }
                // All outcome handling is left to dispatchResult.
                dispatchResult(success, entry);
            }
        };
    }
}
