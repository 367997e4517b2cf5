/*
 * Contract the picker uses to draw a local image path into a view and to clear the loader's memory
 * cache.
 */
package com.ixratia.ucar.common.imagepicker;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache(Activity activity);
}
