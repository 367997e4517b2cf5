/*
 * Builds the request that queries a team's entry applications. getUrlAction gives the query
 * endpoint path, and setParam puts the single teamId parameter into the inherited params map.
 */
package com.ixratia.ucar.team.apply.api;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class TeamAppyRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TeamAppyRequest(RequestContext requestContext, DemoCallback requestCallback) {
        super(requestContext, requestCallback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverteam/queryEntryApply";
    }

    public void setParam(String teamId) {
        // A patch that reports isSupported takes over the call, and teamId is then never added.
        if (PatchProxy.proxy(new Object[]{teamId}, this, changeQuickRedirect, false, 9947, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("teamId", teamId);
    }
}
