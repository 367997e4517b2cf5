package com.ixratia.ucar.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ixratia.core.widget.jsbridge.DriverBridgeWebView;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the H5 page of extra "web_url" in a bridge web view, under the title of "web_title"; with
 * "web_autotitle" the page's own title replaces it once loaded. Back goes back in the page's
 * history before it closes the screen.
 */
public class ActivityWeb extends BaseActivity {

    private TitleBar titleBar;
    private DriverBridgeWebView webView;
    private String url;
    private String title;
    private boolean autoTitle;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_platform);
    }

    /**
     * Reads the page's url and title from the intent; subclasses read their own extras after it.
     */
    @Override
    public void loadIntent(Intent intent) {
        url = intent.getStringExtra("web_url");
        title = intent.getStringExtra("web_title");
        autoTitle = intent.getBooleanExtra("web_autotitle", false);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar = (TitleBar) findViewById(R.id.titlebar_web_platform);
        webView = (DriverBridgeWebView) findViewById(R.id.webview_web_platform);
        if (title != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView.setProgressChangerListener(new DriverBridgeWebView.ProgressListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                if (autoTitle && !TextUtils.isEmpty(view.getTitle())) {
                    titleBar.setTitle(view.getTitle());
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Appends the parameters to the url's query, each name and value url-encoded; null values are
     * left out. For example ("http://h/p?a=1", {b: "x y"}) gives "http://h/p?a=1&b=x%20y".
     */
    public static String buildUrl(String url, HashMap<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean hasQuery = url.indexOf('?') >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (!hasQuery) {
                builder.append('?');
                hasQuery = true;
            } else if (builder.charAt(builder.length() - 1) != '?' && builder.charAt(builder.length() - 1) != '&') {
                builder.append('&');
            }
            builder.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
        }
        return builder.toString();
    }

    public static String appendUrlParams(String url, HashMap<String, String> params) {
        return buildUrl(url, params);
    }

    public static String appendParams(String url, HashMap<String, String> params) {
        return buildUrl(url, params);
    }

    /**
     * Like buildUrl, with the signed-in driver's id added as "driverId" unless given.
     */
    public static String buildUrlWithParams(String url, HashMap<String, String> params) {
        HashMap<String, String> all = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        if (!all.containsKey("driverId")) {
            all.put("driverId", String.valueOf(Account.get().driverId));
        }
        return buildUrl(url, all);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.onDestroy();
        }
        super.onDestroy();
    }
}
