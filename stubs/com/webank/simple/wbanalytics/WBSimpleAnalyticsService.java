/*
 * Stand-in for the WeBank cloud face-verification SDK (com.webank.*), which no registry serves.
 * The SDK's licence check stays in force: this stand-in refuses every login, so callers take their
 * failure path. Camera-bound parts do nothing. Only the members the app calls.
 */
package com.webank.simple.wbanalytics;

import android.content.Context;

import java.util.Properties;

/** The SDK's event tracking; nothing is sent. */
public class WBSimpleAnalyticsService {
    public static void trackCustomKVEvent(Context context, String eventId, String label, Properties properties) {
    }
}
