/*
 * Fetches the account's outstanding debt. handleData stores the debtAmount total and turns each
 * payoutItemList entry into a CataItem in list, while array payloads are ignored. Each method
 * first offers the call to PatchProxy.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.activity.wallet.owntopay.entry.CataItem;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebtItemsOperator extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public double debtAmount;
    public ArrayList<CataItem> list;

    public DebtItemsOperator(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/app/account/queryDebtItems";
    }

    @Override
    public void handleData(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5413, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // optDouble gives NaN when debtAmount is missing.
        this.debtAmount = data.optDouble("debtAmount");
        // The response must include payoutItemList, because optJSONArray returns null for a
        // missing key.
        JSONArray array = data.optJSONArray("payoutItemList");
        this.list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            // Missing fields fall back through the opt calls: 0 for payoutId, empty text for name
            // and time, and NaN for the amount.
            CataItem item = new CataItem(obj.optLong("payoutId"), obj.optString("itemName"), obj.optString("payoutTime"), obj.optDouble("payoutAmount"));
            this.list.add(item);
        }
    }

    @Override
    public void handleArrayData(JSONArray data) {
    }
}
