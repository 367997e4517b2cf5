/*
 * Describes one call that asks whether an identity change is finished, with the answer decoded as
 * a possibly null IdModifyResult. setParams stores the service city id under serviceCityId as an
 * Int, while the other requests here take Long ids.
 */
package com.ixratia.ucar.newPattern.recruit.mapi

import com.ixratia.core.http.BaseRequest
import com.ixratia.core.http.BaseRequest.ErrorTip
import com.ixratia.ucar.models.entry.IdModifyResult
import unnamed.RequestContext
import unnamed.DemoCallback

/**
 * 查看身份变更是否完成
 *
 */
class GetIdModifyResultRequest(context: RequestContext, callBack: DemoCallback<IdModifyResult?>) : BaseRequest(context, callBack) {
    override fun getUrlAction(): String {
        return "/resource/dm/ucar/coDriver/identityChange/isFinishIdentityChange"
    }

    override fun getErrorTipType(): ErrorTip {
        return ErrorTip.none
    }

    fun setParams(serviceCityId: Int) {
        params["serviceCityId"] = serviceCityId
    }
}
