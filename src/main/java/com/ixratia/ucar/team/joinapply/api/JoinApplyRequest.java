/*
 * Builds the request for applying to join a team. setParam puts the team id and the applicant's
 * reason into the inherited params map, and getUrlAction supplies the endpoint path. errorClick
 * runs the base error handling and then closes the calling screen for most error codes.
 */
package com.ixratia.ucar.team.joinapply.api;

import android.app.Activity;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.RequestContext;
import unnamed.DemoCallback;

/**
 * 申请加入车队
 */
public class JoinApplyRequest extends TeamRequest {

    /**
     * Patch hook read by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public JoinApplyRequest(RequestContext context, DemoCallback httpCallback) {
        super(context, httpCallback);
    }

    /**
     * 设置参数
     *
     * @param teamId      车队ID
     * @param applyReason 申请入队说明
     */
    public void setParam(String teamId, String applyReason) {
        // If a patch handles this call, params is left exactly as it was.
        if (PatchProxy.proxy(new Object[]{teamId, applyReason}, this, changeQuickRedirect, false,
                10063, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calling setParam again replaces both keys, because put overwrites an existing value.
        params.put("teamId", teamId);
        params.put("applyReason", applyReason);

    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverteam/applyEntry";
    }

    @Override
    public void errorClick(int errorCode) {
        if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 10064, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.errorClick(errorCode);

        // Any code other than 9 marks the host RESULT_OK and finishes it; code 9 leaves the screen
        // open. getContext() must be a BaseActivity here, or the cast fails.
        if (errorCode != 9) {
            ((BaseActivity) getContext()).setResult(Activity.RESULT_OK);
            ((BaseActivity) getContext()).finish();
        }
    }
}
