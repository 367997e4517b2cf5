/*
 * Contract for a named bridge handler that answers requests through a callback.
 */
package unnamed;

import android.content.Context;

public interface BridgeHandler {

    String getName();

    void handle(Context context, String data, ResponseCallback callback);

    void onClose(String data);
}
