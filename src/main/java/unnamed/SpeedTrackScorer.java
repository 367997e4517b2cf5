/*
 * Scores a track from repeated speed and altitude values, returning 100, 101 or 102. One pass sums
 * the speeds and tracks runs of equal speed and equal altitude between neighbors, then the totals
 * are tested in order. If the first point's provider lacks "gps", the result is 101 at once.
 */
package unnamed;

import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class SpeedTrackScorer implements TrackScorer {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public int scoreTrack(List<LatLonPoint> points) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{points}, this, changeQuickRedirect, false, 7802, new Class[]{List.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        if (points != null && points.size() > 0 && !points.get(0).provider.contains("gps")) {
            return 101;
        }
        // SameSpeedCount starts at 1 and grows with each equal-speed pair. speedCountTmp rises
        // when a run of equal speeds ends, and it resets when the speed changes again right after.
        // speedCount keeps its peak.
        int SameSpeedCount = 1;
        double avgSpeed = 0.0f;
        boolean lastSpeedLeave = false;
        int speedCount = 0;
        int speedCountTmp = 0;

        // lastAltLeave stays true until two neighbors differ in altitude. So a track with one
        // constant altitude, or an empty or one-point list, scores 100.
        boolean lastAltLeave = true;
        int altCountTmp = 1;
        int altCount = 0;
        for (int i = 0; i < points.size(); i++) {
            avgSpeed += points.get(i).speed;
            if (i > 0) {
                double lastSpeed = points.get(i - 1).speed;
                double curSpeed = points.get(i).speed;

                // 只统计速度大于0的定位点
                if (lastSpeed > 0 && curSpeed > 0) {
                    if (lastSpeed == curSpeed) {
                        lastSpeedLeave = true;
                        SameSpeedCount++;
                        if (i == points.size() - 1) {
                            speedCountTmp++;
                            speedCount = Math.max(speedCountTmp, speedCount);
                        }
                    } else {
                        if (lastSpeedLeave) {
                            speedCountTmp++;
                            speedCount = Math.max(speedCountTmp, speedCount);
                            if (i < points.size() - 1 && curSpeed != points.get(i + 1).speed) {
                                speedCountTmp = 0;
                            }
                        }
                        lastSpeedLeave = false;

                    }

                }

                double lastAlt = points.get(i - 1).altitude;
                double curAlt = points.get(i).altitude;
                if (lastAltLeave && lastAlt != curAlt) {
                    lastAltLeave = false;
                }
                /**海拔*/
                if (lastAlt == curAlt && curSpeed > 0) {
                    altCountTmp++;
                    altCount = Math.max(altCountTmp, altCount);
                } else if (lastAlt != curAlt) {
                    altCount = Math.max(altCountTmp, altCount);
                    altCountTmp = 1;
                }
            }
        }
        // For example, 50 points with 24 equal-speed pairs give 25 / 50 = 0.5 > 0.46, so the
        // result is 100 if speedCount is at least 3. An average speed over 38 also gives 100.
        if (lastAltLeave || (SameSpeedCount / (double) points.size() > 0.46 && speedCount >= 3) || (avgSpeed / points.size() > 38)) {
            return 100;
        }

        if (altCount >= 50 && speedCount >= 3) {
            return 102;
        }


        return 101;
    }
}
