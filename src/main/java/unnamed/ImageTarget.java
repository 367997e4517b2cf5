package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;

/**
 * Receives a load's result instead of a view: the resource with where it came from, or the
 * failure with the error drawable, if any.
 */
public abstract class ImageTarget<T> {

    public abstract void onResourceReady(T resource, DataSource dataSource);

    public abstract void onLoadFailed(@Nullable Drawable errorDrawable);
}
