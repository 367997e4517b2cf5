package unnamed;

/**
 * Gives an empty start hook and hands a failure on to onResult(boolean, Object), so subclasses
 * need only handle success, and hear a failure under whichever of the two names they override.
 */
public abstract class SimpleRequestCallback<T> implements DataLoader.RequestCallback<T> {
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onFailure(boolean success, Object e) {
        onResult(success, e);
    }
}
