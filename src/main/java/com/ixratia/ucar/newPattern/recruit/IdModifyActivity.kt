/*
 * Shows a screen for switching the user's recruit identity, with its requirements and the current
 * review status, and submits the change. The activity holds no logic of its own: it sends fetches
 * and submissions to a presenter, and the presenter calls back the update methods here. `targetId`
 * comes from the presenter in `onApplyData`. `vehicleId` comes from the launch intent. Both are
 * passed to `modifyIdentity` on every submit. After `AvatarManageActivity` returns `RESULT_OK`,
 * the modify flow is written to `EntryCaches` and the requirements are fetched again.
 */
package com.ixratia.ucar.newPattern.recruit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ixratia.core.utils.ViewInject
import com.ixratia.ucar.R
import com.ixratia.ucar.activity.base.BaseActivity
import com.ixratia.ucar.activity.more.AvatarManageActivity
import com.ixratia.ucar.common.data.Account
import com.ixratia.ucar.utils.DialogUtils
import com.ixratia.ucar.view.TitleBar
import unnamed.ConfirmCallback
import unnamed.EntryCaches
import unnamed.IdModifyPresenter
import unnamed.RecruitContract
import unnamed.RecruitHelper
import unnamed.RequestFactory
import unnamed.ResCompat
import unnamed.iteratorVerify

/**
 * 身份修改
 **/
class IdModifyActivity : BaseActivity(), RecruitContract.IdModifyView {
    @ViewInject("titlebar")
    private val titleBar: TitleBar? = null

    @ViewInject("tv_id_join")
    var tvIdJoin: TextView? = null

    @ViewInject("tv_id_desc")
    var tvIdDec: TextView? = null

    @ViewInject("ll_id_desc")
    var llIdDesc: ViewGroup? = null

    @ViewInject("view_stub_status")
    private val vbStatus: ViewStub? = null

    @ViewInject("btn_apply_now")
    var btnApplyNow: Button? = null

    @ViewInject("snack_bar")
    private val snackBar: TextView? = null


    @ViewInject("tv_special_tag")
    var tvSpecialTag: TextView? = null

    @ViewInject("tv_driver_requirement")
    var tvDriverRequire: TextView? = null

    @ViewInject("tv_vehicle_requirement")
    var tvVehicleRequire: TextView? = null

    /**
     * These four views live in the status `ViewStub` and stay null until `updateVerifyResult`
     * first inflates it with a non-zero result.
     */
    private var ivAvatar: ImageView? = null
    private var tvSubmitTime: TextView? = null
    private var tvVerifyResult: TextView? = null
    private var tvVerifyResultDesc: TextView? = null

