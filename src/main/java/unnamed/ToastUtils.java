/*
 * Shows toasts from any thread. showToast uses LENGTH_SHORT through showToastWithDuration, which
 * calls displayToast directly when already on the main looper and otherwise posts a ShowToastTask
 * to a main-looper Handler. displayToast ignores empty messages, keeps at most 50 characters and
 * builds the toast from the HostApplication instance. Each method skips its work when
 * PatchProxy.proxy reports support.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class ToastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Shows the toast on the main thread
    private static class ShowToastTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Captured when the task is created, so the queued task shows exactly the values passed to
         * showToastWithDuration.
         */
        final int duration;
        final String message;

        ShowToastTask(String message, int duration) {
            this.message = message;
            this.duration = duration;
        }

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2136, new Class[0], Void.TYPE).isSupported) {
                ToastUtils.displayToast(this.message, this.duration);
            }
        }
    }

    public static void showToast(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 2133, new Class[]{String.class}, Void.TYPE).isSupported) {
            showToastWithDuration(message, Toast.LENGTH_SHORT);
        }
    }

    public static void showToastWithDuration(String message, int duration) {
        if (!PatchProxy.proxy(new Object[]{message, new Integer(duration)}, null, changeQuickRedirect, true, 2134, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Comparing the main looper with the current thread's looper detects the UI thread; a
            // thread with no looper gets null here and so takes the posting branch.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                displayToast(message, duration);
            } else {
                new Handler(Looper.getMainLooper()).post(new ShowToastTask(message, duration));
            }
        }
    }

    private static void displayToast(String message, int duration) {
        if (!PatchProxy.proxy(new Object[]{message, new Integer(duration)}, null, changeQuickRedirect, true, 2135, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported && !TextUtils.isEmpty(message)) {
            // A 60-character message is cut to its first 50 characters, while null and empty
            // messages show nothing at all.
            if (message.length() > 50) {
                message = message.substring(0, 50);
            }
            Toast toast = Toast.makeText(HostApplication.getInstance(), message, duration);
            toast.setText(message);
            toast.setDuration(duration);
            toast.show();
        }
    }
}
