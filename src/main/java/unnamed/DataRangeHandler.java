/*
 * Registers the bridge name "dataRange" with a handler whose onClose, like handle, does nothing.
 */
package unnamed;

import android.content.Context;

public class DataRangeHandler implements BridgeHandler {

    @Override
    public String getName() {
        return "dataRange";
    }

    // The request is accepted but not answered.
    @Override
    public void handle(Context context, String function, ResponseCallback callback) {
    }

    @Override
    public void onClose(String s) {

    }
}
