/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
 * Only the members the app calls.
 */
package com.iflytek.cloud;

/** An error code of the speech engine. */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
