/*
 * Stand-in for the AMap trace SDK (com.amap.api.trace), which uploads driven tracks to the
 * vendor server; no registry serves it. The client records its settings and the order it tracks;
 * it uploads nothing. Only the members the app calls.
 */
package com.amap.api.trace;

/** How often the track is sampled, in seconds. */
public class TraceConfig {
    private int traceInterval = 5;

    public TraceConfig setTraceInterval(int seconds) {
        traceInterval = seconds;
        return this;
    }

    public int getTraceInterval() {
        return traceInterval;
    }
}
