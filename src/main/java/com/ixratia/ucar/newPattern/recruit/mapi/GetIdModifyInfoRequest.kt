/*
 * Describes one call to the identity-change info path, whose answer is decoded as a possibly null
 * IdModifyInfo. It has no setParams, so it adds no parameters of its own to the inherited params
 * map.
 */
package com.ixratia.ucar.newPattern.recruit.mapi

import com.ixratia.core.http.BaseRequest
import com.ixratia.core.http.BaseRequest.ErrorTip
import com.ixratia.ucar.models.entry.IdModifyInfo
import unnamed.RequestContext
import unnamed.DemoCallback

/**
 * 获取身份变更信息
 *
 */
class GetIdModifyInfoRequest(context: RequestContext, callBack: DemoCallback<IdModifyInfo?>) : BaseRequest(context, callBack) {
    override fun getUrlAction(): String {
        return "/resource/dm/ucar/coDriver/identityChange/getIdentityChangeInfo"
    }

    override fun getErrorTipType(): ErrorTip {
        return ErrorTip.toast
    }
}
