/*
 * Copies one file to another path on a new background thread and reports start, whole-percent
 * progress, completion, error or cancellation through OnFileCopyListener. startCopyTask first runs
 * the silent cancel and then starts mRunnable on a new Thread. The runnable and cancel share the
 * stream and channel fields and the isStart flag, so cancel can close the channels under a running
 * copy. Listener calls run on the copy thread, except onCancel, which runs on the thread that
 * calls cancel. On error or cancel the output file is deleted.
 */
package com.sz.ucar.video.utils;

import android.util.Log;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileCopyTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String mInputPathName;
    private String mOutputPathName;
    private FileInputStream mFileInputStream;
    private FileOutputStream mFileOutputStream;
    private FileChannel mFileChannelInput;
    private FileChannel mFileChannelOutput;
    private FileCopyTask.OnFileCopyListener mListener;
    /**
     * True from the start of the runnable until it ends, or until cancel clears it; cancel only
     * interrupts and closes while this is true.
     */
    private AtomicBoolean isStart = new AtomicBoolean();

    private Thread mCopyFileThread;
    private Runnable mRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 518, new Class[0],
                    void.class).isSupported) {
                return;
            }
            // Set before any file is opened, so a cancel issued from onStart already sees a
            // running copy.
            isStart.set(true);
            if (mListener != null) {
                mListener.onStart();
            }

            try {
                int progress = 0;
                int lastIndex = 0;
                File input = new File(mInputPathName);
                File output = new File(mOutputPathName);
                mFileInputStream = new FileInputStream(input);
                mFileOutputStream = new FileOutputStream(output);
                mFileChannelOutput = mFileOutputStream.getChannel();
                mFileChannelInput = mFileInputStream.getChannel();
                // One 4 KiB buffer is reused: flip readies it for the write, and clear readies it
                // for the next read.
                ByteBuffer b = ByteBuffer.allocate(1024 * 4);
                long sendSize = 0;
                // For an empty input the first read returns -1, so the loop body, with its
                // division by fileSize, never runs and no onProgress is sent.
                long fileSize = new File(mInputPathName).length();
                while ((mFileChannelInput.read(b) != -1)) {
                    b.flip();
                    sendSize += mFileChannelOutput.write(b);
                    // The multiplication is done in long before the cast. For a 10000-byte file,
                    // 4096 bytes gives 40, 8192 gives 81 and 10000 gives 100.
                    progress = (int) (sendSize * 100 / fileSize);
                    // A value is reported only when it rises above the last one, so each percent
                    // is sent at most once and steps may skip percents.
                    if (progress > lastIndex) {
                        lastIndex = progress;
                        if (mListener != null) {
                            mListener.onProgress(progress);
                        }
                    }
                    b.clear();
                }
                mFileOutputStream.flush();
                mFileOutputStream.close();
                mFileInputStream.close();
                mFileChannelOutput.close();
                mFileChannelInput.close();

                if (mListener != null) {
                    mListener.onDone(mOutputPathName);
                }
            } catch (Exception e) {
                // Any failure lands here, including a read or write on channels that cancel closed
                // or that the interrupt shut. All four resources are closed, the partial output is
                // deleted, and onError gets the exception.
                closeQuietly(mFileChannelInput);
                closeQuietly(mFileChannelOutput);
                closeQuietly(mFileInputStream);
                closeQuietly(mFileOutputStream);
                FileUtils.deleteFile(mOutputPathName);
                if (mListener != null) {
                    mListener.onError(e);
                }
                e.printStackTrace();
                Log.e("FileCopyTask", " copyFile error:" + e.getMessage());
            }

            // Cleared on both success and failure, so a later cancel does only the file deletion
            // and the callback.
            isStart.set(false);

        }
    };

    /**
     * Ignores null and swallows only IOException, so one failed close doesn't stop the closes
     * after it.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public FileCopyTask(String filePathName, String fileOutputPathName, FileCopyTask.OnFileCopyListener listener) {
        mInputPathName = filePathName;
        mOutputPathName = fileOutputPathName;
        mListener = listener;
    }

    public boolean startCopyTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 515, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Silently stops any earlier copy without onCancel; it also deletes the output path even
        // when nothing is running.
        cancel(true);
        mCopyFileThread = new Thread(mRunnable);
        mCopyFileThread.start();
        // True whenever the body runs; the copy itself may still fail later through onError.
        return true;
    }

    /**
     * 取消任务(外部调用)
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 516, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The public form always reports onCancel to the listener.
        cancel(false);
    }

    /**
     * Interrupts and closes only while a copy runs, but always deletes the output and clears
     * isStart; onCancel fires only when silence is false.
     */
    private void cancel(boolean silence) {
        if (PatchProxy.proxy(new Object[]{new Byte(silence ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                517, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (isStart.get()) {
            if (mCopyFileThread != null) {
                mCopyFileThread.interrupt();
            }
            // Dropping the reference keeps a later cancel from interrupting a thread that has
            // already finished.
            mCopyFileThread = null;
            try {
                if (mFileInputStream != null) {
                    mFileInputStream.close();
                }
                if (mFileOutputStream != null) {
                    mFileOutputStream.close();
                }
                if (mFileChannelOutput != null) {
                    mFileChannelOutput.close();
                }
                if (mFileChannelInput != null) {
                    mFileChannelInput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("FileCopyTask", " copyFile error:" + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FileUtils.deleteFile(mOutputPathName);
        isStart.set(false);
        if (mListener != null && !silence) {
            mListener.onCancel();
        }
    }

    public interface OnFileCopyListener {
        /**
         * 复制开始时的回调
         */
        void onStart();

        /**
         * 当前复制的进度(0-100)
         */
        void onProgress(int progress);

        /**
         * 复制结束后的回调
         */
        void onDone(String outputFilePath);

        /**
         * 发生错误时的回调
         */
        void onError(Exception e);

        /**
         * 取消时的回调
         */
        void onCancel();

    }
}
