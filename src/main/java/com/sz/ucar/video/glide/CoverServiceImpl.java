/*
 * Loads a video cover bitmap through ImageLoader2, turning the options carried by a
 * CoverRequestImpl into an ImageOptions chain. sendRequest builds a bitmap request from the
 * request's model and applies placeholders, cache choices, size and shape transforms. It then
 * delivers the result straight into an ImageView or, when none is set, to the request's listener.
 * pauseRequests and resumeRequests forward to the loader for the given context.
 */
package com.sz.ucar.video.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.ImageRequest;
import unnamed.ImageRequestBuilder;
import unnamed.ImageLoadCallback;
import unnamed.ImageTarget;

/**
 * 显示视频封面的图片加载服务
 */
public class CoverServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;


    public void sendRequest(Context context, final ImageRequest request) {
        if (PatchProxy.proxy(new Object[]{context, request}, this, changeQuickRedirect, false, 502, new Class[]{Context.class, ImageRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any ImageRequest that is not a CoverRequestImpl throws ClassCastException here.
        CoverRequestImpl coverRequest = (CoverRequestImpl) request;
        ImageRequestBuilder<Bitmap> requestBuilder = ImageLoader2.with(context).asBitmap().load(coverRequest.getModel());
        final ImageLoadCallback listener = coverRequest.getListener();
        ImageOptions options = new ImageOptions();
        options = options.applyDefaults();
        // Resource ids of 0 or below mean no drawable, so that option keeps its default.
        if (coverRequest.getErrorPlaceHolderId() > 0) {
            options = options.error(coverRequest.getErrorPlaceHolderId());
        }
        if (coverRequest.getPlaceHolderId() > 0) {
            options = options.placeholder(coverRequest.getPlaceHolderId());
        }
        // Memory caching stays on unless the request turns it off, hence the inverted flag.
        options.skipMemoryCache(!coverRequest.isUseMemoryCache());
        // Maps the request's enum onto Glide's: SOURCE to DATA, the original data, and RESULT to
        // RESOURCE, the decoded and transformed image. A null strategy keeps the defaults.
        if (coverRequest.getDiskCacheStrategy() != null) {
            switch (coverRequest.getDiskCacheStrategy()) {
                case ALL:
                    options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    break;
                case NONE:
                    options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    break;
                case SOURCE:
                    options = options.diskCacheStrategy(DiskCacheStrategy.DATA);
                    break;
                case RESULT:
                    options = options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    break;
            }
        }
        // Once either side is positive, both values are passed as given, so 300 by 0 asks for
        // resize(300, 0). When both are 0 or less, no resize is applied.
        int width = (coverRequest.getHeight() > 0 || coverRequest.getWidth() > 0) ? coverRequest.getWidth() : 0;
        int height = 0;
        if (coverRequest.getHeight() > 0 || coverRequest.getWidth() > 0) {
            height = coverRequest.getHeight();
        }
        if (width > 0 || height > 0) {
            options = options.resize(width, height);
        }
        // Circle crop is added before rounded corners; with both set, both transform calls run in
        // that order.
        if (coverRequest.isCircle()){
            options = options.transform(new CircleCrop());
        }
        if (coverRequest.getRoundingRadius() > 0) {
            options = options.transform(new RoundedCorners(coverRequest.getRoundingRadius()));
        }
        // Without an ImageView, the listener is the only way to return the bitmap, so a missing
        // one fails before any load starts. onLoadStarted fires before the load, and the target
        // then forwards either the failure or the bitmap.
        if (coverRequest.getImageView() == null) {
            if (listener == null) {
                throw new IllegalArgumentException("Neither image view nor listener is set for the image request");
            }
            listener.onLoadStarted();
            requestBuilder.apply(options).intoTarget(new ImageTarget<Bitmap>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 506, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    listener.onLoadFailed();
                }

                @Override
                public void onResourceReady(Bitmap resource, DataSource dataSource) {
                    if (PatchProxy.proxy(new Object[]{resource, dataSource}, this, changeQuickRedirect, false, 505, new Class[]{Bitmap.class, DataSource.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    listener.onBitmapLoaded(resource);
                }
            });
        } else {
            // With an ImageView set, the request's listener is never called.
            requestBuilder.apply(options).into(coverRequest.getImageView());
        }
    }

    public void pauseRequests(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 503, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoader2.with(context).pauseRequests();
    }

    public void resumeRequests(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 504, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoader2.with(context).resumeRequests();
    }
}
