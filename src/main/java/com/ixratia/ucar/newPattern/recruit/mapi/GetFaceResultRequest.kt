/*
 * Describes one call to the video-info path, whose answer is decoded as a possibly null
 * CloudFaceResult. Its only parameter is the enlist id given to setParams, which is stored under
 * enlistId in the inherited params map.
 */
package com.ixratia.ucar.newPattern.recruit.mapi

import com.ixratia.core.http.BaseRequest
import com.ixratia.core.http.BaseRequest.ErrorTip
import com.ixratia.ucar.models.entry.CloudFaceResult
import unnamed.RequestContext
import unnamed.DemoCallback

/**
 * 获取人脸识别结果
 *
 */
class GetFaceResultRequest(context: RequestContext, callBack: DemoCallback<CloudFaceResult?>) : BaseRequest(context, callBack) {
    override fun getUrlAction(): String {
        return "/resource/dm/ucar/enlist/getVideoInfo"
    }

    override fun getErrorTipType(): ErrorTip {
        return ErrorTip.none
    }

    fun setParams(enlistId: Long) {
        params["enlistId"] = enlistId
    }
}
