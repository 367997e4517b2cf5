/*
 * Builds the request that creates a reimbursement from a city id, a list of application numbers
 * and their total amount. The response body is not read, and a failure is shown as a dialog.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建报销单
 *
 */
public class CreateReimburseOperater extends BaseOperater {
    /**
     * @param cityId        城市id
     * @param applyNoEntrys 单号
     * @param totalMoney    总金额
     */
    public void setCreateParams(String cityId, ArrayList<String> applyNoEntrys, double totalMoney) {
        params.put("cityId", cityId);
        params.put("applyList", applyNoEntrys);
        params.put("totalMoney", totalMoney);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/fi/createReimbursement";
    }

    @Override
    public void handleData(JSONObject data) {

    }

    @Override
    public void handleArrayData(JSONArray data) {

    }

    @Override
    public ErrorTip getErrorTip() {
        // Failures of this request are reported through a dialog rather than another ErrorTip
        // mode.
        return ErrorTip.DIALOG;
    }

    public CreateReimburseOperater(Context context) {
        super(context);
    }
}
