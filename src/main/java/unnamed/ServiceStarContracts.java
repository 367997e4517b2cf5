/*
 * Pairs a presenter type exposing getData with a view type notified of loading, failure and
 * ServiceStarResponse success.
 */
package unnamed;

import com.ixratia.ucar.rank.servicestar.mapi.ServiceStarResponse;

public interface ServiceStarContracts {

    interface ServiceStarPresenter extends BaseView<ServiceStarContracts.ServiceStarView> {
        void getData();
    }

    interface ServiceStarView extends BasePresenter<ServiceStarContracts.ServiceStarPresenter> {
        void onLoading();

        void onLoadFailed();

        void onLoadSuccess(ServiceStarResponse result);
    }
}
