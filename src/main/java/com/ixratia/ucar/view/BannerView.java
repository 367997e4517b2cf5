/*
 * Shows a web banner with a close button inside the app's loading RelativeLayout, inflated from a
 * layout resource. onViewReady looks up the BannerWebView and the close ImageView, which
 * onDataChanged, onRetry, destroy and loadUrl all use afterwards. onDataChanged installs a client
 * that records in loaded whether the page load failed. When the page finishes, the client shows or
 * hides the whole banner and its close button to match.
 */
package com.ixratia.ucar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.ixratia.ucar.R;
import com.ixratia.ucar.widget.loading.ErrorView;
import com.ixratia.ucar.widget.loading.RelativeLayout;

@Instrumented
public class BannerView extends RelativeLayout {
    /**
     * Set true when a page starts and false on a load or SSL error, then read when the page
     * finishes. The sequence start, error, finish leaves it false and hides the banner.
     */
    private boolean loaded;
    private BannerWebView webView;
    private ImageView mClose;

    public BannerView(Context context) {
        super(context);
        init();

    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerView(Context context, AttributeSet attrs,
                   int defStyle) {
        super(context, attrs,defStyle);
        init();
    }

    @Override
    public View getErrorView() {
        return new ErrorView(getContext());
    }

    @Override
    public boolean showContentDirectly() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return 2131493415;
    }

    /**
     * 基本设置
     */
    @SuppressWarnings("deprecation")
    void init() {
        // Scrollbars are turned off in both directions, whichever constructor is used.
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        webView = (BannerWebView) findViewById(R.id.header);
        mClose = (ImageView)findViewById(R.id.ivClose);
    }


    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // Replaced with a new client on every call.
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            public void onReceivedError(android.webkit.WebView view, int errorCode,
                                        String description, String failingUrl) {
                loaded = false;
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                loaded = true;
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                if (loaded) {
                    setVisibility(VISIBLE);
                    mClose.setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                    mClose.setVisibility(GONE);
                }
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view,
                                           android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                loaded = false;
                // Any certificate error aborts the load, so that page ends up hidden.
                handler.cancel();
            }
        });

        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides this whole view, web page included, not just the button.
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Reloads whatever page the web view last loaded.
        webView.reload();
    }

    /**
     * 返回处理，关闭当前页面
     */
    @JavascriptInterface
    public void goback() {
        if (getContext() instanceof Activity) {
            ((Activity)getContext()).finish();
        }
    }

    public void destroy() {
        webView.destroy();
    }

    /**
     * 加载网页
     */
    public void loadUrl(String url) {
        // Platform WebView instances load through the instrumentation helper; anything else calls
        // loadUrl directly.
        if (webView instanceof android.webkit.WebView) {
            WebviewInstrumentation.loadUrl((android.webkit.WebView) webView, url);
        } else {
            webView.loadUrl(url);
        }
    }
}
