/*
 * Request for the combined home page data; it always carries the screen size and a false
 * screenLiuhai flag.
 */
package com.ixratia.ucar.main.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.RequestContext;
import unnamed.DemoCallback;
import unnamed.ScreenSize;

public class HomeIntegrateRequest extends BaseRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeIntegrateRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
        // These three values are put in the constructor, so every instance has them before any
        // caller adds parameters.
        params.put("imageWidth", ScreenSize.screenWidth);
        params.put("imageHeight", ScreenSize.screenHeight);
        params.put("screenLiuhai", false);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/home/homeIntegrate";
    }
}
