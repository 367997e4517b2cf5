/*
 * Turns location fixes into compact JSON messages and sends them through the core service, and
 * saves fixes that belong to active orders to local storage. upload builds JSON with single-letter
 * keys and queues the send on one single-thread executor; a successful send notifies
 * AppStatusMonitor. saveLocation copies the fix into a LatnEntry on the caller's thread and queues
 * the database insert on a second single-thread executor, logging a warning when the insert fails.
 * The upload mode is read when the instance is built and again only when initialize is called.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.database.entry.LatnEntry;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.framework.push.CoreService;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.zuche.framework.netty.dto.MessageDTO;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUploader {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static LocationUploader instance = null;
    /**
     * Copied from GpsConfig.getGpsUploadMode; mode 1 adds bearing, speed, altitude, a satellite or
     * provider status value, and a second accuracy value.
     */
    private int locationMode;
    /**
     * Separate executors keep database writes from delaying uploads and the reverse; each executor
     * runs its tasks in the order they were submitted.
     */
    private ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService saveExecutor = Executors.newSingleThreadExecutor();

    public static ChangeQuickRedirect changeQuickRedirect;

    private LocationUploader() {
        initialize();
    }

    public static final LocationUploader getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1506, new Class[0], LocationUploader.class);
        if (proxy.isSupported) {
            return (LocationUploader) proxy.result;
        }
        if (instance == null) {
            instance = new LocationUploader();
        }
        return instance;
    }

    /**
     * Public, so the stored upload mode can be read again after it changes.
     */
    public void initialize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.locationMode = GpsConfig.getGpsUploadMode();
    }

    public void upload(DLocation dLocation) {
        if (PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 1508, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // If building the JSON fails it comes back null, and sendJson then drops it.
        sendJson(buildLocationJson(dLocation));
    }

    private JSONObject buildLocationJson(DLocation dLocation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 1509, new Class[]{DLocation.class}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("a", HostApplication.getInstance().getAppConfig().getCoreInfo().driverId);
            json.put("b", HostApplication.getInstance().getAppConfig().getCoreInfo().serviceCityId);
            // The "c" time comes from app startup time plus the realtime elapsed since resume, not
            // from the fix itself; the fix time only decides whether "c" is sent. For example
            // startup 1,000,000, resume 5,000 and elapsedRealtime 65,000 give 1,060,000.
            if (dLocation.getTime() != 0) {
                json.put("c", HostApplication.getInstance().getStartupTime() + (SystemClock.elapsedRealtime() - HostApplication.getInstance().getResumeTime()));
            }
            json.put("d", dLocation.getUploadLatitude());
            json.put("e", dLocation.getUploadLongitude());
            json.put("o", MapTypeConfig.getInstance().getMapType());
            json.put("f", dLocation.getProvider());
            // Here and in mode 1, a value of exactly zero is treated as absent and its key is left
            // out.
            if (dLocation.getAccuracy() != 0.0f) {
                json.put("g", dLocation.getAccuracy());
            }
            boolean isPhoneGps = false;
            Bundle extras = dLocation.getExtras();
            // The isphonegps extra is false when the bundle or the key is missing.
            if (extras != null && extras.containsKey("isphonegps")) {
                isPhoneGps = extras.getBoolean("isphonegps");
            }
            // Mode 1 uploads the extended fields as well
            if (this.locationMode == 1) {
                if (dLocation.getBearing() != 0.0f) {
                    json.put("h", dLocation.getBearing());
                }
                if (dLocation.getSpeed() != 0.0f) {
                    json.put("i", dLocation.getSpeed());
                }
                if (dLocation.getAltitude() != 0.0d) {
                    json.put("j", dLocation.getAltitude());
                }
                // For phone GPS the provider status from LocationManager is sent; otherwise the
                // satellite count from the fix, and only when it is above zero.
                int providerStatus = isPhoneGps ? LocationManager.getInstance().getProviderStatus() : dLocation.getSatellites();
                if (providerStatus > 0) {
                    json.put("k", providerStatus);
                }
                // Key "l" takes the accuracy held by LocationManager, while "g" carries the fix's
                // own accuracy.
                float accuracy = LocationManager.getInstance().getAccuracy();
                if (accuracy > 0.0f) {
                    json.put("l", accuracy);
                }
            }
            // Phone GPS fixes always send the type "100" in place of the fix's own location type.
            if (isPhoneGps) {
                json.put("m", "100");
            } else {
                json.put("m", dLocation.getLocationType());
            }
            int driverType = HostApplication.getInstance().getAppConfig().getCoreInfo().driverType;
            if (driverType > 0) {
                json.put("n", driverType);
            }
            if (!TextUtils.isEmpty(Order.get().getStartServiceOrderId())) {
                // Long.parseLong throws NumberFormatException for a non-numeric id; that is not a
                // JSONException, so it leaves this method uncaught.
                json.put("p", Long.parseLong(Order.get().getStartServiceOrderId()));
            }
            // Only the last four digits of the IMEI are sent
            String imei = CommonBase.getImei(HostApplication.getInstance());
            // Keeps the last four characters, for example "123456789012345" becomes "2345"; an
            // IMEI of four characters or fewer passes unchanged.
            if (imei != null && imei.length() > 4) {
                imei = imei.substring(imei.length() - 4, imei.length());
            }
            // A null or empty IMEI is replaced by the device number from AppConfigPrefs.
            if (TextUtils.isEmpty(imei)) {
                imei = AppConfigPrefs.getAmapDeviceNo();
            }
            // Sent as the IMEI part, an underscore and the app version, for example "2345_"
            // followed by the version.
            json.put("q", imei + "_" + ZCConfig.getAppVersion());
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error yields null, and no message is sent for this fix.
            return null;
        }
    }

    private boolean sendJson(final JSONObject json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 1510, new Class[]{JSONObject.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Returns true once the send is queued, not once it succeeds; null JSON or a shut-down
            // executor gives false, and a rejected submit is caught and also gives false.
            if (json != null && !this.uploadExecutor.isShutdown()) {
                this.uploadExecutor.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1513, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Runs on the upload thread; AppStatusMonitor is notified only when
                        // CoreService reports the message as sent.
                        if (LocationUploader.this.sendMessage(json.toString())) {
                            AppStatusMonitor.getInstance().notifyInteractAvailable();
                        }
                    }
                });
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean sendMessage(String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1511, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            MessageDTO messageDTO = new MessageDTO();
            // Location messages travel with bus type 1.
            messageDTO.setBusType((byte) 1);
            messageDTO.setMessage(message);
            // Goes through the static CoreService.sendMessage, not through the instance that
            // CoreServiceBinder holds.
            boolean sent = CoreService.sendMessage(messageDTO);
            FileLogger.i("DCarUploadGps", "send location message: " + messageDTO.getMessage() + " sign:" + sent);
            return sent;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void saveLocation(DLocation dLocation, final String orderId, final OrderStatus orderStatus) {
        // A null fix is ignored before any other checks run.
        if (PatchProxy.proxy(new Object[]{dLocation, orderId, orderStatus}, this, changeQuickRedirect, false, 1512, new Class[]{DLocation.class, String.class, OrderStatus.class}, Void.TYPE).isSupported || dLocation == null) {
            return;
        }
        try {
            // Saves only with a non-empty order id and a status of AREADY_GO or START_SERVICE;
            // every other status returns without saving.
            if (TextUtils.isEmpty(orderId) || !(orderStatus == OrderStatus.AREADY_GO || orderStatus == OrderStatus.START_SERVICE)) {
                return;
            }
            final String provider = dLocation.getProvider();
            final LatnEntry latnEntry = new LatnEntry();
            latnEntry.sourceID = dLocation.getSourceId();
            latnEntry.bd_lon = dLocation.getBdLongitude();
            latnEntry.bd_lat = dLocation.getBdLatitude();
            latnEntry.orderId = orderId;
            latnEntry.accuracy = dLocation.getAccuracy();
            latnEntry.lat = dLocation.getLatitude();
            latnEntry.lon = dLocation.getLongitude();
            // The same startup-plus-elapsed formula as the "c" field, so an upload and a save made
            // at the same moment carry matching times; localTime repeats it.
            latnEntry.time = HostApplication.getInstance().getStartupTime() + (SystemClock.elapsedRealtime() - HostApplication.getInstance().getResumeTime());
            latnEntry.altitude = dLocation.getAltitude();
            latnEntry.bearing = dLocation.getBearing();
            latnEntry.speed = dLocation.getSpeed();
            // Only the provider's last segment is stored, as returned by
            // LocationUtils.extractLastSegment.
            latnEntry.provider = LocationUtils.extractLastSegment(provider);
            latnEntry.localTime = latnEntry.time;
            // Once the save executor is shut down, the fix is dropped without any log.
            if (this.saveExecutor.isShutdown()) {
                return;
            }
            this.saveExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1514, new Class[0], Void.TYPE).isSupported || TextUtils.isEmpty(orderId)) {
                        return;
                    }
                    // A failed insert logs the order id and the entry as JSON, so the lost record
                    // can still be recovered from the log.
                    if (!GpsRecordDao.getInstance().insertRecord(orderId, latnEntry, orderStatus.getValue())) {
                        LogHelper.logWarn("SaveLocation", orderId + ";" + latnEntry.toJsonString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
