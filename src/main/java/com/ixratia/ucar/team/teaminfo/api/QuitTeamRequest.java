/*
 * Builds the request that quits a team: it extends TeamRequest, puts the team id into the shared
 * params map and names the quitTeam endpoint as its URL action.
 */
package com.ixratia.ucar.team.teaminfo.api;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * 退出车队
 */

public class QuitTeamRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;//patch

    public QuitTeamRequest(RequestContext config, DemoCallback callback) {
        super(config, callback);
    }


    public void setParam(String teamId) {
        // The put runs only when PatchProxy does not report isSupported; otherwise the request
        // carries no teamId.
        if (!PatchProxy.proxy(new Object[]{teamId}, this, changeQuickRedirect, false, 10399, new Class[]{String.class}, Void.TYPE).isSupported) {
            params.put("teamId", teamId);

        }
    }

    @Override
    public String getUrlAction() {
        // A path, not a full URL.
        return "/resource/de/ucar/driverteam/quitTeam";
    }
}
