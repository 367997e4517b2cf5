/*
 * A single-method listener that is handed two strings, first and second.
 */
package unnamed;

public interface PairListener {
    void onPairChanged(String first, String second);
}
