/*
 * Builds a request for the appeal attachment limit action; it adds no parameters of its own and
 * only passes the context and callback to BaseRequest while supplying the action path.
 */
package com.ixratia.core.abnormalorder.request;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class AttachmentLimitRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AttachmentLimitRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/appeal/appealAttachmentLimit";
    }
}
