/*
 * Describes the team-info call on top of TeamRequest: getUrlAction supplies the endpoint path, and
 * setDate adds the date range to the inherited params map before the request is sent.
 */
package com.ixratia.ucar.team.myteam.api;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class MyTeamInfoRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MyTeamInfoRequest(RequestContext apiClient, DemoCallback requestCallback) {
        super(apiClient, requestCallback);
    }

    /**
     * Each call puts beginDate and endDate into params, so a second call overwrites the first
     * range. When PatchProxy reports the call as supported, it returns early and neither key is
     * set.
     */
    public void setDate(String startDate, String endDate){
        if(PatchProxy.proxy(new Object[]{startDate,endDate},this,changeQuickRedirect,false,
                10084,new Class[]{String.class,String.class},Void.TYPE).isSupported) return;
        params.put("beginDate",startDate);
        params.put("endDate",endDate);
    }


    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverteam/myTeamInfo";
    }

}
