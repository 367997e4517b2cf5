/*
 * Links a DriverBridgeWebView's page to the app. Console messages from the page go to FileLogger,
 * and file chooser requests launch a system GET_CONTENT chooser with request code 1025.
 * onShowFileChooser cuts the request down to its first accept type and hands it to
 * openFileChooser. openFileChooser parks the WebView's result callback in the bridge view's
 * fileCallback field, where code handling that request code can reach it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixratia.core.widget.jsbridge.DriverBridgeWebView;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class BridgeWebChromeClient extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    private DriverBridgeWebView bridgeWebView;
    /**
     * Held as a plain Context; the chooser only opens when it is an Activity.
     */
    private Context activity;

    public BridgeWebChromeClient(DriverBridgeWebView webView, Context a) {
        bridgeWebView = webView;
        activity = a;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cm}, this, changeQuickRedirect, false, 2562, new Class[]{ConsoleMessage.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        FileLogger.info("BridgeWebChromeClient", cm.message());
        // Each message is logged under this class's tag first, then the default handling decides
        // the return value.
        return super.onConsoleMessage(cm);
    }

    public void openFileChooser(ValueCallback uploadFile, String acceptType) {
        if (PatchProxy.proxy(new Object[]{uploadFile, acceptType}, this, changeQuickRedirect, false, 2564, new Class[]{ValueCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the chooser starts, replacing any callback kept from an earlier request.
        bridgeWebView.fileCallback = uploadFile;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(acceptType != null && acceptType.length() > 0 ? acceptType : "*/*");
        // For a non-Activity context no chooser starts, yet the callback stays stored in
        // fileCallback.
        if (activity instanceof Activity) {
            ((Activity) activity).startActivityForResult(Intent.createChooser(i, "File Chooser"), 1025);
        }
    }

    // For Android 5.0+
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 2566, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String acceptType = "*/*";
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
            acceptType = fileChooserParams.getAcceptTypes()[0];
        }
        openFileChooser(filePathCallback, acceptType);
        // Returning true tells the WebView that the app takes the request and will answer
        // filePathCallback itself.
        return true;
    }

}
