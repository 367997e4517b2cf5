/*
 * Sends a quit-team request for the id in the public teamId field. The outcome goes to
 * dispatchResult through the callback from buildParams.
 */
package unnamed;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.team.teaminfo.api.QuitTeamRequest;

public class QuitTeamLoader extends RequestPresenter<BaseEntry>{

    /**
     * The caller sets this directly before the request is created. createRequest reads it as it
     * is, null included.
     */
    public String teamId;

    public QuitTeamLoader(RequestContext host) {
        super(host);
    }

    @Override
    public BaseRequest createRequest(DemoCallback<BaseEntry> callBack) {
        QuitTeamRequest request = new QuitTeamRequest(config,callBack);
        request.setParam(teamId);
        return request;
    }

    @Override
    public DemoCallback<BaseEntry> buildParams() {
        DemoCallback<BaseEntry> callback = new DemoCallback<BaseEntry>() {

            @Override
            public void onResult(boolean success, BaseEntry content) {
                dispatchResult(success,content);
            }
        };
        return callback;
    }
}
