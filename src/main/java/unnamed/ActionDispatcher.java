/*
 * Routes a permission code to the one DataHandler registered for it and lets that handler drive
 * the caller's DataCallback. The table is built once when the class loads, and each handler
 * instance is shared by every dispatch for its code. A code with no entry is silently ignored, so
 * the callback is then never invoked.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.ixratia.ucar.permission.PTYPE;

import java.util.HashMap;


public class ActionDispatcher {
    /**
     * Double-brace initialisation fills the map inside an anonymous HashMap subclass; nothing
     * shown writes to it afterwards.
     */
    private static final HashMap<PTYPE, DataHandler> handlers = new HashMap<PTYPE, DataHandler>() {
        {
            put(PTYPE.TEST, new OperateTypeLabel());
            put(PTYPE.WORK_ONLINEING, new SettingsTypeHandler());
            put(PTYPE.WORK_BACK_HOME, new ScheduleTypeHandler());
            put(PTYPE.WORK_TEMP_END, new ScheduleTypeList());
            put(PTYPE.OIL_SUPPLY, new OilSupplyHandler());
            put(PTYPE.FINSH_ORDER_DETAIL, new OrderDetailAmountHandler());
            put(PTYPE.COST_DETAIL, new OrderAmountHandler());
            put(PTYPE.ORDER_LIST_ITEM, new OrderListItemHandler());
            put(PTYPE.SHOW_PAYROLL, new DriverOnlyRunner());
            put(PTYPE.HOME_DRIVER_DATA, new DriverDataHandler());
            put(PTYPE.PERSON_MANAGE, new PersonalManageOpener());
            put(PTYPE.PERSON_INFO, new PayTypeMap());
            put(PTYPE.EXTRA_FEE_LIMIT, new PtCarExecuteHandler());
            put(PTYPE.OWN_TO_PAY, new DriverOnlyOrDefault());
            put(PTYPE.AGREEMEET, new CarTypeFlagHandler());
            put(PTYPE.ORDERSETTING, new ViewToggle());
            put(PTYPE.RANKLIST, new RankOpener());
            put(PTYPE.WAIT_AREA, new DriverOnlyVoidRunner());
        }
    };

    /**
     * Handlers are stored raw, so the compiler does not check T and R against the handler's own
     * type arguments.
     */
    public static <T, R> void dispatch(@NonNull PTYPE code, DataCallback<T, R> dataCallback) {
        DataHandler handler = handlers.get(code);
        if (handler == null) {
            return;
        }
        handler.handle(dataCallback);
    }
}
