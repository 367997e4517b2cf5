/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves (its engine is
 * native and licensed). It speaks nothing: each utterance "plays" from startSpeaking until the main
 * looper next runs, when the listener gets onSpeakBegin() and onCompleted(null), so callers that
 * wait for the end of speech go on. Each utterance is logged (tag SpeechSynthesizer). Only the members
 * the app calls.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Text-to-speech synthesizer; callbacks arrive on the main thread, as with the real engine. */
public class SpeechSynthesizer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    /** The utterance now "playing"; null when idle. */
    private Runnable current;

    private SpeechSynthesizer() {
    }

    /** Creates the synthesizer and reports onInit(0) on the main thread. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /** Sets an engine parameter; a null value removes it ("params", null clears all). */
    public synchronized boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public synchronized String getParameter(String key) {
        return parameters.get(key);
    }

    /** Starts an utterance, replacing any in progress; returns 0 (success). */
    public synchronized int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        Log.i("SpeechSynthesizer", "speaks: " + text);
        final Runnable utterance = new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechSynthesizer.this) {
                    if (current != this) {
                        return;
                    }
                    current = null;
                }
                if (listener != null) {
                    listener.onSpeakBegin();
                    listener.onSpeakProgress(100, 0, 0);
                    listener.onCompleted(null);
                }
            }
        };
        current = utterance;
        mainHandler.post(utterance);
        return 0;
    }

    public synchronized boolean isSpeaking() {
        return current != null;
    }

    /** Drops the utterance in progress; its listener hears nothing more. */
    public synchronized void stopSpeaking() {
        if (current != null) {
            mainHandler.removeCallbacks(current);
            current = null;
        }
    }
}
