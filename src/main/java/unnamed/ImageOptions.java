package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one image load (placeholders, caches, size, transformations) for
 * {@link ImageRequestBuilder#apply(ImageOptions)}. Transformations add up in the order given.
 */
public class ImageOptions {

    private RequestOptions options = new RequestOptions();
    private final List<Transformation<Bitmap>> transformations = new ArrayList<>();

    /** Caches both the source and the decoded image on disk. */
    public ImageOptions applyDefaults() {
        options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
        return this;
    }

    public ImageOptions placeholder(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    public ImageOptions error(int resId) {
        options = options.error(resId);
        return this;
    }

    /** Shown when the model to load is null. */
    public ImageOptions fallback(int resId) {
        options = options.fallback(resId);
        return this;
    }

    public ImageOptions skipMemoryCache(boolean skip) {
        options = options.skipMemoryCache(skip);
        return this;
    }

    public ImageOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        options = options.diskCacheStrategy(strategy);
        return this;
    }

    /** Loads the image at this size in pixels. */
    public ImageOptions override(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    /** Same as {@link #override(int, int)}. */
    public ImageOptions resize(int width, int height) {
        return override(width, height);
    }

    public ImageOptions transform(Transformation<Bitmap> transformation) {
        transformations.add(transformation);
        return this;
    }

    @SuppressWarnings("unchecked")
    RequestOptions toRequestOptions() {
        if (transformations.isEmpty()) {
            return options;
        }
        if (transformations.size() == 1) {
            return options.transform(transformations.get(0));
        }
        return options.transform(new MultiTransformation<>(transformations));
    }
}
