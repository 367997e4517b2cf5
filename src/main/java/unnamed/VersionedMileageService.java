/*
 * Picks one mileage calculator when constructed and forwards both interface calls to it, so each
 * instance keeps its choice even if the settings change later.
 */
package unnamed;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.mileage.data.LatLonPoint;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

/**
 * 转发到当前版本服务
 */
public class VersionedMileageService implements MileageCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MileageCalculator activeService;

    /**
     * 每次初始化判断使用新老算法
     */
    public VersionedMileageService() {
        String currentArithmeticVer;
        // The checks run in order: the SettingEntry flag or the segment flag selects
        // MileageService, then the new-service flag selects MileageEstimator, and otherwise
        // DispatchMileageV280 is used.
        if (SettingEntry.getNewMileageArithmetic()) {
            this.activeService = new MileageService();
            currentArithmeticVer = "MileageService-5.10.0";
        } else {
            if (DriftSettings.isSegmentOptArithmetic()) {
                this.activeService = new MileageService();
                currentArithmeticVer = "MileageService-5.10.0";
            } else if (DriftSettings.isNewServiceArithmetic()) {
                this.activeService = new MileageEstimator();
                currentArithmeticVer = "MileageService-5.9.0";
            } else {
                this.activeService = new DispatchMileageV280();
                currentArithmeticVer = "MileageService-2.8.0";
            }
        }

        // The chosen version label is logged under debug code 14, the same code the idle-car
        // calculator uses for its result line.
        LogHelper.logDebugCode("", 14, "currentArithmeticVer: " + currentArithmeticVer);
    }

    @Override
    public TrackCutResult calculateDispatch(List<LatLonPoint> rawPoints, DispatchInfo taskInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawPoints, taskInfo}, this, changeQuickRedirect, false, 7646, new Class[]{List.class, DispatchInfo.class}, TrackCutResult.class);
        if (result.isSupported) {
            return (TrackCutResult) result.result;
        }
        // activeService needs no null check here, because every constructor branch assigns it.
        return activeService.calculateDispatch(rawPoints, taskInfo);
    }

    @Override
    public double calculateDistance(String orderId, DispatchInfo taskInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId, taskInfo}, this, changeQuickRedirect, false, 7647, new Class[]{String.class, DispatchInfo.class}, Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        // The result comes straight from the chosen calculator and is not adjusted here.
        return activeService.calculateDistance(orderId, taskInfo);
    }
}
