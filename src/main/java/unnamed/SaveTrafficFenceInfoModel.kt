/*
 * Sends a save request through RequestDispatcher with the current account's service city id and
 * the given fence list, then passes the outcome to the caller's callback. The context must also be
 * an ApiClient, or the cast in sendRequest throws. Each sendRequest call replaces the stored
 * request. Both sendRequest and the listener's onResult do their work only when PatchProxy.proxy
 * does not report isSupported.
 */
package unnamed

import com.ixratia.ucar.common.data.Account
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.ixratia.ucar.trafficrestrict.api.SaveTrafficFenceInfoRequest
import com.ixratia.ucar.trafficrestrict.api.TrafficFenceVO

class SaveTrafficFenceInfoModel (val context: RequestContext, val list: List<TrafficFenceVO>) : DataLoader {
    private var request: SaveTrafficFenceInfoRequest? = null

    override fun sendRequest(listener: DataLoader.RequestCallback<Any>?) {
        if (!PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 11420, arrayOf(DataLoader.RequestCallback::class.java), Void.TYPE).isSupported) {
            request = SaveTrafficFenceInfoRequest(context as ApiClient, SaveTrafficFenceInfoListener(listener))
            request?.setParams(Account.get().serviceCityId ,list)
            RequestDispatcher.sendRequest(request)
        }
    }


    private class SaveTrafficFenceInfoListener(private val listener: DataLoader.RequestCallback<Any>?) : DemoCallback<Any>() {
        override fun onResult(success: Boolean, obj: Any?) {
            if (!PatchProxy.proxy(arrayOf<Any?>((if (success) 1 else 0).toByte(), obj), this, changeQuickRedirect, false, 11421, arrayOf(java.lang.Boolean.TYPE, Any::class.java), Void.TYPE).isSupported) {
                if (success) {
                    listener?.onSuccess(obj)
                } else {
                    // Here success is always false, so the failure callback gets false plus
                    // whatever object the request returned; with a null listener the result is
                    // dropped.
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
