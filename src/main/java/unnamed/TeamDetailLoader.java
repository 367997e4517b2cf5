/*
 * Loads one team's detail. createRequest builds a TeamDetailRequest from the inherited config and
 * the callback, with teamId as its parameter. buildParams supplies the callback, which forwards
 * the success flag and the result to dispatchResult. teamId must be assigned before the request is
 * created. isMock returns false, and createMockData hands back fixed sample data from
 * createMockInfo.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.team.myteam.api.MyTeamInfo;
import com.ixratia.ucar.team.teamdetail.api.TeamDetailInfo;
import com.ixratia.ucar.team.teamdetail.api.TeamDetailRequest;

public class TeamDetailLoader extends RequestPresenter<TeamDetailInfo> {
    public TeamDetailLoader(RequestContext requestContext) {
        super(requestContext);
    }

    /**
     * Set by the caller before execution and read only when createRequest runs; a null value is
     * passed to the request unchanged.
     */
    public String teamId;

    @Override
    public BaseRequest createRequest(DemoCallback<TeamDetailInfo> callback) {
        TeamDetailRequest request = new TeamDetailRequest(config, callback);
        request.setParam(teamId);
        return request;
    }

    @Override
    public DemoCallback<TeamDetailInfo> buildParams() {
        return new DemoCallback<TeamDetailInfo>() {
            @Override
            public void onResult(boolean success, TeamDetailInfo info) {
                dispatchResult(success, info);
            }
        };
    }

    @Override
    public boolean isMock() {
        return false;
    }

    @Override
    public Object createMockData() {
        return createMockInfo();
    }

    /**
     * Builds fixed sample data. The loop adds four TeamData entries with types 1 to 4, all
     * described as "应收". Their values are the string concatenation "10000" + i, so "100000"
     * through "100003".
     */
    public TeamDetailInfo createMockInfo() {
        TeamDetailInfo teamDetailInfo = new TeamDetailInfo();
        teamDetailInfo.inTeamId = 121213;
        teamDetailInfo.teamId = 122213;
        teamDetailInfo.teamLevel = 1;
        teamDetailInfo.status = 2;
        teamDetailInfo.ifFull = 0;
        teamDetailInfo.teamAchieveCnt = 3;
        teamDetailInfo.teamSize = 12;
        teamDetailInfo.calcDays = 60;
        teamDetailInfo.teamNo = "8327468324";
        teamDetailInfo.teamName = "黑马";
        teamDetailInfo.createDate = "2019年10月1日";
        teamDetailInfo.currentCaptain = new TeamDetailInfo.CurrentCaptain();
        teamDetailInfo.currentCaptain.driverName = "张三";
        teamDetailInfo.currentCaptain.headPicUrl = "https://images.example/avatar/1_sample.jpg";
        for (int i = 0; i < 4; i++) {
            MyTeamInfo.TeamData teamData = new MyTeamInfo.TeamData();
            teamData.type = i + 1;
            teamData.typeDesc = "应收";
            teamData.value = "10000" + i;
            teamDetailInfo.teamData.add(teamData);
        }
        return teamDetailInfo;
    }

}
