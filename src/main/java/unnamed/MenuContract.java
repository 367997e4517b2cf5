/*
 * Pairs a menu view with its presenter. The view binds to a Presenter and offers grid and list
 * item insertion plus loading, empty, toast and message states.
 */
package unnamed;

/**
 * 说明: 菜单接口
 */

public interface MenuContract {
    interface View2 extends Bindable<Presenter> {
        void addGridItem(android.view.View view);
        void addListItem(android.view.View view);
        void showLoading2();
        void hideLoading();
        void showEmpty();
        void showToast(String s);
        void showMessage(String s);

    }

    interface Presenter extends BaseView<View2> {
        void onResume();
        void loadMenus();
    }
}
