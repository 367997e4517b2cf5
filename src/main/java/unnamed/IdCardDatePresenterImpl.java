/*
 * Saves an id card's validity date through a PerfectIdCardDateLoader. Once the save succeeds, it
 * notifies the presenter returned by getPresenter through onDateSaved.
 */
package unnamed;

public class IdCardDatePresenterImpl extends BasePresenter2<IdCardDateContract.IdCardDatePresenter>
    implements IdCardDateContract.IdCardDateView {
  private DataLoader loader;
  private RequestContext context;

  public IdCardDatePresenterImpl(RequestContext context) {
    this.context = context;
  }

  public void loadIdCardDate(String idCardNo, String date) {
    // Each call replaces the loader field with a new one, and the earlier loader is left as it is.
    loader = new PerfectIdCardDateLoader(context, idCardNo, date);
    loader.load(new DataLoader.RequestCallback<Object>() {
      @Override public void onRequestStart() {
      }

      @Override public void onSuccess(Object data) {
        // getPresenter() must return a presenter by the time the response arrives, or this call
        // throws NullPointerException.
        IdCardDatePresenterImpl.this.getPresenter().onDateSaved();
      }

      @Override public void onResult(boolean success, Object message) {
      }
    });
  }
}
