/*
 * Supplies an ordered list of integer codes for the current car type through onResult. Other types
 * get an empty list, and a null callback gets no call.
 */
package unnamed;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.permission.DTYPE;

import java.util.ArrayList;

public class ScheduleTypeHandler implements DataHandler<ArrayList<Integer>, Object> {
    @Override
    public void handle(final DataCallback<ArrayList<Integer>, Object> typedCallback) {
        switch (DTYPE.toType()) {
            case DCAR: {
                if (typedCallback != null) {
                    typedCallback.onResult(new ArrayList<Integer>() {
                        {
                            add(1);
                            // Account.get() is read on each call, so the list follows the current
                            // account: scheduleType 2 gives [1, 2, 4, 0], and anything else gives
                            // [1, 4, 0], the same as PTCAR.
                            if (Account.get().scheduleType == 2) {
                                add(2);
                            }
                            add(4);
                            add(0);
                        }
                    });
                }

            }
            break;
            case PTCAR: {
                if (typedCallback != null) {
                    typedCallback.onResult(new ArrayList<Integer>() {
                        {
                            add(1);
                            add(4);
                            add(0);
                        }
                    });
                }
            }
            break;
            default: {
                if (typedCallback != null) {
                    typedCallback.onResult(new ArrayList<Integer>());
                }
            }
            break;
        }
    }
}
