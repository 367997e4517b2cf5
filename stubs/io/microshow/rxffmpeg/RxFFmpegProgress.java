/*
 * Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry serves (it bundles a native
 * ffmpeg build for Android). It hands each command on to the system's ffmpeg binary (Debian's
 * "ffmpeg" on the PATH), which does the real work, and reports progress, finish, error and cancel
 * from that process. Only the members the app calls.
 */
package io.microshow.rxffmpeg;

/** One report of a running command: percent done and media time processed (ms), or cancelled. */
public class RxFFmpegProgress {
    public final int progress;
    public final long progressTime;
    public final boolean cancelled;

    public RxFFmpegProgress(int progress, long progressTime, boolean cancelled) {
        this.progress = progress;
        this.progressTime = progressTime;
        this.cancelled = cancelled;
    }
}
