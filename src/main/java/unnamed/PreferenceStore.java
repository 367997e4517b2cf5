/*
 * Opens the app's private SharedPreferences, named after the package, on the first init call.
 * Later calls leave the stored instance unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class PreferenceStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SharedPreferences preferences = null;

    public static void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 58, new Class[]{Context.class}, Void.TYPE).isSupported && preferences == null) {
            preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }
}
