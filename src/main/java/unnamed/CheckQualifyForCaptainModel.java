/*
 * Builds the pre-check request used for captain qualification and relays its
 * QualifyForCaptainResponse. createRequest creates a JoinTeamPreCheckRequest from the stored
 * context and the supplied callback, and keeps it in preCheckRequest. The callback from
 * buildParams passes each result to dispatchResult. The request takes no parameters from this
 * model. Each method can be taken over by a loaded Robust patch, in which case the patch's result
 * is returned instead.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.applycaptain.mapi.JoinTeamPreCheckRequest;
import com.ixratia.ucar.team.formteam.mapi.QualifyForCaptainResponse;

public class CheckQualifyForCaptainModel extends RequestPresenter<QualifyForCaptainResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RequestContext host;
    /**
     * Replaced on every createRequest call, so it holds only the most recently built request.
     */
    private JoinTeamPreCheckRequest preCheckRequest;

    public CheckQualifyForCaptainModel(RequestContext context) {
        super(context);
        this.host = context;
    }

    @Override
    public BaseRequest createRequest(DemoCallback<QualifyForCaptainResponse> callback) {
        PatchProxyResult local = PatchProxy.proxy(new Object[]{callback},
                this, changeQuickRedirect, false, 9983,
                new Class[]{DemoCallback.class}, BaseRequest.class);
        if (local.isSupported) {
            return (BaseRequest) local.result;
        }
        preCheckRequest = new JoinTeamPreCheckRequest(host, callback);
        return preCheckRequest;
    }

    @Override
    public DemoCallback<QualifyForCaptainResponse> buildParams() {
        PatchProxyResult local = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 9984, new Class[]{},
                DemoCallback.class);
        if (local.isSupported) {
            return (DemoCallback<QualifyForCaptainResponse>) local.result;
        }
        // success travels as a Byte of 1 or 0 in the patch argument array because that array holds
        // objects. On the unpatched path it is forwarded unchanged to dispatchResult.
        return new DemoCallback<QualifyForCaptainResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, QualifyForCaptainResponse data) {
                handleResult(success, data);
            }

            public void handleResult(boolean success, QualifyForCaptainResponse data) {

                PatchProxyResult local = PatchProxy.proxy(
                        new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this,
                        changeQuickRedirect, false, 9985,
                        new Class[]{Boolean.TYPE, QualifyForCaptainResponse.class},
                        Void.TYPE);
                if (local.isSupported) {
                    return;
                }
                dispatchResult(success, data);
            }
        };
    }
}
