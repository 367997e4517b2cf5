package com.sz.ucar.video.glide;

import android.content.Context;

import com.sz.ucar.video.VideoInfo;

import unnamed.ImageRequest;

/**
 * A cover request: an image path or url, or a VideoInfo whose frame UcarGlideModule decodes;
 * CoverServiceImpl runs it.
 */
public class CoverRequestImpl extends ImageRequest {

    private final Object model;

    public CoverRequestImpl(String pathOrUrl) {
        this.model = pathOrUrl;
    }

    public CoverRequestImpl(VideoInfo videoInfo) {
        this.model = videoInfo;
    }

    public Object getModel() {
        return model;
    }

    @Override
    protected void send(Context context) {
        new CoverServiceImpl().sendRequest(context, this);
    }
}
