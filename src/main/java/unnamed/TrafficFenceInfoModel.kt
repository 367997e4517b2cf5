/*
 * Fetches traffic fence info for the current account's service city id through RequestDispatcher
 * and hands the typed TrafficFenceInfo result to the caller's untyped callback. The context is
 * cast to ApiClient, so a context that is not one throws. Every sendRequest call builds a new
 * request and listener and overwrites the stored request.
 */
package unnamed

import com.ixratia.ucar.common.data.Account
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.ixratia.ucar.trafficrestrict.api.TrafficFenceInfo
import com.ixratia.ucar.trafficrestrict.api.TrafficFenceInfoRequest

class TrafficFenceInfoModel (val context: RequestContext) : DataLoader {
    private var request: TrafficFenceInfoRequest? = null

    override fun sendRequest(listener: DataLoader.RequestCallback<Any>?) {
        if (!PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 11422, arrayOf(DataLoader.RequestCallback::class.java), Void.TYPE).isSupported) {
            request = TrafficFenceInfoRequest(context as ApiClient, TrafficFenceInfoListener(listener))

            request?.setParams(Account.get().serviceCityId)
            RequestDispatcher.sendRequest(request)
        }
    }


    private class TrafficFenceInfoListener(private val listener: DataLoader.RequestCallback<Any>?) : DemoCallback<TrafficFenceInfo>() {
        override fun onResult(success: Boolean, obj: TrafficFenceInfo?) {
            if (!PatchProxy.proxy(arrayOf<Any?>((if (success) 1 else 0).toByte(), obj), this, changeQuickRedirect, false, 11423, arrayOf(java.lang.Boolean.TYPE, TrafficFenceInfo::class.java), Void.TYPE).isSupported) {
                if (success) {
                    // The result is forwarded even when null; the presenter checks for null before
                    // showing it.
                    listener?.onSuccess(obj)
                } else {
                    // Always passes false as success; nothing happens if no listener was given.
                    listener?.onFailure(success, obj)
                }
            }
        }

        companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
