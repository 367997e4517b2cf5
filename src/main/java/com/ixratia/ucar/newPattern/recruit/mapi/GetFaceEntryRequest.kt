/*
 * Describes one call to the face-recognition info path. setParams stores the enlist id under
 * enlistId in the inherited params map, and a possibly null CloudFaceEntry is handed back through
 * the callback.
 */
package com.ixratia.ucar.newPattern.recruit.mapi

import com.ixratia.core.http.BaseRequest
import com.ixratia.core.http.BaseRequest.ErrorTip
import com.ixratia.ucar.models.entry.CloudFaceEntry
import unnamed.RequestContext
import unnamed.DemoCallback

/**
 * 获取腾讯人脸识别信息
 *
 */
class GetFaceEntryRequest(context: RequestContext, callBack: DemoCallback<CloudFaceEntry?>) : BaseRequest(context, callBack) {
    override fun getUrlAction(): String {
        return "/resource/dm/ucar/driver/getTencentFaceInfo"
    }

    /**
     * Returns toast as the error tip type, where the enlist-fetch and face-result requests return
     * none.
     */
    override fun getErrorTipType(): ErrorTip {
        return ErrorTip.toast
    }

    fun setParams(enlistId: Long) {
        params["enlistId"] = enlistId
    }
}
