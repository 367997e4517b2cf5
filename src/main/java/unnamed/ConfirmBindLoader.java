/*
 * Sends one ConfirmBindRequest for a vehicle and relays the reply. load builds the request with
 * its callback, sets vehicleId, and sets vehicleNo only when it is not empty. It then dispatches
 * the request and calls onRequestStart. The callback maps ok to onSuccess and a failed reply to
 * onFailure, both carrying the returned ConfirmBindInfo.
 */
package unnamed;

import android.text.TextUtils;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.newPattern.bindcar.mapi.ConfirmBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.ConfirmBindRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class ConfirmBindLoader implements LoadContract {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public fields set in the constructor; load reads them when it runs, so changes made before
     * load take effect.
     */
    public ApiClient host;
    public BaseRequest request;
    public String vehicleId;
    public String vehicleNo;

    public ConfirmBindLoader(String vehicleId, String vehicleNo, ApiClient host) {
        super();
        this.vehicleId = vehicleId;
        this.host = host;
        this.vehicleNo = vehicleNo;
    }

    @Override
    public void load(final LoadContract.LoadCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8548,
                new Class[]{LoadContract.LoadCallback.class}, void.class).isSupported) {
            request = new ConfirmBindRequest(host, new DemoCallback<ConfirmBindInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean ok, ConfirmBindInfo object) {
                    handleResult(ok, object);
                }

                public void handleResult(boolean ok, ConfirmBindInfo confirmBindInfo) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(ok ? (byte) 1 : (byte) 0), confirmBindInfo}, this,
                            changeQuickRedirect, false, 8549, new Class[]{boolean.class, ConfirmBindInfo.class},
                            void.class).isSupported) {
                        // A null callback is skipped on both branches, so the reply is simply
                        // dropped.
                        if (ok) {
                            if (callback != null) {
                                callback.onSuccess(confirmBindInfo);
                            }
                        } else {
                            if (callback != null) {
                                // ok is false on this branch, so onFailure gets fromCache false
                                // and the reply's ConfirmBindInfo, which may be null when the
                                // request failed.
                                callback.onFailure(ok, confirmBindInfo);
                            }
                        }
                    }
                }
            });
            ((ConfirmBindRequest) request).setVehicleId(vehicleId);
            // A null or empty vehicleNo leaves the request's vehicle number unset; vehicleId is
            // always set.
            if (!TextUtils.isEmpty(vehicleNo)) {
                ((ConfirmBindRequest) request).setVehicleNo(vehicleNo);
            }
            // onRequestStart is called after dispatch, not before.
            RequestDispatcher.sendRequest(request);
            if (callback != null) {
                callback.onRequestStart();
            }
        }
    }

}
