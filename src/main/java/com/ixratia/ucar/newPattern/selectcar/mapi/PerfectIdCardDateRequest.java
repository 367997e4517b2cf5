/*
 * A request for the perfectIdCardDate action. setParams puts the back-side image address and the
 * validity date into the inherited params, under keys named like the arguments.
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
public class PerfectIdCardDateRequest extends BaseRequest {
  public static ChangeQuickRedirect changeQuickRedirect;

  public PerfectIdCardDateRequest(RequestContext context, DemoCallback callback) {
    super(context, callback);
  }

  @Override
  public String getUrlAction() {
    return "/resource/dm/ucar/newmode/driver/perfectIdCardDate";
  }

  /**
   * @param idCardBackUrl 身份证背面图片地址
   * @param validityDate  身份证有效期
   */
  public void setParams(String idCardBackUrl, String validityDate) {
    // A supported PatchProxy result skips both puts, so neither key is written. Otherwise both
    // values are stored in this one call.
    if (PatchProxy.proxy(new Object[]{idCardBackUrl, validityDate}, this, changeQuickRedirect, false, 8918,
        new Class[]{String.class, String.class}, void.class).isSupported) {
      return;
    }
    params.put("idCardBackUrl", idCardBackUrl);
    params.put("validityDate", validityDate);
  }
}
