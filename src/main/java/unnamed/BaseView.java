package unnamed;

/**
 * A presenter of the MVP screens, bound to its view of type V. The screen binds itself with
 * attachView (or bind) and detaches the presenter when it is destroyed.
 */
public interface BaseView<V> {

    void attachView(V view);

    /** Same as {@link #attachView(Object)}. */
    void bind(V view);

    /** Drops the view; results that arrive later are not shown. */
    void detach();
}
