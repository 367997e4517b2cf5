/*
 * Stand-in for the APM SDK's WebView instrumentation (com.albetor.sdk.instrumentation), which no
 * registry serves. Pass-through: it hands each call on to the WebView itself and measures nothing.
 * Only the members the app calls.
 */
package com.albetor.sdk.instrumentation;

import android.webkit.WebView;

import java.util.Map;

/** Loads pages through the WebView. */
public class WebviewInstrumentation {
    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }
}
