/*
 * Calls the callback's onExecute only when DTYPE.toType() is DCAR. For any other type, or a null
 * callback, nothing happens.
 */
package unnamed;

import com.ixratia.ucar.permission.DTYPE;

public class DriverOnlyRunner implements DataHandler<Void, Object> {
    @Override
    public void handle(DataCallback callback){
        switch (DTYPE.toType()){
            case DCAR:
                if (callback != null){
                    callback.onExecute();
                }
                break;
            default:
        }
    }
}
