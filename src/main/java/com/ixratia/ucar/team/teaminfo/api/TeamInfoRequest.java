/*
 * Builds the request for the my-team management data: it extends TeamRequest, stores the team id
 * in params and names the myTeamManage endpoint.
 */
package com.ixratia.ucar.team.teaminfo.api;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * 我的车队管理页面
 */

public class TeamInfoRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;//patch

    public TeamInfoRequest(RequestContext config, DemoCallback callback) {
        super(config, callback);
    }


    public void setParam(String teamId) {
        // When PatchProxy reports isSupported, the body is skipped and teamId is never added to
        // params.
        if (!PatchProxy.proxy(new Object[]{teamId}, this, changeQuickRedirect, false, 10400, new Class[]{String.class}, Void.TYPE).isSupported) {
            params.put("teamId", teamId);

        }
    }

    @Override
    public String getUrlAction() {
        // A path, not a full URL.
        return "/resource/de/ucar/driverteam/myTeamManage";
    }
}
