/*
 * Stand-in for the Megvii liveness-detection SDK (com.megvii.livenessdetection), which no registry
 * serves (its engine is native and licensed). The licence check stays in force: the licence is never
 * valid and the detector refuses to initialise, so callers take their failure path. Camera-bound
 * parts do nothing. Only the members the app calls, under the names it calls them by.
 */
package com.megvii.livenessdetection;

import java.util.ArrayList;
import java.util.List;

/** Judges a frame's face; a frame with no face gives FACE_NOT_FOUND. */
public class FaceQualityManager {
    public enum FaceQualityErrorType {
        FACE_NOT_FOUND, FACE_POS_DEVIATED, FACE_NONINTEGRITY, FACE_TOO_DARK, FACE_TOO_BRIGHT,
        FACE_TOO_SMALL, FACE_TOO_LARGE, FACE_TOO_BLURRY, FACE_OUT_OF_RECT
    }

    private final float minQuality;
    private final float faceSizeRatio;

    public FaceQualityManager(float minQuality, float faceSizeRatio) {
        this.minQuality = minQuality;
        this.faceSizeRatio = faceSizeRatio;
    }

    public List<FaceQualityErrorType> c(DetectionFrame frame) {
        List<FaceQualityErrorType> errors = new ArrayList<>();
        if (frame == null || frame.tW() == null) {
            errors.add(FaceQualityErrorType.FACE_NOT_FOUND);
        }
        return errors;
    }
}
