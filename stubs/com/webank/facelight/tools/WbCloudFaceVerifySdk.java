/*
 * Stand-in for the WeBank cloud face-verification SDK (com.webank.*), which no registry serves.
 * The SDK's licence check stays in force: this stand-in refuses every login, so callers take their
 * failure path. Camera-bound parts do nothing. Only the members the app calls.
 */
package com.webank.facelight.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

/**
 * Entry of the face SDK. initSdk reads the screen options from the bundle, then refuses the
 * licence on the main thread (onLoginFailed); startWbFaceVeirifySdk likewise finishes with a
 * failed result. The getters give the live-check thresholds a detector reads.
 */
public class WbCloudFaceVerifySdk {
    /** Code and text of the refusal. */
    public static final String LICENCE_REFUSED_CODE = "11000";
    private static final String LICENCE_REFUSED = "licence check failed: face SDK not available";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String colorMode = "black";
    private boolean enableCloseEyes;
    private boolean playVoice;
    private boolean reset;
    private int controlCount;
    private String picPath;

    /** What the caller hands in, under the bundle key "inputData". */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId,
                String openApiAppVersion, String openApiNonce, String openApiUserId,
                String openApiSign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** Reads the options, then reports the licence refused. */
    public void initSdk(Context context, Bundle data, final WbCloudFaceVeirfyLoginListner listener) {
        if (data != null) {
            synchronized (this) {
                colorMode = data.getString("colorMode", colorMode);
                enableCloseEyes = data.getBoolean("enableCloseEyes", enableCloseEyes);
                playVoice = data.getBoolean("playVoice", playVoice);
            }
        }
        final WbFaceError error = new WbFaceError(WbFaceError.WBFaceErrorDomainLoginServer,
                LICENCE_REFUSED_CODE, LICENCE_REFUSED, LICENCE_REFUSED);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoginFailed(error);
                }
            }
        });
    }

    /** No login can have passed, so this finishes with a failed result. */
    public void startWbFaceVeirifySdk(Activity activity, final WbCloudFaceVeirfyResultListener listener) {
        final WbFaceVerifyResult result = new WbFaceVerifyResult(false, null, null, null, null,
                new WbFaceError(WbFaceError.WBFaceErrorDomainLoginServer, LICENCE_REFUSED_CODE,
                        LICENCE_REFUSED, LICENCE_REFUSED));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinish(result);
                }
            }
        });
    }

    public synchronized String getColorMode() {
        return colorMode;
    }

    public synchronized boolean isEnableCloseEyes() {
        return enableCloseEyes;
    }

    public synchronized boolean isPlayVoice() {
        return playVoice;
    }

    public synchronized boolean isReset() {
        return reset;
    }

    public synchronized void setReset(boolean reset) {
        this.reset = reset;
    }

    public synchronized void addControlCount() {
        controlCount++;
    }

    public synchronized int getControlCount() {
        return controlCount;
    }

    public synchronized String getPicPath() {
        return picPath;
    }

    public synchronized void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    /** Actions asked for, as digits; empty: none. */
    public String getLiveSequences() {
        return "";
    }

    public String getBlinkSafetyLevel() {
        return "";
    }

    /** Milliseconds a step may take. */
    public String getOutoftime() {
        return "20000";
    }

    public String getLightFaceAreaMin() {
        return "0.3";
    }

    public String getLightFaceAreaMax() {
        return "0.8";
    }

    public String getLightFaceYawMin() {
        return "-15";
    }

    public String getLightFaceYawMax() {
        return "15";
    }

    public String getLightFacePitchMin() {
        return "-15";
    }

    public String getLightFacePitchMax() {
        return "15";
    }

    public String getLightFaceRollMin() {
        return "-15";
    }

    public String getLightFaceRollMax() {
        return "15";
    }

    public String getLightPointsPercent() {
        return "0.5";
    }

    public String getLightPointsVis() {
        return "0.5";
    }
}
