/*
 * Shifts start and total by a stored offset and hands them to a ProgressCallback on a Handler's
 * thread. On that thread it also records the last delivered start position and whether that update
 * was marked complete. isComplete reads the flag.
 */
package unnamed;

import android.os.Handler;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class ProgressNotifier {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last shifted start value delivered to the listener. It is written only on the
     * handler's thread.
     */
    private long startPosition;
    private long offset;
    private Handler handler;
    private ProgressCallback listener;
    /**
     * Stays false until a posted update runs. When listener is null, nothing is posted and it
     * never changes.
     */
    private boolean complete = false;

    public ProgressNotifier(Handler handler, ProgressCallback listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void onProgress(final long start, final long total, final boolean complete) {
        if (PatchProxy.proxy(new Object[]{new Long(start), new Long(total), new Byte(complete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 416, new Class[]{Long.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: with offset 1000, start 0 of total 4096 is delivered as 1000 of 5096.
        final long start2 = start + this.offset;
        final long total2 = total + this.offset;
        if (this.listener != null) {
            // Deliver progress on the handler's thread
            this.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 417, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Both fields are updated before the listener is called, so a callback that
                    // queries isComplete sees this update's value.
                    ProgressNotifier.this.complete = complete;
                    ProgressNotifier.this.startPosition = start2;
                    ProgressNotifier.this.listener.onProgress(start2, total2);
                }
            });
        }
    }

    public boolean isComplete() {
        return this.complete;
    }
}
