/*
 * Sends one PreAddShareDriverRequest for a vehicle and relays its reply. The caller sets vehicleId
 * with setVehicleId. load then builds the request, passes vehicleId to setParams, dispatches it
 * and calls onRequestStart. The callback hands the PreAddShareDriverInfo to onSuccess when ok, and
 * to onFailure with ok false otherwise.
 */
package unnamed;

import com.ixratia.ucar.newPattern.bindcar.mapi.PreAddShareDriverInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.PreAddShareDriverRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class PreAddShareDriverLoader implements LoadContract {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Typed as RequestContext, yet the presenter passes its ApiClient here, so an ApiClient is
     * accepted as a RequestContext.
     */
    public RequestContext host;
    public PreAddShareDriverRequest request;
    public String vehicleId;

    public PreAddShareDriverLoader(RequestContext host) {
        super();
        this.host = host;
    }

    /**
     * Must be called before load, or setParams receives null.
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    @Override
    public void load(final LoadContract.LoadCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8552,
                new Class[]{LoadContract.LoadCallback.class}, void.class).isSupported) {
            request = new PreAddShareDriverRequest(host, new DemoCallback<PreAddShareDriverInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean ok, PreAddShareDriverInfo object) {
                    handleResult(ok, object);
                }

                public void handleResult(boolean ok, PreAddShareDriverInfo confirmBindInfo) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(ok ? (byte) 1 : (byte) 0), confirmBindInfo}, this,
                            changeQuickRedirect, false, 8553, new Class[]{boolean.class, PreAddShareDriverInfo.class},
                            void.class).isSupported) {
                        // When callback is null the reply is dropped on both branches.
                        if (ok) {
                            if (callback != null) {
                                callback.onSuccess(confirmBindInfo);
                            }
                        } else {
                            if (callback != null) {
                                // ok is false here, so the presenter's onFailure sees fromCache
                                // false and the reply object.
                                callback.onFailure(ok, confirmBindInfo);
                            }
                        }
                    }
                }
            });
            // vehicleId is read at load time, so the value from the latest setVehicleId is used.
            request.setParams(vehicleId);
            RequestDispatcher.sendRequest(request);
            // onRequestStart is called only after the request is dispatched.
            if (callback != null) {
                callback.onRequestStart();
            }
        }
    }
}
