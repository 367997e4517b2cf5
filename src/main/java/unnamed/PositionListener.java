/*
 * Callback with a single method that receives the new index after a position change.
 */
package unnamed;

public interface PositionListener {

    void onIndexChanged(int newIndex);

}
