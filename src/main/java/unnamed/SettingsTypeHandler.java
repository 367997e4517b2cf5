/*
 * Supplies an ordered list of integer codes for the current car type through onResult. It leads
 * with 3 where ScheduleTypeHandler leads with 1. Other types get an empty list, and a null
 * callback gets no call.
 */
package unnamed;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.permission.DTYPE;

import java.util.ArrayList;

public class SettingsTypeHandler implements DataHandler<ArrayList<Integer>, Object> {
    @Override
    public void handle(final DataCallback<ArrayList<Integer>, Object> typedCallback) {
        switch (DTYPE.toType()) {
            case DCAR: {
                if (typedCallback != null) {
                    typedCallback.onResult(new ArrayList<Integer>() {
                        {
                            add(3);
                            // Read at call time: scheduleType 2 gives [3, 2, 4, 0], and anything
                            // else gives [3, 4, 0], matching the PTCAR list.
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
                            add(3);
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
