/*
 * Answers schemeSkip by wrapping the scheme field of the JSON request in an AdDetail and handing
 * it to AdLinkHandler.handleAdClick. The link is therefore navigated the same way as an ad click.
 * Success is replied as soon as that call returns.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;

/**
 * 根据scheme跳转
 */
public class SchemeSkipHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "schemeSkip";
    }

    @Override
    public void handle(Context context, String data,ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, data, callback}, this, changeQuickRedirect, false, 14240, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            callback.onResponse(ResponseEncoder.encode(false,null));
        } else {
            JSONObject params = JSON.parseObject(data);
            if (params == null) {
                callback.onResponse(ResponseEncoder.encode(false,null));
            }else{
                // A missing scheme leaves linkUrl null; it is still passed on, and success is
                // still reported.
                String scheme = params.getString("scheme");
                // Only linkUrl is filled in; every other AdDetail field keeps the default given by
                // its constructor.
                AdvertiseInfo.AdDetail adDetail = new AdvertiseInfo.AdDetail();
                adDetail.linkUrl = scheme;
                //按广告链接的方式处理scheme
                AdLinkHandler.handleAdClick(adDetail);
                callback.onResponse(ResponseEncoder.encode(true,null));
            }
        }
    }
    @Override
    public void onClose(String data) {
    }
}
