/*
 * Turns the driver home-page response into display rows for the current car type. It reads the
 * response from the callback's getData and builds a list of (part1, part3, suffix) triples. For
 * PTCAR it also builds a second list of bonus rows, then delivers both as a Pair through onResult.
 * DCAR rows carry shortfall suffixes computed against benchmarks from SettingEntry. Nothing is
 * delivered for a null response or another car type.
 */
package unnamed;

import android.util.Pair;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.main.api.DriverDataResponse;
import com.ixratia.ucar.permission.DTYPE;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Triple;

public class DriverDataHandler implements DataHandler<Pair<ArrayList<Triple<String, String, String>>, ArrayList<Triple<String, String, String>>>, DriverDataResponse> {

    @Override
    public void handle(DataCallback<Pair<ArrayList<Triple<String, String, String>>, ArrayList<Triple<String, String, String>>>, DriverDataResponse> dataCallback) {
        if (dataCallback == null) {
            return;
        }
        final DriverDataResponse driverHomeData = dataCallback.getData();
        switch (DTYPE.toType()) {
            case DCAR: {
                if (driverHomeData != null) {
                    float timeDiff = 0;
                    int amountDiff = 0;
                    float[] colors = SettingEntry.getDayWorkTimeColor();
                    // isNewRule chooses which entry of the work-time array is the benchmark; the
                    // indices are fixed, so the array must hold at least four values.
                    float timeBench = !driverHomeData.isNewRule ? colors[1] : colors[3];
                    // Rounds benchmark minus worked time to one decimal: bench 8.0 and workTime
                    // "6.25" give 1.75, formatted "1.8", parsed back to 1.8. A missing or
                    // non-numeric value throws, is caught, and leaves timeDiff at 0.
                    try {
                        // Locale.US keeps the decimal point so the value parses back under any device locale
                        timeDiff = Float.parseFloat(String.format(Locale.US, "%.1f", timeBench - Float.valueOf(driverHomeData.workTime.part1)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    float[] turnOverColor = SettingEntry.getDayTurnOverColor();
                    float benchTurnOver = !driverHomeData.isDoubleClass ? turnOverColor[0] : turnOverColor[3];
                    try {
                        // Rounded up to a whole amount: bench 500 and turnover "480.5" give 19.5,
                        // ceil 20, later shown as "-20". A failed parse leaves 0.
                        amountDiff = (int) Math.ceil(benchTurnOver - Float.valueOf(driverHomeData.turnoverAmount.part1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Copied into finals so the anonymous list initialiser below can capture them.
                    final float finalTimeDiff = timeDiff;
                    final int finalAmountDiff = amountDiff;
                    // DCAR yields four rows and a null second element.
                    dataCallback.onResult(new Pair<>(new ArrayList<Triple<String, String, String>>() {
                        {
                            // A suffix appears only when the driver is below the benchmark; a zero
                            // or negative gap, including the failure default of 0, gives an empty
                            // suffix.
                            add(new Triple<>(driverHomeData.turnoverAmount.part1, driverHomeData.turnoverAmount.part3, finalAmountDiff > 0 ? "-" + finalAmountDiff : ""));
                            add(new Triple<>(driverHomeData.finishOrderCount.part1, driverHomeData.finishOrderCount.part3, ""));
                            // When timeDiff is not positive, the value slot shows the
                            // none_statistic string instead of the worked time, so a failed parse
                            // shows that string too.
                            add(new Triple<>(finalTimeDiff > 0 ? driverHomeData.workTime.part1 : DriverApp.getInstance2().getString(R.string.none_statistic), driverHomeData.workTime.part3, finalTimeDiff > 0 ? "-" + finalTimeDiff : ""));
                            add(new Triple<>(driverHomeData.taskRatio.part1, driverHomeData.taskRatio.part3, ""));
                        }
                    }, null));
                }
            }
            break;
            case PTCAR: {
                if (driverHomeData != null) {
                    // Each of the four bonus entries is added only if present, so this list holds
                    // zero to four rows; it is null when vehicleData is missing.
                    final ArrayList<Triple<String, String, String>> baseIncomeData = driverHomeData.vehicleData != null ? new ArrayList<Triple<String, String, String>>() {
                        {
                            if (driverHomeData.vehicleData.dayBaseBonus != null) {
                                add(new Triple<>(driverHomeData.vehicleData.dayBaseBonus.part1, driverHomeData.vehicleData.dayBaseBonus.part3, driverHomeData.vehicleData.dayBaseBonus.part4));
                            }

                            if (driverHomeData.vehicleData.dayCompleteOrder != null) {
                                add(new Triple<>(driverHomeData.vehicleData.dayCompleteOrder.part1, driverHomeData.vehicleData.dayCompleteOrder.part3, driverHomeData.vehicleData.dayCompleteOrder.part4));
                            }

                            if (driverHomeData.vehicleData.weekBaseBonus != null) {
                                add(new Triple<>(driverHomeData.vehicleData.weekBaseBonus.part1, driverHomeData.vehicleData.weekBaseBonus.part3, driverHomeData.vehicleData.weekBaseBonus.part4));
                            }

                            if (driverHomeData.vehicleData.weekCompleteOrder != null) {
                                add(new Triple<>(driverHomeData.vehicleData.weekCompleteOrder.part1, driverHomeData.vehicleData.weekCompleteOrder.part3, driverHomeData.vehicleData.weekCompleteOrder.part4));
                            }
                        }
                    } : null;
                    // PTCAR rows never carry suffixes; part4 is used only in the bonus list.
                    dataCallback.onResult(new Pair<>(new ArrayList<Triple<String, String, String>>() {
                        {
                            add(new Triple<>(driverHomeData.turnoverAmount.part1, driverHomeData.turnoverAmount.part3, ""));
                            add(new Triple<>(driverHomeData.finishOrderCount.part1, driverHomeData.finishOrderCount.part3, ""));
                            // Response rate joins part1 and part2 by string concatenation in the
                            // value slot.
                            add(new Triple<>(driverHomeData.respRate.part1 + driverHomeData.respRate.part2, driverHomeData.respRate.part3, ""));
                            add(new Triple<>(driverHomeData.taskRatio.part1, driverHomeData.taskRatio.part3, ""));
                        }
                    }, baseIncomeData));
                }
            }
            break;
            default:
                break;
        }
    }
}
