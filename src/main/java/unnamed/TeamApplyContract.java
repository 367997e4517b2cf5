/*
 * Declares the team-application screen contract. The presenter loads applications for a team id,
 * and the view receives them as a list of ApplyInfo.
 */
package unnamed;

import com.ixratia.ucar.team.apply.api.ApplyListInfo;

import java.util.List;

public interface TeamApplyContract {
    public interface View2
            extends Bindable<TeamApplyContract.Presenter> {
        void showApplyList(List<ApplyListInfo.ApplyInfo> applications);
    }

    public interface Presenter extends BaseView<TeamApplyContract.View2> {
        void loadApplyList(String teamId);
    }
}
