/*
 * Creates a recharge order: the constructor puts bindId, payAmount and the Account name into
 * params, and handleData keeps recordId and token, matching the recordId and token parameters that
 * RechargePay accepts.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建充值订单
 */
public class RechargeCreate extends BaseOperater {
    public String recordId;//流水号
    public String token;//验证code

    public RechargeCreate(Context context,long bindId, double payAmount) {
        super(context);
        this.params.put("bindId", bindId);
        this.params.put("payAmount", payAmount);
        this.params.put("driverName", Account.get().name);
    }


    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/recharge";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        // optString yields an empty string, not null, for a missing key.
        recordId = jsonObject.optString("recordId");
        token = jsonObject.optString("token");
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
