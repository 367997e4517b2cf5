/*
 * Stand-in for the Megvii liveness-detection SDK (com.megvii.livenessdetection), which no registry
 * serves (its engine is native and licensed). The licence check stays in force: the licence is never
 * valid and the detector refuses to initialise, so callers take their failure path. Camera-bound
 * parts do nothing. Only the members the app calls, under the names it calls them by.
 */
package com.megvii.livenessdetection;

/** Detector settings: the time in milliseconds an action may take. */
public class DetectorConfig {
    private final int timeout;

    private DetectorConfig(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public static class DetectorConfigBuilder {
        private int timeout = 10000;

        public DetectorConfigBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public DetectorConfig build() {
            return new DetectorConfig(timeout);
        }
    }
}
