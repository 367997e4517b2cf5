package com.ixratia.ucar.robust;

import android.content.Context;

import java.util.List;

/**
 * What {@link PatchExecutor} asks of the app: the patch list, whether a patch may be loaded, and
 * whether its file is on the device.
 */
public abstract class PatchManipulate {

    /** Fetches the patches for this app, downloading their files. */
    protected abstract List<Patch> fetchPatchList(Context context);

    /** Checks the patch (app hash, MD5) and decrypts it to its temp path; false drops it. */
    protected abstract boolean verifyPatch(Context context, Patch patch);

    /** Whether the patch's file is on the device. */
    protected abstract boolean ensurePatchExist(Patch patch);
}
