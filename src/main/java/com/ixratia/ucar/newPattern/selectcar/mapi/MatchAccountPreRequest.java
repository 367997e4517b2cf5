/*
 * A request for the matchZuCheAccountPre action that has no setters, because the constructor fills
 * every parameter.
 */
package com.ixratia.ucar.newPattern.selectcar.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class MatchAccountPreRequest extends BaseRequest {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * driverId is read from Account.get() once, at construction, and origin is fixed at 1.
   */
  public MatchAccountPreRequest(RequestContext context, DemoCallback callback) {
    super(context, callback);
    params.put("driverId", Account.get().driverId);
    params.put("origin", 1);
  }

  @Override
  public String getUrlAction() {
    return "/resource/dm/ucar/newmode/driver/matchZuCheAccountPre";
  }
}
