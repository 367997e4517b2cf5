/*
 * Stand-in for the Megvii liveness-detection SDK (com.megvii.livenessdetection), which no registry
 * serves (its engine is native and licensed). The licence check stays in force: the licence is never
 * valid and the detector refuses to initialise, so callers take their failure path. Camera-bound
 * parts do nothing. Only the members the app calls, under the names it calls them by.
 */
package com.megvii.livenessdetection;

/** One camera frame as the detector saw it; the stand-in finds no face in it. */
public class DetectionFrame {
    private final byte[] image;

    public DetectionFrame(byte[] image) {
        this.image = image;
    }

    /** Face attributes; null: no face. */
    public FaceAttributeResult tW() {
        return null;
    }

    /** The frame's image data. */
    public byte[] tX() {
        return image;
    }
}
