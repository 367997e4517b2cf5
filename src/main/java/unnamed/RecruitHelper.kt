/*
 * Decides what recruitment prompts to show a driver and builds the recruitment web page URLs,
 * reading and writing state held in EntryCaches.recruitEntry. checkIdModifyFlow reads the stored
 * identity-change flow value. It either shows the closing letter, which resets that flow to -1, or
 * asks IdModifyPresenter for the result. requireVerified gates actions behind a recruitment check
 * and shows one of two dialogs when the check fails. logoutDelay updates the on-work setting on
 * the main thread after a delay. The URL builders append query parameters taken from the same
 * cache.
 */
package unnamed

import android.annotation.SuppressLint
import android.support.v4.content.res.ResourcesCompat
import android.text.TextUtils
import android.util.Log
import com.ixratia.core.application.ZCConfig
import com.ixratia.ucar.R
import com.ixratia.ucar.activity.base.BaseActivity
import com.ixratia.ucar.application.DriverApp
import com.ixratia.ucar.common.data.Account
import com.ixratia.ucar.newPattern.recruit.RecruitTodoActivity
import com.ixratia.ucar.utils.DialogUtils
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Holds only companion members, so every helper is called without an instance.
 */
class RecruitHelper {

    companion object {
        @JvmStatic
        fun checkIdModifyFlow(activity: BaseActivity) {
            val flow = EntryCaches.recruitEntry.getIdModifyFlow()
            // Flow value 8 shows the closing letter, and values 1, 3 and 4 start a result query.
            // Any other value, including -1 after the letter has reset it, only logs.
            when (flow) {
                8 -> {
                    Log.d("RecruitEntry", "Id modify success, show welcome letter")
                    showIdModifyLetter(activity, EntryCaches.recruitEntry.getModifyTargetId())
                }
                1,
                3,
                4 -> {
                    Log.d("RecruitEntry", "checking id modify result")
                    IdModifyPresenter().fetchModifyResult(activity)
                }
                else -> {
                    Log.d("RecruitEntry", "Not in id modify flow or end:$flow")
                }
            }
        }

        /**
         * 特别车是否
         */
        @JvmStatic
        fun isSpecialId(id: Int) = id == 1

        @JvmStatic
        fun isComfortId(id: Int) = id == 2

        /**
         * True only for ids 1 and 2; anything else, such as the -1 target reset value, is
         * rejected.
         */
        fun isValidDriverIdentity(id: Int) = isSpecialId(id) || isComfortId(id)

        @JvmStatic
        fun isComfortDriver(): Boolean {
            // Reads the cached driver identity, so the answer changes whenever that cache is
            // rewritten.
            return isComfortId(EntryCaches.recruitEntry.getDriverIdentity())
        }

        /**
         * 遍历司机身份，执行对应的方法
         */
        fun iteratorId(id: Int, comport: () -> Unit, special: () -> Unit,
        ) {
            // The lambdas come in the order comport, special, but id 1 runs special and id 2 runs
            // comport. Any other id throws instead of doing nothing.
            when (id) {
                1 -> {
                    special.invoke()
                }
                2 -> {
                    comport.invoke()
                }
                else -> {
                    throw IllegalArgumentException("unknown driver id:$id")
                }
            }

        }

        fun getCityId(cityId: String): Int {
            // Null or empty text gives 0. Non-numeric text such as "abc" makes Integer.parseInt
            // throw NumberFormatException.
            return if (TextUtils.isEmpty(cityId)) {
                // Default
                0
            } else {
                Integer.parseInt(cityId)
            }
        }

        @JvmStatic
        fun isRecruitDriver(): Boolean {
            // True when an account driver id exists (not -1) and the cached enlist id is 0, or
            // when the enlist status is 5 or 4. These are the same two statuses isSettled accepts.
            return (Account.get().driverId != -1L && EntryCaches.recruitEntry.getEnlistId() == 0L)
                    || EntryCaches.recruitEntry.getEnlistStatus() == 5
                    || EntryCaches.recruitEntry.getEnlistStatus() == 4
        }

        fun isRejected(status: Int) = status == 6

        fun isSettled(status: Int) = status == 4 || status == 5

        fun requireVerified(activity: BaseActivity?): Boolean {
            // Branch order matters: a recruit driver passes before the activity is checked, and a
            // null activity passes because no dialog can be shown. Only the two dialog branches
            // return false.
            return when {
                isRecruitDriver() -> true
                activity == null -> true
                EntryCaches.recruitEntry.getIsAllTodoInProgress() -> {
                    showVerifyingTips(activity)
                    false
                }
                else -> {
                    showFinishTodoFirst(activity)
                    false
                }
            }
        }

        private fun showVerifyingTips(activity: BaseActivity) {
            val context = activity.getContext()
            // Both callbacks are empty, so this dialog only informs and changes no state.
            DialogUtils.showConfirmDialogWithMessageOk(activity,
                    context.getString(R.string.recruit_track_enlisting_status),
                    context.getString(R.string.dialog_action_ok), null, object :
                    ConfirmCallback<Boolean> {
                override fun onResult(o: Boolean) {
                }

                override fun onDismiss() {
                }
            })
        }

        private fun showFinishTodoFirst(activity: BaseActivity) {
            val context = activity.getContext()
            DialogUtils.showConfirmDialogWithTitle(activity, "",
                    context.getString(R.string.recruit_track_finish_todo_mission),
                    context.getString(R.string.recruit_track_check_todo),
                    context.getString(R.string.dialog_action_cancel),
                    ResourcesCompat.getColor(context.resources, R.color.theme_color, null),
                    object : ConfirmCallback<Boolean> {
                        override fun onDismiss() {}
                        override fun onResult(value: Boolean) {
                            if (value) {
                                RecruitTodoActivity.start(activity, EntryCaches.recruitEntry.getDriverIdentity())
                            }
                        }
                    })
        }

        fun showWelcomeLetter(baseActivity: BaseActivity) {
            // Only onResult clears the cached flag, whichever button is chosen. A true result also
            // opens the join-us page.
            if (EntryCaches.recruitEntry.getShowWelcomeLetter()) {
                DialogUtils.showLetterDialog(baseActivity,
                        baseActivity.getString(R.string.letter_welcome_index_title),
                        baseActivity.getString(R.string.letter_welcome_index_middle_text),
                        baseActivity.getString(R.string.letter_welcome_index_last_text),
                        0,
                        3000L,
                        object : ConfirmCallback<Boolean> {
                            override fun onResult(value: Boolean) {
                                EntryCaches.recruitEntry.setShowWelcomeLetter(false)
                                if (value) {
                                    DriverBridgeWebViewActivity.open(baseActivity, getRecruitJoinUs(), true)
                                }
                            }

                            override fun onDismiss() {}
                        }
                )
            }
        }

        /**
         * 特殊、宽松
         */
        fun showIdModifyLetter(baseActivity: BaseActivity, id: Int) {
            // Only id 2 selects the comfort image; every other id, including 1, selects the
            // special image.
            val letterRes = if (isComfortId(id)) R.drawable.ic_letter_comfort_id else R.drawable.ic_letter_special_id
            DialogUtils.showLetterDialog(baseActivity,
                    "",
                    "",
                    baseActivity.getString(R.string.dialog_action_ok),
                    letterRes,
                    -1L,
                    object : ConfirmCallback<Boolean> {
                        override fun onResult(t: Boolean) {
                        }

                        override fun onDismiss() {}
                    })
            // The flow is reset right after the dialog is shown, without waiting for the user. A
            // later checkIdModifyFlow call therefore sees -1 and only logs.
            logEvent("身份变更欢迎框，流程结束")
            Log.d("RecruitEntry", "Id modify flow end now!")
            // Flow end
            EntryCaches.recruitEntry.setIdModifyFlow(-1)
            EntryCaches.recruitEntry.setModifyTargetId(-1)
        }

        @SuppressLint("CheckResult")
        fun logoutDelay(force: Boolean, delay: Long = 3000L, task: (() -> Unit)? = null) {
            // delay without a scheduler argument runs the wait on RxJava's computation scheduler,
            // and observeOn moves the consumer back to the main thread.
            Observable.just(force)
                    // 延迟后才下班
                    .delay(delay, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Boolean> {
                        // task runs before setOnWork, and the emitted value is stored unchanged.
                        // False also clears the cached enlist first.
                        override fun accept(o: Boolean) {
                            val b = o
                            if (!b) {
                                EntryCaches.recruitEntry.clearWhenRecruitSuccess()
                            }
                            task?.invoke()

                            Log.d("RecruitEntry", "3s arrived, log out now!")
                            val app = DriverApp.getInstance2()
                            // The on-work setting receives the emitted force value unchanged.
                            app.appConfig.setOnWork(b)
                        }
                    })
        }

        fun logEvent(message: String) {
            // Sends the message with an empty first argument and the fixed code 700.
            LogHelper.logDebugCode("", 700, message)
        }

        /**
         * Each route is appended after the "/#/" fragment of the configured recruit base URL. With
         * enlist id 12, the result is "<base>/#/zcsxEntry?enlistId=12".
         */
        fun getRecruitJoinUs() = appendParam("${ZCConfig.getRecruitUrl()}/#/zcsxEntry")

        fun getRecruitVehicleSubmit() = appendVehicleParam("${ZCConfig.getRecruitUrl()}/#/app-vehicle-info")

        fun getRecruitRegister() = appendParams("${ZCConfig.getRecruitUrl()}/#/app-driver-info")
        fun getRecruitCredentials() = appendParam("${ZCConfig.getRecruitUrl()}/#/credentials-upload")

        private fun appendParam(url: String) = "$url?enlistId=${EntryCaches.recruitEntry.getEnlistId()}"

        /**
         * Adds the cached serve city id as cityId. For example, enlist id 12 and city 310 give
         * "?enlistId=12&cityId=310".
         */
        private fun appendParams(url: String) = "$url?enlistId=${EntryCaches.recruitEntry.getEnlistId()}" +
                "&cityId=${EntryCaches.recruitEntry.getServeCityId()}"

        private fun appendVehicleParam(url: String): String {
            val enlistId = EntryCaches.recruitEntry.getEnlistId()
            val identityFlag = EntryCaches.recruitEntry.getDriverIdentity()
            val serviceCityId = EntryCaches.recruitEntry.getServeCityId()
            // The city goes under the name serviceCityId here, not cityId. For example, enlist 12,
            // identity 2 and city 310 give "?enlistId=12&identityFlag=2&serviceCityId=310".
            return "$url?enlistId=$enlistId&identityFlag=$identityFlag&serviceCityId=$serviceCityId"
        }
    }

}
