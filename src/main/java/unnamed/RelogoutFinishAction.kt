/*
 * Stores flow value 8 when run as the completion step of RelogoutAfterDelayAction.
 */
package unnamed

internal val RelogoutFinishAction = fun() {
    EntryCaches.recruitEntry.setIdModifyFlow(8)
}
