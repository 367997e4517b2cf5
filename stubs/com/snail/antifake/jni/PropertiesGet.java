/*
 * Stand-in for the antifake JNI property reader (com.snail.antifake.jni), which no registry serves.
 * getString(key) reads the system property through the framework's SystemProperties, falls back to
 * the matching android.os.Build value, and gives "" for anything else. Only the members the app calls.
 */
package com.snail.antifake.jni;

import android.os.Build;

/** Reads system properties ("ro.product.model", ...). */
public class PropertiesGet {

    /** The property's value, or "" when it is not set. */
    public static String getString(String key) {
        String value = systemProperty(key);
        if (value == null || value.isEmpty()) {
            value = buildValue(key);
        }
        return value == null ? "" : value;
    }

    private static String systemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, "");
            return (String) value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static String buildValue(String key) {
        switch (key) {
            case "ro.product.model":
                return Build.MODEL;
            case "ro.product.manufacturer":
                return Build.MANUFACTURER;
            case "ro.product.device":
                return Build.DEVICE;
            case "ro.product.brand":
                return Build.BRAND;
            case "ro.product.board":
                return Build.BOARD;
            case "ro.product.cpu.abi":
                return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
            case "ro.hardware":
                return Build.HARDWARE;
            case "ro.build.fingerprint":
                return Build.FINGERPRINT;
            case "ro.build.user":
                return Build.USER;
            case "ro.build.tags":
                return Build.TAGS;
            case "ro.build.type":
                return Build.TYPE;
            case "ro.build.date.utc":
                return String.valueOf(Build.TIME / 1000);
            case "ro.build.version.sdk":
                return String.valueOf(Build.VERSION.SDK_INT);
            case "ro.build.version.release":
                return Build.VERSION.RELEASE;
            default:
                return null;
        }
    }
}
