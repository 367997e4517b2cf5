/*
 * ViewBoundPresenter.attachView calls bindView to hand the view its presenter.
 */
package unnamed;

/**
 * MVP中，View侧Contract接口，需要绑定Presenter
 *
 * @param <T> 各页面的Presenter应遵循各自对应的Contract
 */
public interface PresenterViewContract<T extends BaseView> extends BasePresenter<T> {
    void bindView(BaseView view);
}
