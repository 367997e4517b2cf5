/*
 * Singleton predicate that is true for every status except zero.
 */
package unnamed

object IsNonZeroStatusPredicate : Function1<Int, Boolean> {
    override fun invoke(status: Int): Boolean {
        return status != 0
    }
}
