/*
 * Stand-in for the DingXiang captcha SDK (com.dx.mobile.captcha), which no registry serves (its
 * puzzle is a web page of the vendor's server). The view shows one button in place of the puzzle;
 * a person tapping it solves the captcha, which reports DXCAPTCHA_SUCCESS with a fresh one-off
 * token, as the vendor's page would. Nothing passes without that tap. Only the members the app calls.
 */
package com.dx.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

/** Told of each captcha event; on success args holds "token". */
public interface DXCaptchaListener {
    void handleEvent(WebView webView, DXCaptchaEvent event, Map<String, String> args);
}
