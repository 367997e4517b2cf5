/*
 * Request bound to the applySubmit action, whose setParams fills the inherited params map, with -1
 * values picking a default type or leaving out the company id.
 */
package com.ixratia.ucar.activity.user.managecompany.request;

import com.ixratia.core.http.BaseRequest;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class ApplyCommitRequest extends BaseRequest {

    public ApplyCommitRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/changeCompany/applySubmit";
    }

    public void setParams(int transType, String companyName, int companyId, String outRemark, String inRemark) {
        // -1 means no type was chosen; fall back to type 1
        params.put("transType", transType == -1 ? 1 : transType);
        params.put("companyName", companyName);
        // A companyId of -1 leaves the key out, so only companyName names the company; e.g.
        // setParams(2, "A", -1, o, i) puts transType 2 and no companyId.
        if (companyId != -1)
            params.put("companyId", companyId);
        params.put("outRemark", outRemark);
        params.put("inRemark", inRemark);
    }
}
