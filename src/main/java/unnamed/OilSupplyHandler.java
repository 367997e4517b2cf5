/*
 * Runs the callback's action when the car is DCAR or SettingEntry's upload-mileage flag is on,
 * logging both inputs first.
 */
package unnamed;

import android.util.Log;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.permission.DTYPE;

public class OilSupplyHandler implements DataHandler<Void, Object> {
    @Override
    public void handle(DataCallback<Void, Object> dataCallback) {
        String codeMsg = String.format("Car type:%s, is upload mileage flag open:%b",
                DTYPE.toType().name(),
                SettingEntry.isUploadCancelMileageOpen());
        LogHelper.logDebugCode("", 603, codeMsg);
        Log.i("Driver:config", codeMsg);
        // Logging happens before this check, so it runs even when the callback is null or the
        // action is skipped.
        if (DTYPE.toType() == DTYPE.DCAR || SettingEntry.isUploadCancelMileageOpen()) {
            if (dataCallback == null)
                return;
            dataCallback.onExecute();
        }
    }
}
