/*
 * Drives the identity-change screen. fetchId reads the cached driver identity, shows the special
 * or comfort description, and requests requirements using a mapped type (2 for special ids, 1 for
 * all others) and the service city. The requirements callback fills the view, stores in validAge
 * whether the driver's age fits the range for their sex, and, when a change is already pending,
 * shows its review status or blocks reapplying. modifyIdentity reads validAge for special targets
 * and sends a change request for all other targets. Both the change request and fetchModifyResult
 * can end in a confirm dialog followed by a logout, and progress is recorded with
 * EntryCaches.recruitEntry.setIdModifyFlow.
 */
package unnamed

import android.util.Log
import com.ixratia.ucar.R
import com.ixratia.ucar.activity.base.BaseActivity
import com.ixratia.ucar.common.data.Account
import com.ixratia.ucar.models.entry.DegradeEntry
import com.ixratia.ucar.models.entry.IdModifyInfo
import com.ixratia.ucar.models.entry.IdModifyResult
import com.ixratia.ucar.newPattern.recruit.mapi.GetIdModifyInfoRequest
import com.ixratia.ucar.newPattern.recruit.mapi.GetIdModifyResultRequest
import com.ixratia.ucar.newPattern.recruit.mapi.ModifyIdentityRequest
import com.ixratia.ucar.utils.DialogUtils

class IdModifyPresenter : BasePresenter2<RecruitContract.IdModifyView>(), RecruitContract.IdModifyPresenter {
    /**
     * Only the requirements callback writes this, and only when the response has both driverInfo
     * and the age config; it starts true, so special targets pass the age check in modifyIdentity
     * until then.
     */
    private var validAge = true

    /**
     * 获取来访带的身份类型值
     */
    override fun fetchId(base: RequestContext): Int {
        val id = EntryCaches.recruitEntry.getDriverIdentity()
        val comfortJoin = fun() {
            getView().hideSpecialTag()
            getView().updateIdDesc(base.context.getString(R.string.id_modify_comfort_join), base.context.getString(R.string.id_modify_comfort_desc), 2131230921)
        }
        val specialJoin = fun() {
            getView().updateIdDesc(base.context.getString(R.string.id_modify_special_join), base.context.getString(R.string.id_modify_special_desc), 2131230922)
        }
        // The helper receives the special lambda before the comfort one, and id decides which one
        // it runs; the comfort lambda also hides the special tag.
        RecruitHelper.iteratorId(id, specialJoin, comfortJoin)
        //获取Requirements
        val serviceCityId: Int = RecruitHelper.getCityId(Account.get().serviceCityId)
        // The mapped type, not the raw identity, goes to fetchRequirements, the logged event and
        // the return value.
        val idType = resolveIdType(id)
        fetchRequirements(base, idType, serviceCityId)
        RecruitHelper.logEvent("身份变更页面：$idType")
        return idType
    }

    private fun resolveIdType(id: Int): Int {
        // Example: any id that isSpecialId accepts maps to 2, and every other id, including
        // unknown ones, maps to 1.
        return if (RecruitHelper.isSpecialId(id)) 2 else 1
    }

    /**
     * 身份变更结果查询接口
     */
    override fun fetchModifyResult(base: BaseActivity) {
        val request = GetIdModifyResultRequest(base, object : DemoCallback<IdModifyResult?>() {
            override fun onResult(succ: Boolean, result: IdModifyResult?) {
                // A failed or empty result is dropped silently: no flow value is stored and
                // nothing reaches the view.
                if (!succ || result == null) {
                    return
                }
                // successChange 1 stores flow 2 and asks for confirmation before the logout. Any
                // other value stores flow 4 and only logs msgInfo.
                if (result.successChange == 1) {
                    EntryCaches.recruitEntry.setIdModifyFlow(2)
                    showAlertBeforeLogout(base, LogoutAfterDelayAction)
                } else {
                    EntryCaches.recruitEntry.setIdModifyFlow(4)
                    Log.d("RecruitEntry", "Id modify in verifying, failed, or exist order in serving:" + result.msgInfo)
                }
            }
        })
        request.setShowLoading(false)
        RequestDispatcher.sendRequest(request)
    }

