/*
 * Builds a request that submits a driver's appeal for an order to the commitAppeal action. Unlike
 * the other appeal requests, nothing is set in the constructor: callers must call setParam after
 * constructing it and before sending it, or the request carries none of the appeal fields.
 */
package com.ixratia.core.abnormalorder.request;

import com.ixratia.core.abnormalorder.entry.Attachment;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.List;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class SubmitAddOrderAppealRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SubmitAddOrderAppealRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    public void setParam(String orderId, String driverAppealInfo, List<Attachment> appealAttachmentList) {
        // When PatchProxy reports a redirect as supported, all three puts are skipped and the
        // params map is left unchanged.
        if (!PatchProxy.proxy(new Object[]{orderId, driverAppealInfo, appealAttachmentList}, this, changeQuickRedirect, false, 630, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            this.params.put("orderId", orderId);
            this.params.put("driverAppealInfo", driverAppealInfo);
            // The attachment list is stored as one list value under a single key, not split into
            // separate entries.
            this.params.put("appealAttachmentList", appealAttachmentList);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/appeal/commitAppeal";
    }
}
