package com.ixratia.ucar.robust;

import java.util.List;

/**
 * Told of each stage of fetching and applying patches.
 */
public interface RobustCallBack {

    void onPatchListFetched(boolean isSuccess, boolean isNet, List<Patch> patches);

    void onPatchFetched(boolean isSuccess, boolean isNet, Patch patch);

    void onPatchApplied(boolean isSuccess, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);
}
