/*
 * Stand-in for the Tencent Youtu face and live-check engines (com.tencent.youtuface,
 * com.tencent.youtulivecheck), native libraries of the face-verification SDK that no registry
 * serves. Camera-bound: it finds no face in any frame, gives no image, and its licensed checks
 * answer with an error. Only the members the app calls.
 */
package com.tencent.youtuface;

/** Eye-pose check of a frame. */
public class YoutuFaceReflect {
    /** Result of FRPoseCheck when the engine is not available. */
    public static final int ENGINE_UNAVAILABLE = -1;
    private static final YoutuFaceReflect INSTANCE = new YoutuFaceReflect();

    public static YoutuFaceReflect getInstance() {
        return INSTANCE;
    }

    /** 0: eyes open, 1: closed, other: error; always ENGINE_UNAVAILABLE here. */
    public int FRPoseCheck(byte[] data, int width, int height, String tag) {
        return ENGINE_UNAVAILABLE;
    }
}
