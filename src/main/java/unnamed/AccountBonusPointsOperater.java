/*
 * Requests the account's total bonus points from the queryAccountBonusPoints action; when a
 * response object arrives, handleData keeps its totalBp value as a string in totalBonusPoints, and
 * array responses are ignored.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountBonusPointsOperater extends BaseOperater {

    public static ChangeQuickRedirect changeQuickRedirect;
    /** 账户总积分 */
    public String totalBonusPoints;

    public AccountBonusPointsOperater(Context context) {
        super(context);
    }

    @Override
    public void handleData(JSONObject json) {
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7931, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // optString falls back to "0" when totalBp is absent, so after such a response
            // totalBonusPoints reads as zero rather than empty.
            totalBonusPoints = json.optString("totalBp", "0");
        }
    }

    @Override
    public void handleArrayData(JSONArray array) {

    }

    @Override
    public String getUrlAction() {
        return "/resource/dw/ucar/bi/queryAccountBonusPoints";
    }
}
