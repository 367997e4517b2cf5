package com.sz.ucar.video;

/**
 * 压缩回调
 *
 */
public interface VideoCompressListener {

    /**
     * 压缩开始
     */
    void onCompressStart();


    /**
     * 进度回调
     */
    void onCompressProgress(int percent);


    /**
     * 等待队列回调
     */
    void onCompressWait();

    /**
     * 压缩取消
     */
    void onCompressCancel();

    /**
     * 压缩有错误
     */
    void onCompressError(Throwable e);


    /**
     * 压缩完成
     */
    void onCompressFinish(VideoInfo videoInfo);


}
