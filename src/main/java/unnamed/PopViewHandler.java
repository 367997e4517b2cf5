/*
 * Answers "popView" by finishing the calling activity and then answering true.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class PopViewHandler implements BridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "popView";
    }

    @Override
    public void handle(Context context, String function, ResponseCallback callback) {
        if(PatchProxy.proxy(new Object[]{context, function, callback}, this, changeQuickRedirect, false, 14236, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ((BaseActivity)context).finish();
        // The cast above requires the context to be a BaseActivity; the answer is sent after
        // finish() has been called on it.
        callback.onResponse(ResponseEncoder.encode(true, null));
    }

    @Override
    public void onClose(String s) {

    }
}
