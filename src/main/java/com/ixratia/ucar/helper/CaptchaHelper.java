/*
 * Wraps a DXCaptchaView in a modal dialog. Callers get the single CaptchaHelper from getInstance,
 * create a CaptchaDialog with createDialog, and may set a listener before showing it. When the
 * dialog is created, onCreate builds the widget and token config maps, and initView hands them and
 * the app id to the view and starts loading. If no listener was set, a default one dismisses the
 * dialog on DXCAPTCHA_SUCCESS. When the dialog is detached from its window, the view is destroyed.
 */
package com.ixratia.ucar.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.dx.mobile.captcha.DXCaptchaView;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class CaptchaHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A zero-length array used only as the monitor for getInstance.
     */
    private static final byte[] LOCK = new byte[0];
    private static CaptchaHelper instance = null;

    /**
     * This is an inner class, not a static one, so building a dialog needs a CaptchaHelper
     * instance, which createDialog supplies.
     */
    public class CaptchaDialog extends Dialog {
        public static ChangeQuickRedirect changeQuickRedirect;
        private DXCaptchaView captchaView;
        private DXCaptchaListener captchaListener;
        private int captchaSize = 80;
        private String appId = "YOUR_DX_CAPTCHA_APP_ID";
        private HashMap<String, Object> config = new HashMap();
        private HashMap<String, String> mTokenConfig = new HashMap();

        public CaptchaDialog(@NonNull Context context) {
            super(context, 2131755212);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7192, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCreate(savedInstanceState);
            setContentView(R.layout.captcha_dialog_layout);
            // Neither a touch outside nor the back key closes the dialog. With the default
            // listener it stays open until the captcha reports success.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            // loadConfig must run before initView, because initView passes config and mTokenConfig
            // to the view. Before loadConfig runs, they are still the empty maps from the field
            // initializers.
            loadConfig();
            initView();
        }

        private void loadConfig() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7193, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.config = createConfig();
            this.mTokenConfig = createTokenConfig();
        }

        private HashMap<String, String> createTokenConfig() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7194, new Class[0], HashMap.class);
            if (proxy.isSupported) {
                return (HashMap) proxy.result;
            }
            HashMap<String, String> map = new HashMap<>();
            // The value is the string "false", not a boolean, because this map holds only strings.
            map.put("PRIVATE_CLEAR_TOKEN", "false");
            return map;
        }

        private HashMap<String, Object> createConfig() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7195, new Class[0], HashMap.class);
            if (proxy.isSupported) {
                return (HashMap) proxy.result;
            }
            // customStyle and customLanguage are put in as empty maps; only language carries a
            // value, "cn".
            HashMap<String, Object> config2 = new HashMap<>();
            HashMap<String, String> customStyle = new HashMap<>();
            HashMap<String, String> customLanguage = new HashMap<>();
            config2.put("customLanguage", customLanguage);
            config2.put("customStyle", customStyle);
            config2.put("language", "cn");
            return config2;
        }

        private void initView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7196, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // This needs setContentView to have run first, since captchaView is looked up in
            // captcha_dialog_layout.
            this.captchaView = (DXCaptchaView) findViewById(R.id.captchaView);
            this.captchaView.init(this.appId);
            this.captchaView.initConfig(this.config);
            this.captchaView.initTokenConfig(this.mTokenConfig);
            this.captchaView.setWebViewClient(new WebViewClient());
            // The listener is read only here, during onCreate. A custom listener therefore takes
            // effect only if setCaptchaListener was called before the dialog is first shown.
            if (this.captchaListener != null) {
                this.captchaView.startToLoad(this.captchaListener);
            } else {
                // Default listener: close the dialog once the captcha is solved
                this.captchaView.startToLoad(new DXCaptchaListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.dx.mobile.captcha.DXCaptchaListener
                    public void handleEvent(WebView webView, DXCaptchaEvent event, Map map) {
                        if (PatchProxy.proxy(new Object[]{webView, event, map}, this, changeQuickRedirect, false, 7198, new Class[]{WebView.class, DXCaptchaEvent.class, Map.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Every event other than DXCAPTCHA_SUCCESS is ignored, and the dialog
                        // stays open.
                        switch (event) {
                            case DXCAPTCHA_SUCCESS:
                                CaptchaDialog.this.dismiss();
                                return;
                            default:
                                return;
                        }
                    }
                });
            }
        }

        @Override
        public void onDetachedFromWindow() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7197, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onDetachedFromWindow();
            // Releases the captcha view once the Dialog superclass has run its own detach
            // handling.
            this.captchaView.destroy();
        }

        public void setCaptchaListener(DXCaptchaListener captchaListener2) {
            this.captchaListener = captchaListener2;
        }
    }

    private CaptchaHelper() {
    }

    /**
     * The instance is created under LOCK, so two threads calling at the same moment cannot each
     * build one. Later calls still take the lock and get the same object.
     */
    public final static CaptchaHelper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7190, new Class[0], CaptchaHelper.class);
        if (proxy.isSupported) {
            return (CaptchaHelper) proxy.result;
        }
        synchronized (LOCK) {
            if (instance == null) {
                instance = new CaptchaHelper();
            }
        }
        return instance;
    }

    public CaptchaDialog createDialog(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7191, new Class[]{Context.class}, CaptchaDialog.class);
        if (proxy.isSupported) {
            return (CaptchaDialog) proxy.result;
        }
        // Every call returns a new dialog; nothing here keeps or reuses earlier ones.
        return new CaptchaDialog(context);
    }
}
