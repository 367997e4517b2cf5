package unnamed;

/**
 * Gives empty start and failure hooks, so subclasses need only handle success.
 */
public abstract class SimpleRequestCallback<T> implements DataLoader.RequestCallback<T> {
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onFailure(boolean success, Object e) {
    }
}
