/*
 * Answers the bridge name "myRecommand" by starting InviteHistoryActivity from the topmost
 * activity on ActivityStack. It answers true after the start call, and false when there is no top
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixratia.ucar.activity.invite.InviteHistoryActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class MyRecommendHandler implements BridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "myRecommand";
    }

    @Override
    public void handle(Context context, String function, ResponseCallback callback) {
        if(PatchProxy.proxy(new Object[]{context, function, callback}, this, changeQuickRedirect, false, 14229, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if(topActivity != null) {
            // The top activity, not the request's context, serves both as the Intent's source and
            // as the activity that starts it.
            topActivity.startActivity(new Intent(topActivity, InviteHistoryActivity.class));
        } else {
            callback.onResponse(ResponseEncoder.encode(false, null));
            return;
        }
        callback.onResponse(ResponseEncoder.encode(true, null));
    }

    @Override
    public void onClose(String s) {

    }
}
