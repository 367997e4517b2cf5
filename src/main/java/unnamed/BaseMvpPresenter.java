package unnamed;

/**
 * Presenter of a menu screen: the client its requests go through, and the view.
 */
public class BaseMvpPresenter<V> extends BasePresenter2<V> {

    protected final ApiClient config;

    public BaseMvpPresenter(ApiClient config) {
        this.config = config;
    }

    /** The screen is destroyed: the view is dropped. */
    public void onDestroy() {
        detach();
    }
}
