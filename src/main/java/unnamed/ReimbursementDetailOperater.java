/*
 * Loads one reimbursement form by its numeric id. setParams puts the id, and handleData builds a
 * FormDetailEntry from the form's header fields plus an attachList of FormDetailInfoEntry built
 * from the applyList array. formDetail is null until a response is handled, and each call replaces
 * it.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.expense.FormDetailEntry;
import com.ixratia.ucar.models.entry.expense.FormDetailInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReimbursementDetailOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FormDetailEntry formDetail;

    public ReimbursementDetailOperater(Context context) {
        super(context);
    }

    public void setParams(long j) {
        if (!PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 8231, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            this.params.put("id", j);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/fi/getReimbursementDetail";
    }

    @Override
    public void handleData(JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 8232, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.formDetail = new FormDetailEntry();
            // Response keys are renamed on the way in: id becomes formId, reimburseNo becomes
            // formNo and successType becomes succType.
            this.formDetail.formId = jSONObject.optLong("id");
            this.formDetail.formNo = jSONObject.optString("reimburseNo");
            this.formDetail.status = jSONObject.optInt("status");
            this.formDetail.statusDesc = jSONObject.optString("statusDesc");
            this.formDetail.submitTime = jSONObject.optString("submitTime");
            this.formDetail.succType = jSONObject.optInt("successType");
            this.formDetail.successTypeDesc = jSONObject.optString("successTypeDesc");
            // optDouble gives NaN, not 0, when totalMoney is missing or not numeric.
            this.formDetail.totalMoney = jSONObject.optDouble("totalMoney");
            // attachList is created before the applyList check, so it is empty rather than null
            // when the response has no applyList.
            this.formDetail.attachList = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray("applyList");
            if (!JSONObject.NULL.equals(optJSONArray)) {
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    FormDetailInfoEntry formDetailInfoEntry = new FormDetailInfoEntry();
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    // Missing or non-object elements are skipped, so attachList can hold fewer
                    // entries than applyList has elements.
                    if (!JSONObject.NULL.equals(optJSONObject)) {
                        formDetailInfoEntry.id = optJSONObject.optLong("id");
                        formDetailInfoEntry.formNO = optJSONObject.optString("code");
                        formDetailInfoEntry.money = optJSONObject.optDouble("applyMoney");
                        // Only a value whose string form is "1" marks a return; "0", or a missing
                        // key read as "", gives false.
                        formDetailInfoEntry.isReturnApply = optJSONObject.optString("isReturnApply").equals("1");
                        formDetailInfoEntry.returnReason = optJSONObject.optString("returnReason");
                        this.formDetail.attachList.add(formDetailInfoEntry);
                    }
                }
            }
        }
    }

    @Override
    public void handleArrayData(JSONArray jSONArray) {
    }
}
