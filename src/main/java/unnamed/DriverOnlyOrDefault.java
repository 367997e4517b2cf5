/*
 * Calls the callback's onExecute when DTYPE.toType() is DCAR, and onStart for every other type. A
 * null callback is ignored.
 */
package unnamed;

import com.ixratia.ucar.permission.DTYPE;

public class DriverOnlyOrDefault implements DataHandler {
    @Override
    public void handle(DataCallback callback){
        switch (DTYPE.toType()){
            case DCAR:
                if (callback != null){
                    callback.onExecute();
                }
                break;
            default:
                if (callback != null){
                    callback.onStart();
                }
        }
    }
}
