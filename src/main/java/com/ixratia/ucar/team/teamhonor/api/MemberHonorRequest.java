/*
 * Builds the paged member-achievement request. getUrlAction fixes the server action, and setParams
 * puts the team id and page number into the inherited params map. The two constructors pass
 * through to the base class, with or without a callback.
 */
package com.ixratia.ucar.team.teamhonor.api;

import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * 功能：队员成就
 */
public class MemberHonorRequest extends TeamRequest {
    public MemberHonorRequest(RequestContext callback) {
        super(callback);
    }

    public MemberHonorRequest(RequestContext context, DemoCallback callBack) {
        super(context, callBack);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverTeam/teamQueryMemberAchieve";
    }

    /**
     * pageNO is stored as an int; the activity sends 1 for the first page.
     */
    public void setParams(String teamId, int pageNO) {
        params.put("teamId", teamId);
        params.put("pageNo", pageNO);
    }
}
