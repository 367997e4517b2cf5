/*
 * A request for the submitCoopIntention action. It asks for its error tip as a dialog and takes
 * one int parameter, vehicleType, through the chainable setVehicleType.
 */
package com.ixratia.ucar.newPattern.selectcar.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.RequestContext;
import unnamed.DemoCallback;

/**
 * 租车意向
 */
public class IntentionRequest extends BaseRequest {
  public static ChangeQuickRedirect changeQuickRedirect;

  public IntentionRequest(RequestContext context, DemoCallback callback) {
    super(context, callback);
  }

  @Override
  public String getUrlAction() {
    return "/resource/dm/ucar/newmode/driver/submitCoopIntention";
  }

  @Override
  public ErrorTip getErrorTipType() {
    return ErrorTip.dialog;
  }

  /**
   * When PatchProxy reports the call as supported, its result is returned instead of this, and
   * vehicleType is never written. Otherwise the value is stored in params and the same request is
   * returned for chaining.
   */
  public IntentionRequest setVehicleType(int vehicleType) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(vehicleType)}, this, changeQuickRedirect, false,
        8917, new Class[]{int.class}, IntentionRequest.class);
    if (result.isSupported) {
      return (IntentionRequest) result.result;
    }
    params.put("vehicleType", vehicleType);
    return this;
  }

}
