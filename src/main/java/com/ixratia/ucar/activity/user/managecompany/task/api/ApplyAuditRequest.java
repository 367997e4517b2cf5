/*
 * Builds the request for the applyAudit action: the caller fills in refuse reason, operation type
 * and record id through setParam, and the base class sends it with the given context and callback.
 * Special server codes go to onHandleSpecialCode, which shows the server error and, for code 9
 * alone, also reports failure to the callback.
 */
package com.ixratia.ucar.activity.user.managecompany.task.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class ApplyAuditRequest extends BaseRequest{
    /**
     * Passed to every PatchProxy.proxy call here; when that call's result reports isSupported, the
     * guarded method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ApplyAuditRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/changeCompany/applyAudit";
    }
    public void setParam(String refuseReason, int operType, int recordId){
       if (!PatchProxy.proxy(new Object[]{refuseReason, new Integer(operType), new Integer(recordId)}, this, changeQuickRedirect, false, 5274, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
        params.put("refuseReason", refuseReason);
        params.put("operType", Integer.valueOf(operType));
        params.put("recordId", Integer.valueOf(recordId));
    }
    }

    @Override
    public boolean useSpecialCode() {
        return true;
    }

    @Override
    public void onHandleSpecialCode(int code, String msg) {
       if (!PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 5275, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
        super.onHandleSpecialCode(code, msg);
        showServerError(code, msg);
        // Only code 9 reaches the callback, as onResult(false, 9); the null check lets the request
        // run with no callback set.
        if (code == 9 && mCallBack != null){
            mCallBack.onResult(false, code);
        }
    }
    }
}
