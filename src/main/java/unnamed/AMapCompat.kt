/*
 * Translates app-side codes into numeric codes of another scheme: toVehicleType maps integer
 * vehicle types and toStatus maps order statuses, with unlisted inputs falling to a default.
 * toStatus first calls PatchProxy.proxy, and when that result isSupported it is returned in place
 * of the local mapping.
 */
package unnamed

import com.ixratia.core.order.OrderStatus
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy

class AMapCompat {
    companion object {
        fun toVehicleType(type: Int): Int {
            val vehicleType: Int
            when (type) {
                // Input 1 becomes 3 and 3 becomes 5, while 0 and any unlisted value both become 6.
                1 -> vehicleType = 3
                2 -> vehicleType = 2
                3 -> vehicleType = 5
                4 -> vehicleType = 4
                0 -> vehicleType = 6
                else -> vehicleType = 6
            }
            return vehicleType
        }

        fun toStatus(uCarStatus: OrderStatus): Int {
            val redirect = PatchProxy.proxy(arrayOf(uCarStatus), this, changeQuickRedirect, false, 6340, arrayOf(OrderStatus::class.java), Integer.TYPE)
            if (redirect.isSupported) {
                return redirect.result as Int
            }
            var status = 0
            // Any status other than these five keeps the starting value 0.
            when (uCarStatus) {
                OrderStatus.UNCONFIRMED_ORDER -> status = 1
                OrderStatus.UN_PICK_UP_ORDER -> status = 2
                OrderStatus.START_SERVICE -> status = 3
                OrderStatus.AREADY_GO -> status = 4
                OrderStatus.PICK_UP_PESSANGER -> status = 5
                else -> {
                }
            }
            return status
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
