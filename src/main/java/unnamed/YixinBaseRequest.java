package unnamed;

import android.os.Bundle;

/**
 * A request to the Yixin app, carried in a Bundle: its kind (getType), the caller's transaction
 * id and the subclass's own fields.
 */
public abstract class YixinBaseRequest {

    public String transaction;

    public abstract int getType();

    /**
     * Whether the request may be sent; reasons for a refusal go into the result.
     */
    public abstract boolean verify(ApiResult result);

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("_yxapi_basereq_transaction");
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_yxapi_command_type", getType());
        bundle.putString("_yxapi_basereq_transaction", transaction);
    }
}
