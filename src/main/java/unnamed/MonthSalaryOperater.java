/*
 * Fetches monthly salary details as a single page of up to 1000 rows. handleArrayData turns each
 * object in a top-level array reply into a MonthSalary, and getMonthSalaries exposes the result.
 * Object replies are ignored.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.wallet.MonthSalary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonthSalaryOperater extends BaseOperater {

    /**
     * Created once and only ever appended to, so handling a second reply adds to the rows already
     * there.
     */
    private List<MonthSalary> monthSalaries = new ArrayList<>();

    public MonthSalaryOperater(Context context) {
        super(context);
        // With page 1 and a size of 1000, one request covers every row as long as there are at
        // most 1000.
        params.put("pageSize", 1000);
        params.put("pageNo", 1);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/getMonthSalaryDetail";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {
        MonthSalary salary;
        JSONObject object;
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            salary = new MonthSalary();
            object = jsonArray.optJSONObject(i);
            // optJSONObject returns null for elements that are missing or are not objects, and
            // JSONObject.NULL.equals(null) is true, so such elements are skipped.
            if (JSONObject.NULL.equals(object)) {
                continue;
            }
            salary.yearMonth = object.optString("yearMonth");
            // optDouble yields NaN when a key is missing or not numeric, so absent amounts show up
            // as NaN, not 0.
            salary.actualAmount = object.optDouble("actualAmount");
            salary.basicSalary = object.optDouble("basicSalary");
            salary.otherAmount = object.optDouble("otherAmount");
            salary.withholdAmount = object.optDouble("withholdAmount");
            salary.alreadyGrantBonus = object.optDouble("alreadyGrantBonus");
            salary.afterTaxAdjust = object.optDouble("afterTaxAdjust");
            salary.remark = object.optString("remark");
            monthSalaries.add(salary);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<MonthSalary> getMonthSalaries() {
        return monthSalaries;
    }
}
