package com.ixratia.ucar.robust;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the hash that the build stamps into the APK (asset {@code robust.apkhash}); a patch is
 * only loaded into the APK it was made for.
 */
public final class RobustApkHashUtils {

    private static final String ASSET = "robust.apkhash";

    private RobustApkHashUtils() {
    }

    /** The APK's hash, or "" when the APK has none. */
    public static String readRobustApkHash(Context context) {
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8").trim();
        } catch (Exception e) {
            return "";
        }
    }
}
