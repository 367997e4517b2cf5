/*
 * Loads a thumbnail into a recyclable image view from a URL and keeps a small state machine in
 * loadStatus, using background resources as loading and error placeholders. setImageUrl and
 * updateImageUrl store the URL, reset the status and start either loadImage or loadAndCacheImage.
 * Both hand the view to ImageLoadManager with a callback whose state-changing methods first check
 * that their URL still equals imageUrl, so results for a replaced URL leave the view alone. When
 * imageCacheFolder is set, the callbacks read a local copy from that folder under the ImageCache
 * key, and loadAndCacheImage also writes the processed bitmap there as JPEG. An internal click
 * listener retries a load when idle or failed unless a caller installed its own listener.
 */
package com.ixratia.ucar.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.ucar.cache.image.ImageCache;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;

import unnamed.AppResourceIds;
import unnamed.ImageLoadCallbacks;
import unnamed.ImageLoadManager;
import unnamed.ImageUtils;

public class MThumbImageView extends MRecycleImageView {
    /**
     * Passed to every PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns (or returns the proxy's result) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null or empty means no image to load; the callbacks compare their URL against this to ignore
     * stale results, and it is cleared on detach.
     */
    protected String imageUrl;
    /**
     * Used as the background while a request starts and when the URL is empty; 0 clears the
     * background.
     */
    protected int loadingResId;
    protected int errorResId;
    /**
     * Null or empty turns off both the disk read in loadLocalBitmap and the JPEG write in
     * processBitmap.
     */
    protected String imageCacheFolder;
    /**
     * Stored here instead of on the View, because the overridden setOnClickListener only records
     * it and the internal listener set in initAttributes stays installed.
     */
    protected View.OnClickListener clickListener;
    /**
     * Applied only on the loadAndCacheImage path, before the bitmap is saved to the cache folder.
     */
    protected MImageView.BitmapProcessor processCallbackListener;
    // 0 = idle, 1 = loading, 2 = loaded, 3 = failed
    protected int loadStatus;
    /**
     * Notified only by loadAndCacheImage: onBegin when a download starts, onEnd on success, finish
     * or failure.
     */
    protected MRecycleImageView.StatusListener statusListener;
    protected Handler mHandler = new Handler();

    public MThumbImageView(Context context) {
        super(context);
        // Goes through setImageUrl(null): loadStatus is still 0 here, so the guard in
        // updateImageUrl does not return, and the empty URL path clears the drawable and shows the
        // loading background.
        resetImageUrl();
    }

