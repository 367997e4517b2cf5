/*
 * Singleton predicate that is true only when the status is 1 or 2.
 */
package unnamed

object IsSubmittedStatusPredicate : Function1<Int, Boolean> {
    override fun invoke(status: Int): Boolean {
        return status == 1 || status == 2
    }
}
