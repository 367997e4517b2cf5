/*
 * Asks the server to merge the segments of an uploaded video; setParam must be called before the
 * request runs so that videoNo, businessNo and businessType are in the inherited params.
 */
package com.ixratia.core.widget.upload.request;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * @Description 视频上传 合并分段视频请求
 */
public class MergeVideoRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MergeVideoRequest(RequestContext requestContext, DemoCallback demoCallback) {
        super(requestContext, demoCallback);
    }

    @Override public String getUrlAction() {
        return "/resource/du/ucar/appeal/mergeUploadVideo";
    }

    public void setParam(String bno, int bType, String videoNo) {
        // A supported patch result skips the puts; bType is boxed because the proxy takes its
        // arguments as an Object array.
        if (PatchProxy.proxy(new Object[]{bno, new Integer(bType), videoNo}, this,
                changeQuickRedirect, false, 2741, new Class[]{String.class, Integer.TYPE,
                        String.class}, Void.TYPE).isSupported) {
            return;
        }
        params.put("videoNo", videoNo);
        params.put("businessNo", bno);
        params.put("businessType", bType);
    }
}
