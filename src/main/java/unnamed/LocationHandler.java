/*
 * Answers "location" asynchronously. handle only registers a LocationTimeoutTask listener with
 * LocationManager, and the bridge is answered later from whichever of the listener's callbacks
 * runs. onLocation encodes the longitude and latitude under "location", and onTimeout encodes
 * false. Both answers are built by buildLocationResult.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONObject;

public class LocationHandler implements BridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "location";
    }

    /**
     * responseCallback is final so the anonymous listener can capture it and answer after handle
     * has returned.
     */
    @Override
    public void handle(Context context, String function, final ResponseCallback responseCallback) {
        if(PatchProxy.proxy(new Object[]{context, function, responseCallback}, this, changeQuickRedirect, false, 14230, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call adds a separate listener bound to that call's responseCallback.
        LocationManager.getInstance().addListener(new LocationTimeoutTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLocation(DLocation dLocation) {
                if(PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 14232, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // LocationHandler.this reaches the outer handler, because plain this here refers
                // to the listener.
                responseCallback.onResponse(LocationHandler.this.buildLocationResult(true, dLocation));
            }

            @Override
            public void onTimeout() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14233, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A timeout goes through the same builder with a null location, which yields an
                // encoded false.
                responseCallback.onResponse(LocationHandler.this.buildLocationResult(false, null));
            }
        });
    }

    @Override
    public void onClose(String s) {

    }

    /**
     * Returns an encoded false when success is false or the location is null. Otherwise it encodes
     * the coordinates: lng 10.5 and lat 20.25 give {"location":{"lng":10.5,"lat":20.25}}. An
     * exception from put, such as org.json rejecting a NaN value, is logged and also answered
     * false.
     */
    private String buildLocationResult(boolean success, DLocation dLocation) {
        String buildLocationResult = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), dLocation}, this, changeQuickRedirect, false, 14231, new Class[]{Boolean.TYPE, DLocation.class}, String.class);
        if(proxy.isSupported) {
            buildLocationResult = (String) proxy.result;
        } else {
            JSONObject jsonObject;
            try {
                if(!success || dLocation == null) {
                    return ResponseEncoder.encode(false, null);
                }
                JSONObject locationF = new JSONObject();
                jsonObject = new JSONObject();
                locationF.put("lng", dLocation.getLongitude());
                locationF.put("lat", dLocation.getLatitude());
                jsonObject.put("location", locationF);
                return ResponseEncoder.encode(true, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                return ResponseEncoder.encode(false, null);
            }
        }
        return buildLocationResult;
    }
}
