/*
 * Answers transfer by loading a url either in a new hosting web activity or in the current one.
 * With isCurrent false it starts DriverBridgeWebViewActivity for a result with request code 105,
 * passing web_url and web_need_go_back. With isCurrent true it loads the url in the calling
 * activity's webView. Any exception, such as bad JSON or a context that is not the web activity,
 * replies failure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.ixratia.core.widget.jsbridge.DriverBridgeWebView;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import org.json.JSONObject;

@Instrumented
public class TransferHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields hold the values parsed from the latest request, and each handle call overwrites
     * all three.
     */
    private String url;
    private boolean isCurrent;
    private boolean needGoBack;
    @Override
    public String getName() {
        return "transfer";
    }

    @Override
    public void handle(Context context, String data, ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, data, callback}, this, changeQuickRedirect, false, 14254, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            url = object.optString("url");
            // isCurrent defaults to false, so a request without it opens a new activity;
            // needGoBack defaults to true.
            isCurrent = object.optBoolean("isCurrent");
            needGoBack = object.optBoolean("needGoBack",true);
            if(!isCurrent){
                Intent intent= new Intent(context, DriverBridgeWebViewActivity.class);
                intent.putExtra("web_url",url);
                intent.putExtra("web_need_go_back",needGoBack);
                ((DriverBridgeWebViewActivity)context).startActivityForResult(intent,105);
                // Success means the new activity was requested, not that its page loaded.
                callback.onResponse(ResponseEncoder.encode(true, null));
            }else {
                DriverBridgeWebView webView = ((DriverBridgeWebViewActivity)context).webView;
                String url = this.url;
                // WebView instances go through WebviewInstrumentation.loadUrl; anything else has
                // loadUrl called on it directly.
                if(webView instanceof WebView)
                    WebviewInstrumentation.loadUrl((WebView) webView, url);
                else
                    webView.loadUrl(url);
                // Success is replied as soon as loading starts, not when the page finishes.
                callback.onResponse(ResponseEncoder.encode(true, null));
            }
        } catch (Exception e) {
            callback.onResponse(ResponseEncoder.encode(false, null));
        }

    }
    @Override
    public void onClose(String data) {

    }
}
