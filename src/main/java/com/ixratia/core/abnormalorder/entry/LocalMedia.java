/*
 * Wraps a media path and classifies it as image, audio or video by asking MediaTypeUtils about
 * that path. A null path, or one that is neither video nor audio, counts as an image.
 */
package com.ixratia.core.abnormalorder.entry;

import com.ixratia.core.base.BaseEntry;

import unnamed.MediaTypeUtils;

public class LocalMedia extends BaseEntry {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_AUDIA = 1;
    public static final int TYPE_VIDEO = 2;

    public String originPath;

    public LocalMedia(String originPath) {
        this.originPath = originPath;
    }

    public int getType() {
        if (originPath != null) {
            // Video is checked before audio, so a path both helpers accept is reported as video.
            if (MediaTypeUtils.isVideo(originPath)) {
                return TYPE_VIDEO;
            } else if (MediaTypeUtils.isAudio(originPath)) {
                return TYPE_AUDIA;
            } else {
                return TYPE_IMAGE;
            }
        }
        return TYPE_IMAGE;
    }
}
