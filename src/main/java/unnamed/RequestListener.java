package unnamed;

/**
 * Hears one request's start, its converted result or its error, on the main thread.
 */
public interface RequestListener<T> {

    void onRequestStart();

    void onRequestResult(T result);

    void onRequestError(Throwable e);
}
