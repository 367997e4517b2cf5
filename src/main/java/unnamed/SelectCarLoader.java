/*
 * Loads SelectCarInfo without parameters and reports it the same way HadCarLoader does:
 * onRequestStart right after dispatch, then either onSuccess or onResult(false, "").
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.newPattern.selectcar.mapi.SelectCarInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.SelectCarRequest;

public class SelectCarLoader implements DataLoader {
  private BaseRequest request;
  private RequestContext context;

  public SelectCarLoader(RequestContext context) {
    this.context = context;
  }

  @Override public void load(final RequestCallback callback) {
    // The request is rebuilt on each load call, so calling load twice sends two requests and keeps
    // only the latest one in the field.
    request = new SelectCarRequest(context, new DemoCallback<SelectCarInfo>() {
      @Override public void onResult(boolean success, SelectCarInfo result) {
        if (success) {
          if (callback != null) {
            callback.onSuccess(result);
          }
        } else {
          if (callback != null) {
            callback.onResult(false, "");
          }
        }
      }
    });
    RequestDispatcher.sendRequest(request);
    if (callback != null) {
      callback.onRequestStart();
    }
  }
}
