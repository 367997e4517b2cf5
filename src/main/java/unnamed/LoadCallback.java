package unnamed;

/**
 * A {@link DataLoader.RequestCallback} for the team presenters: a loader's success reaches
 * {@link #onDataLoaded(Object)} and its failure reaches {@link #onResult(boolean, Object)} with
 * success false. Both do nothing unless overridden.
 */
public abstract class LoadCallback implements DataLoader.RequestCallback<Object> {

    @Override
    public void onSuccess(Object data) {
        onDataLoaded(data);
    }

    @Override
    public void onFailure(boolean success, Object error) {
        onResult(success, error);
    }

    @Override
    public void onDataLoaded(Object data) {
    }

    @Override
    public void onResult(boolean success, Object data) {
    }
}
