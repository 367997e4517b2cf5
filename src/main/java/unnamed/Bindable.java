/*
 * Extends BasePresenter over a BaseView type and adds addPresenter; BindingPresenter.bind calls it
 * with itself.
 */
package unnamed;

public interface Bindable<T extends BaseView> extends BasePresenter<T> {
    void addPresenter(BaseView baseView);
}
