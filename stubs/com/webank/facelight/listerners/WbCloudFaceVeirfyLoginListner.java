/*
 * Stand-in for the WeBank cloud face-verification SDK (com.webank.*), which no registry serves.
 * The SDK's licence check stays in force: this stand-in refuses every login, so callers take their
 * failure path. Camera-bound parts do nothing. Only the members the app calls.
 */
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

/** Result of WbCloudFaceVerifySdk.initSdk. */
public interface WbCloudFaceVeirfyLoginListner {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
