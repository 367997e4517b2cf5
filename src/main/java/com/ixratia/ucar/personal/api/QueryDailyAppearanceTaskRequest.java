/*
 * Builds the request that looks up a driver's daily appearance task. The constructor ties it to a
 * callback typed for QueryDailyAppearanceTaskResponse, setParams adds driverId, and getUrlAction
 * returns the path.
 */
package com.ixratia.ucar.personal.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class QueryDailyAppearanceTaskRequest extends BaseRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    public QueryDailyAppearanceTaskRequest(RequestContext context, DemoCallback<QueryDailyAppearanceTaskResponse> callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/intrDriver/queryDailyAppearanceTask";
    }

    public void setParams(String driverId) {
        // A supported PatchProxy result returns early and leaves driverId unset.
        if (PatchProxy.proxy(new Object[]{driverId}, this, changeQuickRedirect, false, 9085, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        params.put("driverId", driverId);
    }
}
