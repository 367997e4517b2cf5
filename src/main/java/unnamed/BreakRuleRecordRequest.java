/*
 * Fetches the handling history of one violation record by id and keeps the parsed result in public
 * fields. statusDesc and status hold the current state, and list holds the history entries, each
 * with its own picture URL list. setParams must run before the request is sent, and the fields
 * hold real data only after handleData has filled them.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.usercenter.violation.entry.PeccancyCheckItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：违章处理记录
 *
 */
public class BreakRuleRecordRequest extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The defaults "" and -1 mark that handleData has not run yet. After it runs, missing keys
     * give "" and 0 instead, so -1 no longer appears.
     */
    public String statusDesc = "";
    public int status = -1;
    /**
     * Stays null until a response carries a "list" array, and a later response without one keeps
     * the earlier list.
     */
    public ArrayList<PeccancyCheckItem> list = null;

    public BreakRuleRecordRequest(Context context) {
        super(context);
    }

    public void setParams(String breakRuleId) {
        if (PatchProxy.proxy(new Object[]{breakRuleId}, this, changeQuickRedirect, false, 11542,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        params.put("breakRuleId", breakRuleId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/breakrule/queryHandleRecordList";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 11543,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        statusDesc = jsonObject.optString("currentStatusDesc");
        status = jsonObject.optInt("currentStatus");
        JSONArray arrayList = jsonObject.optJSONArray("list");
        // JSONObject.NULL.equals also matches a missing (null) array
        if (!JSONObject.NULL.equals(arrayList)) {
            // A fresh list is built on each call, so entries from an earlier response are not
            // mixed in.
            list = new ArrayList<>();
            for (int i = 0; i < arrayList.length(); i++) {
                PeccancyCheckItem item = new PeccancyCheckItem();
                JSONObject jsonObject1 = arrayList.optJSONObject(i);
                item.date = jsonObject1.optLong("date");
                item.title = jsonObject1.optString("title");
                item.content = jsonObject1.optString("content");
                item.status = jsonObject1.optInt("status");
                item.statusDesc = jsonObject1.optString("statusDesc");
                // When "picUrlList" is absent, item.imageUrl is not assigned here and keeps
                // whatever value PeccancyCheckItem starts with.
                JSONArray arrayList1 = jsonObject1.optJSONArray("picUrlList");
                if (!JSONObject.NULL.equals(arrayList1)) {
                    item.imageUrl = new ArrayList<>();
                    for (int j = 0; j < arrayList1.length(); j++) {
                        item.imageUrl.add(arrayList1.optString(j));
                    }
                }
                // Items are added in response order, one per array element.
                list.add(item);
            }
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
