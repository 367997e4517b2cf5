/*
 * Static helpers that estimate a video's quality level, bitrate and file size, pick a downscaled
 * resolution, read the duration and a cover frame with MediaMetadataRetriever, and format
 * durations. Quality levels 0 to 4 map to resolution multipliers through QUALITY_MAP and back
 * through MULITI_MAP. getQuality snaps a measured ratio to the nearest entry of MULITI_LIST.
 * getBestWidthHeight chains getBitrate and getVideoFileSize to shrink the dimensions until the
 * size estimate fits. The retriever methods catch every exception, returning null or 0, and
 * release the retriever in a finally block.
 */
package com.sz.ucar.video.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 视频处理工具类，包含视频解析、压缩、格式化等功能
 */
public class VideoUtils {

    // 视频质量常量
    public static final int VIDEO_QUALITY_VERY_LOW = 0;
    public static final int VIDEO_QUALITY_LOW = 1;
    public static final int VIDEO_QUALITY_MID = 2;
    public static final int VIDEO_QUALITY_HIGH = 3;
    public static final int VIDEO_QUALITY_VERY_HIGH = 4;

    /**
     * Bitrate is the longer side times 1024 divided by a multiplier, so a smaller multiplier means
     * a higher bitrate; each value pairs with one quality level in the maps below.
     */
    public static final double RESOLUTION_MULITI_VERY_LOW = 1.91;
    public static final double RESOLUTION_MULITI_LOW = 0.76;
    public static final double RESOLUTION_MULITI_MID = 0.46;
    public static final double RESOLUTION_MULITI_HIGH = 0.28;
    public static final double RESOLUTION_MULITI_VERY_HIGH = 0.18;

    public static final Map<Integer, Double> QUALITY_MAP = new HashMap<>();
    public static final Map<Double, Integer> MULITI_MAP = new HashMap<>();
    /**
     * The list runs from lowest to highest quality. getQuality replaces its pick only when a
     * distance is strictly smaller, so a tie keeps the earlier, lower-quality entry.
     */
    public static final List<Double> MULITI_LIST = new ArrayList<>();

    static {
        QUALITY_MAP.put(VIDEO_QUALITY_VERY_LOW, RESOLUTION_MULITI_VERY_LOW);
        QUALITY_MAP.put(VIDEO_QUALITY_LOW, RESOLUTION_MULITI_LOW);
        QUALITY_MAP.put(VIDEO_QUALITY_MID, RESOLUTION_MULITI_MID);
        QUALITY_MAP.put(VIDEO_QUALITY_HIGH, RESOLUTION_MULITI_HIGH);
        QUALITY_MAP.put(VIDEO_QUALITY_VERY_HIGH, RESOLUTION_MULITI_VERY_HIGH);

        MULITI_MAP.put(RESOLUTION_MULITI_VERY_LOW, VIDEO_QUALITY_VERY_LOW);
        MULITI_MAP.put(RESOLUTION_MULITI_LOW, VIDEO_QUALITY_LOW);
        MULITI_MAP.put(RESOLUTION_MULITI_MID, VIDEO_QUALITY_MID);
        MULITI_MAP.put(RESOLUTION_MULITI_HIGH, VIDEO_QUALITY_HIGH);
        MULITI_MAP.put(RESOLUTION_MULITI_VERY_HIGH, VIDEO_QUALITY_VERY_HIGH);

        MULITI_LIST.add(RESOLUTION_MULITI_VERY_LOW);
        MULITI_LIST.add(RESOLUTION_MULITI_LOW);
        MULITI_LIST.add(RESOLUTION_MULITI_MID);
        MULITI_LIST.add(RESOLUTION_MULITI_HIGH);
        MULITI_LIST.add(RESOLUTION_MULITI_VERY_HIGH);
    }

