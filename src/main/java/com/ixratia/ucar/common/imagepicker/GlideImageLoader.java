/*
 * Implements the picker's ImageLoader contract. displayImage loads a local file path into an
 * ImageView through a RequestFactory request, and clearMemoryCache clears ImageLoader2's memory
 * cache for the given activity.
 */
package com.ixratia.ucar.common.imagepicker;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.sz.ucar.framework.image.DiskCacheTactic;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.io.File;

import unnamed.ImageLoader2;
import unnamed.RequestFactory;

public class GlideImageLoader implements com.ixratia.ucar.common.imagepicker.ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {

        if (PatchProxy.proxy(new Object[] {activity, path, imageView, new Integer(width), new Integer(height)},
                this, changeQuickRedirect, false, 6287,
                new Class[] {Activity.class, String.class, ImageView.class, int.class, int.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The path is wrapped as a file Uri, so it must name a local file. One drawable serves as
        // both the loading and the error placeholder, and the SOURCE tactic is chosen for disk
        // caching.
        RequestFactory.fromUri(Uri.fromFile(new File(path)))
                .errorPlaceHolder(2131231069)
                .placeHolder(2131231069)
                .diskCacheStrategy(DiskCacheTactic.SOURCE)
                .into(activity, imageView);
    }

    @Override
    public void clearMemoryCache(Activity activity) {
        if (PatchProxy.proxy(new Object[] {activity}, this, changeQuickRedirect, false, 6288,
                new Class[] {Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears only the memory cache; the disk cache set by displayImage is not touched here.
        ImageLoader2.with(activity).clearMemory();
    }
}
