/*
 * Declares the roles for the bind-car list screen. BindCarView receives each result the presenter
 * gets: a list page, confirm and submit results for binding and unbinding, onResult with the ok
 * flag and object from the presenter's onFailure and onComplete callbacks, and a notice that the
 * add-driver screen was started. BindCarPresenter adds nothing to BaseCallback.
 */
package unnamed;

import com.ixratia.ucar.newPattern.bindcar.mapi.BindCarListInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.ConfirmBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.ConfirmUnBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.SubmitBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.SubmitUnBindInfo;

/**
 * 绑车清单
 */

public interface BindCarContract {
    interface BindCarView {
        void onBindCarListLoaded(BindCarListInfo info);

        void onConfirmBindResult(ConfirmBindInfo info, String vehicleId, String vehicleNo, int formType);

        void onSubmitBindResult(SubmitBindInfo info, String vehicleId, String vehicleNo, int formType);

        void onConfirmUnBindResult(ConfirmUnBindInfo result, String vehicleNo, int formType);

        void onSubmitUnBindResult(SubmitUnBindInfo info, String vehicleNo);

        void onResult(boolean ok, Object object);

        void onAddDriverStarted(boolean started);
    }

    interface BindCarPresenter extends BaseCallback {

    }
}