    /**
     * 根据视频分辨率和码率计算质量等级
     *
     * @param width  视频宽度
     * @param height 视频高度
     * @param size   视频码率
     * @return 质量等级
     */
    public static int getQuality(int width, int height, int size) {
        int quality = VIDEO_QUALITY_MID;
        double re = (double) (width >= height ? width : height);
        // Integer division happens before the widening, so 3000 becomes 2. A size under 1024 gives
        // 0, which makes the ratio infinite or NaN, so no distance beats the first entry and the
        // result is VERY_LOW.
        double size2 = size / 1024;
        // Example: 1280x720 with size 2800000 gives 2734 and a ratio of about 0.468, nearest to
        // 0.46, so the result is VIDEO_QUALITY_MID.
        re = re / size2;
        double multi = MULITI_LIST.get(0);
        double result = Math.abs(re - MULITI_LIST.get(0));
        for (int i = 1; i < MULITI_LIST.size(); i++) {
            double tmp = Math.abs(re - MULITI_LIST.get(i));
            if (tmp < result) {
                result = tmp;
                multi = MULITI_LIST.get(i);
            }
        }
        quality = MULITI_MAP.get(multi);
        return quality;
    }

    /**
     * 获取比特率
     *
     * @param width   视频宽度
     * @param height  视频高度
     * @param quality 质量等级
     * @return 比特率
     */
    public static int getBitrate(int width, int height, int quality) {
        // An unknown quality level falls back to the mid multiplier instead of failing on null.
        Double valueMulti = QUALITY_MAP.get(quality);
        double multi = valueMulti != null ? valueMulti : RESOLUTION_MULITI_MID;
        // Equal sides take the height branch, which gives the same value; e.g. 1280x720 at LOW
        // gives 1310720 / 0.76, truncated to 1724631.
        int bit = width > height ? (int) (width * 1024 / multi) : (int) (height * 1024 / multi);
        return bit;
    }

    /**
     * 计算比特率（根据文件大小和时长）
     *
     * @param size     文件大小
     * @param duration 时长
     * @return 比特率
     */
    public static int getBitrateWithFileSize(long size, long duration) {
        // Bytes times 8 over duration, so the rate is per unit of duration; a zero duration throws
        // ArithmeticException.
        return Long.valueOf(8 * size / duration).intValue();
    }

    /**
     * 通过反算获取视频文件大小
     *
     * @param bitrate  比特率
     * @param duration 时长
     * @return 视频文件大小
     */
    public static long getVideoFileSize(int bitrate, long duration) {
        // The int bitrate is widened to long for the product, and dividing the bits by 8 gives
        // bytes.
        return bitrate * duration / 8;
    }

