/*
 * Stand-in for the Megvii liveness-detection SDK (com.megvii.livenessdetection), which no registry
 * serves (its engine is native and licensed). The licence check stays in force: the licence is never
 * valid and the detector refuses to initialise, so callers take their failure path. Camera-bound
 * parts do nothing. Only the members the app calls, under the names it calls them by.
 */
package com.megvii.livenessdetection;

import android.content.Context;

/** Holds the liveness licence; none is ever granted. */
public class LivenessLicenseManager {
    private final Context context;

    public LivenessLicenseManager(Context context) {
        this.context = context;
    }

    /** Time the licence has left; below zero (refused) always. */
    public long ua() {
        return -1L;
    }

    /** The licence request for this device to send to the licence server; empty (none) always. */
    public String getContext(String uuid) {
        return "";
    }

    /** Installs a licence from the licence server; refused (below zero) always. */
    public long setLicense(String license) {
        return -1L;
    }
}
