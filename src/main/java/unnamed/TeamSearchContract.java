/*
 * Declares the contract for team search: the presenter runs paged searches and reads or clears
 * saved search history, and the view shows an exact match, replaces or extends its list, or shows
 * the empty, error and progress states.
 */
package unnamed;

import com.ixratia.ucar.team.teamsearch.api.TeamListInfo;

import java.util.List;

public interface TeamSearchContract {
    interface TeamSearchView extends Bindable<TeamSearchPresenter> {
        void showEmpty();

        void error();

        void showExactMatch(TeamListInfo.TeamInfo info);

        void setList(List<TeamListInfo.TeamInfo> list);

        void appendList(List<TeamListInfo.TeamInfo> list);

        void hideProgress();
    }

    interface TeamSearchPresenter extends BaseView<TeamSearchView> {
        void searchTeams(String text, int page);

        List<String> getSearchHistory();

        void clearHistory();
    }
}
