package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.sz.ucar.framework.image.DiskCacheTactic;

/**
 * An image to load, with its options, sent when it is given its view or callback. Made by
 * RequestFactory (images) and VideoCoverLoader (video covers).
 */
public abstract class ImageRequest {

    private ImageView imageView;
    private ImageLoadCallback listener;
    private int placeHolderId;
    private int errorPlaceHolderId;
    private DiskCacheTactic diskCacheStrategy;
    private boolean useMemoryCache = true;
    private int width;
    private int height;
    private int roundingRadius;
    private boolean circle;

    /**
     * Starts the load for this request.
     */
    protected abstract void send(Context context);

    public void into(Context context, ImageView view) {
        this.imageView = view;
        send(context);
    }

    public void into(Context context, ImageLoadCallback callback) {
        this.listener = callback;
        send(context);
    }

    public ImageRequest placeHolder(int resId) {
        this.placeHolderId = resId;
        return this;
    }

    public ImageRequest errorPlaceHolder(int resId) {
        this.errorPlaceHolderId = resId;
        return this;
    }

    public ImageRequest diskCacheStrategy(DiskCacheTactic strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    public ImageRequest useMemoryCache(boolean use) {
        this.useMemoryCache = use;
        return this;
    }

    public ImageRequest size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequest roundedCorners(int radius) {
        this.roundingRadius = radius;
        return this;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageLoadCallback getListener() {
        return listener;
    }

    public int getPlaceHolderId() {
        return placeHolderId;
    }

    public int getErrorPlaceHolderId() {
        return errorPlaceHolderId;
    }

    public DiskCacheTactic getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public boolean isUseMemoryCache() {
        return useMemoryCache;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRoundingRadius() {
        return roundingRadius;
    }

    public boolean isCircle() {
        return circle;
    }
}
