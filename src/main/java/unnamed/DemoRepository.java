package unnamed;

import unnamed.DataLoader.RequestCallback;

/**
 * The demo screen's data source: requestDemo hands the demo info to the callback's onSuccess, or
 * calls its onFailure.
 */
public interface DemoRepository {

    void requestDemo(RequestCallback callback);
}
