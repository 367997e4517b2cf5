/*
 * Fetches intention data for a vehicle type. The stored type is set on an IntentionRequest, the
 * request is dispatched, and the caller is then told it has started.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.newPattern.selectcar.mapi.IntentionInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.IntentionRequest;

public class IntentionLoader implements DataLoader {
  private BaseRequest request;
  private RequestContext context;
  public int type;

  public IntentionLoader(RequestContext context, int type) {
    this.context = context;
    this.type = type;
  }

  @Override public void load(final RequestCallback callback) {
    request = new IntentionRequest(context, new DemoCallback<IntentionInfo>() {
      // Only success reaches the callback. On failure nothing is reported, unlike HadCarLoader and
      // SelectCarLoader, which send onResult(false, "").
      @Override public void onResult(boolean success, IntentionInfo result) {
        if (success && callback != null) {
          callback.onSuccess(result);
        }
      }
    });
    ((IntentionRequest) request).setVehicleType(type);
    RequestDispatcher.sendRequest(request);
    if (callback != null) {
      callback.onRequestStart();
    }
  }
}
