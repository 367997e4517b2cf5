/*
 * Runs onExecute on a non-null callback only when the type is DCAR. For any other type, handle
 * returns without calling anything.
 */
package unnamed;

import com.ixratia.ucar.permission.DTYPE;

public class DriverOnlyVoidRunner implements DataHandler<Void, Object> {
    @Override
    public void handle(DataCallback<Void, Object> callback){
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
