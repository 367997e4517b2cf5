/*
 * Declares the client calls: context and app id, sending requests, and passing incoming intents to
 * a handler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface YXApi {
    Context getApplicationContext();

    String getAppId();

    boolean sendRequest(YixinBaseRequest req);

    boolean handleIntent(Intent data, EventHandler handler);

    boolean isAppSupported();
}
