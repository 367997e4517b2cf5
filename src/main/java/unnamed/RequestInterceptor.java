/*
 * Intercepts one upload call through InterceptorChain and returns the wrapped response.
 */
package unnamed;

import java.io.IOException;

public interface RequestInterceptor {
    ResponseWrapper intercept(InterceptorChain chain) throws IOException;
}
