/*
 * Finishes an activity once 300 seconds pass with no call to onActivity. Each onActivity call
 * cancels the pending task and schedules a fresh FinishActivityListener on a single-thread
 * scheduler that uses daemon threads. The constructor starts the first countdown, and shutdown
 * cancels the pending task and stops the scheduler.
 */
package unnamed;

import android.app.Activity;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class InactivityTimer {
    private final Activity activity;
    /**
     * One thread, so scheduled tasks run one at a time; daemon threads do not keep the JVM alive.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
    /**
     * Null while no countdown is pending.
     */
    private ScheduledFuture<?> inactivityTask = null;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final class DaemonThreadFactory implements ThreadFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DaemonThreadFactory() {
        }

        @Override // java.util.concurrent.ThreadFactory
        public Thread newThread(Runnable runnable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 1416, new Class[]{Runnable.class}, Thread.class);
            if (proxy.isSupported) {
                return (Thread) proxy.result;
            }
            Thread thread = new Thread(runnable);
            // A daemon thread does not keep the JVM alive, so a pending finish task never holds
            // the process open.
            thread.setDaemon(true);
            return thread;
        }
    }

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first keeps at most one finish task pending, so every call restarts the full
        // 300 seconds.
        cancel();
        // Finish the activity after 300 seconds without activity
        this.inactivityTask = this.executor.schedule(new FinishActivityListener(this.activity), 300L, TimeUnit.SECONDS);
    }

    private void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1414, new Class[0], Void.TYPE).isSupported && this.inactivityTask != null) {
            // Passing true interrupts the finish task if it has already started running.
            this.inactivityTask.cancel(true);
            this.inactivityTask = null;
        }
    }

    public void shutdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancel();
        // After this, onActivity cannot be used: scheduling on a shut-down executor throws
        // RejectedExecutionException.
        this.executor.shutdown();
    }
}
