package com.sz.ucar.video;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * Wraps another IVideoCompress and forwards each of the four interface calls to it unchanged,
 * after a PatchProxy check that returns early when the call is reported as supported;
 * getVideoCompress returns the wrapped instance with no such check. The delegate is set once in
 * the constructor and never null-checked, so a null delegate fails on the first forwarded call.
 * Events, threading and run state all belong to the delegate.
 */
public class ProxyVideoCompress
        implements IVideoCompress {

    public static ChangeQuickRedirect changeQuickRedirect;

    private IVideoCompress mVideoCompress;

    public ProxyVideoCompress(IVideoCompress videoCompress) {
        this.mVideoCompress = videoCompress;
    }

    @Override public void setVideoCompressConfig(VideoCompressConfig config) {
        if (PatchProxy.proxy(new Object[] { config }, this, changeQuickRedirect, false, 491,
                new Class[] { VideoCompressConfig.class }, Void.TYPE).isSupported) {
            return;
        }
        mVideoCompress.setVideoCompressConfig(config);
    }

    @Override public void setVideoCompressListener(VideoCompressListener listener) {
        if (PatchProxy.proxy(new Object[] { listener }, this, changeQuickRedirect, false, 492,
                new Class[] { VideoCompressListener.class }, Void.TYPE).isSupported) {
            return;
        }
        mVideoCompress.setVideoCompressListener(listener);
    }

    @Override public void startCompress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 493, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        mVideoCompress.startCompress();
    }

    @Override public void cancelCompress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 494, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        mVideoCompress.cancelCompress();
    }

    public IVideoCompress getVideoCompress() {
        return mVideoCompress;
    }
}
