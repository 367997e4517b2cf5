/*
 * Registers the VideoInfo-to-InputStream loader while Glide sets itself up. applyOptions leaves
 * the builder as it is. registerComponents adds UcarGlideImageLoader.Factory, unless
 * PatchProxy.proxy handles the call first.
 */
package com.sz.ucar.video.glide;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.sz.ucar.video.VideoInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.io.InputStream;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

public class UcarGlideModule implements GlideModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        if (PatchProxy.proxy(new Object[]{context, glide, registry}, this, changeQuickRedirect, false, 512,
                new Class[]{Context.class, Glide.class, Registry.class}, void.class).isSupported) {
            return;
        }
        // append places this factory after any loaders already registered for the same model and
        // data types, rather than replacing them.
        registry.append(VideoInfo.class, InputStream.class, new UcarGlideImageLoader.Factory(context));
    }
}
