/*
 * Opens the personal-management screen that matches DTYPE from the activity on top of
 * ActivityStack: PersonalManageDriverActivity for DCAR, PersonalManagePtActivity for PTCAR. Other
 * types open nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.permission.DTYPE;
import com.ixratia.ucar.personalManager.manage.PersonalManageDriverActivity;
import com.ixratia.ucar.personalManager.manage.PersonalManagePtActivity;

public class PersonalManageOpener implements DataHandler<Boolean, Object>{
    @Override
    public void handle(DataCallback<Boolean, Object> callback){
        // With no top activity nothing is launched. The callback is not used on any path.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            Intent intent = new Intent();
            switch (DTYPE.toType()){
                case DCAR:
                    // The component is set with the application context, but the top activity
                    // starts the intent, so no new-task flag is needed.
                    intent.setClass(DriverApp.getInstance(), PersonalManageDriverActivity.class);
                    activity.startActivity(intent);
                    break;
                case PTCAR:
                    intent.setClass(DriverApp.getInstance(), PersonalManagePtActivity.class);
                    activity.startActivity(intent);
                    break;
                default:

            }
        }
    }

}
