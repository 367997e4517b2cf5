/*
 * Forwards upload progress to a ResultCallback on a Handler's thread, shifting both counts by a
 * stored offset. It also records whether the last delivered update was marked complete.
 * FileUploadRequest reads that flag through isComplete to decide whether a response is a result or
 * an error.
 */
package unnamed;

import android.os.Handler;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class ListenerProgressNotifier {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler handler;
    private ResultCallback listener;
    /**
     * Changed only inside the posted runnable. It stays false until the handler runs an update,
     * and stays false for good when listener is null.
     */
    private boolean complete = false;
    private long offset;

    public ListenerProgressNotifier(Handler handler, ResultCallback listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void onProgress(final long progress, final long total, final boolean complete) {
        if (PatchProxy.proxy(new Object[]{new Long(progress), new Long(total), new Byte(complete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 437, new Class[]{Long.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both counts shift by the same offset. For example, with offset 100, progress 50 of total
        // 200 is delivered as 150 of 300.
        final long progress2 = progress + this.offset;
        final long total2 = total + this.offset;
        if (this.listener != null) {
            // Deliver progress on the handler's thread
            this.handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 438, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The flag is set on the handler's thread before the callback, so code on that
                    // thread sees the state of the latest update already run.
                    ListenerProgressNotifier.this.complete = complete;
                    ListenerProgressNotifier.this.listener.onProgress(progress2, total2);
                }
            });
        }
    }

    public boolean isComplete() {
        return this.complete;
    }
}
