/*
 * A request for the getVehicleBanner action that sets no parameters of its own. It has only the
 * constructor and the action path.
 */
package com.ixratia.ucar.newPattern.selectcar.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class SelectCarRequest extends BaseRequest {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SelectCarRequest(RequestContext context, DemoCallback callback) {
    super(context, callback);
  }

  @Override
  public String getUrlAction() {
    return "/resource/dm/ucar/newmode/driver/getVehicleBanner";
  }
}
