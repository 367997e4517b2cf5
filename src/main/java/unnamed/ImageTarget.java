package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * Receives the result of {@link ImageRequestBuilder#intoTarget(ImageTarget)} on the main thread:
 * the image and where it came from, or the failure.
 */
public abstract class ImageTarget<T> {

    public abstract void onResourceReady(T resource, DataSource dataSource);

    public abstract void onLoadFailed(Drawable errorDrawable);
}
