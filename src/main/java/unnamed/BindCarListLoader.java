/*
 * Fetches one page of the bound-car list. load builds a BindCarRequest with the stored page number
 * and size, sends it through RequestDispatcher, then calls onRequestStart. The request's callback
 * turns its ok flag into onSuccess with the BindCarListInfo, or into onFailure.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.newPattern.bindcar.mapi.BindCarListInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.BindCarRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class BindCarListLoader implements LoadContract {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to the BindCarRequest as its host.
     */
    private ApiClient host;
    private BaseRequest request;
    /**
     * Page number and size are fixed at construction, so each page needs a new loader; the
     * presenter builds one per call.
     */
    private int pageNo;
    private int pageSize;

    public BindCarListLoader(ApiClient host, int pageNo, int pageSize) {
        this.host = host;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public void load(final LoadContract.LoadCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8528,
                new Class[]{LoadContract.LoadCallback.class}, void.class).isSupported) {
            request = new BindCarRequest(host, new DemoCallback<BindCarListInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean ok, BindCarListInfo object) {
                    handleResult(ok, object);
                }

                public void handleResult(final boolean ok, final BindCarListInfo bindCarListInfo) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(ok ? (byte) 1 : (byte) 0), bindCarListInfo}, this,
                            changeQuickRedirect, false, 8529, new Class[]{boolean.class, BindCarListInfo.class},
                            void.class).isSupported) {
                        // Every callback call is guarded for null, so load(null) still sends the
                        // request.
                        if (ok) {
                            if (callback != null) {
                                callback.onSuccess(bindCarListInfo);
                            }
                        } else {
                            if (callback != null) {
                                // On failure the reply object is dropped; fromCache is false and
                                // the message is an empty string.
                                callback.onFailure(false, "");
                            }
                        }
                    }
                }
            });
            ((BindCarRequest) request).setPageNo(pageNo);
            ((BindCarRequest) request).setPageSize(pageSize);
            // onRequestStart runs after sendRequest; if the dispatcher replied synchronously, the
            // callback would see the result before the start notice.
            RequestDispatcher.sendRequest(request);
            if (callback != null) {
                callback.onRequestStart();
            }
        }
    }

}
