package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Glide options of an app image load (placeholders, caching, size, transformations); each setter
 * changes these options and returns them.
 */
public class ImageOptions extends BaseRequestOptions<ImageOptions> {

    /**
     * The app's defaults: source and result kept on disk, memory cache on.
     */
    public ImageOptions applyDefaults() {
        return diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
    }

    public ImageOptions resize(int width, int height) {
        return override(width, height);
    }
}
