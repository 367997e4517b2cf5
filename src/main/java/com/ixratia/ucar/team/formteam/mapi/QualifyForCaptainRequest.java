/*
 * Describes the captain qualification call to the qualifyForCaptain action. It defines no
 * parameters of its own and only overrides the URL action and how errors are shown.
 */
package com.ixratia.ucar.team.formteam.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class QualifyForCaptainRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QualifyForCaptainRequest(RequestContext requestContext) {
        super(requestContext);
    }

    public QualifyForCaptainRequest(RequestContext requestContext, DemoCallback callback) {
        super(requestContext, callback);
    }

    @Override
    public BaseRequest.ErrorTip getErrorTipType() {
        return BaseRequest.ErrorTip.dialog;
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverteam/qualifyForCaptain";
    }
}
