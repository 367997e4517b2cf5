package unnamed

/**
 * Passed as the completion step to logoutDelay; it stores identity-change flow value 8.
 */
internal val LogoutFinishAction = fun() {
    EntryCaches.recruitEntry.setIdModifyFlow(8)
}
