/*
 * Runs a one-shot completion with a built-in timeout. The constructor schedules a Timer that,
 * after timeOut seconds, finishes the task as failed with code 2. finish may be called by the
 * timer or by the caller, but only the first call delivers a result. That call first invokes the
 * optional Callback on the calling thread, then posts onFinished to ImSocketClient's handler.
 * setCallback must be called before the task finishes, or the callback is skipped.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TimeoutTask<T> extends TypeHolder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Callback<T> callback = null;
    private boolean pending = true;
    private Timer timer = new Timer();
    private int timeOut = 60;

    public interface Callback<T> {
        void onComplete(boolean success, T data, int code);
    }

    public abstract void onFinished(boolean success, T data, int code);

    public TimeoutTask() {
        // Field initializers run before the constructor body, so timeOut is already 60 when init
        // checks it and schedules the timer.
        init();
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2768, new Class[0], Void.TYPE).isSupported && this.timeOut > 0) {
            this.timer.schedule(new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2770, new Class[0], Void.TYPE).isSupported) {
                        // When the timeout fires, it reports success as false, with null data and
                        // code 2.
                        TimeoutTask.this.finish(false, null, 2);
                    }
                }
            }, (long) (this.timeOut * 1000));
        }
    }

    void finish(boolean success, T data, int code) {
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data, new Integer(code)}, this, changeQuickRedirect, false, 2769, new Class[]{Boolean.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The timer is cancelled before the pending check, so even a duplicate call stops any
            // timeout that has not yet fired.
            this.timer.cancel();
            boolean first;
            // The flag is tested and cleared in one synchronized step, so when the timer and a
            // real result race, exactly one of them proceeds.
            synchronized (this) {
                first = this.pending;
                this.pending = false;
            }
            if (first) {
                if (this.callback != null) {
                    this.callback.onComplete(success, data, code);
                }
                // onFinished runs later on the handler's thread, after the Callback has already
                // run on the current thread.
                ImSocketClient.getInstance().getHandler().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2771, new Class[0], Void.TYPE).isSupported) {
                            TimeoutTask.this.onFinished(success, data, code);
                        }
                    }
                });
                this.pending = false;
            }
        }
    }

    void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    int getTimeOut() {
        return this.timeOut;
    }
}
