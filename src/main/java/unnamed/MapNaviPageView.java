/*
 * Map navigation page callbacks for the loading indicator, a navigation error, going back and
 * resuming.
 */
package unnamed;

public interface MapNaviPageView {
    void showLoading();
    void hideLoading();
    void showNaviError();
    void onBack();
    void resume();
}
