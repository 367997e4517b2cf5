package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.ixratia.ucar.cache.image.ImageCache;

/**
 * Shows an image by URL in a view: from the memory cache, else from the callback's local copy,
 * else downloaded (through Glide; the callback hears onDownloadStart) and passed through the
 * callback's processBitmap.
 */
public class ImageLoadManager {

    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param width  pixels to load at, with height; 0 keeps the image's own size
     * @param cache  whether the shown image goes into the memory cache
     */
    public void displayImage(final ImageView view, final String url, int width, int height, final boolean cache,
                             final ImageLoadCallbacks.LoadCallback callback) {
        callback.onLoadStart(url);
        final ImageCache memory = ImageCacheManager.getInstance().getImageCache();
        BitmapDrawable cached = memory.get(url);
        if (cached == null) {
            Bitmap local = callback.loadLocalBitmap(url);
            if (local != null) {
                cached = new BitmapDrawable(view.getResources(), local);
                if (cache) {
                    memory.put(url, cached);
                }
            }
        }
        if (cached != null) {
            show(view, url, cached, callback);
            return;
        }
        callback.onDownloadStart(url);
        ImageOptions options = new ImageOptions().applyDefaults();
        if (width > 0 && height > 0) {
            options.override(width, height);
        }
        ImageLoader2.with(view.getContext()).asBitmap().load(url).apply(options).intoTarget(new ImageTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, DataSource dataSource) {
                BitmapDrawable drawable = new BitmapDrawable(view.getResources(), callback.processBitmap(url, resource));
                if (cache) {
                    memory.put(url, drawable);
                }
                show(view, url, drawable, callback);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onLoadFailed(url);
            }
        });
    }

    private static void show(ImageView view, String url, Drawable drawable, ImageLoadCallbacks.LoadCallback callback) {
        view.setImageDrawable(drawable);
        callback.onLoadSuccess(url, drawable);
        callback.onLoadFinish(url, drawable);
    }
}
