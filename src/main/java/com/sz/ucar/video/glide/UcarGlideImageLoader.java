/*
 * Supplies Glide with an InputStream source for VideoInfo models. Factory keeps the Context and
 * hands it to a new UcarGlideImageLoader on every build call. buildLoadData pairs a cache key
 * taken from the video's path with a UcarGlideFetcher, which Glide uses to obtain the stream.
 * handles accepts every model, so once the factory is registered, every VideoInfo request reaches
 * this loader. buildLoadData and build first call PatchProxy.proxy and return its result instead
 * of running their own body when isSupported is set.
 */
package com.sz.ucar.video.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sz.ucar.video.VideoInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.InputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class UcarGlideImageLoader implements ModelLoader<VideoInfo, InputStream> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context mContext;

    public UcarGlideImageLoader(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull VideoInfo videoInfo, int width, int height,
                                                           @NonNull Options options) {
        // The width, height and options reach PatchProxy only; the normal path below uses none of
        // them.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoInfo, new Integer(width), new Integer(height), options},
                this, changeQuickRedirect, false, 510, new Class[]{VideoInfo.class, int.class, int.class, Options.class},
                ModelLoader.LoadData.class);
        if (result.isSupported) {
            return (ModelLoader.LoadData) result.result;
        }
        // The key is built from the path alone, so two VideoInfo objects with equal paths share
        // one source key.
        return new ModelLoader.LoadData<>(new ObjectKey(videoInfo.getPath()), new UcarGlideFetcher(videoInfo, mContext));
    }

    @Override
    public boolean handles(@NonNull VideoInfo model) {
        // Returning true claims every VideoInfo, with no filtering before buildLoadData.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<VideoInfo, InputStream> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final Context mContext;

        public Factory(Context context) {
            mContext = context;
        }

        @NonNull
        @Override
        public ModelLoader<VideoInfo, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{multiFactory}, this, changeQuickRedirect, false, 511,
                    new Class[]{MultiModelLoaderFactory.class}, ModelLoader.class);
            if (result.isSupported) {
                return (ModelLoader) result.result;
            }
            // A fresh loader per build call, all sharing the same Context.
            return new UcarGlideImageLoader(mContext);
        }

        /**
         * Nothing to release here, since the factory holds only the Context.
         */
        public void teardown() {

        }
    }
}
