/*
 * Submits edits to an existing reimbursement application, copying its fields from a
 * ReimburseApplyDetail and adding the driver's name and vehicle number from Account. The fee
 * fields sent depend on the detail's type, and the response body is not read.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.expense.ReimburseApplyDetail;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateReimburseOperater extends BaseOperater {
    public void setDetailParams(ReimburseApplyDetail detail) {
        params.put("id", detail.id);
        params.put("reason", detail.reason);
        params.put("reHighwayFee", detail.reHighwayFee);
        params.put("liveFee", detail.liveFee);
        params.put("otherFee", detail.otherFee);
        // otherFeeRemark is sent empty in every case.
        params.put("otherFeeRemark", "");
        params.put("applyMoney", detail.applyMoney);
        params.put("relateId", detail.relateId);
        params.put("driverName", Account.get().name);
        params.put("vehicleNo", Account.get().vehicleNo);
        // 类型不同，提交的费用项不同
        if (detail.type == 1) {
            params.put("highwayFee", detail.highwayFee);
            params.put("parkingFee", detail.parkingFee);
            params.put("airportServiceFee", detail.airportServiceFee);
            params.put("cleanFee", detail.cleanFee);
        } else {
            params.put("receiveParkingFee", detail.receiveParkingFee);
            params.put("receiveHighwayFee", detail.receiveHighwayFee);
            params.put("reHighwayFee", detail.reHighwayFee);
            params.put("liveFee", detail.liveFee);
        }


    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/fi/updateReimburseApply";
    }

    @Override
    public void handleData(JSONObject data) {

    }

    @Override
    public void handleArrayData(JSONArray data) {

    }

    public UpdateReimburseOperater(Context context) {
        super(context);
    }
}
