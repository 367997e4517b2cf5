/*
 * Caller-side contract for handlers: getData supplies input R, onResult receives output T, and
 * onExecute runs an action.
 */
package unnamed;


public abstract class DataCallback<T, R> {
    public void onStart() {
    }

    public abstract R getData();

    public void onResult(T data) { };

    public abstract void onExecute();
}
