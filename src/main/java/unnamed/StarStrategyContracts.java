/*
 * Pairs a presenter type exposing getData with a view type notified of loading, failure and
 * StarStrategyResponse success.
 */
package unnamed;

import com.ixratia.ucar.rank.strategy.mapi.StarStrategyResponse;

public interface StarStrategyContracts {

    interface StarStrategyPresenter extends BaseView<StarStrategyContracts.StarStrategyView> {
        void getData();
    }

    interface StarStrategyView extends BasePresenter<StarStrategyContracts.StarStrategyPresenter> {
        void onLoading();

        void onLoadFailed();

        void onLoadSuccess(StarStrategyResponse result);
    }
}
