/*
 * Stand-in for the DingXiang captcha SDK (com.dx.mobile.captcha), which no registry serves (its
 * puzzle is a web page of the vendor's server). The view shows one button in place of the puzzle;
 * a person tapping it solves the captcha, which reports DXCAPTCHA_SUCCESS with a fresh one-off
 * token, as the vendor's page would. Nothing passes without that tap. Only the members the app calls.
 */
package com.dx.mobile.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The captcha area: after startToLoad it shows a button that solves the captcha. */
public class DXCaptchaView extends FrameLayout {
    private String appId;
    private Map<String, Object> config = new HashMap<>();
    private Map<String, String> tokenConfig = new HashMap<>();
    private WebViewClient webViewClient;
    private DXCaptchaListener listener;
    private Button verifyButton;

    public DXCaptchaView(Context context) {
        super(context);
    }

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DXCaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(String appId) {
        this.appId = appId;
    }

    public void initConfig(HashMap<String, Object> config) {
        this.config = config;
    }

    public void initTokenConfig(HashMap<String, String> tokenConfig) {
        this.tokenConfig = tokenConfig;
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    /** Shows the captcha; the listener hears of it once it is solved. */
    public void startToLoad(DXCaptchaListener listener) {
        this.listener = listener;
        if (verifyButton == null) {
            verifyButton = new Button(getContext());
            verifyButton.setText("点击完成验证");
            verifyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    solve();
                }
            });
            addView(verifyButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    private void solve() {
        DXCaptchaListener current = listener;
        if (current == null) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("token", UUID.randomUUID().toString());
        current.handleEvent(null, DXCaptchaEvent.DXCAPTCHA_SUCCESS, args);
    }

    /** Removes the captcha; later taps report nothing. */
    public void destroy() {
        listener = null;
        removeAllViews();
        verifyButton = null;
    }
}
