/*
 * Shows a web page whose URL and title come from the launching Intent's "web_url" and "web_title"
 * extras. readIntentExtras stores them and builds the interceptor chain. initListeners then
 * configures the WebView, loads the URL and installs a JsObject bridge named "czb". On each
 * navigation, the header pair the page sets on that bridge is handed to the chain. The back key
 * walks WebView history before leaving, and setTitleText and loadUrl let JsObject retarget this
 * same screen.
 */
package com.ixratia.ucar.activity.czb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppInterceptor;
import unnamed.FileInterceptor;
import unnamed.UrlInterceptor;
import unnamed.UrlInterceptorChain;
import unnamed.JsObjectInterceptor;
import unnamed.LogHelper;
import unnamed.NoInterceptor;
import unnamed.WeChatInterceptor;

/**
 * 网页展示页面
 */
@Instrumented
public class CZBWebActivity extends BaseActivity {

    /**
     * Passed to every PatchProxy.proxy call in this class. When a call reports isSupported, the
     * method skips its own body and returns early, handing back the proxy's result where it
     * returns one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("webview")
    private WebView mWebView;

    @ViewInject("titlebar")
    private TitleBar titleBar;

    /**
     * Set from Intent extras in readIntentExtras. mUrl is both the first page loaded and the value
     * handed to startChain with every navigation.
     */
    private String mUrl;
    private String mTitle;

    /**
     * Filled by initInterceptors. This same list object is passed to UrlInterceptorChain before it
     * is filled.
     */
    private final List<UrlInterceptor> interceptors = new ArrayList<>();
    /**
     * Null until initInterceptors runs, and shouldOverrideUrlLoading dereferences it, so
     * readIntentExtras must have run before any navigation.
     */
    private UrlInterceptorChain interceptorChain;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // When the proxy reports isSupported, the whole body is skipped, including super.onCreate
        // and setContentView.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3609, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492939);
        LogHelper.logInfo("personal_driversevice", "onCreate", "");

    }

    private void initInterceptors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        interceptorChain = new UrlInterceptorChain(interceptors);
        // clear() empties the list before the five interceptors are added, so a repeated call does
        // not duplicate entries.
        interceptors.clear();
        // 微信拦截器
        WeChatInterceptor weChatInterceptor = new WeChatInterceptor();
        // Interceptors are added in this order: WeChat, JsObject, App, File, and NoInterceptor
        // last.
        interceptors.add(weChatInterceptor);
        // 前端与客户端交互拦截器
        JsObjectInterceptor jsObjectInterceptor = new JsObjectInterceptor();
        interceptors.add(jsObjectInterceptor);
        // 拦截app跳转拦截器
        AppInterceptor appInterceptor = new AppInterceptor();
        interceptors.add(appInterceptor);
        // 下载拦截器
        FileInterceptor fileInterceptor = new FileInterceptor();
        interceptors.add(fileInterceptor);
        // 默认拦截器
        NoInterceptor noInterceptor = new NoInterceptor();
        interceptors.add(noInterceptor);
        Log.d("WebView", "init interceptors");

    }

    private UrlInterceptorChain getInterceptorChain() {
        return this.interceptorChain;
    }

    @Override
    public void readIntentExtras(Intent intent) {

        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3611, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Either extra may be missing; a null title is later ignored by setTitleText.
        mUrl = intent.getStringExtra("web_url");
        mTitle = intent.getStringExtra("web_title");
        // finish() only requests closing and does not return from this method, so the interceptors
        // below are still built.
        if (null == mUrl) {
            finish();
        }
        // 初始化拦截器
        initInterceptors();
    }

    @Override
    public void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // The left title-bar button closes only this activity, unlike the back key, which first
        // walks WebView history.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3618, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish(); // 只关闭当前页面
            }
        });

    }

    @Override
    public void initListeners() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Relies on readIntentExtras having already set mTitle and mUrl.
        setTitleText(mTitle);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        // Long.MAX_VALUE puts no practical limit on the app cache size.
        mWebView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Passing true also clears disk-cached files, so the first load fetches fresh content even
        // though cache mode is LOAD_DEFAULT.
        mWebView.clearCache(true);

        // Goes through WebviewInstrumentation rather than calling mWebView.loadUrl directly;
        // loadUrl below uses the same route.
        WebviewInstrumentation.loadUrl(mWebView, mUrl);

        // One JsObject serves both as the page bridge and as the header source in
        // shouldOverrideUrlLoading, so values the page sets reach later navigations.
        final JsObject jsObject = new JsObject(CZBWebActivity.this);
        // Exposed to page scripts under the name czb.
        mWebView.addJavascriptInterface(jsObject, "czb");
        mWebView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (PatchProxy.proxy(new Object[]{origin, callback}, this, changeQuickRedirect, false, 3619, new Class[]{String.class, GeolocationPermissions.Callback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The driver is asked for each origin; the answer holds for this page only and is not remembered.
                new AlertDialog.Builder(CZBWebActivity.this)
                        .setMessage(origin + " 请求获取您的位置")
                        .setCancelable(false)
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 3620, new Class[]{WebView.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onProgressChanged(view, newProgress);

            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the chain's verdict: true stops the WebView from loading url itself,
                // while false lets it load normally.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3621, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // 拦截网页跳转
                return getInterceptorChain().startChain(view, url, mUrl, null == jsObject || null == jsObject.getKey() ? null : new HashMap<String, String>() {{
                    // Built fresh on each navigation from the latest pair set by setExtraInfoHead,
                    // so the newest value is sent. While no key has been set, null is passed
                    // instead of a map.
                    put(jsObject.getKey(), jsObject.getValue());
                }});
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3614, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With history, back steps one page back and consumes the key. With no history, or for
        // other keys, default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) { // 表示按返回键
            mWebView.goBack(); // 后退
            return true; // 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setTitleText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3615, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text leaves the current title unchanged, for example when web_title or
        // pageName is absent.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        titleBar.setTitle(text);
    }

    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3616, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty url is ignored, so the current page stays loaded.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebviewInstrumentation.loadUrl(mWebView, url);
    }

}
