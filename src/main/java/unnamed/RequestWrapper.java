/*
 * Carries an OkHttp Request between RequestInterceptor code and InterceptorChain.
 */
package unnamed;

import okhttp3.Request;

public class RequestWrapper {
    private Request request;
    
    public RequestWrapper(Request request) {
        this.request = request;
    }
    
    Request getRequest() {
        return request;
    }
}
