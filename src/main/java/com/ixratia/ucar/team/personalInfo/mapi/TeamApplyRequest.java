/*
 * Builds the request that sends a decision on a team join application to the auditEntryApply
 * action, carrying the application id, team id and operation type.
 */
package com.ixratia.ucar.team.personalInfo.mapi;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class TeamApplyRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TeamApplyRequest(RequestContext requestContext, DemoCallback demoCallback) {
        super(requestContext, demoCallback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverteam/auditEntryApply";
    }

    /**
     * Stores all three values in the inherited params map; here operType is 0 for ignore and 1 for
     * agree, and nothing is stored when the proxy handles the call.
     */
    public void setparams(String applyId, String teamId, int operType) {
        if (!PatchProxy.proxy(new Object[]{applyId, teamId, Integer.valueOf(operType)}, this, changeQuickRedirect, false, 10151, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            params.put("applyId", applyId);
            params.put("teamId", teamId);
            params.put("operType", operType);
        }
    }
}
