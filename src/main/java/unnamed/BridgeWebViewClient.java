package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixratia.core.widget.jsbridge.jsbridge.BridgeWebView;

import java.io.InputStream;

/**
 * Client of a {@link BridgeWebView}: puts the bridge script into each finished page and turns the
 * page's yy:// urls into bridge traffic instead of navigation.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeWebView.YY_RETURN_DATA)) {
            webView.handlerReturnData(url);
            return true;
        } else if (url.startsWith(BridgeWebView.YY_QUEUE_MESSAGE)) {
            webView.flushMessageQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String script = readBridgeScript(view);
        if (script != null) {
            view.loadUrl("javascript:" + script);
        }
        webView.onBridgeReady();
    }

    private static String readBridgeScript(WebView view) {
        try (InputStream in = view.getContext().getAssets().open(BridgeWebView.BRIDGE_JS)) {
            byte[] buffer = new byte[in.available()];
            int read = in.read(buffer);
            return new String(buffer, 0, Math.max(read, 0), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
