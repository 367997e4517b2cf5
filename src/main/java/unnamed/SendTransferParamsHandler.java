/*
 * Answers sendTransferParams by handing the raw request text back to the activity that started the
 * hosting web activity. It sets RESULT_OK with the text in an intent extra, finishes the activity
 * and replies success. Empty data replies failure. A context that is not a
 * DriverBridgeWebViewActivity makes the cast throw, which the catch turns into a failure reply.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

public class SendTransferParamsHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public String getName() {
        return "sendTransferParams";
    }

    @Override
    public void handle(Context context, String data, ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, data, callback}, this, changeQuickRedirect, false, 14247, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if(!TextUtils.isEmpty(data)){
                Intent intent = new Intent();
                // The key must be spelled exactly as the reader of this result spells it,
                // including its final space.
                intent.putExtra("send_transfer_params ",data);
                ((DriverBridgeWebViewActivity) context).setResult(Activity.RESULT_OK,intent);
                ((DriverBridgeWebViewActivity) context).finish();
                // finish only asks for the activity to close, so this reply still runs right after
                // it in the same call.
                callback.onResponse(ResponseEncoder.encode(true, null));
            }else{
                callback.onResponse(ResponseEncoder.encode(false, null));
            }
        } catch (Exception e) {
            callback.onResponse(ResponseEncoder.encode(false, null));
        }

    }

    @Override
    public void onClose(String data) {
    }
}
