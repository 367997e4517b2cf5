/*
 * Shows the cancellation caveat page for a cancel type and asks the driver to accept it before
 * applying to cancel the order. readIntentExtras supplies orderId and cancelType, and
 * initListeners loads the caveat URL into the WebView. Agreeing (with the checkbox ticked) sends
 * AutoCancelApplyOperater, and its busiStatus decides what follows. 0 opens the success screen and
 * closes the reason and order-status screens. -1 with a work order offers manual handling through
 * a web page. -2 shows a message and then closes the same screens. Each method first calls
 * PatchProxy.proxy and skips its own body when the result is isSupported.
 */
package com.ixratia.ucar.activity.order.status.cancel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.status.PickUpOrderActvity;
import com.ixratia.ucar.activity.order.status.StartServiceOrderActivity;
import com.ixratia.ucar.activity.order.status.UnPickUpOrderActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import unnamed.ActivityStack;
import unnamed.AutoCancelApplyOperater;
import unnamed.ConfirmCallback;
import unnamed.H5UrlProvider;

@Instrumented
public class CancelOrderAgreementActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("agree_btn")
    private TextView agreeBtn;
    /**
     * Read from the "cancelType" extra; it stays 0 when the extra is absent, and it selects both
     * the caveat page and the apply request.
     */
    private int cancelType;
    @ViewInject("content")
    private WebView mWebView;
    private String orderId;
    @ViewInject("refuse_btn")
    private TextView refuseBtn;
    @ViewInject("show_tip")
    private CheckBox showTip;
    @ViewInject(autoInject = false, value = "titlebar")
    TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4925, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492923);
        }
    }

    @Override
    public void readIntentExtras(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4926, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.readIntentExtras(intent);
            // orderId is null when the extra is missing, and it is passed on unchanged to the
            // apply request and to the manual-handling URL.
            this.orderId = intent.getStringExtra("orderId");
            this.cancelType = intent.getIntExtra("cancelType", 0);
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4927, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            // The title bar's left button only closes this screen; unlike refuse, it leaves the
            // cancel-reason screen open.
            this.titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4930, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CancelOrderAgreementActivity.this.finish();
                    }
                }
            });
            this.agreeBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4931, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Without the checkbox ticked, a toast says the terms were not agreed and
                        // no request is sent.
                        if (!CancelOrderAgreementActivity.this.showTip.isChecked()) {
                            DialogUtils.showToast("未同意承诺条款");
                            return;
                        }
                        // The request carries the order id, the cancel type and the fixed value 2.
                        final AutoCancelApplyOperater applyOperater = new AutoCancelApplyOperater(CancelOrderAgreementActivity.this, CancelOrderAgreementActivity.this.orderId, CancelOrderAgreementActivity.this.cancelType, 2);
                        applyOperater.execute(new BaseOperater.DataCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onDataResult(boolean success, Object Data) {
                                // A failed request does nothing, and so does any busiStatus other
                                // than 0, -1 or -2, or -1 without a work order; the screen stays
                                // open in those cases.
                                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), Data}, this, changeQuickRedirect, false, 4932, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && success) {
                                    if (applyOperater.busiStatus == 0) {
                                        // The success screen gets busiMsg as its reason text.
                                        Intent intent = new Intent(CancelOrderAgreementActivity.this, CancelOrderSuccessActivity.class);
                                        intent.putExtra("reasonDetail", applyOperater.busiMsg);
                                        CancelOrderAgreementActivity.this.startActivity(intent);
                                        // The cancel-reason screen and the three order-status
                                        // screens are closed by class name, so the driver does not
                                        // return to the cancelled order.
                                        ActivityStack.getInstance().finishActivityByName(CancelReasonActivity.class.getName());
                                        ActivityStack.getInstance().finishActivityByName(UnPickUpOrderActivity.class.getName());
                                        ActivityStack.getInstance().finishActivityByName(PickUpOrderActvity.class.getName());
                                        ActivityStack.getInstance().finishActivityByName(StartServiceOrderActivity.class.getName());
                                        CancelOrderAgreementActivity.this.finish();
                                    } else if (applyOperater.busiStatus == -1 && applyOperater.isShowWorkOrder()) {
                                        DialogUtils.showConfirmDialogWithButtons((BaseActivity) CancelOrderAgreementActivity.this, (CharSequence) applyOperater.busiMsg, "人工处理", "取消", new ConfirmCallback() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onResult(Object reslut) {
                                                // Only a Boolean true result opens the
                                                // manual-handling page. Any other result leaves the
                                                // screen as it is.
                                                if (!PatchProxy.proxy(new Object[]{reslut}, this, changeQuickRedirect, false, 4933, new Class[]{Object.class}, Void.TYPE).isSupported && (reslut instanceof Boolean) && ((Boolean) reslut).booleanValue()) {
                                                    Intent intent = new Intent(CancelOrderAgreementActivity.this, DriverBridgeWebViewActivity.class);
                                                    // decideSituation takes priority; for example, an
                                                    // empty decideSituation with busiMsg "X" passes "X"
                                                    // to the URL builder.
                                                    String situation = TextUtils.isEmpty(applyOperater.decideSituation) ? applyOperater.busiMsg : applyOperater.decideSituation;
                                                    intent.putExtra("web_url", H5UrlProvider.getOrderCancelResultUrl(CancelOrderAgreementActivity.this.orderId, situation));
                                                    CancelOrderAgreementActivity.this.startActivity(intent);
                                                    CancelOrderAgreementActivity.this.finish();
                                                }
                                            }

                                            @Override
                                            public void onDismiss() {
                                            }
                                        });
                                    } else if (applyOperater.busiStatus == -2) {
                                        DialogUtils.showConfirmDialog((BaseActivity) CancelOrderAgreementActivity.this, (CharSequence) applyOperater.busiMsg, new ConfirmCallback() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onResult(Object reslut) {
                                                if (!PatchProxy.proxy(new Object[]{reslut}, this, changeQuickRedirect, false, 4934, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                    ActivityStack.getInstance().finishActivityByName(CancelReasonActivity.class.getName());
                                                    ActivityStack.getInstance().finishActivityByName(UnPickUpOrderActivity.class.getName());
                                                    ActivityStack.getInstance().finishActivityByName(PickUpOrderActvity.class.getName());
                                                    ActivityStack.getInstance().finishActivityByName(StartServiceOrderActivity.class.getName());
                                                    CancelOrderAgreementActivity.this.finish();
                                                }
                                            }

                                            @Override
                                            public void onDismiss() {
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }
            });
            this.refuseBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4935, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Refusing closes the cancel-reason screen too, so the driver goes back to
                        // the order rather than to the reason choice.
                        ActivityStack.getInstance().finishActivityByName(CancelReasonActivity.class.getName());
                        CancelOrderAgreementActivity.this.finish();
                    }
                }
            });
            this.mWebView.setWebViewClient(new WebViewClient() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    if (!PatchProxy.proxy(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 4936, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                        // The loading indicator is tied to page loads: it is shown when a page
                        // starts and hidden when it finishes.
                        CancelOrderAgreementActivity.this.showLoading(true);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4937, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                        CancelOrderAgreementActivity.this.showLoading(false);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    if (!PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 4938, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                        CancelOrderAgreementActivity.this.showLoading(false);
                        // On an SSL error, loading is hidden and the load is cancelled instead of
                        // proceeding.
                        handler.cancel();
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4928, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            // JavaScript is turned on before the URL is loaded, so the caveat page's scripts can
            // run.
            this.mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            this.mWebView.getSettings().setJavaScriptEnabled(true);
            WebView webView = this.mWebView;
            // The URL depends on cancelType, so readIntentExtras must already have run; if it has
            // not, the page for type 0 is loaded.
            String cancelCaveatUrl = H5UrlProvider.getCancelCaveatUrl(this.cancelType);
            if (webView instanceof WebView) {
                WebviewInstrumentation.loadUrl(webView, cancelCaveatUrl);
            } else {
                webView.loadUrl(cancelCaveatUrl);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4929, new Class[0], Void.TYPE).isSupported) {
            // The WebView is destroyed before the base class's own teardown.
            this.mWebView.destroy();
            super.onDestroy();
        }
    }
}
