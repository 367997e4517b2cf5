/*
 * Loads a team through its own TeamDetailLoader and, on success, hands the result to the bound
 * view's showTeamDetail.
 */
package unnamed;

import com.ixratia.ucar.team.teamdetail.api.TeamDetailInfo;

public class TeamDetailPresenter extends BindingPresenter<TeamDetailContract.TeamDetailView> implements TeamDetailContract.Presenter {


    private final TeamDetailLoader detailLoader;

    public TeamDetailPresenter(RequestContext requestContext) {
        super(requestContext);
        detailLoader = new TeamDetailLoader(requestContext);
    }


    @Override
    public void loadTeam(String teamId) {
        // The loader reads teamId when it builds the request, so the id is assigned first. Because
        // the loader is shared, a later call overwrites the id.
        detailLoader.teamId = teamId;
        detailLoader.execute(new SimpleRequestCallback() {
            @Override
            public void onSuccess(Object content) {
                // The cast assumes the loader delivers a TeamDetailInfo, and a view must still be
                // bound when the response arrives.
                handleTeamDetail((TeamDetailInfo) content);
            }

            public void handleTeamDetail(TeamDetailInfo info) {
                TeamDetailPresenter.this.getView().showTeamDetail(info);
            }
        });

    }
}
