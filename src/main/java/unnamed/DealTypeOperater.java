/*
 * Builds the list of transaction-type filters from a JSON object that holds two arrays, incomeType
 * and consumeType. Each array element becomes a DealTypeItem, and all of them go into one list
 * behind a leading catch-all entry.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.wallet.DealTypeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取交易记录类型
 */
public class DealTypeOperater extends BaseOperater {

    /**
     * Stays null until handleData runs, and is replaced on each call.
     */
    public List<DealTypeItem> dealTypes;

    public DealTypeOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/queryPaymentsType";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        JSONArray income = jsonObject.optJSONArray("incomeType");
        JSONArray consume = jsonObject.optJSONArray("consumeType");
        dealTypes = new ArrayList<>();
        DealTypeItem item = new DealTypeItem();
        // The catch-all entry with type -1 always sits at index 0, ahead of every server type.
        item.type = -1;
        item.item = "全部";
        dealTypes.add(item);
        // Income types come first, then consume types, each in server order. For example, 2 income
        // and 3 consume elements give a list of 6, counting the catch-all.
        for (int i = 0; i < income.length(); i++) {
            item = new DealTypeItem();
            JSONObject object = income.optJSONObject(i);
            item.item = object.optString("item");
            item.type = object.optInt("type");
            dealTypes.add(item);
        }
        for (int i = 0; i < consume.length(); i++) {
            item = new DealTypeItem();
            JSONObject object = consume.optJSONObject(i);
            item.item = object.optString("item");
            item.type = object.optInt("type");
            dealTypes.add(item);
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
