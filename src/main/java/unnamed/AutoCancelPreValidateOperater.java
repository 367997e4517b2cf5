/*
 * Checks in advance whether an order may be auto-cancelled, sending only its orderId and keeping
 * busiStatus, errorMsg, showWorkOrder and decideSituation from the reply. isCancelable and
 * isShowWorkOrder read those fields, so they mean something only after handleData has run. Errors
 * are shown as a dialog.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自动取消预校验接口
 */
public class AutoCancelPreValidateOperater extends BaseOperater {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int busiStatus;
    public String errorMsg;
    public int showWorkOrder;
    public String decideSituation;

    public AutoCancelPreValidateOperater(Context context, String orderId) {
        super(context);
        params.put("orderId", orderId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/autoCancel/preValidate";
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        // If the proxy handles the call, the fields keep their earlier values.
        if (!PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8111,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            busiStatus = jsonObject.optInt("busiStatus");
            showWorkOrder = jsonObject.optInt("showWorkOrder");
            errorMsg = jsonObject.optString("errorMsg");
            decideSituation = jsonObject.optString("decideSituation");
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }

    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.DIALOG;
    }

    /**
     * 是否允许取消
     */
    public boolean isCancelable() {
        // A busiStatus of 1 means cancelable; a missing key reads as 0 and so as not cancelable.
        return busiStatus == 1;
    }

    /**
     * 是否展示工单
     */
    public boolean isShowWorkOrder() {
        return showWorkOrder == 1;
    }

}
