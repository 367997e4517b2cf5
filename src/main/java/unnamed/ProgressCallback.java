package unnamed;

/**
 * Hears a transfer's start, its progress (bytes so far, total), its result and its error, on the
 * main thread.
 */
public abstract class ProgressCallback<T> {

    public abstract void onRequestStart();

    public abstract void onProgress(long current, long total);

    public abstract void onRequestResult(T result);

    public abstract void onRequestError(Throwable throwable);
}
