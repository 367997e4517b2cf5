/*
 * Points the inherited team request at the join-team pre-check action. Status checks, special-code
 * handling and dialog-or-toast error display all come from TeamRequest.
 */
package com.ixratia.ucar.team.applycaptain.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class JoinTeamPreCheckRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JoinTeamPreCheckRequest(RequestContext requestContext) {
        super(requestContext);
    }

    public JoinTeamPreCheckRequest(RequestContext requestContext, DemoCallback demoCallback) {
        super(requestContext, demoCallback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverteam/joinTeamPreCheck";
    }

    /**
     * Matches the value TeamRequest already returns.
     */
    @Override
    public ErrorTip getErrorTipType() {
        return ErrorTip.dialog;
    }
}
