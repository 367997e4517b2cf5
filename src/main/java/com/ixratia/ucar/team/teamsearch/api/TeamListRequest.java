/*
 * Builds the team-list query. setQueryText puts the search text and page number into the inherited
 * params map. The overrides supply the endpoint path and ask for errors to be shown as a toast.
 */
package com.ixratia.ucar.team.teamsearch.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class TeamListRequest extends TeamRequest {

	public TeamListRequest(RequestContext requestContext, DemoCallback callback) {
		super(requestContext, callback);
	}

    public void setQueryText(String queryText, int pageNo) {
    	params.put("queryText", queryText);
    	params.put("pageNo", pageNo);
	}

	@Override
	public String getUrlAction() {
		return "/resource/de/ucar/driverteam/queryTeamList";
	}

	@Override
	public BaseRequest.ErrorTip getErrorTipType() {
		return BaseRequest.ErrorTip.toast;
	}
}
