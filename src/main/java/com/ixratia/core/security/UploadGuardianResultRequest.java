/*
 * Builds the request that records a detected cheat on the server: a fixed recordType of 2, the
 * caller's cheat type and the joined reason text, posted to a fixed action path with no error tip
 * shown on failure.
 */
package com.ixratia.core.security;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.RequestContext;

/**
 * 上传风险检测结果
 */
public class UploadGuardianResultRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UploadGuardianResultRequest(RequestContext context, int type, String message) {
        super(context);
        params.put("recordType", 2);
        params.put("cheatType", type);
        params.put("cheatContent", message);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/doppler/recordCheatInfo";
    }

    @Override
    public ErrorTip getErrorTipType() {
        return ErrorTip.none;
    }
}
