/*
 * A request for the getVehicleRequirements action. Its only parameter, cityId, is set through the
 * chainable setCityId.
 */
package com.ixratia.ucar.newPattern.selectcar.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class HadCarRequest extends BaseRequest {
  public static ChangeQuickRedirect changeQuickRedirect;

  public HadCarRequest(RequestContext context, DemoCallback callback) {
    super(context, callback);
  }

  @Override
  public String getUrlAction() {
    return "/resource/dm/ucar/newmode/driver/getVehicleRequirements";
  }

  /**
   * A supported PatchProxy result is returned in place of this, and params is not touched.
   * Otherwise cityId is stored as an int and the same request is returned, so a call can chain, as
   * in new HadCarRequest(ctx, cb).setCityId(10).
   */
  public HadCarRequest setCityId(int cityId) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(cityId)}, this, changeQuickRedirect, false, 8916,
        new Class[]{int.class}, HadCarRequest.class);
    if (result.isSupported) {
      return (HadCarRequest) result.result;
    }
    params.put("cityId", cityId);
    return this;
  }

}
