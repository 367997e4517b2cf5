/*
 * Finishes the given activity on any of three triggers: a dialog being cancelled, a dialog button
 * being clicked, or the object being run as a Runnable. Both dialog callbacks call run, which
 * calls finish on the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public final class FinishActivityListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {
    private final Activity activity;

    public static ChangeQuickRedirect changeQuickRedirect;

    public FinishActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 1410, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        run();
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1411, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        run();
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When InactivityTimer schedules this object, it runs on the timer's daemon thread, not
        // the thread that created the activity.
        this.activity.finish();
    }
}
