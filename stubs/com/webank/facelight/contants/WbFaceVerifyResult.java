/*
 * Stand-in for the WeBank cloud face-verification SDK (com.webank.*), which no registry serves.
 * The SDK's licence check stays in force: this stand-in refuses every login, so callers take their
 * failure path. Camera-bound parts do nothing. Only the members the app calls.
 */
package com.webank.facelight.contants;

import java.io.Serializable;

/** Outcome of a verification; the stand-in only makes failed ones. */
public class WbFaceVerifyResult implements Serializable {
    private final boolean success;
    private final String sign;
    private final String liveRate;
    private final String similarity;
    private final String userImageString;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, String sign, String liveRate, String similarity,
            String userImageString, WbFaceError error) {
        this.success = success;
        this.sign = sign;
        this.liveRate = liveRate;
        this.similarity = similarity;
        this.userImageString = userImageString;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getSign() {
        return sign;
    }

    public String getLiveRate() {
        return liveRate;
    }

    public String getSimilarity() {
        return similarity;
    }

    public String getUserImageString() {
        return userImageString;
    }

    public WbFaceError getError() {
        return error;
    }
}
