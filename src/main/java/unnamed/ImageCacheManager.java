package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Keeps pictures the driver just uploaded in memory under their server urls, so showing one of
 * those urls needs no download. Holds at most an eighth of the app's memory.
 */
public class ImageCacheManager {

    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    private final LruCache<String, BitmapDrawable> imageCache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap() != null ? value.getBitmap().getByteCount() : 1;
                }
            };

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    public LruCache<String, BitmapDrawable> getImageCache() {
        return imageCache;
    }
}
