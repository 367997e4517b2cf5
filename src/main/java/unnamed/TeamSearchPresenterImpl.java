/*
 * Drives team search for its view. Each searchTeams call creates a fresh TeamSearchLoader with the
 * keyword and page, and its callback turns the result into view calls: page 1 replaces the list
 * and later pages append to it. Search history is read and cleared through SettingEntry.
 */
package unnamed;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.teamsearch.api.TeamListInfo;

import java.util.List;

public class TeamSearchPresenterImpl extends BindingPresenter<TeamSearchContract.TeamSearchView>
        implements TeamSearchContract.TeamSearchPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TeamSearchPresenterImpl(RequestContext context) {
        super(context);
    }

    @Override
    public void searchTeams(final String queryText, final int current) {
        if (PatchProxy.proxy(new Object[]{queryText, current}, this, changeQuickRedirect, false, 10479,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        // A new loader per call keeps separate requests from sharing queryText or pageNo; the
        // callback captures current to choose between replacing and appending.
        TeamSearchLoader presenter = new TeamSearchLoader(config);
        presenter.queryText = queryText;
        presenter.pageNo = current;
        presenter.execute(new SimpleRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object entry) {
                deliverTeamList((TeamListInfo) entry);
            }

            public void deliverTeamList(TeamListInfo entry) {
                if (PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 10482,
                        new Class[]{TeamListInfo.class}, void.class).isSupported) {
                    return;
                }
                // Progress is hidden before any branch, so it goes away for full, empty and null
                // results alike.
                getView().hideProgress();
                if (entry != null && entry.teamList != null && entry.teamList.size() > 0) {
                    // 精确匹配
                    if (entry.matchTeamNo == 1 && entry.teamList != null) {
                        TeamListInfo.TeamInfo info = entry.teamList.get(0);
                        getView().showExactMatch(info);
                    }

                    if (current == 1) {
                        getView().setList(entry.teamList);
                    } else {
                        getView().appendList(entry.teamList);
                    }
                } else if (current == 1) {
                    getView().showEmpty();
                }
            }

            @Override
            public void onFailure(boolean success, Object entry) {
                if (PatchProxy.proxy(new Object[]{(byte) (success ? 1 : 0), entry}, this, changeQuickRedirect,
                        false, 10483, new Class[]{boolean.class, Object.class}, void.class).isSupported) {
                    return;
                }
                super.onFailure(success, entry);
                // A failure on a later page keeps the existing list; only page 1 switches to the
                // error view.
                if (current == 1) {
                    getView().error();
                }
                getView().hideProgress();
            }
        });
    }

    @Override
    public List<String> getSearchHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10480,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        return SettingEntry.getTeamSearchHistory();
    }

    @Override
    public void clearHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10481, new Class[0],
                void.class).isSupported) {
            return;
        }
        SettingEntry.clearTeamSearchHistory();
    }
}
