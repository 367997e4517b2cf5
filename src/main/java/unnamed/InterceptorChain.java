/*
 * Adapts OkHttp's Interceptor.Chain so that RequestInterceptor implementations work with
 * RequestWrapper and ResponseWrapper instead of OkHttp types. ApiRequest creates one of these for
 * each intercepted call.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;

public class InterceptorChain {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Interceptor.Chain chain;
    
    public InterceptorChain(Interceptor.Chain _chain) {
        chain = _chain;
    }
    
    public RequestWrapper createRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 457, new Class[0], RequestWrapper.class);
        if (proxy.isSupported) {
            return (RequestWrapper) proxy.result;
        }
        // Wraps the request now in the chain, so an interceptor can pass it on to proceed.
        return new RequestWrapper(chain.request());
    }
    
    public ResponseWrapper proceed(RequestWrapper requestWrapper) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestWrapper}, this, changeQuickRedirect, false, 458, new Class[]{RequestWrapper.class}, ResponseWrapper.class);
        if (proxy.isSupported) {
            return (ResponseWrapper) proxy.result;
        }
        // Unwraps the request and lets OkHttp continue to the next interceptor or the network,
        // then wraps the response. An IOException from the chain propagates to the caller.
        return new ResponseWrapper(chain.proceed(requestWrapper.getRequest()));
    }
}
