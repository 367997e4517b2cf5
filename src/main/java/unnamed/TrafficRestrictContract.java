package unnamed;

import com.ixratia.ucar.trafficrestrict.api.TrafficFenceInfo;
import com.ixratia.ucar.trafficrestrict.api.TrafficFenceVO;

import java.util.List;

/**
 * Pairs the traffic-restriction screen with the presenter that loads and saves the driver's
 * choice per restricted area (fence).
 */
public interface TrafficRestrictContract {

    interface ITrafficRestrictView extends PresenterViewContract<ITrafficRestrictPresenter> {
        /** The fences of the driver's service city; info may be null. */
        void showTrafficFenceInfo(TrafficFenceInfo info);

        void onSaveSuccess();
    }

    interface ITrafficRestrictPresenter extends BaseView<ITrafficRestrictView> {
        void getTrafficFenceInfo();

        void saveTrafficFenceInfo(List<TrafficFenceVO> trafficFenceList);
    }
}
