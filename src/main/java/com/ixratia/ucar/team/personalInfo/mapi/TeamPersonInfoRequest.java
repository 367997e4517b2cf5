/*
 * Builds the queryPersonalInfo request, which needs only a driver id and no team id.
 */
package com.ixratia.ucar.team.personalInfo.mapi;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class TeamPersonInfoRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TeamPersonInfoRequest(RequestContext requestContext, DemoCallback demoCallback) {
        super(requestContext, demoCallback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverteam/queryPersonalInfo";
    }

    /**
     * Adds driverId to the inherited params map; nothing is added when the proxy handles the call.
     */
    public void setparams(String driverId) {
        if (!PatchProxy.proxy(new Object[]{driverId}, this, changeQuickRedirect, false, 10154, new Class[]{String.class}, Void.TYPE).isSupported) {
            params.put("driverId", driverId);
        }
    }
}
