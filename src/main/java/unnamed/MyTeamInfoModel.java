/*
 * Fetches a team summary for the chosen date range and turns it into a flat row list for a list
 * adapter. createRequest reads beginDate and endDate, and the callback from buildParams hands each
 * outcome to dispatchResult. deliverSuccess then receives the MyTeamInfo, and notifyItems builds
 * the rows and passes them to the inherited callback. Set both dates before execute or queryTeams
 * so the request carries them.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.team.myteam.api.MyTeamInfo;
import com.ixratia.ucar.team.myteam.api.MyTeamInfoRequest;
import com.ixratia.ucar.team.myteam.api.MyTeamItemInfo;
import com.ixratia.ucar.team.outmember.api.MemberItemInfo;

import java.util.ArrayList;

/**
 * 描述: 我的车队数据
 */
public class MyTeamInfoModel extends RequestPresenter {

    /**
     * Both default to empty strings. They are copied into the request only when createRequest
     * runs, so changing them afterwards does not affect a request that was already built.
     */
    public String beginDate = "";
    public String endDate = "";

    public MyTeamInfoModel(RequestContext context) {
        super(context);
    }

    /** Set by queryTeams: the item list then goes to the callback's onResponse. */
    private boolean asResponse;

    /**
     * Loads the driver's team for the team entry: the callback's onResponse gets the item list
     * (team header, then members), empty when the driver has no team.
     */
    public void queryTeams(DataLoader.RequestCallback callback) {
        // The flag must be set before execute so that notifyItems, reached later through
        // deliverSuccess, picks onResponse. Nothing here clears it, so later deliveries on this
        // instance also go to onResponse.
        asResponse = true;
        execute(callback);
    }

    @Override
    public boolean isMock() {
        return false;
    }

    @Override
    public Object createMockData() {
        return buildMockItems();
    }

    @Override
    public BaseRequest createRequest(DemoCallback callback) {
        MyTeamInfoRequest request = new MyTeamInfoRequest(config,callback);
        request.setDate(beginDate,endDate);
        return request;
    }

    @Override
    public DemoCallback<MyTeamInfo> buildParams() {
        return new DemoCallback<MyTeamInfo>() {

            @Override
            public void onResult(boolean success, MyTeamInfo data) {
                dispatchResult(success, data);
            }
        };
    }

    @Override
    public void deliverSuccess(Object data) {
        notifyItems((MyTeamInfo) data);
    }

    /**
     * Rows are one header row wrapping the whole info, then one row per entry of teamMembers in
     * order. A null info yields an empty list, which still reaches the callback; with no callback
     * set, the list is dropped.
     */
    public void notifyItems(MyTeamInfo info) {
        ArrayList<MyTeamItemInfo> list = new ArrayList<>();
        if(info != null) {
            list.add(new MyTeamItemInfo(info));
            for(MemberItemInfo item : info.teamMembers) {
                list.add(new MyTeamItemInfo(item));
            }
        }
        if(callback != null && asResponse) {
            callback.onResponse(list);
        } else if(callback != null) {
            callback.onDataLoaded(list);
        }
    }

    /**
     * Builds a fixed sample: a header row holding four team data entries with types 1 to 4, then
     * ten member rows whose first has ifCaptain 1. That makes eleven rows in total, each member
     * carrying four entries of its own.
     */
    public ArrayList<MyTeamItemInfo> buildMockItems() {
        ArrayList<MyTeamItemInfo> list = new ArrayList<>();
        MyTeamInfo info = new MyTeamInfo();
        MyTeamItemInfo item = new MyTeamItemInfo();
        item.teamInfo = info;
        info.teamId = "123333";
        info.teamName = "黑马飞马";
        info.teamSize = 10;
        info.applyEntryCnt = 2;
        info.ifCaptain = 1;
        info.teamAchieveCnt = 3;
        info.dateSelectEnd = "2019-12-12";
        info.dateSelectBegin = "2019-10-10";
        info.dataStatText = "根据 1 天前数据统计";
        info.teamData = new ArrayList<>();
        for(int i = 0; i < 4; i ++) {
            MyTeamInfo.TeamData data = new MyTeamInfo.TeamData();
            data.type = i + 1;
            data.typeDesc = "应收";
            data.value = "10000" + i;
            info.teamData.add(data);
        }

        list.add(item);


        for(int i = 0; i < 10; i ++) {
            MyTeamItemInfo item1 = new MyTeamItemInfo();
            MemberItemInfo info1 = new MemberItemInfo();
            item1.member = info1;
            list.add(item1);
            info1.ifCaptain = i == 0 ? 1 : 0;
            info1.driverId = "";
            info1.driverName = "张三" + i;
            info1.vehicleNo = "京1223123";
            info1.headPicUrl = "https://images.example/avatar.jpg";
            for(int j = 0; j < 4; j ++) {
                MyTeamInfo.TeamData data = new MyTeamInfo.TeamData();
                data.type = j + 1;
                data.typeDesc = "应收";
                data.value = "10" + j;
                info1.memberData.add(data);
            }
        }
        return list;
    }
}
