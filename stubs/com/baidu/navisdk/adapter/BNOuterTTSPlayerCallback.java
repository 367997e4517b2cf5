/*
 * Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), which no registry serves
 * (native engine, GPS). Routes are planned from the input (straight segments, haversine, fixed
 * speed) and guidance drives the car along them on the main looper, then ends. Only the members
 * the app calls.
 */
package com.baidu.navisdk.adapter;

/** The app's own speech player, which the navigation engine speaks through. */
public interface BNOuterTTSPlayerCallback {
    int getTTSState();

    int playTTSText(String text, int type);

    void phoneCalling();

    void phoneHangUp();

    void initTTSPlayer();

    void releaseTTSPlayer();

    void stopTTS();

    void resumeTTS();

    void pauseTTS();
}
