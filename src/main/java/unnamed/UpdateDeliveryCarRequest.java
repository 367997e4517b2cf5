package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class UpdateDeliveryCarRequest extends SubmitDeliveryCarRequest {
    /**
     * Reuses the parent's response parsing and dialog errors, but posts to the update endpoint.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateDeliveryCarRequest(Context context) {
        super(context);
    }

    public void setParams(String str, int i, String str2, String str3, String str4, int i2) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i), str2, str3, str4, new Integer(i2)}, this, changeQuickRedirect, false, 10985, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("deliveryCarId", str);
        this.params.put("deliveryCarType", i);
        // Empty mileage or tank values are left out rather than sent blank, unlike the parent's
        // setDeliveryParams. ifvalidateMile and opStatus are always sent.
        if (!TextUtils.isEmpty(str2)) {
            this.params.put("vehicleMileage", str2);
        }
        if (!TextUtils.isEmpty(str3)) {
            this.params.put("tankRes", str3);
        }
        this.params.put("ifvalidateMile", str4);
        this.params.put("opStatus", i2);
    }

    @Override // unnamed.SubmitDeliveryCarRequest, com.ixratia.ucar.models.api.BaseOperater
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/updateDeliveryCar";
    }
}
