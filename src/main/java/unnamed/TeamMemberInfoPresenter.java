/*
 * Loads one member's details within a team. setTeamId and setDriverId store the ids that
 * createRequest passes to a TeamMemberInfoRequest, so both belong before the request is created.
 * The callback from buildParams forwards the TeamMemberInfo result to dispatchResult.
 * createMockData supplies a filled sample from mockMemberInfo, and isMock here returns false.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.team.personalInfo.mapi.TeamMemberInfo;
import com.ixratia.ucar.team.personalInfo.mapi.TeamMemberInfoRequest;
import com.ixratia.ucar.team.personalInfo.mapi.TeamPersonalInfoItem;

import java.util.ArrayList;

public class TeamMemberInfoPresenter extends RequestPresenter<TeamMemberInfo>
{

    private RequestContext context;

    public TeamMemberInfoPresenter(RequestContext config)
    {
        super(config);
        context = config;
    }

    @Override
    public DemoCallback<TeamMemberInfo> buildParams()
    {
        return new DemoCallback<TeamMemberInfo>()
        {
            @Override
            public void onResult(boolean success, TeamMemberInfo data)
            {
                handleInfo(success, data);
            }

            public void handleInfo(boolean success, TeamMemberInfo date)
            {
                dispatchResult(success, date);
            }
        };
    }

    @Override
    public BaseRequest createRequest(DemoCallback callback)
    {
        memberInfoRequest = new TeamMemberInfoRequest(context, callback);
        // The order is driver id first, then team id.
        memberInfoRequest.setparams(driverId, teamId);
        return memberInfoRequest;
    }

    /**
     * Read only when createRequest runs, so later changes affect only later requests.
     */
    public void setTeamId(String teamId)
    {
        this.teamId = teamId;
    }

    public void setDriverId(String driverId)
    {
        this.driverId = driverId;
    }

    private TeamMemberInfoRequest memberInfoRequest;

    private String teamId;
    private String driverId;


    @Override
    public Object createMockData()
    {
        return mockMemberInfo();
    }

    @Override
    public boolean isMock()
    {
        return false;
    }

    /**
     * Builds a sample with fixed field values plus four personal data items numbered 0 to 3, from
     * type0, typeDesc0, value0 through type3, typeDesc3, value3.
     */
    public TeamMemberInfo mockMemberInfo()
    {
        TeamMemberInfo info = new TeamMemberInfo();
        info.authStatus = 200;
        info.driverId = "driverId";
        info.driverName = "driverName";
        info.headPicUrl = "headPicUrl";
        info.vehicleNo = "vehicleNo";
        info.hireDays = 1;
        info.personalAchieveCnt = "personalAchieveCnt";
        info.calcDays = 2;
        ArrayList<TeamPersonalInfoItem> data = new ArrayList<>();
        for (int i = 0; i < 4; i++)
        {
            TeamPersonalInfoItem item = new TeamPersonalInfoItem();
            item.type = "type" + i;
            item.typeDesc = "typeDesc" + i;
            item.value = "value" + i;
            data.add(item);
        }
        info.personalData = data;
        return info;
    }

}
