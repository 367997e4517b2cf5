/*
 * Declares one no-argument callback, onRefresh, for implementers to react to.
 */
package unnamed;

public interface SelectionChangeListener {
    void onRefresh();
}
