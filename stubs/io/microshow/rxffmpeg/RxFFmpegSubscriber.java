/*
 * Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry serves (it bundles a native
 * ffmpeg build for Android). It hands each command on to the system's ffmpeg binary (Debian's
 * "ffmpeg" on the PATH), which does the real work, and reports progress, finish, error and cancel
 * from that process. Only the members the app calls.
 */
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Receives a command's reports: onProgress while it runs, then onFinish (exit code 0), onError
 * (failure, with ffmpeg's last message) or onCancel (stopped by RxFFmpegInvoke.exit()).
 */
public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {
    private boolean cancelled;

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public final void onNext(RxFFmpegProgress progress) {
        if (progress.cancelled) {
            cancelled = true;
            onCancel();
        } else {
            onProgress(progress.progress, progress.progressTime);
        }
    }

    @Override
    public final void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public final void onComplete() {
        if (!cancelled) {
            onFinish();
        }
    }
}
