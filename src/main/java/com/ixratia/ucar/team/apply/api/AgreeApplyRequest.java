/*
 * Builds the request that sends a decision on one team entry application. getUrlAction supplies
 * the audit endpoint path, and setParam fills the inherited params map.
 */
package com.ixratia.ucar.team.apply.api;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class AgreeApplyRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AgreeApplyRequest(RequestContext requestContext, DemoCallback requestCallback) {
        super(requestContext, requestCallback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverteam/auditEntryApply";
    }

    public void setParam(String applyId, String teamId, int applyStatus) {
        // When PatchProxy reports isSupported, a patch has handled the call, and params is left
        // untouched.
        if (PatchProxy.proxy(new Object[]{applyId, teamId, new Integer(applyStatus)}, this, changeQuickRedirect, false, 9946,
                new Class[]{String.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("applyId", applyId);
        this.params.put("teamId", teamId);
        // The status is sent under the key operType, not applyStatus, and is autoboxed to an
        // Integer in the map.
        this.params.put("operType", applyStatus);
    }
}
