/*
 * Fixes the input type to Object, and getData always returns null, for callbacks that only receive
 * results or run actions.
 */
package unnamed;

public abstract class SimpleCallback<T> extends DataCallback<T, Object> {
    @Override
    public Object getData() {
        return null;
    }
}
