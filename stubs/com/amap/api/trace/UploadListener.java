/*
 * Stand-in for the AMap trace SDK (com.amap.api.trace), which uploads driven tracks to the
 * vendor server; no registry serves it. The client records its settings and the order it tracks;
 * it uploads nothing. Only the members the app calls.
 */
package com.amap.api.trace;

import com.amap.api.trace.model.UploadErrorInfo;

/** Results of the track uploads. */
public interface UploadListener {
    void onUploadFinished(int total, int succeeded, String message, UploadErrorInfo error);

    void onLocationFail(int code, String message, String detail);
}
