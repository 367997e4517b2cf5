/*
 * Holds a privacy phone-setting config, a date string and a version number, and converts it to and
 * from JSON with Gson. Both methods first pass changeQuickRedirect to PatchProxy. When the
 * returned result reports isSupported, they return that result and skip the local Gson code.
 */
package com.ixratia.ucar.models.entry.privacy;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 优选隐私(电话）设置
 */

public class PrivacyConfigEntry extends BaseEntry {

    /**
     * 配置日期
     */
    public String configDate;
    /**
     * 隐私版本
     */
    public int dateVersion;

    /**
     * The result is never null. A JsonSyntaxException is swallowed, and any input for which Gson
     * returns null also falls through. Both cases end in a fresh entry with configDate null and
     * dateVersion 0.
     */
    @NonNull
    public static PrivacyConfigEntry fromJson(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{json}, null, changeQuickRedirect, true,
                8426, new Class[]{String.class},
                PrivacyConfigEntry.class);
        if (proxyResult.isSupported) {
            return (PrivacyConfigEntry) proxyResult.result;
        }

        PrivacyConfigEntry entry = null;
        try {
            entry = new Gson().fromJson(json, PrivacyConfigEntry.class);
        } catch (JsonSyntaxException e) {
            // malformed json falls back to an empty entry below
        }
        if (entry == null) {
            entry = new PrivacyConfigEntry();
        }
        return entry;
    }

    public String toJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{}, this, changeQuickRedirect, false,
                8427, new Class[]{},
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Gson leaves out static fields by default, so only configDate and dateVersion are
        // written.
        return new Gson().toJson(this);
    }

    /**
     * Static hook that both methods pass to PatchProxy. The local code runs unless the proxy
     * result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
