/*
 * Stand-in for the Cactus keep-alive library (com.gyf.cactus), which no registry serves; only what
 * the app calls. register keeps the app in the foreground: it starts CactusService, which shows the
 * config's notification as its foreground notification until unregister stops it.
 */
package com.gyf.cactus;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.gyf.cactus.entity.CactusConfig;

/** Starts and stops the keep-alive service. */
public final class Cactus {

    private Cactus() {
    }

    /**
     * Starts the keep-alive service in the foreground with the config's notification; while it
     * runs, a new register shows the new config's notification.
     */
    public static void register(Context context, CactusConfig config) {
        CactusService.config = config;
        Intent intent = new Intent(context, CactusService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** Stops the keep-alive service, which takes its notification away; nothing when none runs. */
    public static void unregister(Context context) {
        context.stopService(new Intent(context, CactusService.class));
    }
}
