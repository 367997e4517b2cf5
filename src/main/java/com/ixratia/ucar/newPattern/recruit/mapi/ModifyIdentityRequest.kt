/*
 * Describes one call to the identity-change degrade path, whose answer is a possibly null
 * DegradeEntry. setParams adds the vehicle id only when it is not -1, so the vehicleId key may be
 * absent.
 */
package com.ixratia.ucar.newPattern.recruit.mapi

import com.ixratia.core.http.BaseRequest
import com.ixratia.core.http.BaseRequest.ErrorTip
import com.ixratia.ucar.models.entry.DegradeEntry
import unnamed.RequestContext
import unnamed.DemoCallback

/**
 * 身份变更降级
 *
 */
class ModifyIdentityRequest(context: RequestContext, callBack: DemoCallback<DegradeEntry?>) : BaseRequest(context, callBack) {
    override fun getUrlAction(): String {
        return "/resource/dm/ucar/coDriver/identityChange/degrade"
    }

    override fun getErrorTipType(): ErrorTip {
        return ErrorTip.toast
    }

    fun setParams(vehicleId: Long) {
        // For example, setParams(-1L) leaves params without a vehicleId entry, while
        // setParams(42L) stores 42 under it.
        if (vehicleId != -1L) {
            params["vehicleId"] = vehicleId
        }
    }
}
