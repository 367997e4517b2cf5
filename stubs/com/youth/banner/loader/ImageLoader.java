// Replacement for the banner library's image loader (com.youth.banner, not served).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one of the banner's items into the page's image view.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
