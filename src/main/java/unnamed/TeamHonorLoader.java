/*
 * Issues the paged team honor request for one team and hands its result to dispatchResult through
 * the callback from buildParams. setParams must come before the request is built, because
 * createRequest copies teamId and pageNo into the TeamHonorRequest at that moment.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.team.teamhonor.api.TeamHonorRequest;
import com.ixratia.ucar.team.teamhonor.api.TeamHonorResponse;

import java.util.ArrayList;

/**
 * 获取车队荣誉列表 Loader
 */
public class TeamHonorLoader extends RequestPresenter<TeamHonorResponse> {

    String teamId;
    /**
     * Page 1 unless setParams sets another value.
     */
    int                 pageNo = 1;
    RequestContext host;

    public TeamHonorLoader(RequestContext host) {
        super(host);
        this.host = host;
    }

    @Override
    public Object createMockData() {
        return buildMockResponse();
    }

    @Override
    public BaseRequest createRequest(DemoCallback<TeamHonorResponse> callBack) {
        TeamHonorRequest request = new TeamHonorRequest(host, callBack);
        request.setParams(teamId, pageNo);
        return request;
    }

    @Override
    public DemoCallback<TeamHonorResponse> buildParams() {
        return new DemoCallback<TeamHonorResponse>() {

            @Override
            public void onResult(boolean success, TeamHonorResponse content) {
                dispatchResult(success, content);
            }
        };
    }

    /**
     * Overwrites both values. A page of 0 or less is passed through unchanged.
     */
    public void setParams(String teamId, int pageNo) {
        this.teamId = teamId;
        this.pageNo = pageNo;
    }

    @Override
    public boolean isMock() {
        return false;
    }

    public TeamHonorResponse buildMockResponse() {
        TeamHonorResponse response = new TeamHonorResponse();
        ArrayList<TeamHonorResponse.TeamHonorResponseItem> memberAchieves = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TeamHonorResponse.TeamHonorResponseItem teamHonorResponseItem = new TeamHonorResponse.TeamHonorResponseItem();
            teamHonorResponseItem.achieveName = "achieveName";
            teamHonorResponseItem.rewardAmt = "rewardAmt";
            // i % 2 gives ranks 0, 1, 0, 1 and so on across the ten items, so this list shows only
            // the normal and rank 1 styles of TeamHonorAdapter2.
            teamHonorResponseItem.rank = i % 2;
            memberAchieves.add(teamHonorResponseItem);
        }
        response.teamAchieves = memberAchieves;
        return response;
    }



}