    private fun showAlertBeforeLogout(base: BaseActivity, task: Function0<Unit>) {
        // AlertLogoutCallback runs the task only when the user confirms, so declining leaves the
        // user logged in even though the flow value is already stored.
        DialogUtils.showConfirmDialogWithTitles(base, base.getString(R.string.need_relogin), base.getString(R.string.now_quit), AlertLogoutCallback(task))
    }

    /**
     * 处理审核结果
     *
     * @param status     审核状态
     * @param submitTime 提交时间
     * @param reason     拒绝原因
     */
    private fun onVerifyResult(status: Int, submitTime: String, reason: String) {
        //上传完成，审核中
        val verifyingAction1 = fun() {
            Log.d("RecruitEntry", "Id modify verifying, be patient...")
            getView()?.updateVerifyResult(status, submitTime, reason)
        }
        //审核通过
        val passAction1 = fun() {
            Log.d("RecruitEntry", "Id modify pass, logout later")
            getView()?.updateVerifyResult(status, submitTime, reason)
        }
        //审核未通过
        val notPassAction = fun() {
            Log.d("RecruitEntry", "Id modify not pass, $reason")
            EntryCaches.recruitEntry.setIdModifyFlow(5)
            getView()?.updateVerifyResult(status, submitTime, reason)
        }
        val defaultAction = fun() {
            Log.d("RecruitEntry", "No verify, default state")
            getView()?.updateVerifyResult(status, submitTime, "")
        }
        val rejectedAction = fun() {
            Log.d("RecruitEntry", "Id modify rejected, $reason")
            getView()?.updateVerifyResult(status, submitTime, "")
        }
        // iteratorVerify picks one action from status; only the not-pass action changes the cached
        // state, and the default and rejected actions send an empty reason to the view.
        iteratorVerify(status, verifyingAction1, passAction1, notPassAction, defaultAction, rejectedAction)
    }

    /**
     * 获取要求说明
     */
    override fun fetchRequirements(base: RequestContext, id: Int, serviceCityId: Int) {
        RequestDispatcher.sendRequest(GetIdModifyInfoRequest(base, object : DemoCallback<IdModifyInfo?>() {
            public override fun onResult(succ: Boolean, info: IdModifyInfo?) {
                // A failed request disables applying with an empty label and stops here. A
                // successful response with a null body returns without enabling anything.
                if (!succ) {
                    getView().applyEnable(false, "")
                    return
                }
                if (info == null) return
                val driverStandard: String = info.driverStandard
                val vehicleStandard: String = info.vehicleStandard
                //验证司机是否符合年龄范围
                val driverInfo = info.driverInfo
                if (driverInfo != null) {
                    val enlistGetDriverConfigResult = info.enlistGetDriverConfigResult
                    if (enlistGetDriverConfigResult != null) {
                        //男女分别
                        var age: Int
                        var min: Int
                        var max: Int
                        // Sex 0 uses the women's limits and any other value uses the men's. Both
                        // bounds are inclusive: with min 21 and max 55, ages 21 to 55 give true
                        // and age 56 gives false.
                        if (driverInfo.sex == 0) {  //女
                            min = enlistGetDriverConfigResult.minAgeWoman
                            max = enlistGetDriverConfigResult.maxAgeWoman
                            age = driverInfo.age
                        } else { //其余都当做男
                            min = enlistGetDriverConfigResult.minAgeMan
                            max = enlistGetDriverConfigResult.maxAgeMan
                            age = driverInfo.age
                        }
                        validAge = min <= age && max >= age
                    }
                }
                //司机要求
                if (driverStandard.length > 0) getView()?.updateDriverRequirement(driverStandard)
                //车辆要求
                if (vehicleStandard.length > 0) getView()?.updateVehicleRequirement(vehicleStandard)
                // Applying is enabled after the requirements are shown; the pending-change branch
                // below may disable it again with a reapply label.
                getView().applyEnable(true, "")
                val modifyInfo: IdModifyInfo.IdentityChangeInfo? = info.identityChangeInfo
                if (modifyInfo != null) {
                    // Only a nonzero approvalStatus is acted on, and a null identityChangeInfo
                    // leaves the screen enabled.
                    if (modifyInfo.approvalStatus != 0) { //有进度，进页面
                        // id here is the value fetchId passes in, which is the mapped type and not
                        // the raw identity.
                        if (RecruitHelper.isSpecialId(id)) { //仅跳转到进度审核页面
                            onVerifyResult(modifyInfo.approvalStatus, modifyInfo.submitTime, modifyInfo.msgInfo)
                            getView()?.updateAvatar(modifyInfo.headImgUrl)
                        } else { //普通的提示不能提交
                            Log.w("RecruitEntry", "Id modify success, exist serving order!!")
                            getView()?.showSnackBar(base.context.getString(R.string.exist_serving_order_be_patient))
                            getView()?.applyEnable(false, base.context.getString(R.string.reapply_for))
                        }
                    }
                }
            }
        }))
    }

