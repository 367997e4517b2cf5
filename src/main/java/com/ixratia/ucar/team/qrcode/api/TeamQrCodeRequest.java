/*
 * Request for a team QR code's information: it passes the request context and callback to
 * BaseRequest and supplies only the endpoint path through getUrlAction.
 */
package com.ixratia.ucar.team.qrcode.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.RequestContext;
import unnamed.DemoCallback;

/**
 * 获取二维码的信息
 */
public class TeamQrCodeRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TeamQrCodeRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/driverTeam/noticeToInvite";
    }
}
