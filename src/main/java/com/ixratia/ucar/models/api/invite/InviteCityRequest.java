/*
 * Request for the invitation city list, sent to the driver invitation URL action. It sets no
 * parameters and keeps BaseRequest's defaults for method and error tips.
 */
package com.ixratia.ucar.models.api.invite;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class InviteCityRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public InviteCityRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/invitation/driver/getInvitationCity";
    }
}
