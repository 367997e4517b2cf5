/*
 * Runs the callback's action only for PTCAR; other car types and a null callback do nothing.
 */
package unnamed;

import com.ixratia.ucar.permission.DTYPE;

public class PtCarExecuteHandler implements DataHandler { 
    @Override
    public void handle(DataCallback typedCallback) {
        switch (DTYPE.toType()) {
            case PTCAR: {
                if (typedCallback != null) {
                    typedCallback.onExecute();
                }
            }
            break;
            default:
                break;
        }
    }
}
