/*
 * Holds one installed app's name, package, version name, version code and first install time, and
 * turns them into a JSON object keyed by the constants below; toString prints that JSON.
 */
package com.ixratia.core.utils.entry;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo extends BaseEntry {
    private static final String KEY_APP_NAME = "appName";
    private static final String KEY_PACKAGE_NAME = "packageName";
    private static final String KEY_VERSION_NAME = "versionName";
    private static final String KEY_VERSION_CODE = "versionCode";
    private static final String KEY_INSTALL_TIME = "firstInstallTime";
    public static ChangeQuickRedirect changeQuickRedirect;

    public String appName = "";
    public String packageName = "";
    public String versionName = "";
    public int versionCode = 0;
    /**
     * Left at 0 unless a caller assigns it, and written out as is.
     */
    public long firstInstallTime;

    /**
     * Strings start empty rather than null, so their keys appear unless a caller sets null, which
     * JSONObject.put treats as removal. A JSONException is printed and the object built so far is
     * returned, possibly without later keys.
     */
    public JSONObject toJSONObject() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2144, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_APP_NAME, appName);
            obj.put(KEY_PACKAGE_NAME, packageName);
            obj.put(KEY_VERSION_NAME, versionName);
            obj.put(KEY_VERSION_CODE, versionCode);
            obj.put(KEY_INSTALL_TIME, firstInstallTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2145, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Delegates to toJSONObject, so a patched toJSONObject also changes this text.
        return toJSONObject().toString();
    }
}
