package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

/**
 * The app's entry to Glide for one context: loads, pausing and resuming that context's loads,
 * and dropping Glide's memory cache.
 */
public class ImageLoader2 {

    private final Context context;

    private ImageLoader2(Context context) {
        this.context = context;
    }

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2(context);
    }

    public ImageRequestBuilder<Bitmap> asBitmap() {
        return new ImageRequestBuilder<>(Glide.with(context).asBitmap());
    }

    public ImageRequestBuilder<Drawable> load(Object model) {
        return new ImageRequestBuilder<>(Glide.with(context).asDrawable()).load(model);
    }

    public void pauseRequests() {
        Glide.with(context).pauseRequests();
    }

    public void resumeRequests() {
        Glide.with(context).resumeRequests();
    }

    public void clearMemory() {
        Glide.get(context).clearMemory();
    }

    /**
     * Frees the images held in memory when a screen closes; its own loads end with it.
     */
    public void release() {
        Glide.get(context).clearMemory();
    }
}
