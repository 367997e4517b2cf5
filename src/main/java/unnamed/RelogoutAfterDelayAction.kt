/*
 * Calls logoutDelay with RelogoutFinishAction as its completion step, without logging first.
 */
package unnamed

internal val RelogoutAfterDelayAction = fun() {
    RecruitHelper.logoutDelay(true, 0L, RelogoutFinishAction)
}
