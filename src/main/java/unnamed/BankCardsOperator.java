/*
 * Fetches the supported banks from the bank-cards action and turns each response entry into a
 * SupportBankInfo held in bankList, while setParams adds a type value to the inherited params.
 * Each method first offers the call to PatchProxy and skips its own body when the proxy reports it
 * as supported.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.bank.SupportBankInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankCardsOperator extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrayList<SupportBankInfo> bankList;

    public BankCardsOperator(Context context) {
        super(context);
    }

    public void setParams(int state) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 5515, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("type", state);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/app/base/bankcards";
    }

    @Override
    public void handleData(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5516, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh list is built on each response, so a list taken from an earlier call is never
        // altered by a later one.
        this.bankList = new ArrayList<>();
        // The response must carry a data array, because optJSONArray gives null when the key is
        // missing.
        JSONArray array = data.optJSONArray("data");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            SupportBankInfo info = new SupportBankInfo();
            JSONObject jb = array.optJSONObject(i);
            // Entries are key/value pairs: v becomes the abbreviation and k the display name.
            info.bankAbbr = jb.optString("v");
            info.bankName = jb.optString("k");
            this.bankList.add(info);
        }
    }

    @Override
    public void handleArrayData(JSONArray data) {
    }
}
