/*
 * Reports the car type as a flag through onResult: true for DCAR, false for PTCAR, and no call for
 * any other type.
 */
package unnamed;

import com.ixratia.ucar.permission.DTYPE;

public class CarTypeFlagHandler implements DataHandler{
    @Override
    public void handle(DataCallback typedCallback) {
        switch (DTYPE.toType()) {
            case DCAR: {
                typedCallback.onResult(true);
            }
            break;
            case PTCAR: {
                typedCallback.onResult(false);
            }
            break;
            default:
                break;
        }
    }
}
