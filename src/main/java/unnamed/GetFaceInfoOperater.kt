/*
 * Requests face information for one enlistment from a fixed endpoint and copies the response's
 * fields into public properties. setEnlistIdParams puts the enlistId into the inherited params
 * map, and handleData fills the fields from the response object.
 */
package unnamed

import android.content.Context
import com.ixratia.ucar.models.api.BaseOperater
import org.json.JSONArray
import org.json.JSONObject

class GetFaceInfoOperater(context: Context?) : BaseOperater(context) {

    //认证状态
    @JvmField
    var auditStatusForFront = 0
    @JvmField
    var portraitSpecificationStatus = 0
    // 链接
    @JvmField
    var mUrl = ""
    @JvmField
    var descriptionCopyWriting = ""
    @JvmField
    var uploadButtonStatus = 0
    //当前状态
    var mStatus = -1

    override fun getUrlAction(): String {
        return "/resource/dm/ucar/enlist/getFaceInfo"
    }

    fun setEnlistIdParams(enlistId: Long) {
        params["enlistId"] = enlistId
    }

    override fun handleData(response: JSONObject) {
        // Both mStatus and auditStatusForFront get the mapped code, so enlistStatus 1 gives 2;
        // optInt yields 0 for a missing key.
        mStatus = map(response.optInt("enlistStatus"))
        auditStatusForFront = mStatus
        portraitSpecificationStatus = response.optInt("portraitSpecificationStatus")
        mUrl = response.optString("linkUrl")
        descriptionCopyWriting = response.optString("descriptionCopyWriting")
        uploadButtonStatus = response.optInt("uploadButtonStatus")
    }

    /**
     * Only 1 maps to 2 and 3 maps to 3; any other input, including 2, gives 0.
     */
    private fun map(status: Int): Int {
        var i = 0

        when (status) {
            1 -> i = 2
            3 -> i = 3
            else -> {
            }
        }
        return i
    }

    override fun handleArrayData(response: JSONArray) {
    }
}
