/*
 * Builds the request that reports a video interview result for one enlistment; setParams fills the
 * shared params map before the request is sent, and any error is shown to the user as a toast.
 */
package com.ixratia.ucar.newPattern.recruit.mapi

import com.ixratia.core.http.BaseRequest
import com.ixratia.ucar.models.entry.SimpleEntry
import unnamed.RequestContext
import unnamed.DemoCallback

/**
 * 更新视频面试状态
 */
class UpdateFaceResultRequest(
    context: RequestContext,
    callBack: DemoCallback<SimpleEntry>
) : BaseRequest(context, callBack) {


    override fun getUrlAction(): String {
        return "/resource/dm/ucar/driver/putEnListVideoInfo"
    }

    override fun getErrorTipType(): BaseRequest.ErrorTip {
        return BaseRequest.ErrorTip.toast
    }

    /**
     * 设置参数
     *
     * @param enlistId       报名ID,
     * @param nonce          随机串
     * @param orderNo        订单号
     * @param success        最终结果
     * @param remark         备注
     */
    fun setParams(enlistId: Long, orderNo: String, nonce: String, success: Boolean, remark: String) {
        params["enlistId"] = enlistId
        params["orderNo"] = orderNo
        params["nonce"] = nonce
        // The boolean result is sent under the key isVideoSuccess, not success.
        params["isVideoSuccess"] = success
        params["remark"] = remark
    }
}
