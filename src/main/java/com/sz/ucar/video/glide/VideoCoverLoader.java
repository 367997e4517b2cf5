/*
 * Static entry points that turn a path, a URL or a VideoInfo into an ImageRequest for a cover
 * image. The result always wraps either a plain string or a VideoInfo in CoverRequestImpl. A
 * string that FileUtils classes as a video file becomes a VideoInfo. A VideoInfo whose cover is an
 * image file becomes that cover string.
 */
package com.sz.ucar.video.glide;

import com.sz.ucar.video.VideoInfo;
import com.sz.ucar.video.utils.FileUtils;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.ImageRequest;

public class VideoCoverLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    private VideoCoverLoader() {
        // Throwing here means that even a reflective call to this constructor produces no
        // instance.
        throw new IllegalMonitorStateException("VideoCoverLoader shall not be instantiated");
    }

    public static ImageRequest load(String pathOrUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pathOrUrl}, null, changeQuickRedirect, true, 513,
                new Class[]{String.class}, ImageRequest.class);
        if (result.isSupported) {
            return (ImageRequest) result.result;
        }
        // A null argument fails the null check and is passed on unchanged as a null string.
        if (pathOrUrl != null && FileUtils.isVideoFile(pathOrUrl)) {
            VideoInfo info = new VideoInfo(pathOrUrl);
            return new CoverRequestImpl(info);
        } else {
            return new CoverRequestImpl(pathOrUrl);
        }
    }

    public static ImageRequest load(VideoInfo videoInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoInfo}, null, changeQuickRedirect, true, 514,
                new Class[]{VideoInfo.class}, ImageRequest.class);
        if (result.isSupported) {
            return (ImageRequest) result.result;
        }
        // A null videoInfo skips this test and reaches CoverRequestImpl(videoInfo) with null.
        if (videoInfo != null && FileUtils.isImageFile(videoInfo.getCover())) {
            return new CoverRequestImpl(videoInfo.getCover());
        }
        // Used when the cover is not an image file, for example empty or pointing at a video.
        return new CoverRequestImpl(videoInfo);
    }

}
