/*
 * Video compressor that first checks its config. If the input is an mp4 already smaller than the
 * configured maximum size, it copies the file; otherwise it runs the FFmpegCmds arguments through
 * RxFFmpegInvoke. Callbacks from either path become BaseVideoCompress events: WAIT, then START,
 * PROGRESS, and one of FINISHED, CANCELED or ERROR. On success taskDone builds a VideoInfo, with
 * an optional cover, on a new thread. Failures delete the output file before posting ERROR. The
 * config and listener must be set before startCompress. The listener is dropped after each
 * terminal event, so each run needs it set again.
 */
package com.sz.ucar.video;

import android.text.TextUtils;
import android.util.Log;

import com.sz.ucar.video.utils.Config;
import com.sz.ucar.video.utils.FileCopyTask;
import com.sz.ucar.video.utils.FileUtils;
import com.sz.ucar.video.utils.VideoUtils;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.util.concurrent.atomic.AtomicBoolean;

public class FFmpegVideoCompress extends BaseVideoCompress
        implements IVideoCompress {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final String TAG = FFmpegVideoCompress.class.getName();

    /**
     * At most one of these two drives the current run; cancelCompress checks mRxFFmpegInvoke
     * first, then mFileCopyTask.
     */
    private FileCopyTask mFileCopyTask;
    private RxFFmpegInvoke mRxFFmpegInvoke;
    private VideoCompressConfig mVideoConfig;
    /**
     * 保证开始压缩事件只被调用一次
     */
    private final AtomicBoolean isSendStartDone = new AtomicBoolean();

    /**
     * Not guarded by PatchProxy; the stored config is read again at start, in cancelCompress, in
     * error and on the taskDone thread.
     */
    @Override public void setVideoCompressConfig(VideoCompressConfig compressConfig) {
        this.mVideoConfig = compressConfig;
    }

    @Override public void setVideoCompressListener(VideoCompressListener listener) {
        if (PatchProxy.proxy(new Object[] { listener }, this, changeQuickRedirect, false, 473,
                new Class[] { VideoCompressListener.class }, Void.TYPE).isSupported) {
            return;
        }
        // The listener goes to the shared handler, which keeps only a weak reference to it.
        getHandler().setVideoCompressListener(listener);
    }

    @Override public void startCompress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 474, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Checks run in this order, and the first one that fails posts COMPRESS_ERROR through
        // error() with no task started.
        if (mVideoConfig == null) {
            error("VideoCompressConfig is null");
            return;
        }
        if (!FileUtils.fileExist(mVideoConfig.getInputPath())) {
            error("InputFile is not exist");
            return;
        }
        if (TextUtils.isEmpty(mVideoConfig.getOutputPath())) {
            error("OutputPath is null");
            return;
        }
        // The output file exists before either the copy or the ffmpeg path starts.
        FileUtils.createFile(mVideoConfig.getOutputPath());
        if (checkCompressEnable()) {
            startCompressTask();
        } else {
            startCopyTask();
        }
    }

    /**
     * Returns false, meaning copy, only when all three conditions hold. For example, with a 10 MB
     * maximum, an 8 MB mp4 is copied but a 12 MB one is compressed; a maximum of 0 or less always
     * compresses.
     */
    private boolean checkCompressEnable() {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 475, new Class[0],
                        boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // 无需压缩，可直接拷贝
        if (mVideoConfig.getMaxOutputSize() > 0
                && FileUtils.getFileSizeByte(mVideoConfig.getInputPath()) < mVideoConfig.getMaxOutputSize()
                && VideoUtils.isMp4File(mVideoConfig.getInputPath())) {
            return false;
        }
        return true;
    }

    /**
     * 直接拷贝
     */
    private void startCopyTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 476, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The copy path also sends WAIT first; START follows from the task's onStart.
        sendEvent(COMPRESS_WAIT);
        // Nulling this makes cancelCompress take the copy-task branch for this run.
        mRxFFmpegInvoke = null;
        mFileCopyTask = new FileCopyTask(mVideoConfig.getInputPath(),
                mVideoConfig.getOutputPath(), new FileCopyTask.OnFileCopyListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override public void onStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                481, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        sendEvent(COMPRESS_START);
                    }

                    @Override public void onProgress(int percent) {
                        if (PatchProxy.proxy(new Object[] { percent }, this, changeQuickRedirect,
                                false, 482, new Class[] { int.class }, Void.TYPE).isSupported) {
                            return;
                        }
                        sendEvent(COMPRESS_PROGRESS, percent);
                    }

                    @Override public void onCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                483, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        sendEvent(COMPRESS_CANCELED);
                    }

                    @Override public void onDone(String outputPath) {
                        if (PatchProxy.proxy(new Object[] { outputPath }, this,
                                changeQuickRedirect, false, 484, new Class[] { String.class },
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // The copy path finishes through the same taskDone as ffmpeg, with the
                        // path that the copy task reports.
                        taskDone(outputPath);
                    }

                    @Override public void onError(Exception e) {
                        if (PatchProxy.proxy(new Object[] { e }, this, changeQuickRedirect, false,
                                485, new Class[] { Exception.class }, Void.TYPE).isSupported) {
                            return;
                        }
                        error(e.getMessage());
                    }
                });
        mFileCopyTask.startCopyTask();
    }

    /**
     * 压缩视频
     */
    private void startCompressTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 477, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The arguments are built once per run from the config as it stands now.
        String[] cmds = FFmpegCmds.getCompressCmds(mVideoConfig);

        // The debug log joins the arguments with a leading space each, for example " ffmpeg -i
        // in.mp4 …".
        if (Config.DEBUG) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String cmd : cmds) {
                stringBuffer.append(" ").append(cmd);
            }
            Log.d(TAG, stringBuffer.toString());
        }
        // Reset on every run so that START is sent once per compression.
        isSendStartDone.set(false);
        sendEvent(COMPRESS_WAIT);
        // A new invoker per run; cancelCompress uses its isStart state to choose between exit and
        // cancel.
        mRxFFmpegInvoke = new RxFFmpegInvoke();
        mRxFFmpegInvoke.setDebug(Config.DEBUG);
        mRxFFmpegInvoke.runCommandRxJava(cmds).subscribe(new RxFFmpegSubscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 486,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // ffmpeg writes to the configured output path, so that path is reported as the
                // result.
                taskDone(mVideoConfig.getOutputPath());
            }

            @Override public void onProgress(int progress, long progressTime) {
                if (PatchProxy.proxy(new Object[] { progress, progressTime }, this,
                        changeQuickRedirect, false, 487, new Class[] { int.class, long.class },
                        Void.TYPE).isSupported) {
                    return;
                }
                // Clamps progress to the range 0 to 100; for example, -5 becomes 0 and 130 becomes
                // 100.
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > 100) {
                    progress = 100;
                }
                // The first positive value sends START instead of PROGRESS, so that value is not
                // reported. For example, 0, 12, 30 gives PROGRESS 0, START, PROGRESS 30.
                if (progress > 0 && !isSendStartDone.get()) {
                    sendEvent(COMPRESS_START);
                    isSendStartDone.set(true);
                } else {
                    sendEvent(COMPRESS_PROGRESS, progress);
                }
            }

            @Override public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 488,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                sendEvent(COMPRESS_CANCELED);
            }

            @Override public void onError(String message) {
                if (PatchProxy.proxy(new Object[] { message }, this, changeQuickRedirect, false,
                        489, new Class[] { String.class }, Void.TYPE).isSupported) {
                    return;
                }
                error(message);
            }
        });
    }

    private void taskDone(final String output) {
        if (PatchProxy.proxy(new Object[] { output }, this, changeQuickRedirect, false, 478,
                new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        //压缩完成
        new Thread(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 490,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                VideoInfo videoInfo = new VideoInfo(output);
                // A cover is extracted only when the config enables it; otherwise the VideoInfo
                // has no cover set.
                if (mVideoConfig.isCoverEnable()) {
                    videoInfo.setCover(VideoUtils.saveVideoCover(output));
                }
                sendEvent(COMPRESS_FINISHED, videoInfo);
            }
        }).start();
    }

    @Override public void cancelCompress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 479, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // With a running invoker, exit is called and no CANCELED event is sent here. An invoker
        // that has not started is cancelled and CANCELED is posted directly. The copy branch
        // relies on the task's own onCancel callback.
        if (mRxFFmpegInvoke != null) {
            if (mRxFFmpegInvoke.isStart()) {
                mRxFFmpegInvoke.exit();
            } else {
                mRxFFmpegInvoke.cancel();
                sendEvent(COMPRESS_CANCELED);
            }
        } else if (mFileCopyTask != null) {
            mFileCopyTask.cancel();
        }
        // The output is deleted on every branch; this line needs a config to have been set, or it
        // fails on null.
        deleteFile(mVideoConfig.getOutputPath());
    }

    private void error(String message) {
        if (PatchProxy.proxy(new Object[] { message }, this, changeQuickRedirect, false, 480,
                new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        // 未设置压缩参数时无文件可删
        if (mVideoConfig != null) {
            deleteFile(mVideoConfig.getOutputPath());
        }
        // ERROR is posted even without a config, so the listener still hears about validation
        // failures.
        sendEvent(COMPRESS_ERROR, message);
    }
}
