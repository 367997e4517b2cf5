/*
 * Fills the loader's two hooks for a certify update. buildRequest creates an
 * UpdateSuperStarCertifyRequest bound to the inherited requestContext and the supplied callback,
 * then sets the stored name and code on it. createResponseListener supplies the callback that
 * relays the outcome. The name and code are fixed at construction, so every request this task
 * builds carries the same values.
 */
package unnamed;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.personalManager.superstar.api.UpdateSuperStarCertifyRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * Sends the name and code given at construction as one update request and passes the outcome to
 * onResult.
 */
public class SuperStarCertifyUpdateTask extends AbstractHttpDataLoader<BaseEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in the constructor and never changed afterwards.
     */
    private String certifyName;
    private String certifyCode;

    public SuperStarCertifyUpdateTask(RequestContext context, String name, String code) {
        super(context);
        this.certifyName = name;
        this.certifyCode = code;
    }

    @Override
    public BaseRequest buildRequest(DemoCallback<BaseEntry> callback) {
        // When PatchProxy handles the call, its result is returned as the request and no request
        // is built here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 9610, new Class[]{DemoCallback.class}, BaseRequest.class);
        if (!result.isSupported) {
            UpdateSuperStarCertifyRequest request = new UpdateSuperStarCertifyRequest(this.requestContext, callback);
            // The name and code must be set before the request is returned to the loader.
            request.setParams(this.certifyName, this.certifyCode);
            return request;
        }
        return (BaseRequest) result.result;
    }

    @Override
    public DemoCallback<BaseEntry> createResponseListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9611, new Class[0], DemoCallback.class);
        // Each call returns a fresh callback that forwards success and data unchanged to
        // onResult.
        return result.isSupported ? (DemoCallback<BaseEntry>) result.result : new DemoCallback<BaseEntry>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, BaseEntry data) {
                // success is passed to PatchProxy boxed as a Byte of 1 or 0. If PatchProxy handles
                // the call, the task's own onResult is not reached.
                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9612, new Class[]{Boolean.TYPE, BaseEntry.class}, Void.TYPE).isSupported) {
                    SuperStarCertifyUpdateTask.this.onResult(success, data);
                }
            }
        };
    }
}
