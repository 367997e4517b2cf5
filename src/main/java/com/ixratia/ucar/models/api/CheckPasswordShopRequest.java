/*
 * Builds the wallet password check request, carrying the password and an operation type under the
 * walletPwdCheck action. It is built with a RequestContext and DemoCallback, and setParams fills
 * the inherited params map.
 */
package com.ixratia.ucar.models.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class CheckPasswordShopRequest extends BaseRequest {
    /**
     * Robust.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CheckPasswordShopRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    public void setParams(String password, int operateType) {
        if (PatchProxy.proxy(new Object[]{password, new Integer(operateType)}, this, changeQuickRedirect, false, 8017,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        params.put("password", password);
        // operateType is boxed into params as an Integer; its meaning is decided by the receiving
        // endpoint.
        params.put("operateType", operateType);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dw/ucar/shop/driver/walletPwdCheck";
    }
}
