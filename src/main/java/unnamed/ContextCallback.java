/*
 * Callback that takes a Context, an action name and that action's data string.
 */
package unnamed;

import android.content.Context;

public interface ContextCallback {
    void onAction(Context context, String action, String data);
}
