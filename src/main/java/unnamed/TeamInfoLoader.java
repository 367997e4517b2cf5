/*
 * Fetches one team's details using the public teamId field and forwards them to dispatchResult
 * through the buildParams callback. buildMockTeamInfo assembles a full TeamInfo locally, with team
 * fields and a member list, for createMockData to return.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.team.myteam.api.MyTeamInfo;
import com.ixratia.ucar.team.outmember.api.MemberItemInfo;
import com.ixratia.ucar.team.teaminfo.api.TeamInfo;
import com.ixratia.ucar.team.teaminfo.api.TeamInfoRequest;

/**
 * 获取车队信息 loader
 */
public class TeamInfoLoader extends RequestPresenter<TeamInfo>{

    public String teamId;

    public TeamInfoLoader(RequestContext host) {
        super(host);
    }

    @Override
    public Object createMockData() {
        return buildMockTeamInfo();
    }

    @Override
    public BaseRequest createRequest(DemoCallback<TeamInfo> callBack) {
        // Built from the inherited config, not from a stored host as the honor loaders do.
        TeamInfoRequest request = new TeamInfoRequest(config,callBack);
        request.setParam(teamId);
        return request;
    }

    @Override
    public DemoCallback<TeamInfo> buildParams() {
        DemoCallback<TeamInfo> callback = new DemoCallback<TeamInfo>() {

            @Override
            public void onResult(boolean success, TeamInfo content) {
                dispatchResult(success,content);
            }
        };
        return callback;
    }

    @Override
    public boolean isMock() {
        return false;
    }

    public TeamInfo buildMockTeamInfo(){
        TeamInfo teamInfo = new TeamInfo();
        teamInfo.teamId = "123";
        teamInfo.teamName = "黑马";
        teamInfo.teamLevel = "1";
        teamInfo.teamNo = "888888";
        teamInfo.slogan = "仍无法不愧为";
        teamInfo.teamAchieveCnt = 3;
        teamInfo.memberAchieveCnt = 3;
        teamInfo.ifCaptain = 1;
        teamInfo.ifModifyName = 1;
        teamInfo.qrCode = "http://driverteam.example/#/join?driverteam=123456";
        // Adds 20 members. Only the first, where i == 0, is marked captain with ifCaptain 1.
        for(int i = 0; i < 20 ; i++){
            // add is called directly on memberData and teamMembers, so a new MemberItemInfo or
            // TeamInfo must already hold those lists.
            MemberItemInfo memberItemInfo = new MemberItemInfo();
            memberItemInfo.ifCaptain = i==0?1:0;

            memberItemInfo.headPicUrl = "https://avatar.example/head.jpg";
            memberItemInfo.driverName = "黑马";
            memberItemInfo.driverId = "1114400";
            memberItemInfo.vehicleNo = "京a6+1";
            // Each member gets four entries with types 1 to 4. Their values come from string
            // concatenation: j = 0 gives "100" and j = 3 gives "103".
            for(int j = 0; j < 4;j++){
                MyTeamInfo.TeamData teamData = new MyTeamInfo.TeamData();
                teamData.type = j + 1;
                teamData.typeDesc = "应收";
                teamData.value = "10"+j;
                memberItemInfo.memberData.add(teamData);
            }
            teamInfo.teamMembers.add(memberItemInfo);
        }
        return teamInfo;
    }
}
