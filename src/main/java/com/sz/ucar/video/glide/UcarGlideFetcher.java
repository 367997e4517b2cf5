/*
 * A Glide data fetcher that turns a VideoInfo into cover image bytes. loadData opens the video,
 * locally or over http, grabs the frame at one second, compresses it to JPEG and hands Glide an
 * in-memory stream of those bytes. The stream is kept in a field so that cleanup can close it
 * later. getDataSource reports the same local-or-remote split used to open the file.
 */
package com.sz.ucar.video.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.sz.ucar.video.VideoInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import com.bumptech.glide.load.data.DataFetcher;

public class UcarGlideFetcher implements DataFetcher<InputStream> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context mContext;
    private final VideoInfo mVideoInfo;
    private InputStream mStream;

    UcarGlideFetcher(VideoInfo videoInfo, Context context) {
        this.mVideoInfo = videoInfo;
        this.mContext = context;
    }


    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        if (PatchProxy.proxy(new Object[]{priority, callback}, this, changeQuickRedirect, false, 507, new Class[]{Priority.class, DataCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null info or empty path fails at once with FileNotFoundException, before any retriever
        // is created.
        if (mVideoInfo == null || TextUtils.isEmpty(mVideoInfo.getPath())) {
            callback.onLoadFailed(new FileNotFoundException());
            return;
        }
        Bitmap frameAtTime = null;
        ByteArrayOutputStream stream = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            // Paths starting with http in any case use the overload that takes request headers,
            // given here as an empty map. Other paths are opened as local files.
            if (mVideoInfo.getPath().toLowerCase().startsWith("http")) {
                retriever.setDataSource(mVideoInfo.getPath(), new HashMap());
            } else {
                retriever.setDataSource(mVideoInfo.getPath());
            }
            // 取第1秒的画面作为封面
            frameAtTime = retriever.getFrameAtTime(1000000L);
            // getFrameAtTime takes microseconds, so 1000000 is one second. A null frame is
            // reported as FileNotFoundException.
            if (frameAtTime == null) {
                callback.onLoadFailed(new FileNotFoundException());
            } else {
                // The frame is encoded as JPEG at quality 80 and its bytes are copied into a new
                // input stream, so the data stays readable after the retriever is released in
                // finally.
                stream = new ByteArrayOutputStream();
                frameAtTime.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                this.mStream = new ByteArrayInputStream(stream.toByteArray());
                callback.onDataReady(this.mStream);
            }
        } catch (Exception e) {
            // Any failure while opening the source or grabbing the frame goes to onLoadFailed
            // instead of leaving this method.
            callback.onLoadFailed(e);
        } finally {
            // Closing the output stream leaves mStream unaffected, because mStream wraps a copy of
            // its bytes.
            if (stream != null) {
                try {
                    stream.flush();
                    stream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    @Override
    public void cleanup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the stream from the last successful loadData and ignores any close error.
        try {
            if (this.mStream != null) {
                this.mStream.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Does nothing, so a load already running inside loadData continues to its end.
     */
    @Override
    public void cancel() {
    }

    @Override
    @NonNull
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 509, new Class[0], DataSource.class);
        if (result.isSupported) {
            return (DataSource) result.result;
        }
        // A null info or a path starting with http counts as REMOTE; every other path counts as
        // LOCAL.
        return (this.mVideoInfo == null || !this.mVideoInfo.isLocalVideo()) ? DataSource.REMOTE : DataSource.LOCAL;
    }
}
