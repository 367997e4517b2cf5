/*
 * Writes debug log lines under one tag, only while the socket client's debug flag is set.
 */
package unnamed;

import android.util.Log;

public class ImLogger {
    static void logDebug(Object o) {
        if (ImSocketClient.getInstance().isDebug()) {
            Log.d("im_socket_log", "" + o);
        }
    }
}
