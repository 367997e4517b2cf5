/*
 * Handles the login bridge call by logging the current account out through
 * Account.get().logout(context, false) and then replying success. The request data is ignored.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 登录
 */
public class LoginHandler implements BridgeHandler{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "login";
    }

    @Override
    public void handle(Context context, String data, ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, data, callback}, this, changeQuickRedirect, false, 14251, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        //退出登录
        Account.get().logout(context,false);
        // Success is reported as soon as logout returns; no result from logout is checked.
        callback.onResponse(ResponseEncoder.encode(true, null));
    }

    @Override
    public void onClose(String data) {

    }
}
