/*
 * Stand-in for the Tencent Youtu face and live-check engines (com.tencent.youtuface,
 * com.tencent.youtulivecheck), native libraries of the face-verification SDK that no registry
 * serves. Camera-bound: it finds no face in any frame, gives no image, and its licensed checks
 * answer with an error. Only the members the app calls.
 */
package com.tencent.youtulivecheck;

import android.graphics.Bitmap;

/** Live check over camera frames; no frame holds a face here. */
public class YoutuLiveCheck {
    private static String safetyLevel = "";

    /** What one frame showed: the face box, pose angles, scores, landmark visibility, actions. */
    public static class FaceStatus {
        public int x;
        public int y;
        public int w;
        public int h;
        public float pitch;
        public float yaw;
        public float roll;
        public float illumination_score;
        public float blur_score;
        public float[] pointsVis;
        public int liveness_eye;
        public int liveness_mouth;
        public int liveness_head;
    }

    public static synchronized String getSafetyLevel() {
        return safetyLevel;
    }

    public static synchronized void setSafetyLevel(String level) {
        safetyLevel = level;
    }

    public void DoDetectionInit() {
    }

    /** Returns null: no face found. */
    public FaceStatus DoDetectionProcessWithRotation(byte[] data, int width, int height,
            boolean front, String tag, float[] photoQuality) {
        return null;
    }

    public void StartLiveCheck() {
    }

    public void EndLiveCheck() {
    }

    /** The best frame of the check; null: none. */
    public Bitmap GetResultLiveCheckImage() {
        return null;
    }
}
