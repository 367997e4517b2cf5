/*
 * Request that sends a captured video's identifiers to the submitVideo endpoint; setParams must be
 * called before dispatch so "fid" and "internalUrl" are included.
 */
package com.ixratia.ucar.activity.carcheck;

import com.ixratia.core.http.BaseRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class SubmitVideoRequest extends BaseRequest {

    public SubmitVideoRequest(RequestContext requestContext, DemoCallback callback) {
        super(requestContext, callback);
    }

    public void setParams(String fid, String internalUrl) {
        params.put("fid", fid);
        params.put("internalUrl", internalUrl);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/vehicle/submitVideo";
    }

}
