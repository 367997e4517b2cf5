/*
 * Stand-in for the Megvii liveness-detection SDK (com.megvii.livenessdetection), which no registry
 * serves (its engine is native and licensed). The licence check stays in force: the licence is never
 * valid and the detector refuses to initialise, so callers take their failure path. Camera-bound
 * parts do nothing. Only the members the app calls, under the names it calls them by.
 */
package com.megvii.livenessdetection;

import android.content.Context;

/**
 * The liveness detector. a(Context, model, key) refuses (false: no licence), so no frame is
 * ever judged and no listener call is made.
 */
public class Detector {
    /** Actions a user is asked for, and DONE when none is left. */
    public enum DetectionType {
        NONE, BLINK, MOUTH, POS_YAW, POS_PITCH, DONE
    }

    /** Why detection stopped. */
    public enum DetectionFailedType {
        TIMEOUT, FACELOST
    }

    /** The app's detection listener: failure, each judged frame, and an action passed. */
    public interface a_2 {
        void a(DetectionFailedType failedType);

        void a(long nowTime, DetectionFrame frame);

        DetectionType b(DetectionFrame frame);
    }

    private final Context context;
    private final DetectorConfig config;
    private a_2 listener;
    private DetectionType action = DetectionType.NONE;

    public Detector(Context context, DetectorConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Loads the model; refused, since no licence is valid. */
    public boolean a(Context context, String model, String key) {
        return false;
    }

    /** Sets the listener. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Sets the action to detect. */
    public void a(DetectionType action) {
        this.action = action;
    }

    /** Feeds a camera frame; nothing is detected. */
    public void c(byte[] data, int width, int height, int rotation) {
    }

    public void reset() {
        action = DetectionType.NONE;
    }

    public void release() {
        listener = null;
    }
}
