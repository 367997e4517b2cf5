/*
 * A Function0 that EntryCaches passes to lazy. Each call yields a new RecruitEntry unless
 * PatchProxy reports a supported result, which replaces it.
 */
package unnamed

import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy

object RecruitEntryProvider : Function0<RecruitEntry> {
    override fun invoke(): RecruitEntry {
        val redirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5770, arrayOf(), RecruitEntry::class.java)
        return if (redirect.isSupported) {
            redirect.result as RecruitEntry
        } else
            RecruitEntry()
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
