/*
 * Builds the paged team-achievement request. getUrlAction fixes the server action, and setParams
 * puts the team id and page number into the inherited params map, as the member request does.
 */
package com.ixratia.ucar.team.teamhonor.api;

import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * 功能：车队成就
 */
public class TeamHonorRequest extends TeamRequest {

    public TeamHonorRequest(RequestContext callback) {
        super(callback);
    }

    public TeamHonorRequest(RequestContext callback, DemoCallback callBack) {
        super(callback, callBack);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverTeam/teamQueryTeamAchieve";
    }

    /**
     * Called with teamPageNo; a refresh resets that value to 1 first.
     */
    public void setParams(String teamId, int pageNO) {
        params.put("teamId", teamId);
        params.put("pageNo", pageNO);
    }
}
