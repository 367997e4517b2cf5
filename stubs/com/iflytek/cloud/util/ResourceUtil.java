/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
 * Only the members the app calls.
 */
package com.iflytek.cloud.util;

import android.content.Context;

/** Builds the path of an offline voice resource. */
public class ResourceUtil {
    public enum RESOURCE_TYPE {
        assets, res, path
    }

    /** Returns "type:path", e.g. "assets:tts/common.jet"; the stand-in reads no resource. */
    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return type.name() + ":" + path;
    }
}
