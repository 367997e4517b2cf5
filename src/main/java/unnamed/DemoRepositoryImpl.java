/*
 * Wraps a DemoRequest so that its success flag is turned into either onSuccess with the DemoInfo
 * or onFailure on the caller's RequestCallback. The request then goes through RequestDispatcher,
 * which may park it until a key refresh finishes.
 */
package unnamed;

import com.ixratia.core.demo.mapi.DemoInfo;
import com.ixratia.core.demo.mapi.DemoRequest;

import unnamed.DataLoader.RequestCallback;

public class DemoRepositoryImpl implements DemoRepository {

    private RequestContext client = null;

    private DemoRequest request = null;

    public DemoRepositoryImpl(RequestContext client) {
        this.client = client;
    }

    @Override
    public void requestDemo(RequestCallback callback) {
        // The request is kept in a field, so each call replaces the one stored by the previous
        // call.
        request = new DemoRequest(client, new DemoCallback<DemoInfo>() {
            @Override
            public void onResult(boolean success, DemoInfo data) {
                if (success) {
                    // A null callback is allowed; the result is then dropped.
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        // Failures carry no detail: the flag is false and the message empty.
                        callback.onFailure(false, "");
                    }
                }
            }
        });
        RequestDispatcher.sendRequest(request);
    }


}
