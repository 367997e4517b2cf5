/*
 * Builds a batch-delete request for uploaded files: callers construct it with a request context
 * and callback, then call setParams to put both lists into the inherited params before the base
 * request uses the path from getUrlAction.
 */
package com.ixratia.core.widget.upload.request;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.List;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class AttachmentDeleteRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AttachmentDeleteRequest(RequestContext requestContext, DemoCallback
            demoCallback) {
        super(requestContext, demoCallback);
    }

    public void setParams(List<String> attachmentUrlList, List<String> videoFidList) {
        // When the patch proxy reports the call as supported, the patched body has already run and
        // neither list is stored here.
        if (PatchProxy.proxy(new Object[]{attachmentUrlList, videoFidList}, this, changeQuickRedirect, false, 2740,
                new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("attachmentUrlList", attachmentUrlList);
        this.params.put("videoFidList", videoFidList);
    }

    @Override
    public String getUrlAction() {
        return "/resource/du/ucar/appeal/batchDeleteUploadFile";
    }
}
