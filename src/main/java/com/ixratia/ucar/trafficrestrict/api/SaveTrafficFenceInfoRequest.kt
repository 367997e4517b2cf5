/*
 * Saves a service city's traffic fence list with a POST; setParams must put both the city id and
 * the list into params before the request is sent, and the callback accepts any result type.
 */
package com.ixratia.ucar.trafficrestrict.api

import com.ixratia.core.http.BaseRequest
import unnamed.ApiClient
import unnamed.DemoCallback

class SaveTrafficFenceInfoRequest(context: ApiClient, callBack: DemoCallback<Any>): BaseRequest(context, callBack) {

    override fun getUrlAction(): String {
        return "/resource/dm/ucar/base/saveTrafficFenceInfo"
    }

    override fun getRequestMethod(): BaseRequest.RequestMethod {
        return BaseRequest.RequestMethod.POST
    }

    fun setParams(serviceCityId: String, trafficFenceList: List<TrafficFenceVO>) {
        params["serviceCityId"] = serviceCityId
        params["trafficFenceList"] = trafficFenceList
    }
}
