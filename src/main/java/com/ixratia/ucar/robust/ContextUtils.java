package com.ixratia.ucar.robust;

import android.content.Context;

/**
 * The application context for the hot-fix runtime, taken from the running process when the
 * runtime is first used (after the Application exists); null outside an app process.
 */
public final class ContextUtils {

    public static final Context INSTANCE = currentApplication();

    private ContextUtils() {
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
