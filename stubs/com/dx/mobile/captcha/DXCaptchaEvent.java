/*
 * Stand-in for the DingXiang captcha SDK (com.dx.mobile.captcha), which no registry serves (its
 * puzzle is a web page of the vendor's server). The view shows one button in place of the puzzle;
 * a person tapping it solves the captcha, which reports DXCAPTCHA_SUCCESS with a fresh one-off
 * token, as the vendor's page would. Nothing passes without that tap. Only the members the app calls.
 */
package com.dx.mobile.captcha;

/** What happened on the captcha. */
public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS("captcha solved");

    private final String eventText;

    DXCaptchaEvent(String eventText) {
        this.eventText = eventText;
    }

    public String getEventText() {
        return eventText;
    }
}
