/*
 * Builds a visibility map for the CELL_PHONE and QR_CODE keys according to DTYPE and hands it to
 * onResult.
 */
package unnamed;

import android.view.View;

import com.ixratia.ucar.permission.DTYPE;

import java.util.HashMap;

/**
 * 按司机类型给出手机号与二维码两项的显示状态
 */

public class PayTypeMap implements DataHandler<HashMap<String,Integer>, Object> {
    @Override
    public void handle(DataCallback<HashMap<String,Integer>, Object> callback){
        // For any type other than DCAR or PTCAR the map stays empty, so readers must handle
        // missing keys.
        HashMap<String,Integer> hashMap = new HashMap<>();
        switch (DTYPE.toType()){
            // The values are View visibility constants. DCAR shows only the QR code and PTCAR only
            // the phone number.
            case DCAR:
                hashMap.put("CELL_PHONE",View.GONE);
                hashMap.put("QR_CODE",View.VISIBLE);
                break;
            case PTCAR:
                hashMap.put("CELL_PHONE",View.VISIBLE);
                hashMap.put("QR_CODE",View.GONE);
                break;
            default:
        }
        callback.onResult(hashMap);
    }
}
