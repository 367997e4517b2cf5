/*
 * Builds the request that saves an invoice for an order. setParams fills the inherited params with
 * orderId, driverDeviceNo and type, getUrlAction supplies the endpoint path, and the error-tip
 * style stays none until setErrorTipType changes it.
 */
package com.ixratia.core.service.push.pushprocessor.print;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class SaveInvoiceRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ErrorTip errorTip = ErrorTip.none;

    public SaveInvoiceRequest(RequestContext context, DemoCallback callback) {
        super(context, callback);
    }

    /**
     * Must be called before the request is sent. When PatchProxy reports isSupported, nothing is
     * put into params.
     */
    public void setParams(String orderId, String driverDeviceNo,int type) {
        if (PatchProxy.proxy(new Object[]{orderId, driverDeviceNo, new Integer(type)}, this, changeQuickRedirect, false, 1648,
                new Class[]{String.class, String.class, int.class}, void.class).isSupported) {
            return;
        }
        params.put("orderId", orderId);
        params.put("driverDeviceNo", driverDeviceNo);
        params.put("type", type);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/doSaveInvoice";
    }

    @Override
    public ErrorTip getErrorTipType() {
        // Returns whatever setErrorTipType last stored, or none if it was never called.
        return errorTip;
    }

    public void setErrorTipType(ErrorTip errorTip) {
        this.errorTip = errorTip;
    }
}
