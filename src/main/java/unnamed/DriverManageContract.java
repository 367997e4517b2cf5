/*
 * Pairs the driver-management view with its presenter type. View2 receives the history driver
 * list, a search result, an add result, and a completion flag with data; Presenter declares
 * nothing of its own.
 */
package unnamed;

import com.ixratia.ucar.newPattern.drivermanage.mapi.AddOrRemoveResultInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.DriverInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.HistoryDriverListInfo;

/**
 * 司机管理契约
 */
public interface DriverManageContract {
    
    interface View2 extends BasePresenter<Presenter> {
        void showHistoryDrivers(HistoryDriverListInfo info);
        void showSearchResult(DriverInfo info);
        void showAddResult(AddOrRemoveResultInfo info);
        void onComplete(boolean isSuccess, Object data);
    }
    
    interface Presenter extends BaseView<View2> {
    }
}
