/*
 * Issues the paged member honor request for one team and forwards its result. setParams stores the
 * team id and page, and createRequest copies them into a new MemberHonorRequest. The callback from
 * buildParams passes success and content on to dispatchResult. buildMockResponse builds a ten-item
 * response locally.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.team.teamhonor.api.MemberHonorRequest;
import com.ixratia.ucar.team.teamhonor.api.MemberHonorResponse;

import java.util.ArrayList;

/**
 * 获取成员荣誉列表 Loader
 */
public class MemberHonorLoader extends RequestPresenter<MemberHonorResponse> {

    String teamId;
    /**
     * Defaults to page 1 when setParams is never called.
     */
    int                   pageNo = 1;
    RequestContext host;

    public MemberHonorLoader(RequestContext host) {
        super(host);
        this.host = host;
    }

    @Override
    public Object createMockData() {
        return buildMockResponse();
    }

    /**
     * Reads teamId and pageNo at the moment it is called, so setParams has to run before the
     * request is created.
     */
    @Override
    public BaseRequest createRequest(DemoCallback<MemberHonorResponse> callBack) {
        MemberHonorRequest request = new MemberHonorRequest(host, callBack);
        request.setParams(teamId, pageNo);
        return request;
    }

    @Override
    public DemoCallback<MemberHonorResponse> buildParams() {
        return new DemoCallback<MemberHonorResponse>() {

            @Override
            public void onResult(boolean success, MemberHonorResponse content) {
                dispatchResult(success, content);
            }
        };
    }

    public void setParams(String teamId, int pageNo) {
        this.teamId = teamId;
        this.pageNo = pageNo;
    }

    @Override
    public boolean isMock() {
        return false;
    }

    public MemberHonorResponse buildMockResponse() {
        MemberHonorResponse response = new MemberHonorResponse();
        ArrayList<MemberHonorResponse.PersonHonorResponseItem> memberAchieves = new ArrayList<>();
        // Builds ten identical items whose text fields hold their own field names.
        for (int i = 0; i < 10; i++) {
            MemberHonorResponse.PersonHonorResponseItem memberAchieve = new MemberHonorResponse.PersonHonorResponseItem();
            memberAchieve.achieveName = "achieveName";
            memberAchieve.rewardAmt = "rewardAmt";
            memberAchieve.headPicUrl = "headPicUrl";
            memberAchieve.driverId = "driverId";
            memberAchieve.driverName = "driverName";
            memberAchieve.vehicleNo = "vehicleNo";
            memberAchieves.add(memberAchieve);
        }
        response.memberAchieves = memberAchieves;
        return response;
    }

}
