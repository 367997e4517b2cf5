/*
 * Logs, then calls logoutDelay with LogoutFinishAction as its completion step.
 */
package unnamed

import android.util.Log

internal val LogoutAfterDelayAction = fun() {
    Log.d("RecruitEntry", "Id modify success, log out 3s later")
    RecruitHelper.logoutDelay(true, 0L, LogoutFinishAction)
}
