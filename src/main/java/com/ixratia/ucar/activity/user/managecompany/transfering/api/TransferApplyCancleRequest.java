/*
 * Builds the cancel request for a company-change record. setParams puts the record id into the
 * shared params map, and getUrlAction supplies the endpoint path. Because useSpecialCode returns
 * true, server error codes come back through onHandleSpecialCode, which shows the error and
 * reports failure to the callback only for code 9.
 */
package com.ixratia.ucar.activity.user.managecompany.transfering.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class TransferApplyCancleRequest extends BaseRequest {

	public static ChangeQuickRedirect changeQuickRedirect;

    public TransferApplyCancleRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/changeCompany/applyCancel";
    }

   public void setParams(int recordId){
       // When the PatchProxy check reports the call as handled, the method returns without
       // touching params; onHandleSpecialCode opens with the same guard.
       if (PatchProxy.proxy(new Object[]{new Integer(recordId)}, this, changeQuickRedirect, false, 5317, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
           return;
       }
       params.put("recordId",recordId);
    }

    @Override
    public boolean useSpecialCode() {
        return true;
    }

    @Override
    public void onHandleSpecialCode(int code, String desc) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), desc}, this, changeQuickRedirect, false, 5318, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onHandleSpecialCode(code, desc);
        showServerError(code, desc);
        // 服务器返回错误码
        if (code == 9) {
            if (mCallBack != null) {
                mCallBack.onResult(false, code);
            }
        }
    }
}
