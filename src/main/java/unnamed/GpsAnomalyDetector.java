/*
 * Watches a stream of location fixes for two patterns and logs each through LogHelper with code
 * 61. onLocation converts each DLocation to a LatLonPoint and feeds it to the repeat tracker,
 * which counts runs of identical gps fixes. It then checks whether the distance-per-time value
 * between two gps fixes exceeds maxSpeed. Such a jump arms anomalyActive; while it is armed, equal
 * altitudes and repeated speeds are counted, and once both counts pass their thresholds a break
 * reports the window and disarms. All state lives in one lazily created instance, so fixes must
 * arrive through it in order.
 */
package unnamed;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GpsAnomalyDetector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static GpsAnomalyDetector instance;
    private int stableAltitudeCount;
    /**
     * Thresholds: more than 50 equal-altitude pairs and more than 10 speed changes are needed to
     * report, at least 100 identical fixes to log a repeat, and a distance-per-time value above
     * 100 arms detection.
     */
    private static Integer minStopCount = 50;
    private int stableSpeedCount;
    private static Integer minSpeedCount = 10;
    private LatLonPoint lastPoint;
    private static Integer maxSpeed = 100;
    private LatLonPoint altitudeAnomalyStart;
    private LatLonPoint speedAnomalyStart;
    /**
     * Set by a speed jump and cleared only by reportAndReset; while it is false, onLocation just
     * advances lastPoint.
     */
    boolean anomalyActive = false;
    /**
     * speedFlag records that the previous pair had equal speeds; the other two flags make the next
     * run restart its counter from zero after a break.
     */
    private boolean speedFlag = false;
    private boolean altitudeFlag = false;
    private boolean speedResetFlag = false;
    private GpsAnomalyDetector() {
    }

    /**
     * Creates the single instance on the first call and returns it from then on.
     */
    public static GpsAnomalyDetector getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7805, new Class[0], GpsAnomalyDetector.class);
        if (proxy.isSupported) {
            return (GpsAnomalyDetector) proxy.result;
        }
        if (instance == null) {
            instance = new GpsAnomalyDetector();
        }
        return instance;
    }

    private int repeatCount;
    private LatLonPoint firstRepeatPoint;
    private LatLonPoint lastRepeatPoint;

    private static Integer minRepeatCount = 100;

    /**
     * The first point only seeds lastRepeatPoint. After that, each gps point that equals the
     * previous gps point adds one to repeatCount and, at count 1, marks the run's start. Any other
     * point ends the run: reportRepeat logs it, and repeatCount is reset.
     */
    private void trackRepeat (LatLonPoint currentPoint) {
        if (PatchProxy.proxy(new Object[]{currentPoint}, this, changeQuickRedirect, false, 7806, new Class[]{LatLonPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lastRepeatPoint == null) {
            lastRepeatPoint = currentPoint;
            return;
        }

        boolean isRepeat = lastRepeatPoint.provider.contains("gps")
                && currentPoint.provider.contains("gps") && lastRepeatPoint.equals(currentPoint);
        if (isRepeat) {
            repeatCount++;
            if (repeatCount == 1) {
                firstRepeatPoint = currentPoint;
            }
        } else {
            reportRepeat(currentPoint);
            repeatCount = 0;
        }
        lastRepeatPoint = currentPoint;
    }

    private void reportRepeat (LatLonPoint currentPoint) {
        if (PatchProxy.proxy(new Object[]{currentPoint}, this, changeQuickRedirect, false, 7807, new Class[]{LatLonPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: 120 equal gps fixes followed by a different one log the start time, the end
        // time and the count 120; a run of 99 is dropped silently.
        if (repeatCount >= minRepeatCount) {
            LogHelper.logDebugCode("", 61, ZCConfig.getAppVersion() + "|" + Account.get().driverId + "|" + formatTime(firstRepeatPoint.localTime) + "|"
                    + formatTime(currentPoint.localTime) + "|" + repeatCount);
        }
    }

    /**
     * A null location is ignored. The first usable point only seeds lastPoint.
     */
    public void onLocation(DLocation location) {
        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 7808, new Class[]{DLocation.class}, Void.TYPE).isSupported || location == null) {
            return;
        }
        LatLonPoint latLonPoint = toLatLonPoint(location);
        trackRepeat(latLonPoint);
        if (lastPoint == null) {
            lastPoint = latLonPoint;
            return;
        }

        // The distance times 1000 is divided by the elapsed localTime in milliseconds, with a
        // floor of 2000. Example: a distance value of 0.5 gives 500, and with 1000 ms elapsed the
        // floor makes it 500 / 2000 = 0.25, which stays below maxSpeed.
        double lineDistance = DistanceProvider.lineDistance(latLonPoint, lastPoint) * 1000;

        long duration = Math.abs(latLonPoint.localTime - lastPoint.localTime);
        if (duration < 2000) {
            duration = 2000;
        }
        lineDistance /= (double) duration;
        // Both fixes must come from gps. The jump clears both counters, so counting for a new
        // window starts at this point.
        if (lastPoint.provider.contains("gps") && latLonPoint.provider.contains("gps") && lineDistance > maxSpeed) {
            anomalyActive = true;
            stableSpeedCount = 0;
            stableAltitudeCount = 0;
        }
        if (!anomalyActive) {
            lastPoint = latLonPoint;
            return;
        }
        // Equal gps altitudes extend the run, and its start is the earlier point of the first
        // equal pair. Any break calls reportAnomaly and sets altitudeFlag, so the next equal pair
        // restarts the count at one.
        double lastPointAltitude = lastPoint.altitude;
        double latLonPointAltitude = latLonPoint.altitude;

        // 紀錄高度連續相同次數
        if (lastPoint.provider.contains("gps") && latLonPoint.provider.contains("gps") && lastPointAltitude == latLonPointAltitude) {
            if (altitudeFlag) {
                stableAltitudeCount = 0;
                altitudeFlag = false;
            }
            stableAltitudeCount++;

            if (stableAltitudeCount == 1) {
                altitudeAnomalyStart = lastPoint;
            }
        } else {
            reportAnomaly(latLonPoint);
            altitudeFlag = true;
        }

        double lastPointSpeed = lastPoint.speed;
        double latLonPointSpeed = latLonPoint.speed;

        // 紀錄速度連續相同次數
        if (lastPoint.provider.contains("gps") && latLonPoint.provider.contains("gps") && latLonPointSpeed > 0) {
            // Counting only runs on gps pairs with a positive current speed. An equal pair sets
            // speedFlag. A change right after an equal pair adds one to stableSpeedCount, and the
            // first such change marks speedAnomalyStart. A change with no equal pair before it, or
            // a non-gps or zero-speed pair, calls reportAnomaly and arms a reset of the count.
            if (lastPointSpeed == latLonPointSpeed) {
                speedFlag = true;
                if (speedResetFlag) {
                    speedResetFlag = false;
                    stableSpeedCount = 0;
                }
            } else {
                if (speedFlag) {
                    stableSpeedCount++;
                    if (stableSpeedCount == 1) {
                        speedAnomalyStart = latLonPoint;
                    }
                } else {
                    reportAnomaly(latLonPoint);
                    speedResetFlag = true;
                }
                speedFlag = false;
            }
        } else {
            reportAnomaly(latLonPoint);
            speedResetFlag = true;
            speedFlag = false;
        }

        lastPoint = latLonPoint;
    }

    /**
     * Logging, disarming and clearing the counters share one try block, so if the log call throws,
     * anomalyActive stays true.
     */
    private void reportAndReset (String logData) {
        if (PatchProxy.proxy(new Object[]{logData}, this, changeQuickRedirect, false, 7809, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            LogHelper.logDebugCode("", 61, logData);
            anomalyActive = false;
            stableSpeedCount = 0;
            stableAltitudeCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports only when both counts are above their thresholds. The window starts at the later of
     * the two run starts and ends at this point's localTime. Both start points must already be
     * set, which the counting in onLocation does before either count can pass its threshold.
     */
    private void reportAnomaly(LatLonPoint latLonPoint) {
        if (!PatchProxy.proxy(new Object[]{latLonPoint}, this, changeQuickRedirect, false, 7810, new Class[]{LatLonPoint.class}, Void.TYPE).isSupported && stableSpeedCount > minSpeedCount && stableAltitudeCount > minStopCount) {
            try {
                stableAltitudeCount = 0;
                stableSpeedCount = 0;
                reportAndReset(ZCConfig.getAppVersion() + "|" + Account.get().driverId + "|"
                        + formatTime((speedAnomalyStart.localTime > altitudeAnomalyStart.localTime) ? speedAnomalyStart.localTime : altitudeAnomalyStart.localTime) + "|"
                        + formatTime(latLonPoint.localTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * localTime is the device clock at conversion time, not the fix time; the speed test and the
     * reported times both use it.
     */
    private LatLonPoint toLatLonPoint(DLocation location) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 7811, new Class[]{DLocation.class}, LatLonPoint.class);
        if (patchProxyResult.isSupported) {
            return (LatLonPoint) patchProxyResult.result;
        }
        if (location == null) {
            return null;
        }
        LatLonPoint ngp = new LatLonPoint();
        String provider = location.getProvider();
        ngp.sourceID = location.getSourceId();
        ngp.accuracy = location.getAccuracy();
        ngp.lat = location.getLatitude();
        ngp.lon = location.getLongitude();
        ngp.time = location.getTime();
        ngp.altitude = location.getAltitude();
        ngp.bearing = location.getBearing();
        ngp.speed = location.getSpeed();
        ngp.provider = LocationUtils.extractLastSegment(provider);
        ngp.localTime = System.currentTimeMillis();
        return ngp;
    }

    /**
     * Formats with the device's default time zone, for example "2024-01-05 08:30:00" style output,
     * and builds a new formatter on each call.
     */
    private String formatTime(long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 7812, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Date date = new Date(time);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Sends the report without a loading indicator; the callback ignores both the success flag and
     * the result.
     */
    public void submitCode(int scalpType, String remark) {
        if (PatchProxy.proxy(new Object[]{new Integer(scalpType), remark}, this, changeQuickRedirect, false, 7813, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ScalpingReporter scalpingReporter = new ScalpingReporter(DriverApp.getInstance2());
        scalpingReporter.setShowLoading(false);
        scalpingReporter.reportScalping(scalpType, remark);
        scalpingReporter.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object obj) {
            }
        });
    }

    /**
     * Same as submitCode, but with an order id passed to reportScalpingDetail.
     */
    public void submitText(String orderId, int scalpType, String remark) {
        if (PatchProxy.proxy(new Object[]{orderId, new Integer(scalpType), remark}, this, changeQuickRedirect, false, 7814, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ScalpingReporter scalpingReporter = new ScalpingReporter(DriverApp.getInstance2());
        scalpingReporter.setShowLoading(false);
        scalpingReporter.reportScalpingDetail(orderId, scalpType, remark);
        scalpingReporter.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object obj) {
            }
        });
    }

}
