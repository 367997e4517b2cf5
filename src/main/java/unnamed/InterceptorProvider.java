package unnamed;

import java.util.List;

/**
 * Hands the app's request interceptors to clients built outside RequestManager.
 */
public interface InterceptorProvider {

    List<RequestInterceptor> getInterceptors();
}
