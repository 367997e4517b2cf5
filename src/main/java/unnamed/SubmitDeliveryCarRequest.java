/*
 * Submits a car delivery with its type, mileage, tank reading and mileage-check flag, and keeps
 * any non-zero result code from the reply. Errors are set to show as a dialog. After the base
 * class passes the reply to handleData, getExchangeInfo returns an ExchangeInfo only when the
 * reply held a resCode other than "0". Otherwise it returns null, or a value left by an earlier
 * reply, because handleData never clears the field.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.exchange.entry.ExchangeInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitDeliveryCarRequest extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Protected, and UpdateDeliveryCarRequest inherits it together with handleData.
     */
    protected ExchangeInfo exchangeInfo;

    public SubmitDeliveryCarRequest(Context context) {
        super(context);
    }

    public ExchangeInfo getExchangeInfo() {
        return this.exchangeInfo;
    }

    /**
     * All four values are sent as given; the strings are not tested for emptiness, unlike in the
     * update request.
     */
    public void setDeliveryParams(int deliveryCarType, String vehicleMileage, String tankRes, String ifvalidateMile) {
        if (PatchProxy.proxy(new Object[]{new Integer(deliveryCarType), vehicleMileage, tankRes, ifvalidateMile}, this, changeQuickRedirect, false, 10983, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("deliveryCarType", deliveryCarType);
        this.params.put("vehicleMileage", vehicleMileage);
        this.params.put("tankRes", tankRes);
        this.params.put("ifvalidateMile", ifvalidateMile);
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/submitDeliveryCar";
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public BaseOperater.ErrorTip getErrorTip() {
        return BaseOperater.ErrorTip.DIALOG;
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleData(JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 10984, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        String resCode = jSONObject.optString("resCode");
        // Example: a resCode of "0", or none at all, leaves exchangeInfo unchanged; a resCode of
        // "3" creates a new ExchangeInfo holding "3" and the reply's msg.
        if (TextUtils.isEmpty(resCode) || "0".equals(resCode)) {
            return;
        }
        this.exchangeInfo = new ExchangeInfo();
        this.exchangeInfo.resCode = resCode;
        this.exchangeInfo.msg = jSONObject.optString("msg");
    }

    @Override // com.ixratia.ucar.models.api.BaseOperater
    public void handleArrayData(JSONArray jSONArray) {
    }
}
