/*
 * Builds the queryMemberInfo request for one driver within one team, and closes the calling screen
 * whenever that request reports an error.
 */
package com.ixratia.ucar.team.personalInfo.mapi;

import android.app.Activity;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class TeamMemberInfoRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TeamMemberInfoRequest(RequestContext requestContext, DemoCallback demoCallback) {
        super(requestContext, demoCallback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverteam/queryMemberInfo";
    }

    /**
     * Puts both ids into the inherited params map unless the proxy handles the call.
     */
    public void setparams(String driverId, String teamId) {
        if (!PatchProxy.proxy(new Object[]{driverId, teamId}, this, changeQuickRedirect, false, 10152, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            params.put("driverId", driverId);
            params.put("teamId", teamId);
        }
    }

    @Override
    public void errorClick(int errerCode) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(errerCode)}, this, changeQuickRedirect, false, 10153, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The base handler runs first; only after it returns is the activity result set and
            // the screen finished.
            super.errorClick(errerCode);
            // Error code 7 also sets RESULT_OK before finishing. Every error closes the
            // screen, and the cast requires the request context to be an Activity.
            if (errerCode == 7) {
                ((Activity) getContext()).setResult(Activity.RESULT_OK);
            }
            ((Activity) getContext()).finish();
        }
    }
}
