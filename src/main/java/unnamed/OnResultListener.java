/*
 * A single callback that reports whether an operation succeeded.
 */
package unnamed;

public interface OnResultListener {
    void onResult(boolean success);
}
