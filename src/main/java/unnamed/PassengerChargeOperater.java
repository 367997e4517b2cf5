/*
 * Submits a charge to a passenger's wallet. submitCharge loads mobile, memberId, amount, orderId,
 * orderNo and the wallet password into the request, and handleData records the wallet status, its
 * description and the passenger status. getToken is overridden to return getSignedParams applied
 * to the current time, and errors appear as a dialog.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.wallet.PasswordEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代乘客充值接口
 */
public class PassengerChargeOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PasswordEntry walletEntry;
    public String passengerStatus;

    public PassengerChargeOperater(Context context) {
        super(context);
    }

    public void submitCharge(String mobile, String memberId, int amount
            , String orderId, String orderNo, String walletPassword) {
        // All six values go to the proxy first; when it handles the call, none of them reach
        // params.
        if (!PatchProxy.proxy(new Object[]{mobile, memberId, new Integer(amount), orderId, orderNo, walletPassword},
                this, changeQuickRedirect, false, 8115,
                new Class[]{String.class, String.class, int.class, String.class, String.class, String.class},
                void.class).isSupported) {
            params.put("mobile", mobile);
            params.put("memberId", memberId);
            params.put("amount", amount);
            params.put("orderId", orderId);
            params.put("orderNo", orderNo);
            params.put("walletPassword", walletPassword);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/forPassengerCharge";
    }

    @Override
    public String getToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8116, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The time is turned into decimal milliseconds, e.g. 1000 ms after the epoch becomes the
        // string 1000, so calls made in different milliseconds sign different strings.
        return getSignedParams(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8117,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            walletEntry = new PasswordEntry();
            walletEntry.walletStatus = jsonObject.optString("walletStatus");
            walletEntry.walletStatusDesc = jsonObject.optString("walletStatusDesc");
            // The reply key status is kept as passengerStatus, separate from
            // walletEntry.walletStatus.
            passengerStatus = jsonObject.optString("status");
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.DIALOG;
    }
}
