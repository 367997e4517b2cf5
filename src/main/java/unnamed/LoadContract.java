package unnamed;

/**
 * A loader of one request: load starts it and reports to the callback.
 */
public interface LoadContract {

    void load(LoadCallback callback);

    interface LoadCallback {
        void onRequestStart();

        void onSuccess(Object object);

        void onFailure(boolean fromCache, Object object);
    }
}
