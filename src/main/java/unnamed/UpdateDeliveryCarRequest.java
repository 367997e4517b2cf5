/*
 * Updates an existing car delivery. It keeps the submit request's dialog errors and reply parsing,
 * and changes only the endpoint and the parameters. setParams adds the delivery id and an
 * operation status, and leaves out the mileage and the tank reading when they are empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class UpdateDeliveryCarRequest extends SubmitDeliveryCarRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateDeliveryCarRequest(Context context) {
        super(context);
    }

    /**
     * Example: a null vehicleMileage with tankRes "80" sends tankRes but no vehicleMileage key;
     * the other four keys are put every time.
     */
    public void setParams(String deliveryCarId, int deliveryCarType, String vehicleMileage, String tankRes, String ifvalidateMile, int opStatus) {
        if (PatchProxy.proxy(new Object[]{deliveryCarId, new Integer(deliveryCarType), vehicleMileage, tankRes, ifvalidateMile, new Integer(opStatus)}, this, changeQuickRedirect, false, 10985, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("deliveryCarId", deliveryCarId);
        this.params.put("deliveryCarType", deliveryCarType);
        if (!TextUtils.isEmpty(vehicleMileage)) {
            this.params.put("vehicleMileage", vehicleMileage);
        }
        if (!TextUtils.isEmpty(tankRes)) {
            this.params.put("tankRes", tankRes);
        }
        this.params.put("ifvalidateMile", ifvalidateMile);
        this.params.put("opStatus", opStatus);
    }

    @Override // unnamed.SubmitDeliveryCarRequest, com.ixratia.ucar.models.api.BaseOperater
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/updateDeliveryCar";
    }
}
