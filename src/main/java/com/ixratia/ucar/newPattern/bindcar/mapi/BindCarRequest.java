/*
 * Builds the request for the driver's bind-vehicle information, sent to a fixed action path with
 * paging parameters. Each setter puts one value into the inherited params under its key and
 * returns this, so calls chain, for example new BindCarRequest(ctx,
 * cb).setPageNo(1).setPageSize(20).
 */
package com.ixratia.ucar.newPattern.bindcar.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class BindCarRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BindCarRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/newmode/driver/getBindVehicleInfo";
    }
    public BindCarRequest setPageNo(int pageNo) {
        // When PatchProxy reports the call supported, its result is returned in place of this and
        // pageNo is not stored.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pageNo)}, this, changeQuickRedirect, false, 8520, new Class[]{Integer.TYPE}, BindCarRequest.class);
        if (proxyResult.isSupported) {
            return (BindCarRequest) proxyResult.result;
        } else {
            params.put("pageNo", pageNo);
            return this;
        }
    }

    public BindCarRequest setPageSize(int pageSize) {
        // Same pattern as setPageNo, storing pageSize under its own key.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pageSize)}, this, changeQuickRedirect, false, 8521, new Class[]{Integer.TYPE}, BindCarRequest.class);
        if (proxyResult.isSupported) {
            return (BindCarRequest) proxyResult.result;
        } else {
            params.put("pageSize", pageSize);
            return this;
        }
    }
}
