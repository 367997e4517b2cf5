/*
 * Turns an image request into a load. With no URI, nothing is fetched: the error placeholder is
 * shown on the view when one is set, and the listener, if any, is told of the failure. With a URI,
 * it builds a bitmap request through ImageLoader2 and applies options from buildRequestOptions.
 * The result goes into the request's view, or, when only a listener is set, a mutable copy of the
 * bitmap goes to the listener, with copyBitmap as the fallback copy path. Each method first calls
 * PatchProxy.proxy; when the result isSupported, the method's own body is skipped and the proxy's
 * result is returned where a value is expected.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.nio.ByteBuffer;

/**
 * Runs an ImageRequestImpl: into the view when a view is set, or through the listener when
 * only a listener is set.
 */
public class ImageLoadExecutor {
    /**
     * Passed to each PatchProxy.proxy call in this class; the isSupported flag of the returned
     * result decides whether the body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void sendRequest(Context context, ImageRequest imageRequest) {
        if (!PatchProxy.proxy(new Object[]{context, imageRequest}, this, changeQuickRedirect, false, 9, new Class[]{Context.class, ImageRequest.class}, Void.TYPE).isSupported) {
            // Any ImageRequest that is not an ImageRequestImpl fails here with a
            // ClassCastException.
            ImageRequestImpl imageRequestImpl = (ImageRequestImpl) imageRequest;
            final ImageLoadCallback listener = imageRequestImpl.getListener();
            // No URI means nothing is loaded. A view with an error placeholder id above zero shows
            // it. With a view but no placeholder and no listener, the call does nothing.
            if (imageRequestImpl.getUri() == null) {
                if (imageRequestImpl.getImageView() == null) {
                    if (listener != null) {
                        listener.onLoadFailed();
                        return;
                    }
                    // Reached only when there is no URI, no view and no listener.
                    throw new IllegalArgumentException("Neither image view nor listener is set for the image request");
                } else if (imageRequestImpl.getErrorPlaceHolderId() > 0) {
                    imageRequestImpl.getImageView().setImageResource(imageRequestImpl.getErrorPlaceHolderId());
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                } else if (listener != null) {
                    listener.onLoadFailed();
                }
            } else {
                // Loading as a bitmap is what lets the listener path receive a Bitmap in
                // onResourceReady.
                ImageRequestBuilder<Bitmap> requestBuilder = ImageLoader2.with(context).asBitmap().load(imageRequestImpl.getUri());
                ImageOptions buildRequestOptions = buildRequestOptions(imageRequestImpl);
                // A set view takes precedence, and the listener is then never called by this
                // class.
                if (imageRequestImpl.getImageView() != null) {
                    requestBuilder.apply(buildRequestOptions).into(imageRequestImpl.getImageView());
                } else if (listener != null) {
                    // onLoadStarted fires before intoTarget starts the load, so the listener sees
                    // the start before ready or failed.
                    listener.onLoadStarted();
                    requestBuilder.apply(buildRequestOptions).intoTarget(new ImageTarget<Bitmap>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResourceReady(Bitmap bitmap, DataSource dataSource2) {
                            Bitmap.Config config;
                            if (!PatchProxy.proxy(new Object[]{bitmap, dataSource2}, this, changeQuickRedirect, false, 14, new Class[]{Bitmap.class, DataSource.class}, Void.TYPE).isSupported) {
                                Bitmap copied = null;
                                // A null config falls back to ARGB_8888 so that copy() is given a
                                // concrete config.
                                if (bitmap.getConfig() == null) {
                                    config = Bitmap.Config.ARGB_8888;
                                } else {
                                    config = bitmap.getConfig();
                                }
                                // Hand out a mutable copy; fall back to copying the raw pixels if copying fails
                                try {
                                    copied = bitmap.copy(config, true);
                                } catch (Exception e) {
                                    copied = ImageLoadExecutor.this.copyBitmap(bitmap);
                                }
                                // Bitmap.copy returns null when the conversion is not supported;
                                // the loaded bitmap itself is then handed on instead.
                                if (copied != null) {
                                    listener.onBitmapLoaded(copied);
                                } else {
                                    listener.onBitmapLoaded(bitmap);
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable drawable) {
                            if (!PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 15, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                                // The failure drawable is dropped; the listener only learns that
                                // the load failed.
                                listener.onLoadFailed();
                            }
                        }
                    });
                } else {
                    // A URI with neither a view nor a listener has nowhere to deliver the bitmap,
                    // so it is rejected.
                    throw new IllegalArgumentException("Neither image view nor listener is set for the image request");
                }
            }
        }
    }

    /**
     * Starts from applyDefaults and layers on each field the request sets. Ids, sizes and radii of
     * zero or less count as unset.
     */
    private ImageOptions buildRequestOptions(ImageRequestImpl imageRequestImpl) {
        ImageOptions imageOptions;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageRequestImpl}, this, changeQuickRedirect, false, 10, new Class[]{ImageRequestImpl.class}, ImageOptions.class);
        if (!result.isSupported) {
            ImageOptions options = new ImageOptions().applyDefaults();
            if (imageRequestImpl.getErrorPlaceHolderId() > 0) {
                options = options.error(imageRequestImpl.getErrorPlaceHolderId());
            }
            if (imageRequestImpl.getPlaceHolderId() > 0) {
                options = options.placeholder(imageRequestImpl.getPlaceHolderId());
            }
            // true ^ flag negates the flag. For example, isUseMemoryCache false gives
            // skipMemoryCache(true).
            options.skipMemoryCache(true ^ imageRequestImpl.isUseMemoryCache());
            if (imageRequestImpl.getDiskCacheStrategy() != null) {
                // Maps the request's strategy names onto Glide's: SOURCE becomes DATA (original
                // bytes cached) and RESULT becomes RESOURCE (transformed result cached). Any other
                // value keeps the default.
                switch (imageRequestImpl.getDiskCacheStrategy()) {
                    case NONE:
                        options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
                        break;
                    case ALL:
                        options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
                        break;
                    case SOURCE:
                        options = options.diskCacheStrategy(DiskCacheStrategy.DATA);
                        break;
                    case RESULT:
                        options = options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        break;
                }
            }
            // Either dimension above zero triggers override with both values as given. For
            // example, width 200 and height 0 calls override(200, 0).
            if (imageRequestImpl.getHeight() > 0 || imageRequestImpl.getWidth() > 0) {
                options = options.override(imageRequestImpl.getWidth(), imageRequestImpl.getHeight());
            }
            if (imageRequestImpl.isCircle()) {
                options = options.transform(new CircleCrop());
            }
            // A radius above zero adds RoundedCorners with that radius in pixels.
            if (imageRequestImpl.getRoundingRadius() > 0) {
                imageOptions = options.transform(new RoundedCorners(imageRequestImpl.getRoundingRadius()));
            } else {
                imageOptions = options;
            }
            return imageOptions;
        }
        return (ImageOptions) result.result;
    }

    /**
     * Copies the raw pixels into a buffer of getByteCount() bytes (100x100 ARGB_8888 is 40,000)
     * and copies them into a new mutable bitmap of the same size and config. A null result makes
     * the caller pass the original bitmap.
     */
    private Bitmap copyBitmap(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 11, new Class[]{Bitmap.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        ByteBuffer allocate = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(allocate);
        // The copy-out advanced the buffer to its end. Rewinding puts the position back at zero,
        // so copyPixelsFromBuffer reads from the start instead of failing on an empty remainder.
        allocate.rewind();
        // A null config uses ARGB_8888, the same fallback as onResourceReady.
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        copy.copyPixelsFromBuffer(allocate);
        return copy;
    }
}
