package com.ixratia.ucar.framework;

import android.app.Application;
import android.content.Context;

import unnamed.ForegroundServiceConfig;
import unnamed.UserSession;

/**
 * The framework's Application base: keeps the running application so that code without a context
 * (utilities, singletons, services) can reach it, and names what the app must supply: the signed-in
 * session and the foreground-service settings.
 */
public abstract class DCarApplication extends Application {

    /** The running application, set when it is created. */
    protected static DCarApplication instance;

    public static DCarApplication getInstance() {
        return instance;
    }

    /** The application context, or null before the application is created. */
    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    /** The signed-in driver's session. */
    public abstract UserSession getAppConfig();

    /** The foreground service's notification, channel and debug settings. */
    public abstract ForegroundServiceConfig getForegroundServiceConfig();
}
