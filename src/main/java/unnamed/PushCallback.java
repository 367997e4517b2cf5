/*
 * Single-method callback that delivers a PushMessageInfo together with a context.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.service.push.pushprocessor.order.PushMessageInfo;

public interface PushCallback {
    void deliver(Context context, PushMessageInfo pushMessage);
}
