/*
 * Holds a host and a port as strings and converts them between a "host:port" text and a JSON
 * object with key_host and key_port. Both constructors start with empty strings, so a missing part
 * reads as "" rather than null.
 */
package com.ixratia.ucar.httpplugin.common;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HostEntry implements Serializable {
    public static final String KEY_HOST = "key_host";
    public static final String KEY_PORT = "key_port";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -4550145377789046633L;
    public static final String SEPARATOR = ":";

    private String host;

    private String port;

    /**
     * content must not be null. For example, "example.com:8080" gives host example.com and port
     * 8080. Text with no colon, with two or more colons such as "a:b:c", or ending in a colon such
     * as "a:" (split drops the trailing empty part) becomes the whole host, with an empty port.
     */
    public HostEntry(String content) {
        this.host = "";
        this.port = "";
        if (content.contains(SEPARATOR)) {
            String[] array = content.split(SEPARATOR);
            if (array.length == 2) {
                this.host = array[0];
                this.port = array[1];
                return;
            }
        }
        this.host = content;
    }

    public HostEntry(JSONObject jsonObject) {
        this.host = "";
        this.port = "";
        if (jsonObject != null) {
            // optString yields "" for an absent key, so a partial object leaves that part empty.
            this.host = jsonObject.optString(KEY_HOST);
            this.port = jsonObject.optString(KEY_PORT);
        }
    }

    public String getHost() {
        return this.host;
    }

    public String getPort() {
        return this.port;
    }

    public String getContent() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7220, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The separator is added even when port is empty, giving for example "example.com:".
        StringBuilder builder = new StringBuilder();
        builder.append(this.host);
        builder.append(SEPARATOR);
        builder.append(this.port);
        return builder.toString();
    }

    /**
     * Compares both parts ignoring case. This method overloads Object.equals rather than
     * overriding it, so it is chosen only when the argument's static type is HostEntry.
     */
    public boolean equals(HostEntry entry) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 7221, new Class[]{HostEntry.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (entry == null || entry.getHost() == null || entry.getPort() == null || !entry.getHost().equalsIgnoreCase(this.host) || !entry.getPort().equalsIgnoreCase(this.port)) {
            return false;
        }
        return true;
    }

    public JSONObject getJSONObject() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7222, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Writes the same keys that the JSON constructor reads, so the result rebuilds an
            // equal entry.
            jsonObject.put(KEY_HOST, this.host);
            jsonObject.put(KEY_PORT, this.port);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
