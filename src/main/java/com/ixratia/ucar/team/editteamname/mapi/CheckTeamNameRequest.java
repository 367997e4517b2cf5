/*
 * Describes the team-name check call: the checkTeamName action plus one teamName entry in the
 * params map inherited from TeamRequest.
 */
package com.ixratia.ucar.team.editteamname.mapi;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class CheckTeamNameRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverteam/checkTeamName";
    }

    public void setParams(String teamName) {
        // When PatchProxy reports this call as supported, the method returns before params is
        // touched; otherwise a later call overwrites the earlier teamName.
        if (PatchProxy.proxy(new Object[]{teamName}, this, changeQuickRedirect, false, 10010, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("teamName", teamName);
    }

    public CheckTeamNameRequest(RequestContext requestContext) {
        super(requestContext);
    }

    public CheckTeamNameRequest(RequestContext requestContext, DemoCallback callback) {
        super(requestContext, callback);
    }
}
