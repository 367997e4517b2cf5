/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
 * Only the members the app calls. It keeps the parameters and contacts no server.
 */
package com.iflytek.cloud;

import android.content.Context;

/** The engine's global set-up ("appid=...,engine_mode=..."). */
public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }

    public String getParameter() {
        return params;
    }
}
