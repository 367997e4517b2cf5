/*
 * Builds the request that registers prevention info for an order: getUrlAction gives the endpoint
 * path and setParams fills the inherited params map, always with orderId and with the other fields
 * only when they carry a value.
 */
package com.ixratia.ucar.models.api.epidemic

import android.text.TextUtils

import com.ixratia.core.http.BaseRequest
import com.ixratia.ucar.models.entry.epidemic.RegisterPreventionInfoResult
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy

import unnamed.DemoCallback
import unnamed.RequestContext

/**
 * @describe : 防疫信息注册
 */
class SavePreventionInfo(
    context: RequestContext?,
    callBack: DemoCallback<RegisterPreventionInfoResult>?
) : BaseRequest(context, callBack) {
    override fun getUrlAction(): String {
        return "/resource/dm/ucar/driver/registerPreventionInfo"
    }

    fun setParams(
        orderId: String,
        healthQRCode: Int,
        nucleicReportCode: Int,
        healthCodeImageUrl: String?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(orderId, healthQRCode, nucleicReportCode, healthCodeImageUrl), this, changeQuickRedirect, false, 8222, arrayOf<Class<*>>(String::class.java, Int::class.java, Int::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        params.put("orderId", orderId)
        // -1 means the value is not set
        if (healthQRCode != -1) {
            params.put("healthQRCode", healthQRCode)
        }
        // The report code follows the same -1 rule, so ("A1", 1, -1, null) puts only orderId and
        // healthQRCode.
        if (nucleicReportCode != -1) {
            params.put("nucleicReportCode", nucleicReportCode)
        }
        // Null and "" both count as empty, so an empty URL leaves the key out entirely.
        if (!TextUtils.isEmpty(healthCodeImageUrl)) {
            params.put("healthCodeImageUrl", healthCodeImageUrl)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
