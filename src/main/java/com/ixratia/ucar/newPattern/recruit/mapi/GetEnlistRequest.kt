/*
 * Describes one call to the enlist-fetch path. The caller passes the enlist id through setParams,
 * which stores it under the key enlistId in the inherited params map, and a possibly null
 * EnlistGetResult comes back through the callback.
 */
package com.ixratia.ucar.newPattern.recruit.mapi

import com.ixratia.core.http.BaseRequest
import com.ixratia.core.http.BaseRequest.ErrorTip
import com.ixratia.ucar.models.entry.EnlistGetResult
import unnamed.RequestContext
import unnamed.DemoCallback

/**
 * 获取报名信息
 *
 */
class GetEnlistRequest(context: RequestContext, callBack: DemoCallback<EnlistGetResult?>) : BaseRequest(context, callBack) {
    override fun getUrlAction(): String {
        return "/resource/dm/ucar/enlist/getEnlist"
    }

    override fun getErrorTipType(): ErrorTip {
        return ErrorTip.none
    }

    fun setParams(enlistId: Long) {
        params["enlistId"] = enlistId
    }
}
