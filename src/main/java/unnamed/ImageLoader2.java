package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Image loading for a screen, over Glide: {@code ImageLoader2.with(context).load(url).into(view)}.
 * The requests follow the screen's lifecycle when the context is an activity.
 */
public class ImageLoader2 {

    private final Context context;

    private ImageLoader2(Context context) {
        this.context = context;
    }

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2(context);
    }

    private RequestManager requests() {
        return Glide.with(context);
    }

    public ImageRequestBuilder<Bitmap> asBitmap() {
        return new ImageRequestBuilder<>(requests().asBitmap());
    }

    public ImageRequestBuilder<Drawable> load(Object model) {
        return new ImageRequestBuilder<>(requests().load(model));
    }

    public void pauseRequests() {
        requests().pauseRequests();
    }

    public void resumeRequests() {
        requests().resumeRequests();
    }

    /** Empties Glide's memory cache; call on the main thread. */
    public void clearMemory() {
        Glide.get(context.getApplicationContext()).clearMemory();
    }

    /**
     * Frees the images held in memory when the screen goes away; safe in onDestroy, where the
     * screen may no longer start loads.
     */
    public void release() {
        clearMemory();
    }
}
