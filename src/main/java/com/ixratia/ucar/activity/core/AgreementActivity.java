/*
 * Shows an invitation agreement page in a WebView and records the driver's answer. readIntent
 * takes the invitation start and end times and the page URL from the intent. initListeners loads
 * that URL with the encrypted driver id appended and turns on JavaScript. Agreeing needs the
 * checkbox ticked and then a message dialog that states the invitation period; refusing goes
 * through a confirm dialog. Either confirmation calls submitAgreement, with 1 for agree or 2 for
 * refuse, and a successful result from InvitationOperater closes the screen.
 */
package com.ixratia.ucar.activity.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.ConfirmCallback;
import unnamed.SensitiveCryptoUtils;
import unnamed.InvitationOperater;

/**
 * 功能描述：协议页面
 */
@Instrumented
public class AgreementActivity extends BaseActivity {

    /**
     * The outer class's methods pass this field to PatchProxy.proxy, and a supported result makes
     * each of them skip its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(autoInject = false, value = "titlebar")
    TitleBar titleBar;
    @ViewInject("agree_btn")
    private Button agreeBtn;
    @ViewInject("refuse_btn")
    private TextView refuseBtn;
    /**
     * The agree handler reads this box and goes no further while it is unticked; nothing here sets
     * it.
     */
    @ViewInject("show_tip")
    private CheckBox showTip;

    @ViewInject("content")
    private WebView mWebView;
    /**
     * Both dates are expected in yyyy-MM-dd form, which is the pattern the agree handler parses.
     */
    private String invitationStartTime;
    private String invitationEndTime;
    private String inviteUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3589, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131493128);
    }

    @Override
    public void readIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3590, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.readIntent(intent);
        // getStringExtra gives null for a missing extra, so any of these fields can be null.
        invitationStartTime = intent.getStringExtra("invite_begin_time");
        invitationEndTime = intent.getStringExtra("invite_end_time");
        inviteUrl = intent.getStringExtra("invite_url");
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3595, new Class[]{View.class}, Void.TYPE).isSupported) {
                    finish();
                }
            }
        });
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3596, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // With the box unticked the user gets a toast and no dialog.
                    if (!showTip.isChecked()) {
                        DialogUtils.showToast(2131690626);
                        return;
                    }
                    // timeTip stays empty if anything below throws, such as a null or malformed
                    // start time, and the dialog is then shown with empty text.
                    String timeTip = "";
                    try {
                        CharSequence cSequence;
                        // The start date parses to midnight, so a start of today is not after now
                        // and takes the second branch; only a future start date prints both ends.
                        // In both forms dashes become dots, so a yyyy-MM-dd pair reads
                        // yyyy.MM.dd-yyyy.MM.dd.
                        if (new SimpleDateFormat("yyyy-MM-dd").parse(invitationStartTime).compareTo(Calendar.getInstance().getTime()) > 0) {
                            cSequence = getResources().getString(2131689914);
                            timeTip = cSequence + invitationStartTime.replaceAll("-", ".") + "-" + invitationEndTime.replaceAll("-", ".");
                        } else {
                            cSequence = getResources().getString(2131689914);
                            // Once the start has been reached, a fixed resource string takes the
                            // place of the start date before the dash.
                            timeTip = cSequence + getResources().getString(2131689911) + "-" + invitationEndTime.replaceAll("-", ".");
                        }
                    } catch (Exception e) {
                    }
                    DialogUtils.showMessageDialog(AgreementActivity.this, timeTip, new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onResult(Object obj) {
                            // The callback result must be a Boolean. Only true submits, and any
                            // other answer leaves the screen open.
                            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3597, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) obj).booleanValue()) {
                                submitAgreement(1);
                            }
                        }
                    });
                }
            }
        });
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3598, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The title, message and button texts all come from string resources, and
                    // confirming submits a refusal.
                    DialogUtils.showConfirmDialog((BaseActivity) AgreementActivity.this, getString(2131690969), getString(2131690968), getString(2131690967), new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onResult(Object obj) {
                            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3599, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) obj).booleanValue()) {
                                submitAgreement(2);
                            }
                        }
                    });
                }
            }
        });
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            // Any SSL certificate error cancels that load, so the page is not shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        WebView webView = this.mWebView;
        // The page receives the current driver id as the driverId query parameter, after
        // SensitiveCryptoUtils.encrypt.
        String url = inviteUrl + "?driverId=" + SensitiveCryptoUtils.encrypt("" + Account.get().driverId, "DRIVER_ID_KEY_PLACEHOLDER");
        if (!(webView instanceof WebView)) {
            webView.loadUrl(url);
        } else {
            WebviewInstrumentation.loadUrl(webView, url);
        }
        this.mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * isAgree is 1 from the agree path and 2 from the refuse path; the request sends nothing else.
     */
    private void submitAgreement(int isAgree) {
        if (!PatchProxy.proxy(new Object[]{new Integer(isAgree)}, this, changeQuickRedirect, false, 3593, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            InvitationOperater invitationOperater = new InvitationOperater(this);
            invitationOperater.setParams(isAgree);
            invitationOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean result, Object data) {
                    // data is ignored and only the success flag matters; on failure the screen
                    // stays open.
                    if (!PatchProxy.proxy(new Object[]{Byte.valueOf(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3600, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && result) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3594, new Class[0], Void.TYPE).isSupported) {
            // The WebView is destroyed before the base class's teardown; when the proxy reports
            // supported, neither step runs.
            this.mWebView.destroy();
            super.onDestroy();
        }
    }
}
