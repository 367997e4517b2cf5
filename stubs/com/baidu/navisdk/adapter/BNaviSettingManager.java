/*
 * Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), which no registry serves
 * (native engine, GPS). Routes are planned from the input (straight segments, haversine, fixed
 * speed) and guidance drives the car along them on the main looper, then ends. Only the members
 * the app calls.
 */
package com.baidu.navisdk.adapter;

/** Guidance settings (kept, shown nowhere). */
public class BNaviSettingManager {
    private static int voiceMode;
    private static int realRoadCondition;
    private static int totalRoadConditionBar;

    public static void setVoiceMode(int mode) {
        voiceMode = mode;
    }

    public static void setRealRoadCondition(int mode) {
        realRoadCondition = mode;
    }

    public static void setShowTotalRoadConditionBar(int mode) {
        totalRoadConditionBar = mode;
    }
}
