/*
 * Runs one team-list query for a fixed keyword and page. The caller sets queryText and pageNo, and
 * createRequest then packs them into a TeamListRequest. The callback from buildParams forwards
 * each result to dispatchResult. deliverSuccess stamps the keyword onto every returned team before
 * passing the list to the external callback. createMockData builds twenty canned teams, but isMock
 * returns false here.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.teamsearch.api.TeamListInfo;
import com.ixratia.ucar.team.teamsearch.api.TeamListRequest;

public class TeamSearchLoader extends RequestPresenter<TeamListInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both are read when createRequest runs, so they must be set before the request is built; the
     * defaults are an empty keyword and page 1.
     */
    public String queryText = "";
    public int pageNo = 1;

    @Override
    public void deliverSuccess(TeamListInfo entry) {
        handleTeamList(entry);
    }

    @Override
    public TeamListInfo createMockData() {
        return createMockTeamList();
    }

    public TeamSearchLoader(RequestContext context) {
        super(context);
    }

    @Override
    public BaseRequest createRequest(DemoCallback<TeamListInfo> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 10474,
                new Class[]{DemoCallback.class}, BaseRequest.class);
        if (result.isSupported) {
            return (BaseRequest) result.result;
        }
        TeamListRequest request = new TeamListRequest(config, callback);
        request.setQueryText(queryText, pageNo);
        return request;
    }

    @Override
    public DemoCallback<TeamListInfo> buildParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10475,
                new Class[0], DemoCallback.class);
        if (result.isSupported) {
            return (DemoCallback<TeamListInfo>) result.result;
        }
        return new DemoCallback<TeamListInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, TeamListInfo object) {
                handleResult(success, object);
            }

            public void handleResult(boolean success, TeamListInfo object) {
                // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the
                // parameter type list still names boolean.
                if (PatchProxy.proxy(new Object[]{(byte) (success ? 1 : 0), object}, this, changeQuickRedirect,
                        false, 10478, new Class[]{boolean.class, TeamListInfo.class}, void.class).isSupported) {
                    return;
                }
                dispatchResult(success, object);
            }
        };
    }

    public void handleTeamList(TeamListInfo entry) {
        if (PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 10476,
                new Class[]{TeamListInfo.class}, void.class).isSupported) {
            return;
        }
        // 将高光文字传去list中
        if (entry != null && entry.teamList != null) {
            // Each team gets the query text so TeamSearchItem can highlight it; a null entry or
            // team list skips this step and is still passed to the callback.
            for (TeamListInfo.TeamInfo info : entry.teamList) {
                info.text = queryText;
            }
        }

        // With no callback set, the result is dropped without any notice.
        if (callback != null) {
            callback.onSuccess(entry);
        }
    }

    @Override
    public boolean isMock() {
        return false;
    }

    public TeamListInfo createMockTeamList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10477,
                new Class[0], TeamListInfo.class);
        if (result.isSupported) {
            return (TeamListInfo) result.result;
        }
        TeamListInfo info = new TeamListInfo();

        for (int i = 0; i < 20; i++) {
            TeamListInfo.TeamInfo teamInfo = new TeamListInfo.TeamInfo();
            teamInfo.teamId = "11222131";
            teamInfo.teamLevel = 1;
            teamInfo.teamName = "黑马" + i;
            teamInfo.teamSize = "8";
            // i % 3 - 2 cycles the status through -2, -1 and 0: i = 0 gives -2 (full label), 1
            // gives -1 (join button) and 2 gives 0 (applied label).
            teamInfo.applyStatus = i % 3 - 2;
            teamInfo.text = queryText;
            info.teamList.add(teamInfo);
        }

        return info;
    }
}
