/*
 * Declares a bitmap cache contract: look up by URL, store under a key with its image URL, set
 * compression format and quality, clear, and test membership.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ixratia.ucar.cache.image.ImageCache;

/**
 * <br>功能简述:图片缓存接口
 */
public interface BitmapCache {

    Bitmap getBitmap(String url, ImageCache owner);

    void setCompressFormat(ImageCache.CompressFormat format, int quality);

    void putBitmap(String key, Bitmap bitmap, String imageUrl);

    void clearCache();

    boolean contains(String url);

}
