/*
 * Base for video compressors that report status as integer codes through a Handler bound to the
 * main looper, so listener callbacks run on the UI thread whatever thread sends them. The
 * sendEvent overloads differ only in their payload: none, a progress int in arg1, an error String
 * or a VideoInfo in obj. EventHandler holds the listener only weakly. After a FINISHED, ERROR or
 * CANCELED message it drops the listener, so later messages are ignored until a new listener is
 * attached.
 */
package com.sz.ucar.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sz.ucar.video.utils.FileUtils;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class BaseVideoCompress {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These codes are the Message.what values that EventHandler.handleMessage switches on.
     */
    public static final int COMPRESS_WAIT = 99;//压缩等待
    public static final int COMPRESS_START = 100;//开始压缩
    public static final int COMPRESS_PROGRESS = 101;//压缩回调
    public static final int COMPRESS_FINISHED = 102;//压缩完成
    public static final int COMPRESS_CANCELED = 103;//压缩取消
    public static final int COMPRESS_ERROR = 104;//压缩失败

    /**
     * Created on first use by getHandler and shared by every sendEvent overload and by subclasses
     * that attach the listener.
     */
    private EventHandler mHandler;

    public EventHandler getHandler() {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 464,
                        new Class[0], EventHandler.class);
        if (proxy.isSupported) {
            return (EventHandler) proxy.result;
        }
        // The handler is bound to the main looper so that queued events are delivered on the UI
        // thread, even when they are sent from a worker thread.
        if (mHandler == null) {
            mHandler = new EventHandler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public void sendEvent(int event) {
        if (PatchProxy.proxy(new Object[] { event }, this, changeQuickRedirect, false, 465,
                new Class[] { int.class }, Void.TYPE).isSupported) {
            return;
        }
        getHandler().sendEmptyMessage(event);
    }

    public void sendEvent(int event, int arg) {
        if (PatchProxy.proxy(new Object[] { event, arg }, this, changeQuickRedirect, false, 466,
                new Class[] { int.class, int.class }, Void.TYPE).isSupported) {
            return;
        }
        EventHandler handler = getHandler();
        // obtainMessage takes a pooled Message that is already targeted at this handler.
        Message message = handler.obtainMessage();
        message.what = event;
        // arg1 carries the progress percent that the COMPRESS_PROGRESS case hands to
        // onCompressProgress.
        message.arg1 = arg;
        handler.sendMessage(message);
    }

    public void sendEvent(int event, String message) {
        if (PatchProxy.proxy(new Object[] { event, message }, this, changeQuickRedirect, false, 467,
                new Class[] { int.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        EventHandler handler = getHandler();
        Message msg = handler.obtainMessage();
        msg.what = event;
        // A String in obj is what the COMPRESS_ERROR case expects; other payload types are not
        // delivered there.
        msg.obj = message;
        handler.sendMessage(msg);
    }

    public void sendEvent(int event, VideoInfo videoInfo) {
        if (PatchProxy.proxy(new Object[] { event, videoInfo }, this, changeQuickRedirect, false,
                468, new Class[] { int.class, VideoInfo.class }, Void.TYPE).isSupported) {
            return;
        }
        EventHandler handler = getHandler();
        Message message = handler.obtainMessage();
        message.what = event;
        // A VideoInfo in obj is required for the COMPRESS_FINISHED case to call onCompressFinish.
        message.obj = videoInfo;
        handler.sendMessage(message);
    }

    public static class EventHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Held weakly, so the caller must keep its listener reachable; once it is collected, every
         * message is silently dropped.
         */
        private WeakReference<VideoCompressListener> mWeakListener;

        public EventHandler(Looper looper) {
            super(looper);
        }

        public void setVideoCompressListener(VideoCompressListener listener) {
            if (PatchProxy.proxy(new Object[] { listener }, this, changeQuickRedirect, false, 470,
                    new Class[] { VideoCompressListener.class }, Void.TYPE).isSupported) {
                return;
            }
            mWeakListener = new WeakReference<>(listener);
        }

        @Override public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false, 471,
                    new Class[] { Message.class }, Void.TYPE).isSupported) {
                return;
            }
            // Null before any listener is set, and again after a terminal event clears it.
            if (mWeakListener == null) {
                return;
            }

            VideoCompressListener videoCompressListener = mWeakListener.get();

            if (videoCompressListener == null) {
                return;
            }

            switch (msg.what) {
                case COMPRESS_START:
                    videoCompressListener.onCompressStart();
                    break;

                case COMPRESS_WAIT:
                    videoCompressListener.onCompressWait();
                    break;

                case COMPRESS_PROGRESS:
                    videoCompressListener.onCompressProgress(msg.arg1);
                    break;

                case COMPRESS_FINISHED:
                    // If obj is not a VideoInfo, nothing is delivered and the listener stays
                    // attached.
                    if (msg.obj != null && msg.obj instanceof VideoInfo) {
                        videoCompressListener.onCompressFinish((VideoInfo) msg.obj);
                        // Clearing after the final callback stops any later messages from reaching
                        // this listener.
                        mWeakListener = null;
                    }
                    break;

                case COMPRESS_ERROR:
                    if (msg.obj != null && msg.obj instanceof String) {
                        videoCompressListener.onCompressError(new Throwable((String) msg.obj));
                        // Cleared only when an error text was delivered, matching the FINISHED
                        // case.
                        mWeakListener = null;
                    }
                    break;

                case COMPRESS_CANCELED:
                    videoCompressListener.onCompressCancel();
                    // Cancel needs no payload, so it always clears the listener.
                    mWeakListener = null;
                    break;
            }
        }
    }

    public void deleteFile(String filePath) {
        if (PatchProxy.proxy(new Object[] { filePath }, this, changeQuickRedirect, false, 469,
                new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        // Used by subclasses to remove the output file when a run fails or is cancelled.
        FileUtils.deleteFileWithParent(filePath);
    }
}
