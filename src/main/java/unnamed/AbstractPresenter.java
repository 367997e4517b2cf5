package unnamed;

/**
 * Presenter of the team screens: the page's context for its requests, and the view.
 */
public class AbstractPresenter<V> extends BasePresenter2<V> {

    protected final RequestContext config;

    public AbstractPresenter(RequestContext config) {
        this.config = config;
    }
}
