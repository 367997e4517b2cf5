/*
 * Callback that receives a boolean state whenever that state changes.
 */
package unnamed;

public interface OnStateChangeListener {
    void onChanged(boolean state);
}
