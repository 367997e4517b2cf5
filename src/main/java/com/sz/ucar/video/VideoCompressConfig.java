/*
 * Holds the settings for one video compression job and computes any that are left unset from the
 * source file. Callers chain setters on the nested builder and call build(). Its private
 * constructor opens the input with MediaMetadataRetriever, picks a size when width or height is
 * zero, rounds both down to even, derives a zero bitrate from that size, and can swap width and
 * height from the stored rotation. The object is Parcelable, writing and reading its fields in one
 * fixed order.
 */
package com.sz.ucar.video;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;

import com.sz.ucar.video.utils.VideoUtils;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 视频压缩配置
 *
 */
public class VideoCompressConfig implements Parcelable {
    /**
     * Set from outside the class. When a PatchProxy call with it reports isSupported, the method
     * returns that result and skips its own body; the same pattern recurs below and in the other
     * classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int width;
    private int height;
    private int bitrate;
    private int frameRate;
    private int rotate;
    private String inputPath;
    private String outputPath;
    private String ffmpegVelocity;
    private long maxOutputSize;
    private boolean coverEnable;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public String getInputPath() {
        return inputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public String getFFmpegVelocity() {
        return ffmpegVelocity;
    }

    public int getRotate() {
        return rotate;
    }

    public boolean isCoverEnable() {
        return coverEnable;
    }

    public long getMaxOutputSize() {
        return maxOutputSize;
    }

    /**
     * Only the stored value changes: width, height and bitrate already computed in the constructor
     * are not recomputed.
     */
    public void setMaxOutputSize(long maxOutputSize) {
        this.maxOutputSize = maxOutputSize;
    }


    /**
     * Reads the file's metadata on the thread that calls build(). If setDataSource or a parse
     * below throws, the exception leaves the constructor and no object is made.
     */
    private VideoCompressConfig(Buidler buidler) {

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
        mmr.setDataSource(buidler.inputPath);

        // The product is zero when either side is unset, so giving only a width still lets the
        // metadata choose both. Duration is read in milliseconds and divided by 1000 before
        // VideoUtils picks a size with maxOutputSize. A missing key gives parseInt a null, which
        // throws.
        if(buidler.width*buidler.height == 0){
            int veideoWidth =  Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int veideoHeight =  Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))/1000;
            int [] widthHeight = VideoUtils.getBestWidthHeight(buidler.maxOutputSize,veideoWidth,veideoHeight,duration);
            this.width = widthHeight[0];
            this.height = widthHeight[1];
        }else {
            this.width = buidler.width;
            this.height = buidler.height;
        }

        // Rounds down to even, e.g. 721x405 becomes 720x404. This runs before the bitrate is
        // derived, so the bitrate uses the even size.
        this.width = this.width % 2 == 0 ? this.width : this.width - 1;
        this.height = this.height % 2 == 0 ? this.height : this.height - 1;

        // A bitrate of 0 is derived from the final even dimensions; any other value is used as
        // given.
        if (buidler.bitrate == 0) {
            this.bitrate = VideoUtils.getBitrate(this.width, this.height, 1);
        } else {
            this.bitrate = buidler.bitrate;
        }
        this.frameRate = buidler.frameRate;
        this.inputPath = buidler.inputPath;
        this.outputPath = buidler.outputPath;
        this.ffmpegVelocity = buidler.ffmpegVelocity;

        this.maxOutputSize = buidler.maxOutputSize;
        this.coverEnable = buidler.coverEnable;

        // With autoRotate, the stored rotation replaces setRotate. A rotation of 90 or 270 swaps
        // the sides, e.g. 1280x720 becomes 720x1280, and both stay even. If the key is missing or
        // unparsable, the exception is only printed, leaving rotate at 0 and the size unswapped.
        if (buidler.autoRotate) {

            try {
                int videoRotate = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

                if(videoRotate == 90 || videoRotate == 270){//如果视频旋转角度构为90°或270°,宽高互换
                    int temp = this.width;
                    this.width = this.height;
                    this.height = temp;
                }
                this.rotate = videoRotate;
            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            this.rotate = buidler.rotate;
        }

        } finally {
        // Released after the last metadata read, or when a read throws; release() declares IOException since API 29.
        try {
            mmr.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these values back in exactly this order, so adding or
        // moving a field here needs the same change there.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 495, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.bitrate);
        dest.writeInt(this.frameRate);
        dest.writeInt(this.rotate);
        dest.writeString(this.inputPath);
        dest.writeString(this.outputPath);
        dest.writeString(this.ffmpegVelocity);
    }


    /**
     * Takes the values as written, with no metadata lookup or rounding.
     */
    public VideoCompressConfig(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.bitrate = in.readInt();
        this.frameRate = in.readInt();
        this.rotate = in.readInt();
        this.inputPath = in.readString();
        this.outputPath = in.readString();
        this.ffmpegVelocity = in.readString();
    }

    public static final Parcelable.Creator<VideoCompressConfig> CREATOR = new Parcelable.Creator<VideoCompressConfig>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public VideoCompressConfig createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 496, new Class[]{Parcel.class}, VideoCompressConfig.class);
            if (result.isSupported) {
                return (VideoCompressConfig) result.result;
            }
            return new VideoCompressConfig(source);
        }

        @Override
        public VideoCompressConfig[] newArray(int size) {
            return new VideoCompressConfig[size];
        }
    };

    /**
     * Each setter stores one value and returns this. Width, height and bitrate of 0 mean "compute
     * in build()". The frame rate defaults to 30 and the velocity string to "superfast".
     */
    public static class Buidler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int width = 0;
        private int height = 0;
        private int bitrate = 0;
        private int frameRate = 30;

        private String inputPath;
        private String outputPath;
        private String ffmpegVelocity = "superfast";

        private boolean autoRotate;
        private int rotate;

        private long maxOutputSize;
        private boolean coverEnable;

        /**
         * Each call builds a new config and reads the input file's metadata again.
         */
        public VideoCompressConfig build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 497, new Class[0], VideoCompressConfig.class);
            if (result.isSupported) {
                return (VideoCompressConfig) result.result;
            }
            return new VideoCompressConfig(this);
        }

        public Buidler setWidth(int width) {
            this.width = width;
            return this;
        }

        public Buidler setHeight(int height) {
            this.height = height;
            return this;
        }

        public Buidler setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Buidler setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Buidler setInputPath(String inputPath) {
            this.inputPath = inputPath;
            return this;
        }

        public Buidler setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public Buidler setFFmpegVelocity(String ffmpegVelocity) {
            this.ffmpegVelocity = ffmpegVelocity;
            return this;
        }

        public Buidler setAutoRotate(boolean autoRotate) {
            this.autoRotate = autoRotate;
            return this;
        }

        public Buidler setRotate(int rotate) {
            this.rotate = rotate;
            return this;
        }

        public Buidler setMaxOutputSize(long size) {
            this.maxOutputSize = size;
            return this;
        }

        public Buidler setCoverEnable(boolean coverEnable) {
            this.coverEnable = coverEnable;
            return this;
        }
    }

}
