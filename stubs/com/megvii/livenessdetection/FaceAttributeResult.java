/*
 * Stand-in for the Megvii liveness-detection SDK (com.megvii.livenessdetection), which no registry
 * serves (its engine is native and licensed). The licence check stays in force: the licence is never
 * valid and the detector refuses to initialise, so callers take their failure path. Camera-bound
 * parts do nothing. Only the members the app calls, under the names it calls them by.
 */
package com.megvii.livenessdetection;

/** Occlusion scores (0..1) of one frame's face. */
public class FaceAttributeResult {
    public float leftEyeOcclusion;
    public float rightEyeOcclusion;
    public float mouthOcclusion;
}