    /**
     * 提交身份变更申请
     */
    override fun modifyIdentity(base: BaseActivity, targetId: Int, vehicleId: Long) {
        RecruitHelper.logEvent("执行身份变更:$targetId")
        // Special targets send no request from here: an invalid age shows a message, and a valid
        // age opens the upgrade step. All other targets send ModifyIdentityRequest.
        if (RecruitHelper.isSpecialId(targetId)) {
            if (!validAge) {
                Log.w("RecruitEntry", "Your age is invalid!!")
                getView()?.showSnackBar(base.context.getString(R.string.age_not_allowed))
            } else {
                Log.d("RecruitEntry", "Go to upload special driver avatar!")
                getView()?.goToUpgrade()
            }
        } else {
            val request = ModifyIdentityRequest(base, object : DemoCallback<DegradeEntry?>() {
                override fun onResult(succ: Boolean, entry: DegradeEntry?) {
                    if (!succ || entry == null) {
                        return
                    }
                    // re -1 shows the server message. re 1 stores the target id and flow 2, then
                    // logs out after confirmation. Any other code stores flow 3 and blocks
                    // reapplying.
                    when (entry.re) {
                        -1 -> { //错误信息
                            base.showToastMessage(entry.msg)
                        }
                        1 -> { //成功，登出重登录
                            Log.d("RecruitEntry", "Id modify success, log out 3s later")
                            RecruitHelper.logEvent("身份变更成功，重新登录:$targetId")
                            EntryCaches.recruitEntry.setModifyTargetId(targetId)
                            EntryCaches.recruitEntry.setIdModifyFlow(2)
                            showAlertBeforeLogout(base, RelogoutAfterDelayAction)
                        }
                        else -> { //其他，有订单
                            Log.w("RecruitEntry", "Id modify success, exist serving order!!")
                            RecruitHelper.logEvent("身份变更成功，但有服务中订单:$targetId")
                            EntryCaches.recruitEntry.setIdModifyFlow(3)
                            getView()?.showSnackBar(base.context.getString(R.string.exist_serving_order_be_patient))
                            getView()?.applyEnable(false, base.context.getString(R.string.reapply_for))
                        }
                    }
                }
            })
            // The vehicle id is attached before dispatch and is the only parameter this code sets
            // on the request.
            request.setParams(vehicleId)
            RequestDispatcher.sendRequest(request)
        }
    }

    /**
     * 确认弹窗后运行task的回调
     */
    private class AlertLogoutCallback(private val task: Function0<Unit>) : ConfirmCallback<Boolean> {
        /**
         * Dismissing without a choice does nothing, so the task runs only on an explicit confirm.
         */
        override fun onDismiss() {}
        override fun onResult(confirm: Boolean) {
            if (confirm) {
                task()
            }
        }
    }
}
