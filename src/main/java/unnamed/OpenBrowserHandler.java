/*
 * Answers "openBrowser" by parsing the request with fastjson, reading its url, and starting an
 * ACTION_VIEW intent so Android picks an app to open the link. An empty request, a null parse
 * result, an empty url or a failed start each answer false; a started intent answers true.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class OpenBrowserHandler implements BridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "openBrowser";
    }

    @Override
    public void handle(Context context, String function, ResponseCallback callback) {
        if(PatchProxy.proxy(new Object[]{context, function, callback}, this, changeQuickRedirect, false, 14235, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each of these three checks answers false and returns, so only one response is sent on
        // these paths.
        if(TextUtils.isEmpty(function)) {
            callback.onResponse(ResponseEncoder.encode(false, null));
            return;
        }
        JSONObject jsonObject = JSON.parseObject(function);
        if(jsonObject == null) {
            callback.onResponse(ResponseEncoder.encode(false, null));
            return;
        }
        String url = jsonObject.getString("url");
        if(TextUtils.isEmpty(url)) {
            callback.onResponse(ResponseEncoder.encode(false, null));
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            // The action string equals Intent.ACTION_VIEW. If startActivity throws, for example
            // ActivityNotFoundException when no app handles the URI, the catch below answers
            // false.
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResponse(ResponseEncoder.encode(false, null));
            return;
        }
        callback.onResponse(ResponseEncoder.encode(true, null));
    }

    @Override
    public void onClose(String s) {

    }
}
