/*
 * A PhotoInfo extended with a local Uri, a url and a supplementLicense flag, where any non-zero
 * supplementLicense makes isLoadFromNet return true.
 */
package com.ixratia.ucar.models.api;

import android.net.Uri;

import com.ixratia.ucar.robust.ChangeQuickRedirect;

public class CertificationPhotoEntry extends CertificateInfoOperater.PhotoInfo {
    /**
     * Robust.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Uri uri;
    public int supplementLicense;

    public String url;

    public boolean isLoadFromNet() {
        return supplementLicense != 0;
    }
}
