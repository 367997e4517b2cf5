/*
 * Pairs the shared-driver view with its presenter type. View2 receives the driver list, a removal
 * result, a pre-add result, and a completion flag with data; Presenter declares nothing beyond
 * what it extends.
 */
package unnamed;

import com.ixratia.ucar.newPattern.bindcar.mapi.PreAddShareDriverInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.AddOrRemoveResultInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.DriverListInfo;

/**
 * 共享司机契约
 */
public interface ShareDriverContract {
    
    interface View2 extends BasePresenter<Presenter> {
        void showDriverList(DriverListInfo info);
        void showRemoveResult(AddOrRemoveResultInfo info);
        void showPreAddResult(PreAddShareDriverInfo info);
        void onComplete(boolean isSuccess, Object data);
    }
    
    interface Presenter extends BaseView<View2> {
    }
}
