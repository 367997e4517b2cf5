/*
 * Asks whether the user qualifies as team captain and passes the QualifyForCaptainResponse on
 * through dispatchResult. Each request is built from the host context and the callback from
 * buildParams, and the last one built is kept in a field. A fixed sample response is available
 * through getMockResponse, while isMock returns false.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.team.formteam.mapi.QualifyForCaptainItem;
import com.ixratia.ucar.team.formteam.mapi.QualifyForCaptainRequest;
import com.ixratia.ucar.team.formteam.mapi.QualifyForCaptainResponse;

import java.util.ArrayList;

/**
 * 描述: 判断有资格担任队长
 */
public class QualifyForCaptainModel extends RequestPresenter<QualifyForCaptainResponse> {

    private RequestContext host;
    private QualifyForCaptainRequest request;

    public QualifyForCaptainModel(RequestContext host) {
        super(host);
        this.host = host;
    }

    @Override
    public boolean isMock() {
        return false;
    }

    @Override
    public Object createMockData() {
        return getMockResponse();
    }

    @Override
    public BaseRequest createRequest(DemoCallback<QualifyForCaptainResponse> callback) {
        // Each call replaces the stored request with a new one bound to the given callback.
        request = new QualifyForCaptainRequest(host, callback);
        return request;
    }

    @Override
    public DemoCallback<QualifyForCaptainResponse> buildParams() {
        return new DemoCallback<QualifyForCaptainResponse>() {
            @Override
            public void onResult(boolean success, QualifyForCaptainResponse response) {
                dispatchResult(success, response);
            }
        };
    }

    public QualifyForCaptainResponse getMockResponse() {
        return buildMockResponse();
    }

    private QualifyForCaptainResponse buildMockResponse() {
        QualifyForCaptainResponse response = new QualifyForCaptainResponse();
        ArrayList<QualifyForCaptainItem> detail = new ArrayList<>();
        // The inclusive bound gives four items with results 0 to 3. Even results get the pass text
        // and odd ones the fail text, so 0 and 2 pass while 1 and 3 fail. The response itself
        // carries result 1 and busiStatus 0.
        for(int i = 0; i <= 3; i ++) {
            QualifyForCaptainItem item = new QualifyForCaptainItem();
            item.result = i;
            item.auditLevel = "标准"+i;
            if(item.result % 2 == 0) {
                item.resultDesc = "通过";
            }else {
                item.resultDesc = "不通过";
            }
            detail.add(item);
        }
        response.busiStatus = 0;
        response.result = 1;
        response.notes = "恭喜您已成为队长，给您的车队起个帅气的名字吧！";
        response.resultDetail = detail;
        response.defaultTeamName = "defaultTeamName";
        return response;
    }
}
