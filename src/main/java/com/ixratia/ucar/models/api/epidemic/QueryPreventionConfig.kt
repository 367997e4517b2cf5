/*
 * Builds the prevention configuration query: getUrlAction gives the endpoint path and setParams
 * stores the city id, longitude and latitude, kept as strings, in the inherited params map.
 */
package com.ixratia.ucar.models.api.epidemic

import com.ixratia.core.http.BaseRequest
import com.ixratia.ucar.models.entry.epidemic.QueryPreventionConfigResult
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy

import unnamed.DemoCallback
import unnamed.RequestContext

/**
 * @describe : 防疫配置查询
 */
class QueryPreventionConfig(
    context: RequestContext?,
    callBack: DemoCallback<QueryPreventionConfigResult>?
) : BaseRequest(context, callBack) {
    override fun getUrlAction(): String {
        return "/resource/dm/ucar/driver/queryPreventionConfig"
    }

    /**
     * When PatchProxy reports isSupported, none of the three keys is added.
     */
    fun setParams(cityId: String, lon: String, lat: String) {
        if (PatchProxy.proxy(arrayOf<Any>(cityId, lon, lat), this, changeQuickRedirect, false, 8221, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        params.put("cityId", cityId)
        params.put("lon", lon)
        params.put("lat", lat)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
