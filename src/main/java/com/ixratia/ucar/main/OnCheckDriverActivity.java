/*
 * Screen that shows a web page whose address arrives in the intent. parseIntent stores the
 * "online_driver_check" extra in url. initViews makes the title bar's left button close the screen
 * with RESULT_OK. initListeners turns on JavaScript, zoom and DOM storage, then loads url into
 * mWebView. Every method, and the click listener, first calls PatchProxy.proxy and returns at once
 * when the result reports isSupported, skipping its whole body including the super call.
 */
package com.ixratia.ucar.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;

/**
 * 在线尽调页面
 */

@Instrumented
public class OnCheckDriverActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by parseIntent and read only by initListeners, so parseIntent has to run first for
     * the WebView to get an address.
     */
    private String url;
    @ViewInject(autoInject = false, value = "titlebar")
    TitleBar titleBar;
    @ViewInject("content")
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An isSupported result also skips super.onCreate and setContentView, so no layout is set
        // for this screen.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, 7403, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_driver_check);
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this,
                changeQuickRedirect, false, 7404, new Class[]{Intent.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.parseIntent(intent);
        // The key must match the one used by whoever starts this screen; a missing extra leaves
        // url null.
        url = intent.getStringExtra("online_driver_check");
        Log.e("9999", url);
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 7405, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // The settings are applied before loadUrl, so the first load already runs page scripts and
        // has DOM storage.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        Log.e("99995555", url);
        WebviewInstrumentation.loadUrl(mWebView, url);

    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 7406, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // The caller always gets RESULT_OK from this button, with no data Intent attached.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here this is the anonymous listener, not the activity.
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 7409, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                setResult(RESULT_OK);
                finish();

            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 7407, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 7408, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }
}
