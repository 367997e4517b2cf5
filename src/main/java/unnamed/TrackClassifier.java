/*
 * Labels a track with one code by running three detectors in a fixed order, and the first match
 * decides. The detectors look for a long still stretch, then a lock pattern of repeated altitude
 * and speed, then a jump faster than a threshold. Each detector looks only at neighboring pairs
 * whose two points both have a provider containing "gps". Other pairs are skipped without ending a
 * run. Every method first returns the changeQuickRedirect hook's result when the hook supplies
 * one.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

/**
 * 轨迹分类器 - 快速识别异常轨迹
 */
public class TrackClassifier {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 快速分类轨迹
     *
     * @param points gps序列
     * @return 1: 正常  3: 闭锁 4:静止 5:超速
     */
    public static int classifyTrack(List<LatLonPoint> points) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{points}, null, changeQuickRedirect, true, 7791, new Class[]{List.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // A null or empty list counts as normal without running any detector.
        if (points == null || points.isEmpty()) {
            return 1; // 正常
        }
        // Order matters: a track that is both still and lock-patterned is reported as still.
        if (isStationary(points)) {
            return 4; // 静止
        }
        if (isAltitudeSpeedPattern(points)) {
            return 3; // 闭锁
        }
        if (hasOverspeedJump(points)) {
            return 5; // 超速
        }
        return 1;
    }


    /**
     * 静止模式检测
     */
    private static boolean isStationary(List<LatLonPoint> points) {

        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{points}, null, changeQuickRedirect, true, 7792, new Class[]{List.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        int continuousCount = 0;
        boolean hasContinuous = false;
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint last = points.get(i);
            LatLonPoint secLast = points.get(i - 1);
            if (!secLast.provider.contains("gps") || !last.provider.contains("gps")) {
                continue;
            }
            double distance = DistanceProvider.lineDistance(last, secLast);
            // A pair is still when its points are equal or less than 0.2 apart. Any moving pair
            // resets the run to 0.
            if (last.equals(secLast) || distance < 0.2) {
                if (hasContinuous) {
                    continuousCount++;
                } else {
                    continuousCount = 1;
                    hasContinuous = true;
                }
            } else {
                hasContinuous = false;
                continuousCount = 0;
            }
            // The run must exceed both 50 and half the list. So 80 points need 51 still pairs in a
            // row, and 200 points need 101.
            if (continuousCount > 50 && continuousCount > points.size() / 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * 闭锁模式检测 海拔连续相同和速度连续相同的模式
     */
    private static boolean isAltitudeSpeedPattern(List<LatLonPoint> points) {

        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{points}, null, changeQuickRedirect, true, 7793, new Class[]{List.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        int itudeCountTmp = 1;
        int itudeCount = 0;
        int speedCount = 0;
        int speedCountTmp = 0;
        boolean lastSpeedLeave = false;
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint last = points.get(i);
            LatLonPoint secLast = points.get(i - 1);
            if (!secLast.provider.contains("gps") || !last.provider.contains("gps")) {
                continue;
            }
            double curSpeed = last.speed;
            double lastSpeed = secLast.speed;
            /**海拔校验*/
            if (lastSpeed > 0 && curSpeed > 0) {
                // itudeCount keeps the longest run of altitudes equal within 0.05, counted in
                // points. So 20 equal pairs in a row give 21, enough for the > 20 test.
                if (isAltitudeEqual(secLast.altitude, last.altitude)) {
                    itudeCountTmp++;
                    itudeCount = Math.max(itudeCountTmp, itudeCount);
                } else {
                    itudeCount = Math.max(itudeCountTmp, itudeCount);
                    itudeCountTmp = 1;
                }
            } else {
                itudeCountTmp = 1;
                speedCountTmp = 0;
                continue;
            }

            /**速度校验*/
            if (isSpeedEqual(lastSpeed, curSpeed)) {
                lastSpeedLeave = true;
                if (i == points.size() - 1) {
                    speedCountTmp++;
                    speedCount = Math.max(speedCountTmp, speedCount);
                }
            } else {
                if (lastSpeedLeave) {
                    speedCountTmp++;
                    speedCount = Math.max(speedCountTmp, speedCount);
                    if (i < points.size() - 1 && !isSpeedEqual(curSpeed, points.get(i + 1).speed)) {
                        speedCountTmp = 0;
                    }
                }
                lastSpeedLeave = false;

            }
        }

        return itudeCount > 20 && speedCount > 5;
    }

    private static boolean isAltitudeEqual(double lastAlt, double curAlt) {

        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{new Double(lastAlt), new Double(curAlt)}, null, changeQuickRedirect, true, 7794, new Class[]{Double.TYPE, Double.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // The tolerance is strict: 100.00 and 100.04 count as equal, while 100.00 and 100.06 do
        // not.
        return Math.abs(lastAlt - curAlt) < 0.05;
    }

    private static boolean isSpeedEqual(double speed1, double speed2) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{new Double(speed1), new Double(speed2)}, null, changeQuickRedirect, true, 7795, new Class[]{Double.TYPE, Double.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Speeds of 12.00 and 12.03 count as equal, while 12.00 and 12.10 do not.
        if (Math.abs(speed1 - speed2) < 0.05) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 超速检测
     */
    private static boolean hasOverspeedJump(List<LatLonPoint> points) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{points}, null, changeQuickRedirect, true, 7796, new Class[]{List.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint last = points.get(i);
            LatLonPoint secLast = points.get(i - 1);

            if (!secLast.provider.contains("gps") || !last.provider.contains("gps")) {
                continue;
            }
            double distance = DistanceProvider.lineDistance(last, secLast);
            // The gap is taken as an absolute value and floored at 2000. For example, 300 apart
            // over 2500 gives 120, above the limit of 100. 150 apart over 1000 is floored to 2000
            // and gives 75.
            long timeDiff = Math.max(2000L, Math.abs(last.localTime - secLast.localTime));
            double speedKmh = distance * 1000 / (double) timeDiff;

            if (speedKmh > 100) {
                return true;
            }
        }
        return false;
    }

}
