/*
 * Requests one page of violation records filtered by status and turns a response array into a
 * PeccancyListEntry. setParams adds the status filter to the inherited params, and getUrlAction
 * names the endpoint. parseArrayEntry builds one PeccancyItem per object element, while parseEntry
 * returns null, so an object-shaped response yields no entries from this class.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.usercenter.violation.entry.PeccancyItem;
import com.ixratia.ucar.usercenter.violation.entry.PeccancyListEntry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：违章列表
 *
 */
public class BreakRuleListRequest extends PagedOperater<PeccancyItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BreakRuleListRequest(Context context) {
        super(context);
    }

    public void setParams(int breakRuleStatus) {
        if (PatchProxy.proxy(new Object[]{breakRuleStatus}, this, changeQuickRedirect, false, 11547,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        params.put("breakRuleStatus", breakRuleStatus);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/breakrule/queryBreakRuleList";
    }

    /**
     * Returns null for an object-shaped response; only parseArrayEntry produces entries.
     */
    @Override
    public ArrayEntry<PeccancyItem> parseEntry(JSONObject jsonObject) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ArrayEntry<PeccancyItem> parseArrayEntry(JSONArray jsonArray) {
        // A supported proxy result is cast and returned as the entry, in place of parsing.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false,
                11548, new Class[]{JSONArray.class}, ArrayEntry.class);
        if (proxyResult.isSupported) {
            return (ArrayEntry<PeccancyItem>) proxyResult.result;
        }
        PeccancyListEntry peccancyListEntry = new PeccancyListEntry();
        // An empty array gives an empty, non-null entry.
        int length = jsonArray.length();
        JSONObject jsonObject;
        PeccancyItem peccancyItem;
        for (int i = 0; i < length; i++) {
            peccancyItem = new PeccancyItem();
            // optJSONObject gives null for an element that is not an object, and
            // JSONObject.NULL.equals(null) is true, so such elements are skipped and the output
            // can be shorter than the input. For example, an array holding an object, the number 5
            // and another object yields two items.
            jsonObject = jsonArray.optJSONObject(i);
            if (!JSONObject.NULL.equals(jsonObject)) {
                peccancyItem.breakRuleId = jsonObject.optString("breakRuleId");
                peccancyItem.name = jsonObject.optString("name");
                peccancyItem.place = jsonObject.optString("place");
                // "time" is read as a long into timestamp, so a missing or non-numeric value gives
                // 0.
                peccancyItem.timestamp = jsonObject.optLong("time");
                peccancyItem.penalty = jsonObject.optString("penalty");
                peccancyItem.penaltyPoint = jsonObject.optString("penaltyPoint");
                peccancyItem.breakRuleStatus = jsonObject.optInt("breakRuleStatus");
                peccancyItem.breakRuleStatusDesc = jsonObject.optString("breakRuleStatusDesc");
                peccancyListEntry.getArray().add(peccancyItem);
            }
        }
        return peccancyListEntry;
    }
}
