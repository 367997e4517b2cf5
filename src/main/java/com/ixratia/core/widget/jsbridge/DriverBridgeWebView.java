/*
 * Configures a WebView for hybrid pages and connects it to a JavaScript bridge. Every constructor
 * runs setupWebView, which applies the settings, exposes this view to page scripts as "DCar",
 * installs a page client and a progress-reporting chrome client, extends the user agent and
 * registers the one incoming handler. Page messages sent under "UCARJSCallNative" go to a protocol
 * registry, and sendToJs pushes Base64 text back under "UCARNativeCallJS". A ProgressListener gets
 * loading progress and page-finish events, and a pending file chooser callback is completed from
 * the host's activity result. Each method first calls PatchProxy and skips its own body when the
 * result reports isSupported.
 */
package com.ixratia.core.widget.jsbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.base.BaseCompactActivity;
import com.ixratia.core.widget.jsbridge.jsbridge.BridgeWebView;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.BridgeWebChromeClient;
import unnamed.BridgeWebViewClient;
import unnamed.PackageUtils;
import unnamed.ProtocolCallback;
import unnamed.ProtocolHandlerRegistry;
import unnamed.ResponseCallback;

public class DriverBridgeWebView extends BridgeWebView {
    /**
     * Passed to every PatchProxy.proxy call in this class along with that method's own integer
     * index. Each nested and anonymous class declares its own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both clients read this when an event fires, so a listener set after setupWebView still takes
     * effect. While it is null, progress and page-finish events are dropped.
     */
    ProgressListener progressListener;
    /**
     * Gets a single Uri below Lollipop and a Uri[] on later versions. It is set to null after
     * delivery, so each chooser result is passed on once.
     */
    public ValueCallback fileCallback;

    /**
     * All three constructors call setupWebView after super, so a view built in code and one
     * inflated from XML get the same setup.
     */
    public DriverBridgeWebView(Context context) {
        super(context);
        setupWebView();
    }

