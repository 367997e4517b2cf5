/*
 * Builds the startup-banner ad request. The constructor adds the screen size and the account's
 * service city, setParam adds the position code, and getUrlAction gives the endpoint path.
 */
package com.ixratia.ucar.splash.ad.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.splash.ad.AD;

import unnamed.DemoCallback;
import unnamed.RequestContext;
import unnamed.ScreenSize;

public class AdRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AdRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
        params.put("imageWidth", ScreenSize.screenWidth);
        params.put("imageHeight", ScreenSize.screenHeight);
        params.put("cityId", Account.get().serviceCityId);
    }

    public void setParam(AD ad) {
        // When PatchProxy.proxy reports isSupported, the method returns before running its own
        // body.
        if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 9898, new Class[]{AD.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null position falls back to SPLASH, so after this call positionValue is always set.
        if (ad == null) {
            ad = AD.SPLASH;
        }
        params.put("positionValue", ad.getType());
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/startup/startupBanner";
    }
}
