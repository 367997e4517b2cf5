/*
 * Pairs an id-card-date view with a presenter whose one added method signals a saved date.
 */
package unnamed;

public interface IdCardDateContract {
  interface IdCardDateView extends BaseView<IdCardDatePresenter> {
  }

  interface IdCardDatePresenter extends BasePresenter<IdCardDateView> {
    void onDateSaved();
  }
}
