/*
 * Returns through onResult the list of schedule type codes allowed for the current DTYPE.
 */
package unnamed;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.permission.DTYPE;

import java.util.ArrayList;

public class ScheduleTypeList implements DataHandler<ArrayList<Integer>, Object>{
    @Override
    public void handle(DataCallback<ArrayList<Integer>, Object> callback){
        switch (DTYPE.toType()) {
            case DCAR:
                if (callback != null) {
                    // DCAR yields [1, 3, 0], or [1, 3, 2, 0] when the account's scheduleType is 2.
                    // Account.get() is read at the moment the list is built.
                    callback.onResult(new ArrayList<Integer>(){{
                        add(1);
                        add(3);
                        // 调度类型为 2 时多加一项
                        if (Account.get().scheduleType == 2) {
                            add(2);
                        }
                        add(0);
                    }});
                }
                break;
            case PTCAR:
                if (callback != null) {
                    // PTCAR always gets [1, 3, 0], whatever the account holds.
                    callback.onResult(new ArrayList<Integer>(){{
                        add(1);
                        add(3);
                        add(0);
                    }});
                }
                break;
            default:
                if (callback != null) {
                    // Other types still get a call, with an empty list.
                    callback.onResult(new ArrayList<Integer>());
                }
        }
    }
}
