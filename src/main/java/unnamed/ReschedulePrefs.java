/*
 * Stores a single boolean, the reschedule_needed flag, in a private SharedPreferences file that is
 * opened lazily on first use. Reads default to false, and writes are applied asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ReschedulePrefs {
    private SharedPreferences prefs;
    private Context mContext;

    public ReschedulePrefs(@NonNull Context context) {
        mContext = context;
    }

    public boolean isRescheduleNeeded() {
        return getSharedPreferences().getBoolean("reschedule_needed", false);
    }

    public void setRescheduleNeeded(boolean value) {
        getSharedPreferences().edit().putBoolean("reschedule_needed", value).apply();
    }

    private SharedPreferences getSharedPreferences() {
        // The lock is on the class, so every instance serializes its first lookup, and prefs is
        // assigned only once per instance.
        synchronized (ReschedulePrefs.class) {
            if (prefs == null) {
                prefs = mContext.getSharedPreferences("androidx.work.util.preferences", Context.MODE_PRIVATE);
            }
            return prefs;
        }
    }
}
