/*
 * Requests the reimbursement validation tips for a city and keeps the returned text in tips.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取报销校验提示
 */
public class ValidateTipsOperater extends BaseOperater {
    /**
     * The typeEntry argument is sent as cityId.
     */
    public void setParams(String typeEntry) {
        params.put("cityId", typeEntry);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/fi/getReimburseValidateTips";
    }

    @Override
    public void handleData(JSONObject data) {
        // Becomes "" when validateTips is missing, and stays null before any response.
        tips = data.optString("validateTips");
    }

    @Override
    public void handleArrayData(JSONArray data) {

    }

    public String tips;

    public ValidateTipsOperater(Context context) {
        super(context);
    }
}
