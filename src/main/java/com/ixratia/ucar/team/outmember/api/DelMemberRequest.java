/*
 * Describes the delete-member call on top of TeamRequest: getUrlAction supplies the endpoint path,
 * and setParam adds the team and the members to remove to the inherited params map.
 */
package com.ixratia.ucar.team.outmember.api;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class DelMemberRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DelMemberRequest(RequestContext apiClient, DemoCallback requestCallback) {
        super(apiClient, requestCallback);
    }

    /**
     * The team id is stored under "teamId" and the member ids under "driverIds", as one string
     * passed through unchanged. When PatchProxy reports the call as supported, nothing is stored.
     */
    public void setParam(String teamId, String memberIds){
        if(PatchProxy.proxy(new Object[]{teamId,memberIds},this,changeQuickRedirect,false,
                10122,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
        params.put("teamId", teamId);
        params.put("driverIds", memberIds);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverTeam/deleteMember";
    }
}
