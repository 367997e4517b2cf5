/*
 * Splits a hire fee into shares proportional to the time slices between startTime, the freeTime
 * marks and endTime. With zero mileage the whole span is shared out. Otherwise hireFreeTime marks
 * where the mileage uses up the fee by proportion, and only the slices after it get shares.
 * divideToDouble rounds each ratio to two decimals, and the last share takes whatever the others
 * leave.
 */
package unnamed;

import com.ixratia.ucar.mileage.logic.calculate.CutedResult;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class TimeShareMileageCutter {
    public static ChangeQuickRedirect changeQuickRedirect;


    public static CutedResult splitDistance(double mileage, Double hireFee, long startTime, Long endTime, ArrayList<Long> freeTime) {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[]{new Double(mileage), hireFee, new Long(startTime), endTime, freeTime}, null, changeQuickRedirect, true, 7803, new Class[]{Double.TYPE, Double.class, Long.TYPE, Long.class, ArrayList.class}, CutedResult.class);
        if (patchProxyResult.isSupported) {
            return (CutedResult) patchProxyResult.result;
        }
        CutedResult ret = new CutedResult();
        long allTimesS = endTime.longValue() - startTime;
        // For example, start 0, end 100, fee 50 and freeTime [20, 60] give ratios 0.20 and 0.40,
        // so the shares are 10 and 20. The last share is 50 - 30 = 20. Without marks, the result
        // is returned as created.
        if (mileage == 0.0d) {
            if (freeTime == null || freeTime.size() == 0) {
                return ret;
            }
            ret.cutedDistance = new double[(freeTime.size() + 1)];
            double tmp = 0.0d;
            for (int i = 0; i < freeTime.size(); i++) {
                if (i == 0) {
                    double tmp2 = hireFee.doubleValue() * divideToDouble(Long.toString(freeTime.get(i).longValue() - startTime), Long.toString(allTimesS));
                    tmp += tmp2;
                    ret.cutedDistance[i] = tmp2;
                } else {
                    double tmp22 = hireFee.doubleValue() * divideToDouble(Long.toString(freeTime.get(i).longValue() - freeTime.get(i - 1).longValue()), Long.toString(allTimesS));
                    tmp += tmp22;
                    ret.cutedDistance[i] = tmp22;
                }
            }
            ret.cutedDistance[freeTime.size()] = hireFee.doubleValue() - tmp;
        } else {
            // For example, start 0, end 100, mileage 20 and fee 50 give ratio 0.40, which puts
            // hireFreeTime at 40.
            ret.hireFreeTime = (long) (startTime + (allTimesS * divideToDouble(Double.toString(mileage), Double.toString(hireFee.doubleValue()))));
            if (freeTime == null || freeTime.size() == 0) {
                return ret;
            }
            double[] tmp3 = new double[(freeTime.size() + 1)];
            boolean isFirst = true;
            int firstClipIndex = 0;
            double tmp4 = 0.0d;
            // Marks at or before hireFreeTime get no share. The first later mark is measured from
            // hireFreeTime and the rest from the previous mark. firstClipIndex records where
            // shares begin, or holds freeTime.size() when the last mark is not later.
            for (int i2 = 0; i2 < freeTime.size(); i2++) {
                if (ret.hireFreeTime >= freeTime.get(i2).longValue()) {
                    if (i2 == freeTime.size() - 1) {
                        firstClipIndex = freeTime.size();
                    }
                } else if (isFirst) {
                    isFirst = false;
                    firstClipIndex = i2;
                    double tmp5 = hireFee.doubleValue() * divideToDouble(Long.toString(freeTime.get(i2).longValue() - ret.hireFreeTime), Long.toString(allTimesS));
                    tmp3[i2] = tmp5;
                    tmp4 += tmp5;
                } else {
                    double tmp6 = hireFee.doubleValue() * divideToDouble(Long.toString(freeTime.get(i2).longValue() - freeTime.get(i2 - 1).longValue()), Long.toString(allTimesS));
                    tmp4 += tmp6;
                    tmp3[i2] = tmp6;
                }
            }
            // Continuing the example with freeTime [20, 60, 80], the shares are 10 and 10 from
            // index 1, and the last is 50 - 20 - 20 = 10. So cutedDistance is [10, 10, 10], which
            // adds up to the fee together with the mileage.
            tmp3[freeTime.size()] = (hireFee.doubleValue() - tmp4) - mileage;
            ret.cutedDistance = new double[((freeTime.size() + 1) - firstClipIndex)];
            for (int i3 = 0; i3 < ret.cutedDistance.length; i3++) {
                ret.cutedDistance[i3] = tmp3[i3 + firstClipIndex];
            }
        }
        return ret;
    }

    public static double divideToDouble(String value1, String value2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{value1, value2}, null, changeQuickRedirect, true, 7804, new Class[]{String.class, String.class}, Double.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Double) patchProxyResult.result).doubleValue();
        } else if (StringUtils.isEqual(value2, "0") || StringUtils.isEqual(value2, "0.0")) {
            return 0.0d;
        } else {
            return new BigDecimal(value1).divide(new BigDecimal(value2), 2, RoundingMode.HALF_UP).doubleValue();
        }
    }
}
