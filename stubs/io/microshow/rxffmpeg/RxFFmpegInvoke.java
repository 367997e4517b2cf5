/*
 * Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry serves (it bundles a native
 * ffmpeg build for Android). It hands each command on to the system's ffmpeg binary (Debian's
 * "ffmpeg" on the PATH), which does the real work, and reports progress, finish, error and cancel
 * from that process. Only the members the app calls.
 */
package io.microshow.rxffmpeg;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs one ffmpeg command at a time. The command's first word ("ffmpeg") names the program; the
 * rest are its arguments. Reports arrive on an I/O thread.
 */
public class RxFFmpegInvoke {
    private static final String TAG = "RxFFmpeg";
    /** The program run; found on the PATH. */
    public static final String FFMPEG = "ffmpeg";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private boolean debug;
    private Process process;
    private boolean cancelled;
    private boolean exiting;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Whether an ffmpeg process is running. */
    public synchronized boolean isStart() {
        return process != null;
    }

    /** Stops the running command; its subscriber gets onCancel. */
    public synchronized void exit() {
        if (process != null) {
            exiting = true;
            process.destroy();
        }
    }

    /** Drops the command: it does not start, or stops with no further report. */
    public synchronized void cancel() {
        cancelled = true;
        if (process != null) {
            process.destroy();
        }
    }

    /** Runs the command when subscribed to. */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.create(new FlowableOnSubscribe<RxFFmpegProgress>() {
            @Override
            public void subscribe(FlowableEmitter<RxFFmpegProgress> emitter) {
                run(command, emitter);
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }

    private void run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) {
        List<String> args = new ArrayList<>();
        args.add(FFMPEG);
        args.add("-nostdin");
        if (command.length > 1) {
            args.addAll(Arrays.asList(command).subList(1, command.length));
        }
        Process started;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            exiting = false;
            try {
                started = new ProcessBuilder(args).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            } catch (IOException e) {
                emitter.onError(new IOException("cannot run " + FFMPEG + ": " + e.getMessage(), e));
                return;
            }
            process = started;
        }
        String lastLine = "";
        long durationMs = 0;
        try {
            InputStream err = started.getErrorStream();
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = err.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() == 0) {
                    continue;
                }
                String text = line.toString();
                line.setLength(0);
                lastLine = text;
                if (debug) {
                    Log.d(TAG, text);
                }
                Matcher duration = DURATION.matcher(text);
                if (durationMs == 0 && duration.find()) {
                    durationMs = toMillis(duration);
                }
                Matcher time = TIME.matcher(text);
                if (time.find()) {
                    long timeMs = toMillis(time);
                    int percent = durationMs > 0 ? (int) Math.min(100, timeMs * 100 / durationMs) : 0;
                    emitter.onNext(new RxFFmpegProgress(percent, timeMs, false));
                }
            }
            if (line.length() > 0) {
                lastLine = line.toString();
            }
            int code = started.waitFor();
            boolean wasExit;
            boolean wasCancel;
            synchronized (this) {
                process = null;
                wasExit = exiting;
                wasCancel = cancelled;
            }
            if (wasCancel) {
                return;
            }
            if (wasExit) {
                emitter.onNext(new RxFFmpegProgress(0, 0, true));
                emitter.onComplete();
            } else if (code == 0) {
                emitter.onNext(new RxFFmpegProgress(100, durationMs, false));
                emitter.onComplete();
            } else {
                emitter.onError(new IOException(FFMPEG + " exited with code " + code + ": " + lastLine));
            }
        } catch (IOException | InterruptedException e) {
            synchronized (this) {
                process = null;
            }
            started.destroy();
            emitter.onError(e);
        }
    }

    private static long toMillis(Matcher m) {
        return (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                + Double.parseDouble(m.group(3))) * 1000);
    }
}
