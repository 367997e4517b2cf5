/*
 * Builds the team base-info request: getUrlAction fixes the server action path, and setParam adds
 * the team id to the inherited params map.
 */
package com.ixratia.ucar.team.teamdetail.api;

import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * 功能：车队基本信息
 */
public class TeamDetailRequest extends TeamRequest {
    public TeamDetailRequest(RequestContext callback, DemoCallback callBack) {
        super(callback, callBack);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverteam/queryTeamBaseInfo";
    }

    /**
     * The id is sent as a string under the key teamId.
     */
    public void setParam(String teamId){
        params.put("teamId",teamId);
    }
}
