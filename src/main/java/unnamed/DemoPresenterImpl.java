/*
 * Presenter whose constructor builds a DemoRepositoryImpl over the given request context and
 * stores it.
 */
package unnamed;

public class DemoPresenterImpl extends BasePresenter2<DemoContract.DemoView>
        implements DemoContract.DemoPresenter {

    private DemoRepository model = null;

    public DemoPresenterImpl(RequestContext client) {
        model = new DemoRepositoryImpl(client);
    }
}
