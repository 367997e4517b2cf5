package unnamed;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.sz.ucar.framework.image.DiskCacheTactic;

/**
 * The settings of an {@link ImageRequest}; {@link ImageLoadExecutor} carries it out. Memory
 * caching is on unless turned off.
 */
public class ImageRequestImpl implements ImageRequest {

    private final Uri uri;
    private ImageView imageView;
    private ImageLoadCallback listener;
    private int placeHolderId;
    private int errorPlaceHolderId;
    private int width;
    private int height;
    private int roundingRadius;
    private boolean circle;
    private boolean useMemoryCache = true;
    private DiskCacheTactic diskCacheStrategy;

    public ImageRequestImpl(Uri uri) {
        this.uri = uri;
    }

    @Override
    public ImageRequest placeHolder(int resId) {
        placeHolderId = resId;
        return this;
    }

    @Override
    public ImageRequest errorPlaceHolder(int resId) {
        errorPlaceHolderId = resId;
        return this;
    }

    @Override
    public ImageRequest size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    @Override
    public ImageRequest roundedCorners(int radius) {
        roundingRadius = radius;
        return this;
    }

    @Override
    public ImageRequest diskCacheStrategy(DiskCacheTactic strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    @Override
    public ImageRequest useMemoryCache(boolean useMemoryCache) {
        this.useMemoryCache = useMemoryCache;
        return this;
    }

    @Override
    public void into(Context context, ImageView imageView) {
        this.imageView = imageView;
        new ImageLoadExecutor().sendRequest(context, this);
    }

    @Override
    public void into(Context context, ImageLoadCallback callback) {
        this.listener = callback;
        new ImageLoadExecutor().sendRequest(context, this);
    }

    public Uri getUri() {
        return uri;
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

    public boolean isUseMemoryCache() {
        return useMemoryCache;
    }

    public DiskCacheTactic getDiskCacheStrategy() {
        return diskCacheStrategy;
    }
}
