/*
 * Supplies a DeveloperEntry as a Function0 so it can be passed to lazy. It returns a new
 * DeveloperEntry unless PatchProxy reports a supported result, which is returned instead.
 */
package unnamed

import com.ixratia.ucar.activity.env.DeveloperEntry
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy

object DeveloperEntryProvider : Function0<DeveloperEntry> {
    override fun invoke(): DeveloperEntry {
        val redirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5769, arrayOf(), DeveloperEntry::class.java)
        return if (redirect.isSupported) {
            redirect.result as DeveloperEntry
        } else
            DeveloperEntry()
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
