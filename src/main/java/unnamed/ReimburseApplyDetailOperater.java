/*
 * Loads one reimbursement application by id and copies the response fields into a new
 * ReimburseApplyDetail held in applyDetail, which stays null until a response has been handled.
 * Fee fields are read as doubles, type and status codes as ints, and the two button flags become
 * booleans.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.expense.ReimburseApplyDetail;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报销详细信息
 *
 */
public class ReimburseApplyDetailOperater extends BaseOperater {
    /**
     * @param id 报销申请id
     */
    public void setParams(long id) {
        params.put("id", id);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/fi/getReimburseApplyDetail";
    }

    @Override
    public void handleData(JSONObject data) {
        applyDetail = new ReimburseApplyDetail();
        applyDetail.id = data.optLong("id");
        applyDetail.code = data.optString("code");
        // optDouble yields NaN, not 0, for a missing or non-numeric fee, so any sum that includes
        // an absent fee is NaN.
        applyDetail.parkingFee = data.optDouble("parkingFee");
        applyDetail.highwayFee = data.optDouble("highwayFee");
        applyDetail.airportServiceFee = data.optDouble("airportServiceFee");
        applyDetail.cleanFee = data.optDouble("cleanFee");
        applyDetail.liveFee = data.optDouble("liveFee");
        applyDetail.otherFee = data.optDouble("otherFee");
        applyDetail.reHighwayFee = data.optDouble("reHighwayFee");
        applyDetail.applyMoney = data.optDouble("applyMoney");
        applyDetail.type = data.optInt("type");
        applyDetail.typeDesc = data.optString("typeDesc");
        applyDetail.numberType = data.optInt("numberType");
        applyDetail.numberTypeDesc = data.optString("numberTypeDesc");
        applyDetail.reason = data.optString("reason");
        applyDetail.status = data.optInt("status");
        applyDetail.statusDesc = data.optString("statusDesc");
        applyDetail.createTime = data.optString("createTime");
        // The response key is spelled relateNO with capital letters, while the field is relateNo.
        applyDetail.relateNo = data.optString("relateNO");
        // An absent or empty relateId becomes 0. Any other value goes through Long.parseLong,
        // which throws NumberFormatException for text such as "12a".
        applyDetail.relateId = TextUtils.isEmpty(data.optString("relateId")) ? 0 :Long.parseLong(data.optString("relateId"));
        applyDetail.remark = data.optString("remark");
        // Only the exact string "1" sets the flag; "0", "true" or a missing key give false.
        applyDetail.isShowModifyButton = data.optString("isShowModifyButton").equals("1");
        applyDetail.isShowCancelButton = data.optString("isShowCancelButton").equals("1");
        applyDetail.receiveParkingFee = data.optDouble("receiveParkingFee");
        applyDetail.receiveHighwayFee = data.optDouble("receiveHighwayFee");
    }


    @Override
    public void handleArrayData(JSONArray data) {

    }

    public ReimburseApplyDetailOperater(Context context) {
        super(context);
    }

    public ReimburseApplyDetail applyDetail;

    public ReimburseApplyDetail getApplyDetail() {
        return applyDetail;
    }
}
