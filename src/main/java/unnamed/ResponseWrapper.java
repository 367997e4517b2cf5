/*
 * Wraps an OkHttp Response for RequestInterceptor code. It exposes the headers as a map, and the
 * raw response for ApiRequest to cast back.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class ResponseWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Response response;
    
    public ResponseWrapper(Response _response) {
        response = _response;
    }
    
    public Map<String, List<String>> getHeaders() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 461, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map<String, List<String>>) proxy.result;
        }
        // Each header name maps to all of its values; a null headers object gives an empty map.
        return response.headers() != null ? response.headers().toMultimap() : new HashMap<String, List<String>>(0);
    }
    
    public Object getRawResponse() {
        return response;
    }
}
