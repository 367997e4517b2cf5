/*
 * Sends one ConfirmUnBindRequest for a vehicle and relays the reply. load builds the request with
 * its callback, sets vehicleId and vehicleNo together, dispatches it and then calls
 * onRequestStart. The callback maps ok to onSuccess and a failed reply to onFailure, both carrying
 * the returned ConfirmUnBindInfo.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.newPattern.bindcar.mapi.ConfirmUnBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.ConfirmUnBindRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class ConfirmUnBindLoader implements LoadContract {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public fields set in the constructor; load reads vehicleId and vehicleNo when it runs.
     */
    public ApiClient host;
    public BaseRequest request;
    public String vehicleId;
    public String vehicleNo;

    public ConfirmUnBindLoader(String vehicleId, String vehicleNo, ApiClient host) {
        super();
        this.vehicleId = vehicleId;
        this.vehicleNo = vehicleNo;
        this.host = host;
    }

    @Override
    public void load(final LoadContract.LoadCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8550,
                new Class[]{LoadContract.LoadCallback.class}, void.class).isSupported) {
            request = new ConfirmUnBindRequest(host, new DemoCallback<ConfirmUnBindInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean ok, ConfirmUnBindInfo object) {
                    handleResult(ok, object);
                }

                public void handleResult(boolean ok, ConfirmUnBindInfo confirmUnBindInfo) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(ok ? (byte) 1 : (byte) 0), confirmUnBindInfo}, this,
                            changeQuickRedirect, false, 8551, new Class[]{boolean.class, ConfirmUnBindInfo.class},
                            void.class).isSupported) {
                        // With a null callback both outcomes are dropped, though the request is
                        // still sent.
                        if (ok) {
                            if (callback != null) {
                                callback.onSuccess(confirmUnBindInfo);
                            }
                        } else {
                            if (callback != null) {
                                // ok is false on this branch, so onFailure gets fromCache false
                                // and the ConfirmUnBindInfo from the reply.
                                callback.onFailure(ok, confirmUnBindInfo);
                            }
                        }
                    }
                }
            });
            ((ConfirmUnBindRequest) request).setVehicleId(vehicleId, vehicleNo);
            // Both ids are set on the request just before this, with vehicleNo passed even when
            // empty or null.
            RequestDispatcher.sendRequest(request);
            // The start notice follows the dispatch.
            if (callback != null) {
                callback.onRequestStart();
            }
        }
    }
}
