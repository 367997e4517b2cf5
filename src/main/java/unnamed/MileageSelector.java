/*
 * Picks the final mileage from several sources, defaulting to closestMile. With the multi-mile
 * setting on, either built-in rules or a SQL template from SettingEntry choose the value. Any
 * choice not exactly equal to closestMile, realtimeMile or highFrequencyMile falls back to
 * closestMile. The inputs and the result are logged when a secondary source is positive. An
 * exception escaping these steps keeps closestMile, and the changeQuickRedirect hook can replace
 * the whole result.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class MileageSelector {
    public static ChangeQuickRedirect changeQuickRedirect;


    public static final double calcMileage(String terminalNo, int returnJudge, int enableStronger, double closestMile, int closeMilePointNum, int realtimeMile, int realtimePointNum, double highFrequencyMile, double adjustedComputedMile, int flinkLable, double flinkCentralGrade) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{terminalNo, new Integer(returnJudge), new Integer(enableStronger), new Double(closestMile), new Integer(closeMilePointNum), new Integer(realtimeMile), new Integer(realtimePointNum), new Double(highFrequencyMile), new Double(adjustedComputedMile), new Integer(flinkLable), new Double(flinkCentralGrade)}, null, changeQuickRedirect, true, 7797, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Double.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE, Double.TYPE}, Double.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Double) patchProxyResult.result).doubleValue();
        }
        try {
            // NaN becomes 0, so the later comparisons and the log handle a number.
            if (Double.isNaN(highFrequencyMile)) {
                highFrequencyMile = 0.0d;
            }
            double mile;
            if (SettingEntry.getIsUseMultMile()) {
                mile = closestMile;
                try {
                    if (TextUtils.isEmpty(SettingEntry.getMileSql())) {
                        // highFrequencyMile wins when returnJudge is not 1 and it exceeds
                        // closestMile. Otherwise realtimeMile wins when returnJudge is 0,
                        // realtimeMile has more points, and it is nearer a positive
                        // adjustedComputedMile. For example, closest 10, realtime 12 and adjusted
                        // 12.5 give 2.5 > 0.5, so the result is 12.
                        if (returnJudge != 1 && highFrequencyMile > closestMile) {
                            mile = highFrequencyMile;
                        } else if (returnJudge == 0 && adjustedComputedMile > 0.0d && realtimeMile > 0 && realtimePointNum > closeMilePointNum
                                && Math.abs(closestMile - adjustedComputedMile) > Math.abs(realtimeMile - adjustedComputedMile)) {
                            mile = realtimeMile;
                        }
                    } else {
                        // replaceAll is case-sensitive and regex-based, so replacing "flag" leaves
                        // polestarFlag intact. polestarFlag must be replaced before polestar, or
                        // the shorter name would split it. enableStronger and flinkLable affect
                        // the result only here.
                        String replaceAll = SettingEntry.getMileSql().replaceAll("flag", String.valueOf(returnJudge)).replaceAll("polestarFlag", String.valueOf(enableStronger)).replaceAll("appMile", String.valueOf(closestMile)).replaceAll("appPointNum", String.valueOf(closeMilePointNum)).replaceAll("realtimeMile", String.valueOf(realtimeMile)).replaceAll("realtimePointNum", String.valueOf(realtimePointNum)).replaceAll("polestar", String.valueOf(highFrequencyMile)).replaceAll("estimateMile", String.valueOf(adjustedComputedMile)).replaceAll("flinkLable", String.valueOf(flinkLable)).replaceAll("flinkGrade", String.valueOf(flinkCentralGrade));
                        Cursor cursor = DcarDatabase.getInstance().rawQuery(replaceAll, null);
                        if (cursor != null) {
                            try {
                                // Only the first row's mile column is read, and with no rows mile
                                // stays closestMile. An exception in this selection is printed and
                                // leaves mile as it was.
                                if (cursor.moveToNext()) {
                                    mile = cursor.getDouble(cursor.getColumnIndex("mile"));
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 结果只能是其中一种来源的里程，否则取回传入的里程
                if (mile != closestMile && mile != ((double) realtimeMile) && mile != highFrequencyMile) {
                    mile = closestMile;
                }
            } else {
                mile = closestMile;
            }
            if (realtimeMile > 0 || highFrequencyMile > 0.0d || flinkCentralGrade > 0.0d) {
                // Code 62 joins the inputs with underscores, truncating closestMile and mile to
                // int and printing flinkCentralGrade to four decimals.
                LogHelper.logDebugCode(terminalNo, 62, ((int) closestMile) + "_" + closeMilePointNum + "_" + realtimeMile + "_" + realtimePointNum + "_" + highFrequencyMile + "_" + adjustedComputedMile + "_" + returnJudge + "_" + String.format("%.4f", Double.valueOf(flinkCentralGrade)) + "_" + ((int) mile));
            }
            closestMile = mile;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return closestMile;
    }
}
