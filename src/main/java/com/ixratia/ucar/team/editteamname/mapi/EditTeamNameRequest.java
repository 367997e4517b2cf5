/*
 * Describes the save-team-name call to the saveTeamName action, sending a team id and the new name
 * as two entries in the params map inherited from TeamRequest.
 */
package com.ixratia.ucar.team.editteamname.mapi;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class EditTeamNameRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverteam/saveTeamName";
    }

    /**
     * Neither value is checked here, so both go into params as given; calling again replaces both
     * keys rather than adding new ones.
     */
    public void setParams(String teamId, String teamName) {
        if (PatchProxy.proxy(new Object[]{teamId, teamName}, this, changeQuickRedirect, false, 10011, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("teamId", teamId);
        this.params.put("teamName", teamName);
    }

    public EditTeamNameRequest(RequestContext requestContext) {
        super(requestContext);
    }

    public EditTeamNameRequest(RequestContext requestContext, DemoCallback callback) {
        super(requestContext, callback);
    }
}
