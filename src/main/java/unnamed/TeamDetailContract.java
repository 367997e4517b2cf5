/*
 * Pairs a team-detail view that displays a TeamDetailInfo with a presenter that loads a team by
 * id.
 */
package unnamed;

import com.ixratia.ucar.team.teamdetail.api.TeamDetailInfo;

public interface TeamDetailContract {

    interface TeamDetailView extends Bindable<Presenter>{
        void showTeamDetail(TeamDetailInfo detailInfo);
    }
    interface Presenter extends BaseView<TeamDetailView>{
        void loadTeam(String teamId);
    }
}