    /**
     * 保存视频封面图
     *
     * @param videoPath 视频路径
     * @return 封面图路径
     */
    public static String saveVideoCover(String videoPath) {
        String filepath = null;
        if (videoPath != null) {
            Bitmap bitmap = null;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                String coverPath;
                // A path starting with http, in any case, is read as remote with an empty header
                // map, and its cover goes to a new file from FileUtils.createJpgFileInBox. A local
                // video gets its cover beside it, with the extension swapped for .jpg.
                if (videoPath.toLowerCase().startsWith("http")) {
                    mmr.setDataSource(videoPath, new HashMap());
                    coverPath = FileUtils.createJpgFileInBox();
                } else {
                    mmr.setDataSource(videoPath);
                    // With no dot, lastIndexOf gives -1, so substring throws and the catch leaves
                    // the result null.
                    coverPath = videoPath.substring(0, videoPath.lastIndexOf(".")) + ".jpg";
                }

                // The time is in microseconds, so this is the frame at one second.
                bitmap = mmr.getFrameAtTime(1000000);

                File file = new File(coverPath);
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // The inner finally closes the stream even when compress or flush throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.flush();
                } finally {
                    out.close();
                }
                filepath = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                release(mmr);
            }
        }
        return filepath;
    }

    /**
     * 获取视频时长（单位：毫秒）
     *
     * @param videoFilePath 视频路径
     * @return 视频时长（毫秒），获取失败时为0
     */
    public static long getVideoDuration(String videoFilePath) {
        // Any failure yields 0. That includes a null path, where toLowerCase throws, and missing
        // duration metadata, where parseLong gets null and throws.
        long duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (videoFilePath.toLowerCase().startsWith("http")) {
                mmr.setDataSource(videoFilePath, new HashMap());
            } else {
                mmr.setDataSource(videoFilePath);
            }
            String durationParam = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长(毫秒)
            duration = Long.parseLong(durationParam);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(mmr);
        }
        return duration;
    }

    /**
     * 获取视频时长（格式化）
     *
     * @param videoFilePath 视频路径
     * @return 格式化后的时长字符串
     */
    public static String getVideoFormatDuration(String videoFilePath) {
        long duraiont = getVideoDuration(videoFilePath);
        return formatVideoDuration(duraiont);
    }

    /**
     * 格式化视频时长，输入毫秒，输出分秒（超过一小时时输出时分秒）
     *
     * @param videoDuration 视频时长（毫秒）
     * @return 格式化后的时长字符串
     */
    public static String formatVideoDuration(long videoDuration) {
        long duration = videoDuration / 1000;

        String hourString;
        String minuteString;
        String secondString;

        if (duration <= 0) {
            hourString = "00";
            minuteString = "00";
        } else if (duration < 60) {
            hourString = "00";
            minuteString = String.format(Locale.getDefault(), "%02d", duration % 60);
        } else if (duration < 60 * 60) {
            // Below one hour the text is minutes:seconds, held in hourString and minuteString.
            // E.g. 125000 ms is 125 s and gives 02:05, while 45000 ms takes the branch above and
            // gives 00:45.
            hourString = String.format(Locale.getDefault(), "%02d", duration / 60);
            minuteString = String.format(Locale.getDefault(), "%02d", duration % 60);
        } else {
            // From one hour on, e.g. 3725000 ms is 3725 s and gives 01:02:05.
            hourString = String.format(Locale.getDefault(), "%02d", duration / (60 * 60));
            minuteString = String.format(Locale.getDefault(), "%02d", (duration % (60 * 60)) / 60);
            secondString = String.format(Locale.getDefault(), "%02d", duration % 60);
            return hourString + ":" + minuteString + ":" + secondString;
        }
        return hourString + ":" + minuteString;
    }

    /**
     * 判断是否为MP4文件
     *
     * @param path 文件路径
     * @return true-是MP4文件，false-不是MP4文件
     */
    public static boolean isMp4File(String path) {
        // Only the .mp4 suffix, in any case, decides; null gives false.
        return path != null && path.toLowerCase().endsWith(".mp4");
    }

    /**
     * 获取最佳分辨率
     *
     * @param maxSize         目标文件大小
     * @param sourceWidth     源视频宽度
     * @param sourceHeight    源视频高度
     * @param videoOriginTime 视频原始时长
     * @return 最佳分辨率数组 [width, height]
     */
    public static int[] getBestWidthHeight(long maxSize, int sourceWidth, int sourceHeight, long videoOriginTime) {
        long expectVideoSize = (long) (maxSize * 0.8); // 目标视频大小为80%
        double rate = 0.5; // 初始比例为0.5
        // The scale starts at 0.5 and only shrinks, so the result never exceeds half the source
        // size; a maxSize of 0 or less returns half, truncated.
        int width = (int) (sourceWidth * rate);
        int height = (int) (sourceHeight * rate);
        if (expectVideoSize > 0) { // 如果最大文件大小未知，则不会进入裁剪
            // Each pass estimates the file size at LOW quality and cuts the scale by 0.1 while the
            // estimate exceeds the target. E.g. 1920x1080, maxSize 1250000, duration 10: 960x540
            // gives 1616841 and 768x432 gives 1293472. Then 576x324 gives 970105, which fits.
            while ((getVideoFileSize(getBitrate(width, height, VIDEO_QUALITY_LOW), videoOriginTime)) > expectVideoSize) {
                rate -= 0.1;
                width = (int) (sourceWidth * rate);
                height = (int) (sourceHeight * rate);
                // When a step brings the scale or a side to zero or below, that step is undone and
                // the loop ends, so the last positive size is returned even if it is still over
                // the target.
                if (rate <= 0 || width <= 0 || height <= 0) {
                    rate += 0.1;
                    width = (int) (sourceWidth * rate);
                    height = (int) (sourceHeight * rate);
                    break;
                }
            }
        }
        return new int[]{width, height};
    }


    /**
     * Releases the retriever; release() declares IOException since API 29.
     */
    private static void release(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