    public DriverBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    public DriverBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWebView();
    }

    public void setupWebView() {
        // When the proxy result reports isSupported, none of the settings below are applied.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setScrollbarFadingEnabled(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLightTouchEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setSupportZoom(false);
        getSettings().supportMultipleWindows();
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes, stored under the app's cache directory set on the
        // next lines.
        getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getContext().getCacheDir().getAbsolutePath();
        getSettings().setAppCachePath(appCachePath);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSupportMultipleWindows(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 缓存模式
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the debug flag. The version check is needed because this
            // method arrived in KitKat (API 19).
            WebView.setWebContentsDebuggingEnabled(ZCConfig.debug);
        }

        // Makes the @JavascriptInterface methods of this view callable from page script, e.g.
        // DCar.goback().
        addJavascriptInterface(this, "DCar");
        getSettings().setMinimumFontSize(1); // 设置WebView的字体
        getSettings().setMinimumLogicalFontSize(1);
        getSettings().setUseWideViewPort(true);
        getSettings().setTextZoom(100);
        // createWebViewClient is overridden below, so the installed client also tells the progress
        // listener when a page finishes.
        setWebViewClient(createWebViewClient());
        setWebChromeClient(new BridgeWebChromeClient(this, getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100, and each value is forwarded unchanged.
                if (!PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 2576, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported && progressListener != null) {
                    progressListener.onProgress(newProgress);
                }
            }
        });

        // Appends to the default string instead of replacing it, giving "<default UA>
        // UCARINCHybridWebView-android-<appId>-<versionName>".
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + getUserAnent());
        // Runs last, after both clients are installed.
        registerJsHandler();
    }

    public void setProgressChangerListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Called from page script through DCar. It finishes the host only when the view's context is
     * itself an Activity. Any other context, such as a wrapper, is left as it is.
     */
    @JavascriptInterface
    public void goback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * The anonymous subclass runs the base page-finish handling first and notifies the listener
     * after it.
     */
    @Override
    public BridgeWebViewClient createWebViewClient() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2569, new Class[0], BridgeWebViewClient.class);
        if (proxy.isSupported) {
            return (BridgeWebViewClient) proxy.result;
        }
        return new JsWebViewClient(this) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2577, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    super.onPageFinished(view, url);
                    if (progressListener != null) {
                        progressListener.onPageFinished(view, url);
                    }
                }
            }
        };
    }

    /**
     * The proxy's string is used when supported. Otherwise the value is the fixed prefix, then the
     * app id, a dash and the package version name.
     */
    private String getUserAnent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2570, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : (new StringBuilder()).append("UCARINCHybridWebView-android-").append(ZCConfig.getAppId()).append("-").append(PackageUtils.getVersionName(getContext())).toString();
    }

    public void registerJsHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every page message under this name goes to the registry with the view's context cast to
        // BaseCompactActivity. That cast throws ClassCastException in any other context, so the
        // view must live in a BaseCompactActivity.
        registerHandler("UCARJSCallNative", new ProtocolCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String data, ResponseCallback callback) {
                if (!PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 2578, new Class[]{String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
                    ProtocolHandlerRegistry.getInstance().handleProtocol((BaseCompactActivity) getContext(), data, callback);
                }
            }
        });
    }

    /**
     * Encodes data with the default charset (UTF-8 on Android), then as Base64 without line
     * breaks; "hi" becomes "aGk=". Null data throws NullPointerException.
     */
    public void sendToJs(String data, ResponseCallback callback) {
        if (!PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 2572, new Class[]{String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            callHandler("UCARNativeCallJS", Base64.encodeToString(data.getBytes(), Base64.NO_WRAP), callback);
        }
    }

    /**
     * Hands the URL to any activity that handles ACTION_VIEW. If there is none, the exception is
     * printed and the URL is dropped.
     */
    private void openExternal(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2573, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request code 1025 with a pending callback is handled. Other results are ignored, so a
     * host can pass every activity result here.
     */
    public void onFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 2574, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported && requestCode == 1025 && fileCallback != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // A cancelled result or a missing intent delivers null.
                    Uri result = intent != null && resultCode == Activity.RESULT_OK ? intent.getData() : null;
                    fileCallback.onReceiveValue(result);
                    fileCallback = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Uri[] results = null;
                    if (intent != null) {
                        String dataString = intent.getDataString();
                        ClipData clipData = intent.getClipData();
                        // Multiple picks come back as clip items, one Uri each; three picked files
                        // give an array of length 3.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                    // Delivers null when there was no intent.
                    fileCallback.onReceiveValue(results);
                    fileCallback = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class JsWebViewClient extends BridgeWebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public JsWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2579, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                super.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 2580, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2581, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            boolean handled;
            if (proxy.isSupported) {
                handled = (Boolean) proxy.result;
            } else if (url.startsWith("tel:")) {
                openExternal(url);
                handled = true;
            } else if (url.startsWith("mailto:")) {
                // ACTION_SENDTO with the mailto URI opens a mail composer. When none is installed,
                // the error is printed and the URL still counts as handled.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                handled = true;
            } else if (url.endsWith(".apk")) {
                openExternal(url);
                handled = true;
            } else if (!url.startsWith("http") && !url.startsWith("yy://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK allows the start even when the context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handled = true;
            } else {
                handled = super.shouldOverrideUrlLoading(view, url);
            }
            return handled;
        }
    }

    /**
     * Fired from the chrome client for progress and from the page client after each page finishes.
     */
    public interface ProgressListener {
        void onProgress(int progress);
        void onPageFinished(WebView view, String url);
    }


    @Override
    public void setOverScrollMode(int mode) {
        // Any Throwable from the base implementation is printed and not rethrown, so a caller
        // changing the over-scroll mode never fails here.
        if (!PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 2575, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                super.setOverScrollMode(mode);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

}
