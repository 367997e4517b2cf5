/*
 * Cancels one reimbursement application by its numeric id. setId puts the long under "id",
 * getUrlAction names the cancelReimburseApply path, and the empty response handlers keep nothing.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class CancelReimburseApplyOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CancelReimburseApplyOperater(Context context) {
        super(context);
    }

    public void setId(long j) {
        // The long is boxed and typed as Long.TYPE, so the proxy arguments match the primitive
        // signature.
        if (!PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 8230, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            this.params.put("id", j);
        }
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/fi/cancelReimburseApply";
    }

    @Override
    public void handleData(JSONObject jSONObject) {
    }

    @Override
    public void handleArrayData(JSONArray jSONArray) {
    }

    /**
     * Returns DIALOG in place of the base class's choice, so this call asks for the dialog style
     * of ErrorTip.
     */
    @Override
    public BaseOperater.ErrorTip getErrorTip() {
        return BaseOperater.ErrorTip.DIALOG;
    }
}
