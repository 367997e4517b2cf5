package unnamed;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * Static predicates and getters that the mileage code uses to judge GPS drift. Most thresholds are
 * read through SettingEntry on every call rather than stored here, while four checks use fixed
 * constants and skip the patch hook. Every other method first passes its arguments to PatchProxy,
 * and a supported patch result replaces the body. Each comment below states the comparison the
 * code actually makes.
 */
public class DriftSettings {

    /**
     * Patch hook shared by all the proxied methods here; while it reports nothing supported, the
     * normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Strictly greater, so exactly 60.0 is not over.
     */
    public static boolean isOverSpeedThreshold(double speed) {
        return speed > 60.0d;
    }

    /**
     * Both must hold: 900 and 300 gives true, while 900 and 250 gives false.
     */
    public static boolean isLongFastSegment(double distance, double speed) {
        return distance > 800.0d && speed > 250.0d;
    }

    /**
     * At most ten points and an interval above three per point: 5 points with 16 gives true, with
     * 15 gives false; 11 points always gives false.
     */
    public static boolean isSparseWithLongGap(int pointCount, long timeInterval) {
        return pointCount <= 10 && timeInterval > pointCount * 3;
    }

    public static boolean isTimeDriftExceeded(long timeDelta) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(timeDelta)}, null, changeQuickRedirect, true, 7749, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // True once timeDelta reaches the setting times 1000; with a setting of 30, a gap of 30000
        // already counts as exceeded.
        return !(timeDelta < SettingEntry.getDriftRSTimeThreshold() * 1000);
    }

    public static boolean isDistanceDriftExceeded(double distance) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Double(distance)}, null, changeQuickRedirect, true, 7750, new Class[]{Double.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Strictly greater than the configured distance.
        return distance > SettingEntry.getDriftRSDistance();
    }

    /**
     * Passed straight through; callers treat zero or less as no attempts.
     */
    public static int getDriftRetryCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7751, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return SettingEntry.getDriftRSRetry();
    }

    public static boolean isDriftSpeedOutlier(long timeDelta, double distance) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(timeDelta), new Double(distance)}, null, changeQuickRedirect, true, 7752, new Class[]{Long.TYPE, Double.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // A zero gap returns false at once, which also avoids dividing by zero below.
        if (timeDelta == 0) {
            return false;
        }
        // Speed is distance/1000 over timeDelta/3600000, so km/h for metres and milliseconds: 1000
        // over 60000 gives 60. The result is true when that speed is below the drift limit,
        // meaning a plausible segment.
        return isSpeedAboveDriftLimit((distance / 1000.0d) / (((float) timeDelta) / 3600000.0f));
    }

    public static boolean isSpeedAboveDriftLimit(double speed) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Double(speed)}, null, changeQuickRedirect, true, 7753, new Class[]{Double.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // True only when speed is strictly below getDriftSpeed; an equal speed gives false.
        return speed < SettingEntry.getDriftSpeed();
    }

    public static boolean isAccuracyAcceptable(float accuracy) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Float(accuracy)}, null, changeQuickRedirect, true, 7754, new Class[]{Float.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Accuracy equal to the setting still passes.
        return accuracy <= SettingEntry.getGPSLbsAccuracy();
    }

    public static boolean isStartEndTimeGapSufficient(long startTime, long endTime) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime)}, null, changeQuickRedirect, true, 7755, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // A missing time of zero or less never counts as a sufficient gap.
        if (startTime <= 0 || endTime <= 0) {
            return false;
        }
        // The setting is multiplied by 1000 before the cast to long; with 60, a gap of 60001
        // passes and 60000 does not.
        return Math.abs(startTime - endTime) > ((long) (SettingEntry.getDriftAddStartEndPointTime() * 1000));
    }

    public static boolean isStartEndDistanceAcceptable(double distance) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Double(distance)}, null, changeQuickRedirect, true, 7756, new Class[]{Double.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Distances equal to the setting are accepted.
        return distance <= SettingEntry.getDriftAddStartEndPointDistance();
    }

    public static boolean isStartEndTimeRatioExceeded(long startTime, long endTime) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(startTime), new Long(endTime)}, null, changeQuickRedirect, true, 7757, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else {
            // The setting is read before endTime is checked; endTime of zero or less returns
            // false, so there is no division by zero.
            float driftAddStartEndPointTimePercent = SettingEntry.getDriftAddStartEndPointTimePercent();
            if (endTime > 0) {
                // Ratio of |startTime| to endTime: 30 and 100 give 0.3, which is true only if the
                // setting is below 0.3.
                return (((float) Math.abs(startTime)) * 1.0f) / ((float) endTime) > driftAddStartEndPointTimePercent;
            } else {
                return false;
            }
        }
    }

    public static boolean isDriftLogEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7758, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return SettingEntry.getDriftLogOpen();
    }

    public static boolean isAboveBaseDistance(double distance) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Double(distance)}, null, changeQuickRedirect, true, 7759, new Class[]{Double.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // True when distance is strictly below getDriftBaseDistance.
        return distance < SettingEntry.getDriftBaseDistance();
    }

    public static boolean isNearestDistanceEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7760, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return SettingEntry.getDriftNearestDistance();
    }

    public static boolean useBdCoordinates() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7761, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // OrderTrackPointLoader reads the bd_lat and bd_lon columns instead of lat and lon when
        // this is true.
        return MapTypeConfig.getInstance().isLastBdMap();
    }

    /**
     * This method and the next two only return SettingEntry switches, with no logic of their own.
     */
    public static boolean isNewServiceArithmetic() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7762, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return SettingEntry.getIsNewServiceArthmetic();
    }

    public static boolean isNewDispatchArithmetic() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7763, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return SettingEntry.getNewDispatchArthmetic();
    }

    public static boolean isSegmentOptArithmetic() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7764, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return SettingEntry.getSegmentOptArithmetic();
    }

    public static boolean isSecondLessThanTwiceFirst(double first, double second) {
        // Strict: first 1000 with second 1999 gives true, with 2000 gives false.
        return second < 2.0d * first;
    }

    public static void reportDuplicatePoints(String orderId) {
        if (!PatchProxy.proxy(new Object[]{orderId}, null, changeQuickRedirect, true, 7765, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Logs debug code 57 for the order, with the current user id and a message about too
            // many duplicate points.
            LogHelper.logDebugCode(orderId, 57, HostApplication.getInstance().getAppConfig().getUserId() + " 打点重复过多");
        }
    }
}
