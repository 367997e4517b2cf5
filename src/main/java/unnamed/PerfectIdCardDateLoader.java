/*
 * Submits an id card number together with its validity date, and reports only success, with the
 * raw response object, to the caller.
 */
package unnamed;

import com.ixratia.ucar.newPattern.selectcar.mapi.PerfectIdCardDateRequest;

public class PerfectIdCardDateLoader implements DataLoader {
  private RequestContext context;
  private String idCardNo;
  private String validityDate;

  public PerfectIdCardDateLoader(RequestContext context, String idCardNo, String validityDate) {
    this.context = context;
    this.idCardNo = idCardNo;
    this.validityDate = validityDate;
  }

  PerfectIdCardDateRequest request;

  @Override public void load(final RequestCallback callback) {
    request = new PerfectIdCardDateRequest(context, new DemoCallback<Object>() {
      @Override public void onResult(boolean success, Object result) {
        if (success) {
          // callback must be non-null, since a null one throws once the save succeeds.
          // IdCardDatePresenterImpl always passes one.
          callback.onSuccess(result);
        }
      }
    });
    request.setParams(idCardNo, validityDate);
    RequestDispatcher.sendRequest(request);
  }
}
