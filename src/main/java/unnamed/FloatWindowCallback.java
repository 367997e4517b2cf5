package unnamed;

import android.view.View;

/**
 * Hooks of a window shown by {@link FloatWindowManager}.
 */
public abstract class FloatWindowCallback {

    /** The window's layout was inflated; called before it is added to the screen. */
    public void onViewCreated(View view) {
    }

    /** The window was removed from the screen. */
    public void dismiss() {
    }
}
