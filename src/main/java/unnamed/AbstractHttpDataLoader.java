/*
 * Drives one request of a type chosen by each subclass, and turns the outcome into
 * DataLoader.RequestCallback events. loadData stores the callback first. When isMock is true, it
 * delivers createMockData at once. Otherwise it signals onRequestStart, builds a request around
 * the listener from createResponseListener, and hands that request to RequestDispatcher. The
 * listener is expected to call onResult, which sends success to onSuccess and failure to onError.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public abstract class AbstractHttpDataLoader<T> implements DataLoader {
    /**
     * Subclasses declare their own static field with this name, which hides this one; methods
     * defined in this class still read this class's field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public DataLoader.RequestCallback callback;
    public RequestContext requestContext = null;

    public AbstractHttpDataLoader(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public abstract BaseRequest buildRequest(DemoCallback<T> callback);

    public abstract DemoCallback<T> createResponseListener();

    @Override
    public void loadData(DataLoader.RequestCallback callback) {
        // When PatchProxy reports isSupported, the rest of the method is skipped, including
        // storing the callback.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 9658, new Class[]{DataLoader.RequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the mock branch because deliverMockData reads this field rather than
        // taking the callback as an argument.
        this.callback = callback;

        if (isMock()) {
            deliverMockData();
            return;
        }

        if (null != this.callback) {
            this.callback.onRequestStart();
        }

        BaseRequest request = buildRequest(createResponseListener());
        RequestDispatcher.sendRequest(request);
    }

    public void onResult(boolean success, T t) {
        if (PatchProxy.proxy(new Object[]{(byte) (success ? 1 : 0), t}, this, changeQuickRedirect, false, 9659, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (success) {
            onSuccess(t);
        } else if (null != callback) {
            callback.onError(false, "");
        }
    }

    public void onSuccess(T result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9660, new Class[]{Object.class}, Void.TYPE).isSupported && null != callback) {
            callback.onDataLoaded(result);
        }
    }

    public boolean isMock() {
        return false;
    }

    public void deliverMockData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != callback) {
            callback.onDataLoaded(createMockData());
        }
    }

    public Object createMockData() {
        return null;
    }
}
