/*
 * Sends a request that handles a team application. setparams stores the application id, team id
 * and operation type, and createRequest later builds a TeamApplyRequest from them, so setparams
 * must be called first. The callback from buildParams hands the String result to dispatchResult.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.team.personalInfo.mapi.TeamApplyRequest;

/**
 * 车队申待请处理
 */
public class TeamApplyAuditPresenter extends RequestPresenter<String>
{
    private RequestContext context;

    public TeamApplyAuditPresenter(RequestContext config)
    {
        super(config);
        context = config;
    }

    @Override
    public DemoCallback<String> buildParams()
    {
        return new DemoCallback<String>()
        {
            @Override
            public void onResult(boolean success, String data)
            {
                handleString(success, data);
            }

            public void handleString(boolean success, String entry)
            {
                dispatchResult(success, entry);
            }
        };
    }

    @Override
    public BaseRequest createRequest(DemoCallback callback)
    {
        applyRequest = new TeamApplyRequest(context, callback);
        applyRequest.setparams(applyId, teamId, operType);
        return applyRequest;
    }

    private TeamApplyRequest applyRequest;
    private String applyId;
    private String teamId;
    /**
     * Passed through unchanged to TeamApplyRequest, which defines its values.
     */
    private int operType;

    public void setparams(String applyId, String teamId, int operType)
    {
        this.applyId = applyId;
        this.teamId = teamId;
        this.operType = operType;

    }
}
