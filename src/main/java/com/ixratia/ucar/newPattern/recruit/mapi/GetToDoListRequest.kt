/*
 * Describes one call to the to-do list path for an enlist id, with the answer decoded as a
 * possibly null EnlistTodoResult. Like its siblings, it stores the id under enlistId through
 * setParams.
 */
package com.ixratia.ucar.newPattern.recruit.mapi

import com.ixratia.core.http.BaseRequest
import com.ixratia.core.http.BaseRequest.ErrorTip
import com.ixratia.ucar.models.entry.EnlistTodoResult
import unnamed.RequestContext
import unnamed.DemoCallback

/**
 * 待办信息
 *
 */
class GetToDoListRequest(context: RequestContext, callBack: DemoCallback<EnlistTodoResult?>) : BaseRequest(context, callBack) {
    override fun getUrlAction(): String {
        return "/resource/dm/ucar/enlist/getToDoList"
    }

    override fun getErrorTipType(): ErrorTip {
        return ErrorTip.toast
    }

    /**
     * Returns true, while the other requests here keep the inherited value.
     */
    override fun useSpecialCode(): Boolean {
        return true
    }

    fun setParams(enlistId: Long) {
        params["enlistId"] = enlistId
    }
}
