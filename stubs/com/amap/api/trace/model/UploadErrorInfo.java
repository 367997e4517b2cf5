/*
 * Stand-in for the AMap trace SDK (com.amap.api.trace), which uploads driven tracks to the
 * vendor server; no registry serves it. The client records its settings and the order it tracks;
 * it uploads nothing. Only the members the app calls.
 */
package com.amap.api.trace.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Why an upload failed. */
public class UploadErrorInfo {
    private final int code;
    private final String message;

    public UploadErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