    private lateinit var presenter: RecruitContract.IdModifyPresenter
    private var verifyStatus = 2
    /**
     * Stays 1 until `onApplyData` replaces it with the presenter's id. The button handler,
     * `refresh` and `goToUpgrade` all read it.
     */
    private var targetId = 1
    /**
     * -1 means no vehicle was given. The no-vehicle `start` overload passes -1, and it is also the
     * default when the extra is missing.
     */
    private var vehicleId = -1L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must be assigned before any hook uses it, because it is `lateinit` and
        // reading it earlier throws `UninitializedPropertyAccessException`.
        presenter = IdModifyPresenter().apply { attachView(this@IdModifyActivity) }
        setContentView(R.layout.activity_id_modify)
    }

    override fun onFindView() {}

    override fun onQueryArguments(intent: Intent?) {
        super.onQueryArguments(intent)
        intent?.run { this@IdModifyActivity.vehicleId = getLongExtra("vehicleId", -1L) }
    }

    override fun onBindListener() {
        titleBar?.setLeftOnClickListener { finish() }
        btnApplyNow?.setOnClickListener {
            // If `RecruitHelper.isComfortId` is true for the target, the user must confirm in a
            // dialog first. Only a true result submits, and dismissing does nothing. Any other
            // target submits at once.
            if (RecruitHelper.isComfortId(targetId)) {
                DialogUtils.showConfirmDialogWithTitleButtons(this@IdModifyActivity, null, getString(R.string.order_insurence_button), getString(R.string.str_give_up), getString(R.string.str_continue_apply), object : ConfirmCallback<Boolean> {
                    override fun onResult(result: Boolean) {
                        if (result) {
                            presenter.modifyIdentity(this@IdModifyActivity, targetId, vehicleId)
                        }
                    }

                    override fun onDismiss() {}
                })
            } else {
                presenter.modifyIdentity(this, targetId, vehicleId)
            }
        }
    }

    override fun onApplyData() {
        targetId = presenter.fetchId(this)
    }

    override fun updateIdDesc(content: String, description: String, @DrawableRes bgRes: Int) {
        tvIdJoin?.text = content
        tvIdDec?.text = description
        llIdDesc?.background = getDrawable(bgRes)
    }

    override fun hideSpecialTag() {
        tvSpecialTag?.visibility = View.GONE
    }

    override fun updateDriverRequirement(content: String) {
        tvDriverRequire?.text = content
    }

    override fun updateVehicleRequirement(content: String) {
        tvVehicleRequire?.text = content
    }

    override fun updateAvatar(url: String) {
        RequestFactory.load(url).placeHolder(R.drawable.home_ic_head).errorPlaceHolder(R.drawable.home_ic_head).into(this, ivAvatar)
    }

    @SuppressLint("SetTextI18n")
    override fun updateVerifyResult(result: Int, submitTime: String, reason: String) {
        // A result of 0 only records the status: no stub is inflated, nothing is shown and the
        // button is left unchanged.
        verifyStatus = result
        if (result != 0) {
            // The null check makes the stub inflate only once. A `ViewStub` is removed from its
            // parent when inflated, so a second `inflate()` would throw.
            if (tvVerifyResultDesc == null) {
                val root = vbStatus?.inflate()
                tvVerifyResultDesc = root?.findViewById(R.id.tv_verify_result_desc)
                tvVerifyResult = root?.findViewById(R.id.tv_verify_result)
                tvSubmitTime = root?.findViewById(R.id.tv_submit_time)
                ivAvatar = root?.findViewById(R.id.iv_avatar)
            }
            (llIdDesc?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = resources.getDimension(R.dimen.dim49).toInt()
            tvSubmitTime?.text = getString(R.string.label_time, submitTime)
            // `iteratorVerify` chooses one of three handlers or the default by `result`. The first
            // two disable the button. The third enables it with the reapply label. The default
            // enables it with a separate label and leaves the status texts unchanged.
            iteratorVerify(result, {
                applyEnable(false, getString(R.string.reapply_for))
                updateVerifyResult(R.color.result_process,
                        R.color.result_desc_process,
                        getString(R.string.auditing),
                        reason)
            }, {
                applyEnable(false, getString(R.string.reapply_for))
                updateVerifyResult(R.color.result_fail,
                        R.color.result_desc_failed,
                        getString(R.string.reimburse_check_pass),
                        reason)
            }, {
                applyEnable(true, getString(R.string.reapply_for))
                updateVerifyResult(R.color.result_desc_failed,
                        R.color.result_desc_failed,
                        getString(R.string.audit_failure),
                        reason)
            }, default = {
                applyEnable(true, getString(R.string.wallet_pt_withdraw_applyfor))
            })
        }
    }

    /**
     * An empty `text` only toggles the enabled state and keeps the button's current label.
     */
    override fun applyEnable(enable: Boolean, text: String) {
        btnApplyNow?.isEnabled = enable
        if (!TextUtils.isEmpty(text)) {
            btnApplyNow?.text = text
        }
    }

    override fun refresh() {
        // The account's service city is mapped through `RecruitHelper.getCityId` before the
        // presenter fetches the requirements for `targetId` in that city.
        val city = Account.get().serviceCityId
        val cityId = RecruitHelper.getCityId(city)
        presenter.fetchRequirements(this, targetId, cityId)
    }

    /**
     * This private overload only colours and fills the two status texts. Its signature differs
     * from the overridden `updateVerifyResult(Int, String, String)`, so the lambdas above call
     * this one.
     */
    private fun updateVerifyResult(colorResult: Int, colorResultDesc: Int, verifyResult: String, verifyResultDesc: String) {
        tvVerifyResult?.text = verifyResult
        tvVerifyResult?.setTextColor(ResCompat.getColor(this, colorResult))
        tvVerifyResultDesc?.text = verifyResultDesc
        tvVerifyResultDesc?.setTextColor(ResCompat.getColor(this, colorResultDesc))
    }

    override fun showSnackBar(content: String) {
        snackBar?.visibility = View.VISIBLE
        // While the snack bar message is showing, the apply button is disabled. `goToUpgrade`
        // hides the bar again.
        btnApplyNow?.isEnabled = false
        snackBar?.text = content
    }

    override fun goToUpgrade() {
        snackBar?.visibility = View.GONE
        val intent = Intent()
        intent.putExtra("id", targetId)
        // The child is launched with the target id, an index of 301 and request code 1002.
        intent.putExtra("index", 301)
        launchForResultWithIntent(AvatarManageActivity::class.java, intent, 1002)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only `resultCode` is checked, so any child returning `RESULT_OK` runs this, whatever its
        // request code.
        if (resultCode == Activity.RESULT_OK) {
            // Flow 1 and the target id are written to the cache before `refresh` runs.
            EntryCaches.recruitEntry.setIdModifyFlow(1)
            EntryCaches.recruitEntry.setModifyTargetId(targetId)
            refresh()
        }
    }

    override fun showToastMessage(content: String) {
        super.showToastMessage(content)
    }

    override fun getPresenter(): RecruitContract.IdModifyPresenter = presenter

    companion object {
        /**
         * Delegates with -1 so the screen opens with no vehicle.
         */
        @JvmStatic
        fun start(context: Activity) {
            start(context, -1L)
        }

        @JvmStatic
        fun start(context: Activity, vehicleId: Long) {
            val intent = Intent(context, IdModifyActivity::class.java)
            intent.putExtra("vehicleId", vehicleId)
            // `FLAG_ACTIVITY_NEW_TASK` is added even though the caller is an `Activity`.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
