/*
 * Loads a driver's personal info. setDriverId stores the id, createRequest builds a
 * TeamPersonInfoRequest with it, and the callback from buildParams passes the TeamPersonalInfo
 * result to dispatchResult. createMockData returns a sample built by mockPersonalInfo, while
 * isMock returns false.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.team.personalInfo.mapi.TeamPersonInfoRequest;
import com.ixratia.ucar.team.personalInfo.mapi.TeamPersonalInfo;
import com.ixratia.ucar.team.personalInfo.mapi.TeamPersonalInfoItem;

import java.util.ArrayList;

public class TeamPersonInfoPresenter extends RequestPresenter<TeamPersonalInfo>
{
    private RequestContext context;

    public TeamPersonInfoPresenter(RequestContext config)
    {
        super(config);
        context = config;
    }

    @Override
    public DemoCallback<TeamPersonalInfo> buildParams()
    {
        return new DemoCallback<TeamPersonalInfo>()
        {
            @Override
            public void onResult(boolean success, TeamPersonalInfo data)
            {
                handleInfo(success, data);
            }

            public void handleInfo(boolean success, TeamPersonalInfo date)
            {
                dispatchResult(success, date);
            }
        };
    }

    @Override
    public BaseRequest createRequest(DemoCallback callback)
    {
        personInfoRequest = new TeamPersonInfoRequest(context, callback);
        // Only the driver id is sent. Unlike TeamMemberInfoPresenter, this request carries no team
        // id.
        personInfoRequest.setparams(driverId);
        return personInfoRequest;
    }

    /**
     * Read when createRequest runs, so it must be set before the request is created.
     */
    public void setDriverId(String driverId)
    {
        this.driverId = driverId;
    }

    private TeamPersonInfoRequest personInfoRequest;

    private String driverId;

    @Override
    public Object createMockData()
    {
        return mockPersonalInfo();
    }

    @Override
    public boolean isMock()
    {
        return false;
    }

    /**
     * Fixed sample values plus four personal data items labelled by index 0 to 3, such as type2,
     * typeDesc2 and value2.
     */
    public TeamPersonalInfo mockPersonalInfo()
    {
        TeamPersonalInfo info = new TeamPersonalInfo();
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
