/*
 * Declares two yes-or-no checks on a DispatchInfo, one taking an added distance.
 */
package unnamed;

public interface PositionFilter {

    boolean accept(DispatchInfo businessDispatch);

    boolean acceptWithDistance(DispatchInfo dispatchInfo, double addDistance);


}
