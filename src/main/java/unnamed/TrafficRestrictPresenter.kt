/*
 * Connects the traffic-restriction view to the two network models. getTrafficFenceInfo loads fence
 * info and shows it, and saveTrafficFenceInfo sends an edited fence list and reports success to
 * the view. Each call creates a fresh model and overwrites the field, so earlier models are never
 * reused. Failures and request starts are ignored, so the view hears only about successful
 * results.
 */
package unnamed

import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.ixratia.ucar.trafficrestrict.api.TrafficFenceInfo
import com.ixratia.ucar.trafficrestrict.api.TrafficFenceVO

class TrafficRestrictPresenter(context: RequestContext) : ViewBoundPresenter<TrafficRestrictContract.ITrafficRestrictView>(context), TrafficRestrictContract.ITrafficRestrictPresenter {
    private var trafficFenceInfoModel: TrafficFenceInfoModel? = null
    private var saveTrafficFenceInfoModel: SaveTrafficFenceInfoModel? = null


    override fun getTrafficFenceInfo(){
    if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11424, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
        trafficFenceInfoModel = TrafficFenceInfoModel(requestContext)
        trafficFenceInfoModel?.sendRequest(object : DataLoader.RequestCallback<Any> {
            override fun onRequestStart() {

            }

            override fun onSuccess(o: Any?) {
                // changeQuickRedirect here resolves to the presenter's companion field, while this
                // is the anonymous callback.
                if(!PatchProxy.proxy(arrayOf(o), this, changeQuickRedirect, false, 11426, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                    // A null result is dropped silently; otherwise it is cast to TrafficFenceInfo,
                    // which throws if the response is some other type.
                    if (o != null) {
                        view.showTrafficFenceInfo(o as TrafficFenceInfo?)
                    }
                }
            }

            override fun onFailure(success: Boolean, o: Any?) {

            }
        })
        }
    }

    override fun saveTrafficFenceInfo(trafficFenceList: List<TrafficFenceVO>){
    if (!PatchProxy.proxy(arrayOf(trafficFenceList), this, changeQuickRedirect, false, 11425, arrayOf(List::class.java), Void.TYPE).isSupported) {
        saveTrafficFenceInfoModel = SaveTrafficFenceInfoModel(requestContext, trafficFenceList)
        saveTrafficFenceInfoModel?.sendRequest(object : DataLoader.RequestCallback<Any> {
                    override fun onRequestStart() {

                    }

                    override fun onSuccess(o: Any?) {
                        if(!PatchProxy.proxy(arrayOf(o), this, changeQuickRedirect, false, 11427, arrayOf(Any::class.java), Void.TYPE).isSupported) {
                            // Called for any successful save, whatever the response object holds.
                            view.onSaveSuccess()
                        }
                    }

                    override fun onFailure(success: Boolean, o: Any?) {

                    }
                })
        }
    }

    companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    }


}
