/*
 * Shows a message detail page in a WebView and exposes a JavaScript bridge named DCar to the page.
 * onViewReady must run first, because it looks up the WebView that the other methods use.
 * onDataChanged then installs the bridge and the page clients, and updateView sets display
 * options. The page clients switch the base layout between loading, error and content states, and
 * pageLoading keeps a failed load from being covered by content when the page finishes. Bridge
 * calls are forwarded to the DetailActivity.JsCallback given to setJsCallbackListener. album
 * starts an image picker for a result, and onActivityResult hands results to the WebView.
 */
package com.ixratia.ucar.view.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.activity.common.ImagePickerActivity;
import com.ixratia.ucar.activity.message.DetailActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.WebView;
import com.ixratia.ucar.widget.loading.ErrorView2;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageSelectConfig;

@Instrumented
public class MessageDetailView
  extends RelativeLayout
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Receives bridge calls, so it must be set before the page invokes any of them; the bridge
   * methods do not check it for null.
   */
  private DetailActivity.JsCallback callbackListener;
  /**
   * Method name taken from the last album argument whose JSON parsed; left unchanged when parsing
   * fails.
   */
  public String callbackMethod;
  /**
   * True from onPageStarted until a load or certificate error; onPageFinished shows content only
   * while it holds.
   */
  private boolean pageLoading;
  private WebView webView;
  
  public MessageDetailView(Context context) {
        super(context);
    }

    public MessageDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getErrorView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12576, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return new ErrorView2(getContext());
    }

    @Override
    public boolean isErrorViewEnabled() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return 2131493553;
    }

    @Override
    public void onViewReady() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12577, new Class[0], Void.TYPE).isSupported) {
            super.onViewReady();
            // Every later method dereferences webView, so calling them before this runs fails.
            this.webView = (WebView) findViewById(2131299201);
        }
    }

    
    @Override
    public void onDataChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12578, new Class[0], Void.TYPE).isSupported) {
            super.onDataChanged();
            // On API 17 and later, only the methods marked @JavascriptInterface are reachable from
            // the page as DCar methods. They run on a WebView background thread, not the main
            // thread.
            this.webView.addJavascriptInterface(this, "DCar");
            this.webView.setWebViewClient(new WebView.LinkWebViewClient(this.webView, getContext()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                    if (!PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 12590, new Class[]{android.webkit.WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                        // Clearing the flag stops the following onPageFinished from replacing the
                        // error view with content.
                        MessageDetailView.this.pageLoading = false;
                        MessageDetailView.this.showError();
                    }
                }

                @Override
                public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                    if (!PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 12591, new Class[]{android.webkit.WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                        // Each navigation, reloads included, shows the loading state again.
                        MessageDetailView.this.showLoading();
                        MessageDetailView.this.pageLoading = true;
                    }
                }

                @Override
                public void onPageFinished(android.webkit.WebView view, String url) {
                    if (!PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 12592, new Class[]{android.webkit.WebView.class, String.class}, Void.TYPE).isSupported) {
                        // Open links that target a new window in the same page
                        if (view instanceof android.webkit.WebView) {
                            WebviewInstrumentation.loadUrl(view, "javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) { var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') { link.setAttribute('target', '_self');}}}");
                        } else {
                            view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) { var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') { link.setAttribute('target', '_self');}}}");
                        }
                        // Content appears only if no error was reported since the page started.
                        if (MessageDetailView.this.pageLoading) {
                            MessageDetailView.this.showContent();
                        }
                    }
                }

                @Override
                public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
                    if (!PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 12593, new Class[]{android.webkit.WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                        // Any certificate error cancels the load through handler.cancel and leaves
                        // the error view showing.
                        MessageDetailView.this.pageLoading = false;
                        MessageDetailView.this.showError();
                        handler.cancel();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 12594, new Class[]{android.webkit.WebView.class, String.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    try {
                        // activity comes from LinkWebViewClient; without it, the base client
                        // decides.
                        if (this.activity == null) {
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                        // tel: links go to a VIEW intent and mailto: links to a SENDTO intent, so
                        // whichever app handles them takes over.
                        if (url.startsWith("tel:")) {
                            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                            return true;
                        } else if (url.startsWith("wtai://wp/mc;")) {
                            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("tel:" + url.substring("wtai://wp/mc;".length()))));
                            return true;
                        } else if (url.startsWith("mailto:")) {
                            this.activity.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(url)));
                            return true;
                        } else {
                            // Any other URL opens outside this WebView, and returning true stops
                            // the WebView from navigating itself.
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            this.activity.startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            });
            this.webView.setWebChromeClient(new WebView.MwebChromeClient(this.webView, getContext()) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReceivedTitle(android.webkit.WebView view, String title) {
                    if (!PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 12595, new Class[]{android.webkit.WebView.class, String.class}, Void.TYPE).isSupported) {
                        super.onReceivedTitle(view, title);
                    }
                }
            });
        }
    }

    @Override
    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12579, new Class[0], Void.TYPE).isSupported) {
            super.updateView();
            this.webView.setDownloadPicOnLoad(true);
            // The alpha byte 00 makes this colour fully transparent.
            this.webView.setBackgroundColor(Color.parseColor("#00efefef"));
            this.webView.setBackgroundResource(2131099979);
            // WebView remote debugging is switched on only when ZCConfig.debug is set; the static
            // method exists from KITKAT on.
            if (ZCConfig.debug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    @Override
    public void onRetry() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12580, new Class[0], Void.TYPE).isSupported) {
            super.onRetry();
            // Reloading passes through onPageStarted again, so the loading state replaces the
            // error view.
            this.webView.reload();
        }
    }

    public void setJsCallbackListener(DetailActivity.JsCallback callbackListener) {
        this.callbackListener = callbackListener;
    }

    @JavascriptInterface
    public void goback() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12581, new Class[0], Void.TYPE).isSupported) {
            this.callbackListener.goback();
        }
    }

    @JavascriptInterface
    public void share(String data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12582, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.callbackListener.share(data);
        }
    }

    @JavascriptInterface
    public void comment() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12583, new Class[0], Void.TYPE).isSupported) {
            this.callbackListener.comment();
        }
    }

    @JavascriptInterface
    public void openNative(String data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12584, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.callbackListener.openNative(data);
        }
    }

    @JavascriptInterface
    public void album(String data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12585, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                // optString gives an empty string when the key is missing; malformed JSON throws
                // instead and leaves callbackMethod as it was.
                this.callbackMethod = new JSONObject(data).optString("method");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The shared picker configuration is limited to a single image before launching.
            ImageSelectConfig.getInstance().setMaxSelectCount(1);
            Intent intent = new Intent(getContext(), ImagePickerActivity.class);
            intent.putExtra("isFormBridge", true);
            // Request code 104 marks this pick when the result reaches the activity; with a
            // non-Activity context nothing is launched.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(intent, 104);
            }
        }
    }

    /**
     * Destroys the WebView that the other methods use, so this belongs after the view's last use.
     */
    public void destroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12586, new Class[0], Void.TYPE).isSupported) {
            this.webView.destroy();
        }
    }

    public void loadUrl(String data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12587, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Routes the load through WebviewInstrumentation when the field is a platform WebView,
            // and otherwise loads directly.
            if (this.webView instanceof android.webkit.WebView) {
                WebviewInstrumentation.loadUrl((android.webkit.WebView) this.webView, data);
            } else {
                this.webView.loadUrl(data);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 12589, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            // Hands activity results, such as the picker's, to the WebView for handling.
            this.webView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
