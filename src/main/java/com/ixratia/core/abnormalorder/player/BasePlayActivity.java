/*
 * Shared base for the media pages. It reads the media_path and media_url extras, closes the page
 * when both are empty, and for a URL derives a cache file path. startDownload either reports an
 * already cached file at once, or downloads into a .tmp file and renames it into place. It hands
 * the result to the subclass through onDownloadFinished and progress through onDownloadProgress.
 * The downloaded flag tells onDestroy whether a leftover .tmp file should be deleted.
 */
package com.ixratia.core.abnormalorder.player;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;

import unnamed.FileTransfer;
import unnamed.FileUtils2;
import unnamed.ProgressCallback;

public abstract class BasePlayActivity extends Activity {
    protected String mediaPath; // 本地媒体文件路径
    protected String mediaUrl;  // 在线媒体文件地址
    protected String cachePath; // 媒体文件下载后的缓存路径，位于getMediaCacheDir()目录下
    protected boolean downloaded = false; // 下载完毕

    public abstract void onDownloadFinished(String path);
    public abstract void onDownloadProgress(long current, long max);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaPath = getIntent().getStringExtra("media_path");
        mediaUrl = getIntent().getStringExtra("media_url");
        if (!TextUtils.isEmpty(mediaUrl)) {
            cachePath = getCachePath();
        }
        // finish() only requests closing, so the subclass onCreate still runs after this returns.
        if ((TextUtils.isEmpty(mediaPath) && TextUtils.isEmpty(mediaUrl))) {
            finish();
        }
    }

    /**
     * 开始执行下载流程，避免重复下载
     */
    public void startDownload() {
        // 避免不必要的数据请求
        if (TextUtils.isEmpty(cachePath)) {
            return;
        }
        File cacheFile = new File(cachePath);
        // A file at the final path is taken as complete, because downloads are written under .tmp
        // and renamed only on success. onDownloadFinished then runs synchronously, inside the
        // subclass onCreate.
        if (cacheFile.exists()) {
            downloaded = true;
            onDownloadFinished(cachePath);
            return;
        }

        final File tempFile = new File(cachePath + ".tmp");
        // Discards any partial file left by an earlier interrupted download before writing again.
        tempFile.delete();
        FileTransfer.create(this, mediaUrl, tempFile.getPath())
                .execute(new ProgressCallback<String>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onProgress(long current, long max) {
                        onDownloadProgress(current, max);
                    }

                    @Override
                    public void onRequestResult(String data) {
                        // A failed rename leaves nothing at cachePath and closes the page, as a
                        // request error also does.
                        if (tempFile.renameTo(new File(cachePath))) {
                            onResultReady(cachePath);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        finish();
                    }

                    public void onResultReady(String path) {
                        downloaded = true;
                        onDownloadFinished(path);
                    }
                });
    }

    /**
     * 媒体文件url到cache文件目录中的映射
     */
    public String getCachePath() {
        // Keeps the text after the last '/'. A URL ending in "/clips/a.mp3" maps to the cache dir
        // plus a hash of the whole URL and "a.mp3", so URLs sharing that last segment stay apart.
        String fileName = mediaUrl.substring(mediaUrl.lastIndexOf('/')+1);
        // When the URL has no '/', lastIndexOf returns -1, so the whole URL is used as the name.
        // getMediaCacheDir already ends with a separator, so none is added here.
        return getMediaCacheDir() + Integer.toHexString(mediaUrl.hashCode()) + "_" + fileName;
    }

    /**
     * 媒体文件的CacheDirectory
     */
    public static String getMediaCacheDir() {
        return FileUtils2.getCachePath() + File.separator + "media" + File.separator;
    }

    /**
     * 下载未完成时，删除下载的缓存文件
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Only the .tmp file of an unfinished download is removed; a completed one has already
            // been renamed to cachePath.
            if (!downloaded && !TextUtils.isEmpty(cachePath)) {
                File file = new File(cachePath + ".tmp");
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
