/*
 * Request bound to the getChangeFlow action that handles special result codes itself, showing the
 * server message and reporting code 9 to its callback as a failure.
 */
package com.ixratia.ucar.activity.user.managecompany.request;

import com.ixratia.core.http.BaseRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class GetChangeFlowRequest extends BaseRequest {

    public GetChangeFlowRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/changeCompany/getChangeFlow";
    }

    @Override
    public boolean useSpecialCode() {
        return true;
    }

    @Override
    public void onHandleSpecialCode(int resultCode, String serverMsg) {
        super.onHandleSpecialCode(resultCode, serverMsg);
        showServerError(resultCode, serverMsg);
        // Every special code shows the server error; only code 9 also reaches the callback, as
        // onResult(false, 9), and a null callback is skipped.
        if (resultCode == 9 && mCallBack != null) {
            mCallBack.onResult(false, resultCode);
        }
    }
}
