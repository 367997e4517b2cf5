/*
 * Fetches one page of a driver's personal honor list through the request presenter base class.
 * Callers set driverId and pageNo with setParams before the request runs. createRequest then
 * copies both into a TeamPersonHonorRequest, and the callback from buildParams passes each result
 * to the base class's dispatchResult. Mock mode is off, though createMockResponse can still build
 * placeholder data.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.team.personhonor.api.TeamPersonHonorRequest;
import com.ixratia.ucar.team.personhonor.api.TeamPersonalHonorResponse;
import com.ixratia.ucar.team.personhonor.api.TeamPersonalHonorResponseItem;

import java.util.ArrayList;

public class PersonalHonorLoader extends RequestPresenter<TeamPersonalHonorResponse> {

    /**
     * Kept here as well as in the superclass so that createRequest can hand it to each new
     * request.
     */
    private RequestContext presenterContext;
    private String driverId;
    private int pageNo;

    public PersonalHonorLoader(RequestContext presenterContext) {
        super(presenterContext);
        this.presenterContext = presenterContext;
    }

    @Override
    public DemoCallback<TeamPersonalHonorResponse> buildParams() {
        return new DemoCallback<TeamPersonalHonorResponse>() {
            @Override
            public void onResult(boolean success, TeamPersonalHonorResponse teamPersonalHonorResponse) {
                handleResponse(success, teamPersonalHonorResponse);
            }

            void handleResponse(boolean success, TeamPersonalHonorResponse response) {
                dispatchResult(success, response);
            }
        };
    }

    @Override
    public BaseRequest createRequest(DemoCallback demoCallback) {
        TeamPersonHonorRequest request = new TeamPersonHonorRequest(presenterContext, demoCallback);
        // The values come from the last setParams call; without one, driverId is null and pageNo
        // is 0.
        request.setParams(driverId, pageNo);
        return request;
    }

    @Override
    public boolean isMock() {
        return false;
    }

    @Override
    public Object createMockData() {
        return createMockResponse();
    }

    public TeamPersonalHonorResponse createMockResponse() {
        TeamPersonalHonorResponse response = new TeamPersonalHonorResponse();
        ArrayList<TeamPersonalHonorResponseItem> items = new ArrayList();
        // Builds ten items, "achieveName0" to "achieveName9", each with a matching "rewardAmtN"
        // string.
        for (int i = 0; i < 10; i++) {
            TeamPersonalHonorResponseItem item = new TeamPersonalHonorResponseItem();
            item.achieveName = "achieveName" + i;
            item.rewardAmt = "rewardAmt" + i;
            items.add(item);
        }
        response.achieveList = items;
        return response;
    }

    public void setParams(String driverId, int pageNo) {
        this.driverId = driverId;
        this.pageNo = pageNo;
    }
}
