/*
 * Submits an audit request through the RequestPresenter flow. The caller first fills auditRemark,
 * operType and recordId. createRequest copies them into an ApplyAuditRequest wired to a callback,
 * and buildParams builds that callback. The callback returns the success flag and the answer to
 * this presenter's dispatchResult. Each method first offers its call to PatchProxy and returns
 * early when a patch claims it.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.activity.user.managecompany.task.api.ApplyAuditRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * Submits an audit request built from auditRemark, operType and recordId. The answer is handed on
 * as it comes: the response body, or the Integer code 9 of a flow whose state has changed.
 */
public class ApplyAuditOperater extends RequestPresenter<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String auditRemark;
    public int operType;
    public int recordId;

    public ApplyAuditOperater(RequestContext requestContext) {
        super(requestContext);
    }

    @Override
    public BaseRequest createRequest(DemoCallback<Object> demoCallback) {
        // When a patch claims this call, its result stands in for the request and the code below
        // never runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{demoCallback}, this, changeQuickRedirect, false, 5284, new Class[]{DemoCallback.class}, BaseRequest.class);
        if (proxy.isSupported) {
            return (BaseRequest) proxy.result;
        }
        // The three fields are read now, not when the request is sent, so they must be set before
        // createRequest is called.
        ApplyAuditRequest applyAuditRequest = new ApplyAuditRequest(this.config, demoCallback);
        applyAuditRequest.setParam(this.auditRemark, this.operType, this.recordId);
        return applyAuditRequest;
    }

    @Override
    public DemoCallback<Object> buildParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5285, new Class[0], DemoCallback.class);
        if (proxy.isSupported) {
            return (DemoCallback) proxy.result;
        }
        return new DemoCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, Object baseEntry) {
                handleEntry(success, baseEntry);
            }

            public void handleEntry(boolean success, Object baseEntry) {
                // The boolean goes into the proxy's argument array boxed as a Byte of 1 or 0.
                // dispatchResult is skipped only when a patch claims the call.
                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), baseEntry}, this, changeQuickRedirect, false, 5286, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    ApplyAuditOperater.this.dispatchResult(success, baseEntry);
                }
            }
        };
    }
}
