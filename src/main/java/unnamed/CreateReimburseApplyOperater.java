/*
 * Prepares a new reimbursement application. setParams copies the fee amounts, reason and related
 * id from a ReimburseApplyDetail into params, and adds the driver's name and vehicle number from
 * the current Account. The response handlers are empty, so nothing is parsed back.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.expense.ReimburseApplyDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateReimburseApplyOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CreateReimburseApplyOperater(Context context) {
        super(context);
    }

    public void setParams(ReimburseApplyDetail reimburseApplyDetail) {
        if (!PatchProxy.proxy(new Object[]{reimburseApplyDetail}, this, changeQuickRedirect, false, 8229, new Class[]{ReimburseApplyDetail.class}, Void.TYPE).isSupported) {
            // reimburseApplyDetail must be non-null, since each of its fields is read directly.
            this.params.put("reason", reimburseApplyDetail.reason);
            this.params.put("reHighwayFee", reimburseApplyDetail.reHighwayFee);
            this.params.put("liveFee", reimburseApplyDetail.liveFee);
            this.params.put("otherFee", reimburseApplyDetail.otherFee);
            // otherFeeRemark is always sent as an empty string, whatever the detail holds.
            this.params.put("otherFeeRemark", "");
            this.params.put("applyMoney", reimburseApplyDetail.applyMoney);
            this.params.put("relateId", reimburseApplyDetail.relateId);
            // The driver name and vehicle number are read from Account.get() at the moment
            // setParams runs; they are not taken from the detail.
            this.params.put("driverName", Account.get().name);
            this.params.put("vehicleNo", Account.get().vehicleNo);
            this.params.put("receiveParkingFee", reimburseApplyDetail.receiveParkingFee);
            this.params.put("receiveHighwayFee", reimburseApplyDetail.receiveHighwayFee);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/fi/createReimburseApply";
    }

    @Override
    public void handleArrayData(JSONArray jSONArray) {
    }

    @Override
    public void handleData(JSONObject jSONObject) {
    }
}
