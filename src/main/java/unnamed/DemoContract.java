/*
 * Groups the empty view and presenter interfaces used by DemoPresenterImpl.
 */
package unnamed;

public interface DemoContract {

    interface DemoView extends BasePresenter {
    }

    interface DemoPresenter extends BaseView<DemoView> {
    }
}
