/*
 * Builds the request that renames a team and relays its String result. setParams stores the team
 * id and the new name. createRequest later copies them into an EditTeamNameRequest built with the
 * stored context and the supplied callback. The callback from buildParams sends each result to
 * dispatchResult. isMock returns false, and createMockData defers to the base class. A loaded
 * Robust patch may replace any of these bodies and supply the return value.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.editteamname.mapi.EditTeamNameRequest;

public class EditTeamNameModel extends RequestPresenter<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RequestContext host;
    /**
     * id and name are both null until setParams runs, so call it before the request is created.
     */
    private String id;
    private String name;
    private EditTeamNameRequest editRequest;

    public EditTeamNameModel(RequestContext context) {
        super(context);
        this.host = context;
    }

    @Override
    public DemoCallback<String> buildParams() {
        final PatchProxyResult local = PatchProxy.proxy(
                new Object[]{}, this,
                changeQuickRedirect, false, 10016, new Class[]{},
                DemoCallback.class);
        if (local.isSupported) {
            return (DemoCallback<String>) local.result;
        }

        return new DemoCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, String data) {
                handleResult(success, data);
            }

            public void handleResult(boolean success, String data) {

                // The patch arguments box success as a Byte: 1 for true and 0 for false.
                final PatchProxyResult local = PatchProxy.proxy(
                        new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this,
                        changeQuickRedirect, false, 10019,
                        new Class[]{boolean.class, String.class},
                        Void.TYPE);
                if (local.isSupported) {
                    return;
                }

                dispatchResult(success, data);
            }
        };
    }

    @Override
    public BaseRequest createRequest(DemoCallback callback) {
        final PatchProxyResult local = PatchProxy.proxy(
                new Object[]{callback}, this,
                changeQuickRedirect, false, 10017, new Class[]{DemoCallback.class},
                BaseRequest.class);
        if (local.isSupported) {
            return (BaseRequest) local.result;
        }

        // Rebuilt on every call, so a later setParams affects only requests created afterwards.
        editRequest = new EditTeamNameRequest(host, callback);
        editRequest.setParams(id, name);
        return editRequest;
    }

    public void setParams(String teamId, String name) {
        this.id = teamId;
        this.name = name;
    }

    @Override
    public boolean isMock() {
        return false;
    }

    @Override
    public Object createMockData() {
        final PatchProxyResult local = PatchProxy.proxy(
                new Object[]{}, this,
                changeQuickRedirect, false, 10018,
                new Class[]{},
                Object.class);
        if (local.isSupported) {
            return local.result;
        }

        // Without a patch, the mock value is whatever the base implementation returns.
        return super.createMockData();
    }

}
