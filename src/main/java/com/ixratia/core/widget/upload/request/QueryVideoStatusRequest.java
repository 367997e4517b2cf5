/*
 * Asks the server for the merge status of an uploaded video, using the same three params keys as
 * the merge request: videoNo, businessNo and businessType, which setParam must fill before the
 * request runs.
 */
package com.ixratia.core.widget.upload.request;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * @Description 视频上传 查询合并状态
 */
public class QueryVideoStatusRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QueryVideoStatusRequest(RequestContext requestContext, DemoCallback demoCallback) {
        super(requestContext, demoCallback);
    }

    @Override public String getUrlAction() {
        return "/resource/du/ucar/appeal/queryUploadVideoStatus";
    }

    public void setParam(String bno, int bType, String videoNo) {
        // A supported patch result returns before any key is put; bType is boxed because the proxy
        // takes an Object array.
        if (PatchProxy.proxy(new Object[]{bno, new Integer(bType), videoNo}, this,
                changeQuickRedirect, false, 2742, new Class[]{String.class, Integer.TYPE,
                        String.class}, Void.TYPE).isSupported) {
            return;
        }
        params.put("videoNo", videoNo);
        params.put("businessNo", bno);
        params.put("businessType", bType);
    }
}
