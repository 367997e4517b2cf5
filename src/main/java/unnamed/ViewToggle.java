/*
 * Shows one of the two views in the callback's pair and hides the other according to DTYPE: the
 * second for DCAR, the first for PTCAR.
 */
package unnamed;

import android.util.Pair;
import android.view.View;

import com.ixratia.ucar.permission.DTYPE;

/**
 * 司机客户端: 客户 center的pt和自营，只会有一个
 */

public class ViewToggle implements DataHandler<Object, Pair<View, View>> {
    @Override
    public void handle(DataCallback<Object, Pair<View, View>> callback){
        if (callback == null){return;}
        // The pair and both of its views must be non-null; only the callback itself is checked.
        Pair<View,View> pair = callback.getData();
        switch (DTYPE.toType()){
            case DCAR:
                pair.first.setVisibility(View.GONE);
                pair.second.setVisibility(View.VISIBLE);
                break;
            case PTCAR:
                pair.first.setVisibility(View.VISIBLE);
                pair.second.setVisibility(View.GONE);
                break;
            // For any other type, both views keep their current visibility.
            default:
        }
    }
}
