/*
 * Builds the request for one violation record's details. setParams stores the record id in the
 * inherited params map, and getUrlAction gives the endpoint path. handleData then turns the
 * response object into a DetailItem kept in the public detailItem field, so callers read
 * detailItem only after handleData has run.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.usercenter.violation.entry.DetailItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class BreakRuleDetailRequest extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until handleData runs, and each later handleData call replaces it with a fresh
     * DetailItem rather than updating the old one.
     */
    public DetailItem detailItem = null;

    public BreakRuleDetailRequest(Context context) {
        super(context);
    }

    public void setParams(String id) {
        // When the proxy result reports isSupported, the method returns at once and its own body
        // is skipped, so the id is not stored. The same early-return guard opens every proxied
        // method in these files.
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 11544,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        params.put("breakRuleId", id);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/breakrule/queryBreakRuleDetail";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 11545,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // Missing keys fall back to org.json defaults: "" for optString, 0 for optInt and false
        // for optBoolean, so a missing key never leaves a field null.
        detailItem = new DetailItem();
        detailItem.breakRuleNo = jsonObject.optString("breakRuleNo");
        detailItem.breakRuleStatus = jsonObject.optInt("breakRuleStatus");
        detailItem.breakRuleStatusDesc = jsonObject.optString("breakRuleStatusDesc");
        detailItem.city = jsonObject.optString("city");
        detailItem.licenseNum = jsonObject.optString("licenseNum");
        detailItem.name = jsonObject.optString("name");
        detailItem.penalty = jsonObject.optString("penalty");
        detailItem.penaltyPoint = jsonObject.optString("penaltyPoint");
        detailItem.place = jsonObject.optString("place");
        detailItem.showContent = jsonObject.optString("showContent");
        // contentType is read from the "showIsTimeOut" key, not from a key of the same name.
        detailItem.contentType = jsonObject.optInt("showIsTimeOut");
        detailItem.time = jsonObject.optString("time");

        detailItem.breakRuleAuditId = jsonObject.optString("breakRuleAuditId");
        // isShowAudit mirrors the "showButton" flag and is false when the key is absent.
        detailItem.isShowAudit = jsonObject.optBoolean("showButton");
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }
}
