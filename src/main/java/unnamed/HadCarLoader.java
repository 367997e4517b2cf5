/*
 * Requests had-car data for one city and passes the outcome to a loader callback. load builds a
 * HadCarRequest that carries the stored city id, dispatches it, and then calls onRequestStart. The
 * response later arrives as onSuccess with the HadCarInfo, or as onResult(false, "") on failure.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.newPattern.selectcar.mapi.HadCarInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.HadCarRequest;

public class HadCarLoader implements DataLoader {
  public RequestContext context;
  public int cityId;

  public HadCarLoader(RequestContext context, int cityId) {
    this.cityId = cityId;
    this.context = context;
  }

  public BaseRequest request;

  @Override public void load(final RequestCallback callback) {
    request = new HadCarRequest(context, new DemoCallback<HadCarInfo>() {
      @Override public void onResult(boolean success, HadCarInfo result) {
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
    ((HadCarRequest) request).setCityId(cityId);
    RequestDispatcher.sendRequest(request);
    // Every use of callback is null-checked, so load(null) still sends the request and simply
    // discards the outcome.
    if (callback != null) {
      callback.onRequestStart();
    }
  }
}