    public MThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetImageUrl();
    }

    public MThumbImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resetImageUrl();
    }

    @Override public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Clearing the status and URL makes a later setImageUrl with the same URL start a new load
        // instead of being skipped by the same-URL guard in updateImageUrl.
        this.loadStatus = 0;
        this.imageUrl = null;
    }

    @Override
    public void initAttributes(AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.proxy(new Object[]{attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, 14120, new Class[]{AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.initAttributes(attrs, defStyleAttr);
        // Index 1 supplies the cache folder, 3 the loading resource and 2 the error resource;
        // missing resource attributes give 0, which means no background.
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.MImageView, defStyleAttr, 0);
        setImageCacheFolder(a.getString(1));
        int loadingResId = a.getResourceId(3, 0);
        int errorResId = a.getResourceId(2, 0);
        setLoadingResID(loadingResId);
        setLoadErrResID(errorResId);
        // Installed through super because this class's own setOnClickListener only stores the
        // listener.
        super.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14126, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (MThumbImageView.this.clickListener != null) {
                        MThumbImageView.this.clickListener.onClick(v);
                    } else if (MThumbImageView.this.loadStatus == 0 || MThumbImageView.this.loadStatus == 3) {
                        MThumbImageView.this.loadAndCacheImage();
                    }
                }
            }
        });
        // Released only after all values have been read from the TypedArray.
        a.recycle();
    }

    public void resetImageUrl() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14121, new Class[0], Void.TYPE).isSupported) {
            setImageUrl(null);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    public void setProcessCallbackListener(MImageView.BitmapProcessor l) {
        this.processCallbackListener = l;
    }

    public void setStatusListener(MRecycleImageView.StatusListener l) {
        this.statusListener = l;
    }

    public void setLoadingResID(int resID) {
        this.loadingResId = resID;
    }

    public void setLoadErrResID(int resID) {
        this.errorResId = resID;
    }

    public void setImageCacheFolder(String cacheFolder) {
        this.imageCacheFolder = cacheFolder;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Always takes the caching path, since forceUpdate is false.
     */
    public void setImageUrl(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14122, new Class[]{String.class}, Void.TYPE).isSupported) {
            updateImageUrl(url, false);
        }
    }

    /**
     * forceUpdate only chooses loadImage over loadAndCacheImage; it does not get past the guard,
     * so with "a" already loaded (status 2) updateImageUrl("a", true) still returns without
     * loading.
     */
    public void updateImageUrl(String url, boolean forceUpdate) {
        if (!PatchProxy.proxy(new Object[]{url, new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14123, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // the same url is already loading or loaded
            if ((this.loadStatus == 2 || this.loadStatus == 1) && ((url == null && this.imageUrl == null) || (url != null && url.equals(this.imageUrl)))) {
                return;
            }
            
            this.imageUrl = url;
            // Reset before loading so that, for an empty URL, the view stays at 0 and a tap can
            // retry.
            this.loadStatus = 0;

            if(forceUpdate) {
                loadImage();
            } else {
                loadAndCacheImage();
            }
        }
    }


    public void loadImage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14124, new Class[0], Void.TYPE).isSupported) {

            // Null or empty URL: no request is made, the image is cleared, the loading resource
            // becomes the background and loadStatus stays 0.
            if (TextUtils.isEmpty(imageUrl)) {
                setImageDrawable(null);
                setBackgroundResource(loadingResId);
            } else {
                // Set before the request starts so a repeat call with the same URL during the load
                // is caught by the guard in updateImageUrl.
                loadStatus = 1;
                ImageLoadManager.getInstance().displayImage(this, imageUrl, 0, 0, false, new ImageLoadCallbacks.LoadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Bitmap loadLocalBitmap(String url) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14127, new Class[]{String.class}, Bitmap.class);
                        if (result.isSupported) {
                            return (Bitmap) result.result;
                        } else if (!TextUtils.isEmpty(MThumbImageView.this.imageCacheFolder)) {
                            StringBuilder sb = new StringBuilder();
                            // The path joins the folder, a separator only if the folder lacks one,
                            // and the cache key, so a folder "/c/thumbs" and key K give
                            // "/c/thumbs/K" whether or not the folder ends in a separator.
                            sb.append(MThumbImageView.this.imageCacheFolder).append(MThumbImageView.this.imageCacheFolder.endsWith(File.separator) ? "" : File.separator).append(ImageCache.getCacheKey(url));
                            return ImageUtils.decodeSampledBitmap(sb.toString(), -1, -1);
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onLoadSuccess(String url, Drawable drawable) {
                        // The URL check drops callbacks for a URL that was replaced while loading;
                        // on a match the placeholder background is removed and the status becomes
                        // 2.
                        if (!PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 14128, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported && url.equals(MThumbImageView.this.imageUrl)) {
                            MThumbImageView.this.setBackgroundResource(0);
                            MThumbImageView.this.loadStatus = 2;
                        }
                    }

                    @Override
                    public void onLoadFinish(String url, Drawable drawable) {
                        // Handled the same way as onLoadSuccess, so either callback marks the view
                        // loaded.
                        if (!PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 14130, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported && url.equals(MThumbImageView.this.imageUrl)) {
                            MThumbImageView.this.setBackgroundResource(0);
                            MThumbImageView.this.loadStatus = 2;
                        }
                    }

                    @Override
                    public void onLoadStart(String url) {
                        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14129, new Class[]{String.class}, Void.TYPE).isSupported && url.equals(MThumbImageView.this.imageUrl)) {
                            // This path also clears the current drawable so the loading background
                            // is visible; the caching path's onLoadStart does not.
                            MThumbImageView.this.setBackgroundResource(MThumbImageView.this.loadingResId);
                            MThumbImageView.this.setImageDrawable(null);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url) {
                        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14131, new Class[]{String.class}, Void.TYPE).isSupported && url.equals(MThumbImageView.this.imageUrl)) {
                            // Status 3 shows the error background and lets the internal click
                            // listener retry.
                            MThumbImageView.this.setBackgroundResource(MThumbImageView.this.errorResId);
                            MThumbImageView.this.loadStatus = 3;
                        }
                    }
                });
            }
        }
    }

    public void loadAndCacheImage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14125, new Class[0], Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(imageUrl)) {
                setImageDrawable(null);
                setBackgroundResource(loadingResId);
            } else {
                loadStatus = 1;
                // Differs from loadImage's request in passing true instead of false and in the
                // callback, which adds processBitmap, onDownloadStart and status listener calls.
                ImageLoadManager.getInstance().displayImage(this, imageUrl, 0, 0, true, new ImageLoadCallbacks.LoadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Bitmap loadLocalBitmap(String url) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14132, new Class[]{String.class}, Bitmap.class);
                        if (result.isSupported) {
                            return (Bitmap) result.result;
                        } else if (!TextUtils.isEmpty(MThumbImageView.this.imageCacheFolder)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(MThumbImageView.this.imageCacheFolder).append(MThumbImageView.this.imageCacheFolder.endsWith(File.separator) ? "" : File.separator).append(ImageCache.getCacheKey(url));
                            return ImageUtils.decodeSampledBitmap(sb.toString(), -1, -1);
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public Bitmap processBitmap(String url, Bitmap bitmap) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, bitmap}, this, changeQuickRedirect, false, 14133, new Class[]{String.class, Bitmap.class}, Bitmap.class);
                        if (result.isSupported) {
                            return (Bitmap) result.result;
                        }
                        if (MThumbImageView.this.processCallbackListener != null) {
                            // The processor runs first, so both the saved JPEG and the bitmap
                            // passed on are the processed result.
                            bitmap = MThumbImageView.this.processCallbackListener.process(url, bitmap);
                        }
                        if (!TextUtils.isEmpty(MThumbImageView.this.imageCacheFolder)) {
                            // Saved under the same cache key that loadLocalBitmap reads, so a
                            // later load can decode it from the folder.
                            ImageUtils.saveBitmapAsJpeg(bitmap, MThumbImageView.this.imageCacheFolder, ImageCache.getCacheKey(url));
                        }
                        return super.processBitmap(url, bitmap);
                    }

                    @Override
                    public void onLoadStart(String url) {
                        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14135, new Class[]{String.class}, Void.TYPE).isSupported && url.equals(MThumbImageView.this.imageUrl)) {
                            // Only the background is changed here; any drawable already shown is
                            // left in place.
                            MThumbImageView.this.setBackgroundResource(MThumbImageView.this.loadingResId);
                        }
                    }

                    @Override
                    public void onLoadSuccess(String url, Drawable drawable) {
                        if (!PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 14134, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported && url.equals(MThumbImageView.this.imageUrl)) {
                            MThumbImageView.this.setBackgroundResource(0);
                            MThumbImageView.this.loadStatus = 2;
                            // onEnd is sent only for the current URL, after the status has become
                            // 2.
                            if (MThumbImageView.this.statusListener != null) {
                                MThumbImageView.this.statusListener.onEnd();
                            }
                        }
                    }

                    @Override
                    public void onDownloadStart(String url) {
                        // onBegin needs a download for the current URL and a listener; loads that
                        // never start a download send onEnd without a matching onBegin.
                        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14136, new Class[]{String.class}, Void.TYPE).isSupported && url.equals(MThumbImageView.this.imageUrl) && MThumbImageView.this.statusListener != null) {
                            MThumbImageView.this.statusListener.onBegin();
                        }
                    }

                    @Override
                    public void onLoadFinish(String url, Drawable drawable) {
                        if (!PatchProxy.proxy(new Object[]{url, drawable}, this, changeQuickRedirect, false, 14138, new Class[]{String.class, Drawable.class}, Void.TYPE).isSupported && url.equals(MThumbImageView.this.imageUrl)) {
                            MThumbImageView.this.setBackgroundResource(0);
                            MThumbImageView.this.loadStatus = 2;
                            if (MThumbImageView.this.statusListener != null) {
                                MThumbImageView.this.statusListener.onEnd();
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(String url) {
                        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14139, new Class[]{String.class}, Void.TYPE).isSupported && url.equals(MThumbImageView.this.imageUrl)) {
                            MThumbImageView.this.setBackgroundResource(MThumbImageView.this.errorResId);
                            // Status 3 lets a tap retry; the listener still gets onEnd so a
                            // progress indicator can stop.
                            MThumbImageView.this.loadStatus = 3;
                            if (MThumbImageView.this.statusListener != null) {
                                MThumbImageView.this.statusListener.onEnd();
                            }
                        }
                    }
                });
            }
        }
    }
}
