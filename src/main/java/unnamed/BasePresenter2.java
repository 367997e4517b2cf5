package unnamed;

/**
 * Base of the MVP presenters: holds the view between attachView (or bind) and detach.
 */
public class BasePresenter2<V> implements BaseView<V> {

    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void bind(V view) {
        attachView(view);
    }

    @Override
    public void detach() {
        view = null;
    }

    /** The attached view; null once detached. */
    public V getView() {
        return view;
    }

    /** Same as {@link #getView()}. */
    public V getPresenter() {
        return view;
    }
}
