/*
 * Callback that receives a changed object together with an id and a list position.
 */
package unnamed;

public interface ChangeListener {
    void onChanged(Object obj,int id, int position);
}
