/*
 * Handles two media jobs: starting an FFmpeg compression of a video at half its source size, and
 * reading a file into a list of byte chunks. Both ask PatchProxy first and return its result when
 * it is supported.
 */
package unnamed;

import com.sz.ucar.video.FFmpegVideoCompress;
import com.sz.ucar.video.VideoCompressConfig;
import com.sz.ucar.video.VideoCompressListener;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class VideoCompressHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Halving uses integer division: a 1920 x 1080 source is encoded at 960 x 540, and an odd 1081
     * becomes 540. videoInfo must not be null; its bitrate is passed through unchanged at a fixed
     * 30 frames per second.
     */
    public static void compressVideo(String inputPath, String outputPath, VideoMetadata videoInfo, VideoCompressListener videoCompressListener) {
        if (!PatchProxy.proxy(new Object[]{inputPath, outputPath, videoInfo, videoCompressListener}, null, changeQuickRedirect, true, 2672, new Class[]{String.class, String.class, VideoMetadata.class, VideoCompressListener.class}, Void.TYPE).isSupported) {
            VideoCompressConfig config = new VideoCompressConfig.Buidler()
                    .setInputPath(inputPath).setOutputPath(outputPath)
                    .setWidth(videoInfo.width / 2).setHeight(videoInfo.height / 2)
                    .setBitrate(videoInfo.bitrate).setFrameRate(30)
                    .setFFmpegVelocity("veryfast").setAutoRotate(true)
                    .setCoverEnable(false)
                    .build();
            FFmpegVideoCompress fFmpegVideoCompress = new FFmpegVideoCompress();
            fFmpegVideoCompress.setVideoCompressConfig(config);
            fFmpegVideoCompress.setVideoCompressListener(videoCompressListener);
            fFmpegVideoCompress.startCompress();
        }
    }

    /**
     * chunkSize must be positive. Every chunk but the last is exactly chunkSize and the last holds
     * the rest. Example: 2500 bytes with chunkSize 1000 give 1000, 1000 and 500, while exactly
     * 2000 bytes give 1000 and 1000.
     */
    public static List<byte[]> splitFileIntoChunks(String filePath, int chunkSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath, new Integer(chunkSize)}, null, changeQuickRedirect, true, 2673, new Class[]{String.class, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<byte[]> chunks = new ArrayList<>();
        BufferedInputStream in = null;
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            // A missing file yields an empty list, while an empty existing file yields one
            // zero-length chunk.
            if (file != null && file.exists()) {
                fis = new FileInputStream(file);
                in = new BufferedInputStream(fis);
                while (in.available() > chunkSize) {
                    byte[] chunk = new byte[chunkSize];
                    in.read(chunk);
                    chunks.add(chunk);
                }
                byte[] chunk2 = new byte[in.available()];
                in.read(chunk2);
                chunks.add(chunk2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
        return chunks;
    }
}
