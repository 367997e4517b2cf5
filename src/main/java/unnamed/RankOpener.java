/*
 * For DCAR only, logs a ranking click event and opens RankActivity from the top activity of
 * ActivityStack. Other types do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ixratia.ucar.permission.DTYPE;
import com.ixratia.ucar.usercenter.rank.RankActivity;

import java.util.ArrayList;

public class RankOpener implements DataHandler<ArrayList<Object>, Object>{
    @Override
    public void handle(DataCallback<ArrayList<Object>, Object> callback){
        switch (DTYPE.toType()){
            case DCAR:
                // The click is logged only when a top activity exists, so here the log and the
                // launch always happen together.
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null) {
                    LogHelper.logDebug("", "P_UserCenter_Ranking_Click", "");
                    Intent intent = new Intent();
                    intent.setClass(activity, RankActivity.class);
                    activity.startActivity(intent);
                }
                break;
            default:
        }
    }
}
