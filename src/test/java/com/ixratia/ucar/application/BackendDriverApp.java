package com.ixratia.ucar.application;

import com.ixratia.core.http.Backend;

/**
 * The driver app itself, its API host set to the backend stand-in before it starts, as the env
 * screen would; for job tests that go through the app's own toasts and account.
 */
public class BackendDriverApp extends DriverApp {
    @Override
    public void onCreate() {
        Backend.pointAppAt(this);
        super.onCreate();
    }
}
