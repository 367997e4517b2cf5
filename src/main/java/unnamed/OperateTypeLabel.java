/*
 * Appends a label to the callback's data string according to DTYPE and returns it through
 * onResult: 自营 for DCAR, 优驾 for PTCAR, 默认 otherwise.
 */
package unnamed;

import com.ixratia.ucar.permission.DTYPE;

public class OperateTypeLabel implements DataHandler<String,String> {

    @Override
    public void handle(DataCallback<String, String> callback){
        switch (DTYPE.toType()){
            case DCAR:
                // 自营
                if (callback != null) {
                    // String concatenation turns a null getData() into the text "null" before the
                    // suffix, giving for example "null自营".
                    callback.onResult(callback.getData() + "自营");
                }
                break;
            case PTCAR:
                // 优驾
                if (callback != null) {
                    callback.onResult(callback.getData() + "优驾");
                }
                break;
            default:
                // 默认
                if (callback != null) {
                    callback.onResult(callback.getData() + "默认");
                }
        }
    }
}
