/*
 * Both entries are built once when the companion initializes, because lazy(...).value evaluates
 * immediately and so nothing here is deferred.
 */
package unnamed

import com.ixratia.ucar.activity.env.DeveloperEntry

class EntryCaches {
    companion object cacheCompanion {
        @JvmField
        val recruitEntry: RecruitEntry = lazy(RecruitEntryProvider).value

        @JvmField
        val developerEntry: DeveloperEntry = lazy(DeveloperEntryProvider).value
    }
}
