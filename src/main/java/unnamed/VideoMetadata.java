/*
 * Reads basic facts about a media file at a path into a plain holder object. fromPath fills
 * duration and bitrate for a readable source. For paths that MediaTypeUtils treats as video, it
 * also fills width, height and a thumbnail. Errors are printed and swallowed, so callers get an
 * object whose unset fields stay at zero or null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class VideoMetadata {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int duration;
    public int width;
    public int height;
    public int bitrate;
    public Bitmap thumbnail;

    public static VideoMetadata fromPath(String path) {
        // hotfix redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 2670,
                new Class[]{String.class}, VideoMetadata.class);
        if (result.isSupported) {
            return (VideoMetadata) result.result;
        }
        VideoMetadata info = new VideoMetadata();
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            if (MediaTypeUtils.isVideo(path)) {
                // A missing width or height also makes parseInt throw, which skips the thumbnail,
                // duration and bitrate.
                int vidoeWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                info.width = vidoeWidth;
                info.height = videoHeight;
                Bitmap thumbnail = retriever.getFrameAtTime();
                // When no frame can be read, the host app's icon is used as the thumbnail.
                if (thumbnail == null) {
                    thumbnail = BitmapFactory.decodeResource(HostApplication.getInstance().getResources(), PackageUtils.getAppIconResId());
                }
                info.thumbnail = thumbnail;

            }
            // A missing duration makes parseInt throw, skipping the bitrate step.
            info.duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // For non-video paths, width and height are still zero when passed here.
            info.bitrate = BitrateCalculator.getBitrate(info.width, info.height, 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released even after an error, and a failure while releasing is only
            // printed.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return info;
    }
}
