package unnamed;

/**
 * Runs requests of the API: each one through the interceptors set here, its result or error to
 * its listener, and all requests of a tag cancelled together.
 */
public interface RequestExecutor {

    void setInterceptor(RequestInterceptor interceptor);

    <T> void execute(RequestSpec request, RequestListener<T> listener);

    void cancelByTag(Object tag);
}
