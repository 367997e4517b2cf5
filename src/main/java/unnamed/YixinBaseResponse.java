package unnamed;

import android.os.Bundle;

/**
 * The Yixin app's answer to a request, carried in a Bundle: an error code (0 is success), its
 * text and the request's transaction id.
 */
public abstract class YixinBaseResponse {

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_yxapi_baseresp_errcode");
        errStr = bundle.getString("_yxapi_baseresp_errstr");
        transaction = bundle.getString("_yxapi_baseresp_transaction");
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_yxapi_command_type", getType());
        bundle.putInt("_yxapi_baseresp_errcode", errCode);
        bundle.putString("_yxapi_baseresp_errstr", errStr);
        bundle.putString("_yxapi_baseresp_transaction", transaction);
    }
}
