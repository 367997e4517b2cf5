/*
 * Sends a cancel request for one transfer record. createRequest builds a
 * TransferApplyCancleRequest from the shared config and the callback built by buildParams, and
 * passes recordId to it. Both methods first ask PatchProxy and return its result when it reports
 * the call as supported.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.activity.user.managecompany.transfering.api.TransferApplyCancleRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * Request presenter that cancels the transfer record named by recordId. The answer is handed on
 * as it comes: the response body, or the Integer code 9 of a flow whose state has changed.
 */
public class TransferCancelPresenter extends RequestPresenter<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller sets this before execute, as ChangeFlowDetailPresenter does; it stays 0 if never
     * assigned.
     */
    public int recordId;

    public TransferCancelPresenter(RequestContext apiClient) {
        super(apiClient);
    }

    @Override
    public BaseRequest createRequest(DemoCallback<Object> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 5319, new Class[]{DemoCallback.class}, BaseRequest.class);
        if (proxy.isSupported) {
            return (BaseRequest) proxy.result;
        }
        TransferApplyCancleRequest api = new TransferApplyCancleRequest(this.config, callback);
        // The int is passed by value when the request is created, so later changes to recordId do
        // not reach a request already built.
        api.setParams(this.recordId);
        return api;
    }

    @Override
    public DemoCallback<Object> buildParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5320, new Class[0], DemoCallback.class);
        // Success and response go to dispatchResult unchanged.
        return proxy.isSupported ? (DemoCallback) proxy.result : new DemoCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, Object response) {
                // onResult only forwards to handleResponse, which is where the PatchProxy check
                // sits.
                handleResponse(success, response);
            }

            public void handleResponse(boolean success, Object response) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 5321, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                TransferCancelPresenter.this.dispatchResult(success, response);
            }
        };
    }
}
