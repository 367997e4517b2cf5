/*
 * Pairs the presenter and view of the change-flow detail screen. ChangeFlowDetailPresenter
 * implements the presenter side and drives the view methods. The presenter interface extends
 * BaseView and the view interface extends Bindable.
 */
package unnamed;

import android.content.Intent;

import com.ixratia.ucar.activity.user.managecompany.entry.ChangeFlowNode;

import java.util.List;

public interface FlowDetailContract {

    interface FlowDetailPresenter extends BaseView<FlowDetailView> {
        void cancelFlow();

        void handleIntent(Intent intent);

        void loadFlow();
    }

    interface FlowDetailView extends Bindable<FlowDetailPresenter> {
        void setAuditable(boolean auditable);

        /**
         * fromRes and toRes are resource ids that the presenter chooses by changeType.
         */
        void setButtonStyle(int fromRes, int toRes);

        void setList(List<ChangeFlowNode> list);

        void setLoading(boolean loading);

        void setTitle(String title);

        void setTransfer(String from, String to);

        void showEmpty();

        void showToast(String message);
    }
}
