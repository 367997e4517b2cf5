/*
 * Turns a component of the app on or off through PackageManager and logs the outcome either way.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

public class PackageManagerHelper {

    private static final String TAG = Logger3.createTag("PackageManagerHelper");

    /**
     * Sets an explicit ENABLED or DISABLED state for the component named by clazz in this package,
     * which overrides the manifest value until changed again; DONT_KILL_APP keeps the running app
     * alive, and any exception is logged rather than rethrown.
     */
    public static void setComponentEnabled(@NonNull Context context, @NonNull Class clazz, boolean enable) {
        try {
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context, clazz.getName()),
                    enable
                            ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            Logger3.getLogger().log(TAG, String.format("%s %s", clazz.getName(), enable ? "enabled" : "disabled"));
        } catch (Exception e) {
            Logger3.getLogger().log(TAG, String.format("%s could not be %s", clazz.getName(), enable ? "enabled" : "disabled"), e);
        }
    }
}
