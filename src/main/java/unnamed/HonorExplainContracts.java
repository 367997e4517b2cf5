/*
 * Pairs a presenter type exposing getData with a view type that receives loading, failure and
 * HonorExplainResponse success events.
 */
package unnamed;

import com.ixratia.ucar.rank.honorexplain.mapi.HonorExplainResponse;

public interface HonorExplainContracts {

    interface HonorExplainPresenter extends BaseView<HonorExplainContracts.HonorExplainView> {
        void getData();
    }

    interface HonorExplainView extends BasePresenter<HonorExplainContracts.HonorExplainPresenter> {
        void onLoading();

        void onLoadFailed();

        void onLoadSuccess(HonorExplainResponse result);
    }
}
