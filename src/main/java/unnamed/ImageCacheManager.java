package unnamed;

import com.ixratia.ucar.cache.image.ImageCache;

/**
 * Holds the app's one in-memory image cache.
 */
public class ImageCacheManager {

    private static final ImageCacheManager INSTANCE = new ImageCacheManager();
    private final ImageCache imageCache = new ImageCache();

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    public ImageCache getImageCache() {
        return imageCache;
    }
}
