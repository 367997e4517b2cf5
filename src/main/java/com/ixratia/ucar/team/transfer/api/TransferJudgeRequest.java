/*
 * Builds the request that checks whether a member may become captain, sending only the candidate's
 * id. TransferCaptainActivity opens TransferFragment with the TransferJudgeInfo this check
 * returns.
 */
package com.ixratia.ucar.team.transfer.api;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class TransferJudgeRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TransferJudgeRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    /**
     * Call this before sending; it only puts newCaptainId into the inherited params map.
     */
    public void setParam(String newCaptainId) {
        if (PatchProxy.proxy(new Object[]{newCaptainId},
                this,
                changeQuickRedirect,
                false,
                10501,
                new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        params.put("newCaptainId", newCaptainId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverteam/judgeCaptain";
    }
}
