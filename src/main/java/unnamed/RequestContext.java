package unnamed;

/**
 * What a request runs for: it shows the loading state while the request is under way.
 */
public interface RequestContext {

    void showLoading(boolean show);

    void updateLoadingState(String text, boolean... show);
}
