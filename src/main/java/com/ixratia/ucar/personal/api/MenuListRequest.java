/*
 * Builds the request for the personal-center menu list: setParam writes the caller's queryType and
 * a fixed picSize of 2 into the inherited params map, and getUrlAction gives the path the request
 * is sent to.
 */
package com.ixratia.ucar.personal.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class MenuListRequest extends BaseRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MenuListRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    public void setParam(int queryType) {
        // A supported PatchProxy result returns early, so neither parameter is written.
        if (PatchProxy.proxy(new Object[]{queryType}, this, changeQuickRedirect, false, 9084, new Class[]{int.class}, Void.TYPE).isSupported)
            return;

        params.put("queryType", queryType);
        params.put("picSize", 2);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/personalCenter/menuList";
    }
}
