/*
 * Runs one data load and reports it to a DataLoader.RequestCallback. execute stores the callback,
 * then takes one of two paths. When isMock is true, it hands createMockData straight to onSuccess.
 * Otherwise it signals onRequestStart and sends the request that createRequest builds from
 * buildParams through RequestDispatcher. dispatchResult routes an outcome to onSuccess or
 * onFailure.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public abstract class RequestPresenter<T> implements DataLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RequestContext config;
    public DataLoader.RequestCallback callback;

    public RequestPresenter(RequestContext requestConfig) {
        config = requestConfig;
    }

    @Override
    public void execute(DataLoader.RequestCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1676, new Class[]{DataLoader.RequestCallback.class}, Void.TYPE).isSupported) {
            // The field is replaced on every call and read at delivery time, so an outcome
            // delivered after a later execute goes to the newer callback.
            this.callback = callback;
            // In mock mode no request is sent and onRequestStart is not called.
            if (isMock()) {
                deliverMock();
                return;
            }
            DataLoader.RequestCallback requestCallback = this.callback;
            if (requestCallback != null) {
                requestCallback.onRequestStart();
            }
            RequestDispatcher.sendRequest(createRequest(buildParams()));
        }
    }

    public void dispatchResult(boolean success, T data) {
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 1677, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
            if (success) {
                deliverSuccess(data);
            } else if (this.callback != null) {
                // A failure passes false and the data object unchanged to onFailure; with no
                // callback, success and failure are both dropped.
                this.callback.onFailure(false, data);
            }
        }
    }

    public void deliverSuccess(T data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1678, new Class[]{Object.class}, Void.TYPE).isSupported && this.callback != null) {
            this.callback.onSuccess(data);
        }
    }

    public boolean isMock() {
        return false;
    }

    public void deliverMock() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1679, new Class[0], Void.TYPE).isSupported && this.callback != null) {
            this.callback.onSuccess(createMockData());
        }
    }

    /**
     * Subclasses whose isMock returns true have this value passed to onSuccess; the default is
     * null.
     */
    public Object createMockData() {
        return null;
    }

    public abstract BaseRequest createRequest(DemoCallback<T> demoCallback);

    public abstract DemoCallback<T> buildParams();
}
