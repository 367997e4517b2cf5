package unnamed;

/**
 * Presenter of the team screens: the page's context for its requests, and the view.
 */
public class AbstractPresenter<V> extends BasePresenter2<V> {

    protected final PageContext config;

    public AbstractPresenter(PageContext config) {
        this.config = config;
    }
}
