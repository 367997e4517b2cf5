/*
 * Builds the request that checks a proposed team name and relays a String result. The name must be
 * stored through setParams before the request is created, because createRequest copies it into a
 * CheckTeamNameRequest. The callback from buildParams forwards each result to dispatchResult.
 * isMock returns false; createMockData supplies Boolean true unless a patch replaces it. Each
 * patched method returns a loaded patch's result in place of its own body.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.editteamname.mapi.CheckTeamNameRequest;

public class CheckTeamNameModel extends RequestPresenter<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RequestContext host;
    /**
     * Null until setParams is called; createRequest passes whatever value is present at that
     * moment.
     */
    private String name;

    private CheckTeamNameRequest checkRequest;

    public CheckTeamNameModel(RequestContext context) {
        super(context);
        this.host = context;
    }

    @Override
    public BaseRequest createRequest(DemoCallback callback) {
        PatchProxyResult local = PatchProxy.proxy(new Object[]{callback},
                this, changeQuickRedirect, false, 10013,
                new Class[]{DemoCallback.class}, BaseRequest.class);
        if (local.isSupported) {
            return (BaseRequest) local.result;
        }
        // A new request is built and kept on each call, replacing the previous one.
        checkRequest = new CheckTeamNameRequest(host, callback);
        checkRequest.setParams(name);
        return checkRequest;
    }

    @Override
    public DemoCallback<String> buildParams() {
        PatchProxyResult local = PatchProxy.proxy(new Object[]{}, this,
                changeQuickRedirect, false, 10012, new Class[]{},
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

            // The patch signature here uses boolean.class, which is the same Class object as
            // Boolean.TYPE used elsewhere.
            public void handleResult(boolean success, String data) {

                final PatchProxyResult local = PatchProxy.proxy(
                        new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this,
                        changeQuickRedirect, false, 10015,
                        new Class[]{boolean.class, String.class},
                        Void.TYPE);
                if (local.isSupported) {
                    return;
                }

                dispatchResult(success, data);
            }
        };

    }

    public void setParams(String name) {
        this.name = name;
    }


    @Override
    public boolean isMock() {
        // The model always reports that it is not mocked.
        return false;
    }

    @Override
    public Object createMockData() {

        final PatchProxyResult local = PatchProxy.proxy(
                new Object[]{}, this,
                changeQuickRedirect, false, 10014,
                new Class[]{},
                Object.class);
        if (local.isSupported) {
            return local.result;
        }

        return Boolean.valueOf(true);
    }
}
