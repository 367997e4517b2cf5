/*
 * Describes a POST request to the updateSuperStarCertify action. Callers build it with a request
 * context and callback, then call setParams to put the shown and hidden label strings into the
 * inherited params map before it is sent.
 */
package com.ixratia.ucar.personalManager.superstar.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class UpdateSuperStarCertifyRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateSuperStarCertifyRequest(RequestContext requestContext, DemoCallback callback) {
        super(requestContext, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/updateSuperStarCertify";
    }

    @Override
    public RequestMethod getRequestMethod() {
        return RequestMethod.POST;
    }

	/**
	 * Both strings go to params.put exactly as given. When PatchProxy reports the call as
	 * supported, both puts are skipped.
	 */
	public void setParams(String showLabels,String notShowLabels) {
		if (PatchProxy.proxy(new Object[] { showLabels,notShowLabels }, this, changeQuickRedirect, false, 9609,
				new Class[] { String.class,String.class }, Void.TYPE).isSupported) {
			return;
		}
        params.put("showLabels", showLabels);
        params.put("notShowLabels", notShowLabels);
    }
}
