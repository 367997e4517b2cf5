/*
 * Sends a MatchAccountPreRequest without parameters and hands a successful MatchAccountPreInfo to
 * the caller.
 */
package unnamed;

import com.ixratia.ucar.newPattern.selectcar.mapi.MatchAccountPreInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.MatchAccountPreRequest;

public class MatchAccountPreLoader implements DataLoader {
  private RequestContext context;

  public MatchAccountPreLoader(RequestContext context) {
    this.context = context;
  }

  private MatchAccountPreRequest request;

  @Override public void load(final RequestCallback callback) {
    request = new MatchAccountPreRequest(context,
        new DemoCallback<MatchAccountPreInfo>() {
          @Override
          public void onResult(final boolean success, final MatchAccountPreInfo result) {
            if (!success) return;
            // callback is not null-checked here, unlike most loaders in this package. load(null)
            // therefore fails only later, when a successful response arrives.
            callback.onSuccess(result);
          }
        });
    RequestDispatcher.sendRequest(request);
  }
}
