/*
 * Declares one callback, onIndexChanged, which passes an int index to the implementer.
 */
package unnamed;

public interface IndexListener {
    void onIndexChanged(int index);
}
