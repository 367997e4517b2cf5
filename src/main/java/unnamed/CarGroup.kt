/*
 * Decides whether a car group is exempt from degrade and encodes three degrade flags as one
 * number. CarGroupFactory's companion implements the interface with @JvmStatic members so Java can
 * call them statically. isNoDegradeGroup parses a string id and delegates to isNoDegradeGroupType,
 * and it first calls PatchProxy.proxy, returning that result when isSupported.
 */
package unnamed

import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy

interface CarGroup {
    fun isNoDegradeGroup(carGroupId: String): Boolean

    fun isNoDegradeGroupType(type: Int): Boolean

    companion object

    class CarGroupFactory {
        companion object : CarGroup {
            @JvmStatic
            override fun isNoDegradeGroup(carGroupId: String): Boolean {
                val redirect = PatchProxy.proxy(arrayOf(carGroupId), this, changeQuickRedirect, false, 6243, arrayOf(String::class.java), Boolean::class.javaPrimitiveType)
                if (redirect.isSupported) {
                    return redirect.result as Boolean
                }

                // A non-numeric id such as "abc" gives false instead of throwing, while "11"
                // parses to 11 and passes.
                try {
                    return isNoDegradeGroupType(carGroupId.toInt())
                } catch (e: NumberFormatException) {
                    return false
                }

            }

            @JvmStatic
            override fun isNoDegradeGroupType(type: Int): Boolean {
                // Only group types 0, 1 and 11 are exempt.
                return type == 1 || type == 11 || type == 0
            }

            @JvmStatic
            fun getDegradeType(carDegradeEconomic: Boolean, carDegradeGateway: Boolean, carDegradeTailored: Boolean): Int {
                var degradeType = 2
                if (carDegradeEconomic && carDegradeGateway && carDegradeTailored) {
                    degradeType = 7
                } else if (carDegradeEconomic && carDegradeGateway) {
                    degradeType = 3
                } else if (carDegradeEconomic && carDegradeTailored) {
                    degradeType = 5
                } else if (carDegradeGateway && carDegradeTailored) {
                    degradeType = 6
                } else if (carDegradeEconomic) {
                    degradeType = 1
                } else if (!carDegradeGateway && carDegradeTailored) {
                    degradeType = 4
                }
                return degradeType
            }

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
