/*
 * Builds the request that actually transfers the captaincy, carrying the team id and the new
 * captain's id. When the server answers with a special code, its message is shown as a short
 * toast.
 */
package com.ixratia.ucar.team.transfer.api;

import android.widget.Toast;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.common.TeamRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class TransferCaptainRequest extends TeamRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TransferCaptainRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    /**
     * Must be called before the request is sent; both values go into the inherited params map
     * under the names the server expects.
     */
    public void setParam(String teamId, String newCaptainId) {
        if (PatchProxy.proxy(new Object[]{teamId, newCaptainId},
                this,
                changeQuickRedirect,
                false,
                10499,
                new Class[]{String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        params.put("teamId", teamId);
        params.put("newCaptainId", newCaptainId);
    }
    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverTeam/transferCaptain";
    }

    @Override
    public void onHandleSpecialCode(final int code, final String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false,
                10500, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Toast toast = Toast.makeText(HostApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
