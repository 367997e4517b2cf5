/*
 * Fetches traffic fence info for one service city as TrafficFenceInfo; a null city id is written
 * into params unchanged.
 */
package com.ixratia.ucar.trafficrestrict.api

import com.ixratia.core.http.BaseRequest
import unnamed.ApiClient
import unnamed.DemoCallback

class TrafficFenceInfoRequest(context: ApiClient, callBack: DemoCallback<TrafficFenceInfo>): BaseRequest(context, callBack) {

    override fun getUrlAction(): String {
        return "/resource/dm/ucar/base/getTrafficFenceInfo"
    }

    fun setParams(serviceCityId: String?) {
        params["serviceCityId"] = serviceCityId
    }
}
