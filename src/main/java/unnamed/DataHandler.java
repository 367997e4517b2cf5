/*
 * Strategy that reads its input from, and reports back through, the given DataCallback.
 */
package unnamed;


public interface DataHandler<T, R> {
    void handle(DataCallback<T, R> dataCallback);
}
