/*
 * Runs the driver screen's requests: loadDriverInfo picks a loader by type and executes it. Each
 * callback turns loading on at start and off on success or failure, then forwards the outcome to
 * the view. updateTeamDriver stores a team id before loading, because the member info request
 * reads it. submitOperation sends an audit operation and shows a toast on success. teamId and
 * driverId live in fields shared by these calls.
 */
package unnamed;

import com.ixratia.ucar.team.personalInfo.mapi.TeamMemberInfo;
import com.ixratia.ucar.team.personalInfo.mapi.TeamPersonalInfo;

public class TeamDriverPresenter extends BasePresenter2<TeamDriverContract.View2> implements TeamDriverContract.Presenter {

    private RequestContext activityContext;
    /**
     * Set only by updateTeamDriver; a direct loadDriverInfo call with a non-102 type uses whatever
     * teamId was stored earlier, or null if none was.
     */
    String teamId;
    String driverId;

    public TeamDriverPresenter(RequestContext activityContext) {

        this.activityContext = activityContext;
    }

    @Override
    public void updateTeamDriver(int type, String teamId, String driverId) {
        this.teamId = teamId;
        // The team id must be stored first, because the member info branch reads this field rather
        // than a parameter.
        this.loadDriverInfo(type, driverId);
    }

    @Override
    public void loadDriverInfo(int type, String driverId) {

        this.driverId = driverId;
        // type 102 loads the personal info, every other type the team member info
        if (type == 102) {
            TeamPersonInfoPresenter loader = new TeamPersonInfoPresenter(activityContext);
            loader.setDriverId(driverId);
            loader.execute(new DataLoader.RequestCallback() {
                @Override
                public void onRequestStart() {
                    showLoadingState();
                }

                @Override
                public void onSuccess(Object o) {
                    // The result is cast to TeamPersonalInfo, so the loader must deliver that type
                    // or a ClassCastException is thrown.
                    showPersonalInfo((TeamPersonalInfo) o);
                }

                public void showPersonalInfo(TeamPersonalInfo info) {
                    getView().showLoading(false);
                    getView().showPersonalInfo(info);
                }

                @Override
                public void onFailure(boolean success, Object result) {
                    onRequestFinished(success, result);
                }
            });
        } else {
            // Every type other than 102, for example 101 or 0, lands here and needs teamId.
            TeamMemberInfoPresenter loader = new TeamMemberInfoPresenter(activityContext);
            loader.setTeamId(teamId);
            loader.setDriverId(driverId);
            loader.execute(new DataLoader.RequestCallback() {
                @Override
                public void onRequestStart() {
                    showLoadingState();
                }

                @Override
                public void onSuccess(Object o) {
                    showMemberInfo((TeamMemberInfo) o);
                }

                public void showMemberInfo(TeamMemberInfo info) {
                    getView().showLoading(false);
                    getView().showMemberInfo(info);
                }

                @Override
                public void onFailure(boolean success, Object result) {
                    onRequestFinished(success, result);
                }
            });
        }
    }

    @Override
    public void submitOperation(String teamId, String driverId, int option) {
        TeamApplyAuditPresenter loader = new TeamApplyAuditPresenter(activityContext);
        // The argument order is teamId, driverId, option, which differs from updateTeamDriver's
        // order.
        loader.setparams(teamId, driverId, option);
        loader.execute(new DataLoader.RequestCallback() {
            @Override
            public void onRequestStart() {
                showLoadingState();
            }

            @Override
            public void onSuccess(Object o) {
                getView().showLoading(false);
                // The success result object is ignored; only the fixed toast text is shown.
                getView().showToast("操作成功");
            }

            @Override
            public void onFailure(boolean success, Object result) {
                onRequestFinished(success, result);
            }
        });
    }

    public void showLoadingState() {
        getView().showLoading(true);
    }

    /**
     * Loading is hidden before the view is told of the failure, so a failed request does not leave
     * the spinner showing.
     */
    public void onRequestFinished(boolean success, Object result) {
        getView().showLoading(false);
        getView().onRequestFinished(success, result);
    }
}
