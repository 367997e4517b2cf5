/*
 * A request for the getIdCardDate action path. Its only parameter, idCardUrl, goes into the
 * inherited params map through setParams.
 */
package com.ixratia.ucar.newPattern.selectcar.mapi;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.RequestContext;
import unnamed.DemoCallback;

/**
 * 识别身份证请求
 */
public class GetIdCardRequest extends BaseRequest {
  public static ChangeQuickRedirect changeQuickRedirect;

  public GetIdCardRequest(RequestContext context, DemoCallback callback) {
    super(context, callback);
  }

  @Override
  public String getUrlAction() {
    return "/resource/dm/ucar/newmode/driver/getIdCardDate";
  }

  /**
   * When PatchProxy reports the call as supported, the method returns at once and params is left
   * untouched. Otherwise idCardUrl is stored under the key of the same name.
   */
  public void setParams(String idCardUrl) {
    if (PatchProxy.proxy(new Object[]{idCardUrl}, this, changeQuickRedirect, false, 8915, new Class[]{String.class},
        void.class).isSupported) {
      return;
    }
    params.put("idCardUrl", idCardUrl);
  }
}
