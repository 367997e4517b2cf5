package com.sz.ucar.video;

/**
 * Four-call contract for a video compressor: set its config and its listener, then start or cancel
 * compression.
 */
public interface IVideoCompress {

    /**
     * 设置视频压缩参数
     */
    void setVideoCompressConfig(VideoCompressConfig config);

    /**
     * 设置视频压缩回调
     */
    void setVideoCompressListener(VideoCompressListener listener);

    /**
     * 开始压缩
     */
    void startCompress();

    /**
     * 取消压缩
     */
    void cancelCompress();

}
