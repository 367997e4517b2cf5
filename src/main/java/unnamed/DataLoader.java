package unnamed;

/**
 * A loader of one piece of data for a presenter, reporting through a {@link RequestCallback}.
 * Loaders start under different names (execute, load, loadData, loadHistory, fetchCheckInfo,
 * sendRequest);
 * each loader implements the one its callers use, and each reports through the callback methods
 * that its callers override. A name a loader or callback does not implement does nothing.
 */
public interface DataLoader {

    default void execute(RequestCallback callback) {
    }

    default void load(RequestCallback callback) {
    }

    default void loadData(RequestCallback callback) {
    }

    default void loadHistory(RequestCallback callback) {
    }

    default void fetchCheckInfo(RequestCallback callback) {
    }

    default void sendRequest(RequestCallback<Object> callback) {
    }

    /**
     * The outcome of a load: its start, its data (T) on success, its failure, or its end with
     * a success flag.
     */
    interface RequestCallback<T> {

        default void onRequestStart() {
        }

        default void onSuccess(T data) {
        }

        default void onResult(T data) {
        }

        default void onDataLoaded(T data) {
        }

        default void onRequestSuccess(Object data) {
        }

        default void onResponse(Object data) {
        }

        default void onFailure(boolean success, Object error) {
        }

        default void onRequestFailed(boolean success, Object error) {
        }

        default void onError(boolean success, Object error) {
        }

        default void onComplete(boolean success, Object data) {
        }

        default void onResult(boolean success, Object data) {
        }

        default void onRequestFinished(boolean success, Object data) {
        }
    }

    /** A {@link RequestCallback} under its short name. */
    interface Callback<T> extends RequestCallback<T> {
    }
}
