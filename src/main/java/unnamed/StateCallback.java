package unnamed;

/**
 * A refresh or load view of a swipe-refresh layout, told how the pull goes: started, moved to an
 * offset, running (finish of the pull) and back at rest.
 */
public interface StateCallback {
    void onStart();

    /** The pull's offset in pixels. */
    void onProgress(int progress);

    void onFinish();

    void onReset();
}
