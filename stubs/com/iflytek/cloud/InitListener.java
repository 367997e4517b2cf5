/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
 * Only the members the app calls. Nothing is spoken; see SpeechSynthesizer.
 */
package com.iflytek.cloud;

/** Told once, on the main thread, that the synthesizer is ready (code 0). */
public interface InitListener {
    void onInit(int code);
}
