/*
 * Requests a paged article list for a chosen type and turns each object in the reply's goodsList
 * into a ShopInfoEntry collected in a ShopListEntry. Callers pick the type with setParams before
 * the request runs, and parseEntry then builds the result from the JSON object. Each method that
 * starts with a PatchProxy check first offers the call to the static changeQuickRedirect and skips
 * its own body when that call is reported as supported.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.models.entry.ShopInfoEntry;
import com.ixratia.ucar.models.entry.ShopListEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleListOperater extends PagedOperater {
    /**
     * Static hook handed to every PatchProxy call in this class; each call also passes its own
     * numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ArticleListOperater(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dw/ucar/shop/salePlan/getArticleList";
    }

    @Override
    public ArrayEntry parseEntry(JSONObject jo) {
        // When the proxy reports the call as supported, its result is returned in place of the
        // parsing below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jo}, this, changeQuickRedirect, false, 8128,
                new Class[]{JSONObject.class}, ArrayEntry.class);
        if (result.isSupported) {
            return (ArrayEntry) result.result;
        }
        ShopListEntry entry = new ShopListEntry();
        JSONArray articleList = jo.optJSONArray("goodsList");
        // A missing goodsList gives an empty list.
        int len = articleList == null ? 0 : articleList.length();
        JSONObject iJo;
        ShopInfoEntry sie;
        for (int i = 0; i < len; i++) {
            sie = new ShopInfoEntry();
            iJo = articleList.optJSONObject(i);
            // optJSONObject gives null for a null or non-object element, and
            // JSONObject.NULL.equals(null) is true, so such elements are skipped; a list of three
            // with a string in the middle yields two entries.
            if (JSONObject.NULL.equals(iJo)) {
                continue;
            }
            // Missing keys fall back to the optX defaults, 0 for the numeric fields and an empty
            // string for the text fields.
            sie.salePlanId = iJo.optLong("salePlanId");
            sie.picPath = iJo.optString("picPath");
            sie.name = iJo.optString("name");
            sie.salePlanScore = iJo.optInt("salePlanScore");
            sie.label = iJo.optString("label");
            sie.labelCustom = iJo.optString("labelCustom");
            sie.status = iJo.optInt("status");
            sie.statusName = iJo.optString("statusName");
            sie.sellFlag = iJo.optInt("sellFlag");
            entry.getArray().add(sie);
        }
        return entry;
    }

    @Override
    public ArrayEntry parseArrayEntry(JSONArray jsonArray) {
        // Array-shaped replies are not parsed here; callers get null.
        return null;
    }

    // type 参数取值
    public static String typeOne = "1";
    public static String typeTwo = "2";
    public static String typeThree = "3";

    public void setParams(String type) {
        if (!PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 8129, new Class[]{String.class},
                void.class).isSupported) {
            // Clearing first leaves type as the only parameter, so a repeated call replaces the
            // type instead of adding to earlier params.
            params.clear();
            params.put("type", type);
        }

    }
}
