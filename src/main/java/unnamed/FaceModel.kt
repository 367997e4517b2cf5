/*
 * Runs a face verification session through WbCloudFaceVerifySdk and reports the outcome through
 * four optional callbacks. The public openCloudFaceService unpacks a CloudFaceEntry into plain
 * strings for a private overload. That overload builds a settings Bundle and calls initSdk, and it
 * starts verification only from the login-success listener. The result listener then calls at most
 * one of onSuccess, onUserCancel or onFailed. When the SDK returns no result, or a failed result
 * without an error, it only writes to the log and calls none of them.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.util.Log

import com.ixratia.ucar.models.entry.CloudFaceEntry
import com.webank.facelight.contants.WbFaceError
import com.webank.facelight.contants.WbFaceVerifyResult
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener
import com.webank.facelight.tools.WbCloudFaceVerifySdk
import com.webank.facelight.ui.FaceVerifyStatus

class FaceModel  {

    /**
     * Receives the full formatted failure text (domain, code, desc, reason), and only when the SDK
     * error code equals "41000".
     */
    var onUserCancel: ((String) -> Unit)? = null
    /**
     * Gets true before initSdk is called and false once login succeeds; a login failure sends no
     * false.
     */
    var onLoading: ((Boolean) -> Unit)? = null
    /**
     * Verification failures get a fixed short text; login failures get a text that includes e.desc
     * only for the parameter-error domain.
     */
    var onFailed: ((String) -> Unit)? = null
    /**
     * Gets only a fixed text. liveRate and similarity are written to the log instead.
     */
    var onSuccess: ((String) -> Unit)? = null

    /**
     * 人脸识别入口
     */
    fun openCloudFaceService(context: Activity, obj: CloudFaceEntry) {
        val appId = obj.appId
        val order = obj.orderNo
        val sign = obj.sign
        val faceId = obj.faceId
        // userId is the only field converted, to match the String parameters of the private
        // overload.
        val userId = obj.userId.toString()
        val nonce = obj.nonce
        val keyLicense = obj.license
        val version = obj.version
        openCloudFaceService(context, appId, order, sign, faceId, userId, nonce, keyLicense, version)
    }


    private fun openCloudFaceService(
            activity: Activity,
            appId: String,
            order: String,
            sign: String,
            faceId: String,
            userId: String,
            nonce: String,
            keyLicense: String,
            version: String
    ) {
        // Read at call time, so it must be assigned before openCloudFaceService; the other
        // callbacks are read only when the SDK answers.
        onLoading?.invoke(true)
        val loginBundle = Bundle().apply {
            putBoolean("showSuccessPage", true) // 是否显示刷脸界面成功页面
            putBoolean("showFailPage", true) //是否显示刷脸界面失败页面
            putString("colorMode", "black") //刷脸界面的主题色
            putBoolean("videoUpload", true) //是否上传录制的录像
            putBoolean("isIpv6", true) //是否使用ipv6
            putBoolean("enableCloseEyes", true) //是否检测张闭眼
            putBoolean("playVoice", true) //是否播放张头摇头语音
            putString("compareType", "idCard") //对比类型
            putBoolean("isEnableLog", true) //是否开启sdk日志
            LogHelper.logDebug("", "DriverRecrult_FaceVeriy_Result", "1. 人脸识别初始化参数:$faceId-$order-$appId-$version-$nonce-$userId-$sign")

        }
        // Serializable传递，inputData放参
        loginBundle.putSerializable(
                "inputData", WbCloudFaceVerifySdk.InputData(
                faceId, order, appId, version, nonce, userId, sign,
                FaceVerifyStatus.Mode.GRADE, keyLicense
        )
        )
        Log.d("FaceModel", "initSdk WbCloudFaceVerifySdk")
        LogHelper.logDebug("", "DriverRecrult_FaceVeriy_Result", "2. 人脸识别初始化SDK")
        // initSdk logs in asynchronously, and verification is started only inside onLoginSuccess,
        // so no face capture begins unless the login succeeds.
        WbCloudFaceVerifySdk.getInstance().initSdk(
                activity,
            loginBundle,
                object : WbCloudFaceVeirfyLoginListner {
                    override fun onLoginSuccess() {
                        Log.i("FaceModel", "sdk loginSuccess")
                        LogHelper.logDebug("", "DriverRecrult_FaceVeriy_Result", "3.人脸识别登录成功")
                        onLoading?.invoke(false)
                        // Uses the same activity passed to initSdk, captured by both anonymous
                        // listeners.
                        WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(
                                activity,
                                object :
                                        WbCloudFaceVeirfyResultListener {
                                    override fun onFinish(result: WbFaceVerifyResult?) {
                                        // A null result falls to the last else, which logs without
                                        // calling any callback, so the caller hears no outcome.
                                        if (null != result) {
                                            if (result.isSuccess) {
                                                val msg = "刷脸成功! liveRate=" + result.liveRate +
                                                        "; similarity=" + result.similarity
                                                Log.d("FaceModel", msg)
                                                // liveRate and similarity go only to the logs; the
                                                // caller receives a fixed text.
                                                onSuccess?.invoke("刷脸成功")
                                                LogHelper.logDebug("", "DriverRecrult_FaceVeriy_Result", "4.$msg")
                                            } else {
                                                val error = result.error
                                                if (null != error) {
                                                    val msg = "刷脸失败！domain=" + error.domain +
                                                            ";code=" + error.code +
                                                            ";desc=" + error.desc +
                                                            ";reason=" + error.reason
                                                    abortMessage(msg)
                                                    LogHelper.logDebug("", "DriverRecrult_FaceVeriy_Result", "4.$msg")
                                                    // The code is compared as a string, so a match skips
                                                    // both the compare-server logging and onFailed.
                                                    if(error.code == "41000"){
                                                        onUserCancel?.invoke(msg)
                                                    }else{
                                                        // For this domain the failed result still carries
                                                        // liveRate and similarity, which are logged before
                                                        // the generic onFailed.
                                                        if (error.domain == "WBFaceErrorDomainCompareServer") {
                                                            val msg1 =
                                                                "对比失败！liveRate=" + result.liveRate +
                                                                        "; similarity=" + result.similarity
                                                            abortMessage(msg1)
                                                            LogHelper.logDebug("", "DriverRecrult_FaceVeriy_Result", "5.$msg1")

                                                        }
                                                        onFailed?.invoke("刷脸失败")
                                                    }
                                                } else {
                                                    // A failed result without an error object ends here
                                                    // with no callback.
                                                    abortMessage("sdk返回error为空！")
                                                    LogHelper.logDebug("", "DriverRecrult_FaceVeriy_Result", "4.sdk返回error为空")
                                                }
                                            }
                                        } else {
                                            abortMessage("sdk返回error为空！")
                                        }
                                    }
                                })
                    }

                    override fun onLoginFailed(e: WbFaceError) {
                        val msg =
                            "登录失败！domain=" + e.domain + "; code=" + e.code + ";desc=" + e.desc + ";reason=" + e.reason
                        abortMessage(msg)
                        // Only parameter errors pass the SDK's desc through to the caller; every
                        // other login error domain gets one fixed message.
                        if (e.domain == "WBFaceErrorDomainParams") {
                            onFailed?.invoke("传入参数有误！error=" + e.desc)
                        } else {
                            onFailed?.invoke("登录刷脸sdk失败！")
                        }
                        LogHelper.logDebug("", "DriverRecrult_FaceVeriy_Result", "3. 人脸识别失败:$msg")
                    }
                })
    }

    /**
     * 记录刷脸流程中止原因
     */
    private fun abortMessage(msg: String) = Log.e("FaceModel", "Face flow abort, due to: $msg")
}
