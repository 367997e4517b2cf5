package unnamed;

import android.content.Context;

/**
 * What a request needs from the screen, service or application it was made from: a context to run
 * in and a place to show its loading state. Implemented by HostApplication, BaseCompactActivity and
 * CoreService.
 */
public interface RequestContext {

    /**
     * The context the request runs in; by default the implementer itself, which is an Android
     * component.
     */
    default Context getContext() {
        return (Context) this;
    }

    /** Shows or hides the loading indicator while a request runs. */
    void showLoading(boolean showLoading);

    /** Shows the loading state with a text; the flags say which parts are visible. */
    void updateLoadingState(String text, boolean... isVisible);
}
