package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.sz.ucar.framework.image.DiskCacheTactic;

/**
 * One image to load, built by {@link RequestFactory}: set placeholders, size and caching, then
 * load it into a view or for a callback.
 */
public interface ImageRequest {

    ImageRequest placeHolder(int resId);

    ImageRequest errorPlaceHolder(int resId);

    /** Loads the image at this size in pixels. */
    ImageRequest size(int width, int height);

    ImageRequest roundedCorners(int radius);

    ImageRequest diskCacheStrategy(DiskCacheTactic strategy);

    ImageRequest useMemoryCache(boolean useMemoryCache);

    void into(Context context, ImageView imageView);

    void into(Context context, ImageLoadCallback callback);
}
