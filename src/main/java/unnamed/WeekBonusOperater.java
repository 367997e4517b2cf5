/*
 * Fetches weekly bonus details as one page of up to 1000 rows. handleArrayData turns each object
 * in a top-level array reply into a WeekBonus, along with its nested itemDetails, and
 * getWeekBonuses exposes the result. Object replies are ignored.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.wallet.ItemDetail;
import com.ixratia.ucar.models.entry.wallet.WeekBonus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeekBonusOperater extends BaseOperater {

    /**
     * Created once and only appended to, so a second reply adds to the earlier entries.
     */
    private List<WeekBonus> weekBonuses = new ArrayList<>();

    public WeekBonusOperater(Context context) {
        super(context);
        // Page 1 with a size of 1000 retrieves everything in one request if there are at most 1000
        // rows.
        params.put("pageSize", 1000);
        params.put("pageNo", 1);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/getWeekBonusDetail";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
        WeekBonus bonus;
        JSONObject object;
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            bonus = new WeekBonus();
            object = jsonArray.optJSONObject(i);
            // Null and non-object elements are skipped, just as in the month salary parser.
            if (JSONObject.NULL.equals(object)) {
                continue;
            }
            bonus.yearMonth = object.optString("yearMonth");
            bonus.rewardSection = object.optString("rewardSection");
            // optDouble yields NaN for missing amounts.
            bonus.actualAmount = object.optDouble("actualAmount");
            bonus.payableAmount = object.optDouble("payableAmount");
            bonus.bizAdjustAmount = object.optDouble("bizAdjustAmount");
            bonus.remark = object.optString("remark");
            bonus.offerTime = object.optString("offerTime");
            // itemDetails may be absent. The array is then null, and the inner loop's null check
            // stops it before the first pass.
            JSONArray array = object.optJSONArray("itemDetails");
            JSONObject item;
            ItemDetail detail;
            // The null test sits in the loop condition, so it is checked on every pass and ends
            // the loop at once for a missing array.
            for (int j = 0; array != null && j < array.length(); j++) {
                detail = new ItemDetail();
                item = array.optJSONObject(j);
                detail.itemAmount = item.optDouble("itemAmount");
                detail.itemName = item.optString("itemName");
                detail.itemRemark = item.optString("itemRemark");
                // Details are appended in array order. For example, a bonus whose itemDetails
                // holds 2 objects gets 2 ItemDetail entries.
                bonus.itemDetails.add(detail);
            }
            weekBonuses.add(bonus);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<WeekBonus> getWeekBonuses() {
        return weekBonuses;
    }
}
