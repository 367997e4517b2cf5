/*
 * Sends a request that removes members from a team. The caller sets teamId and driverIds, then
 * createRequest builds a DelMemberRequest with them and with the callback from buildParams, which
 * passes the outcome on through dispatchResult.
 */
package unnamed;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.team.outmember.api.DelMemberRequest;

//删除组员
public class DelMemberPresenter extends RequestPresenter<BaseEntry>
{
    public String teamId;

    /**
     * Driver ids joined by commas, in the form TeamMembersPresenter.deleteSelected builds, such as
     * "7,9".
     */
    public String driverIds;

    public DelMemberPresenter(RequestContext config)
    {
        super(config);
    }

    @Override
    public DemoCallback<BaseEntry> buildParams()
    {
        return new DemoCallback<BaseEntry>()
        {
            @Override
            public void onResult(boolean success, BaseEntry data)
            {
                handleEntry(success, data);
            }

            public void handleEntry(boolean success, BaseEntry data)
            {
                dispatchResult(success, data);
            }
        };
    }

    @Override
    public BaseRequest createRequest(DemoCallback<BaseEntry> callback)
    {
        DelMemberRequest request = new DelMemberRequest(config, callback);
        request.setParam(teamId, driverIds);
        return request;
    }
}
