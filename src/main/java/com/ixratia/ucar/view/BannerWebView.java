/*
 * A WebView subclass for banners. Each of its three constructors sets the inherited
 * downloadPicOnLoad flag to true, and shouldShowScrollbars always returns false so the banner
 * shows no scrollbars.
 */
package com.ixratia.ucar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.widget.WebView;

public class BannerWebView extends WebView {
    public BannerWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        downloadPicOnLoad = true;
    }

    public BannerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        downloadPicOnLoad = true;
    }

    public BannerWebView(Context context) {
        super(context);
        downloadPicOnLoad = true;
    }

    @Override
    public boolean shouldShowScrollbars() {
        return false;
    }
}
