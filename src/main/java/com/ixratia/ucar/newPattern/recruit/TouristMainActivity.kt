/*
 * Runs the home screen for a user who is still in the recruit flow. onCreate sets the layout, a
 * transparent status bar and the welcome letter; onFindView and onBindListener wire the views;
 * onApplyData loads config and home data. Each onResume fetches the enlist record again, and its
 * callback updates EntryCaches.recruitEntry and may call RecruitHelper.logoutDelay. Most taps on
 * menus, icons, scan, the work-state button and the ad message go to
 * RecruitHelper.requireVerified. The showTodoToast flag links onCreate and the enlist callback, so
 * the to-do fetch runs at most once per activity instance.
 */
package com.ixratia.ucar.newPattern.recruit

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ixratia.core.application.ZCConfig
import com.ixratia.core.base.fragment.BaseDialogFragment
import com.ixratia.core.utils.ViewInject
import com.ixratia.ucar.R
import com.ixratia.ucar.activity.base.BaseActivity
import com.ixratia.ucar.application.DriverApp
import com.ixratia.ucar.main.api.HomeIntegrateResponse
import com.ixratia.ucar.main.view.AllListView
import com.ixratia.ucar.main.view.ListViewTabCeilingView
import com.ixratia.ucar.main.view.PerformanceView
import com.ixratia.ucar.main.view.TipView
import com.ixratia.ucar.main.view.WorkStateBar
import com.ixratia.ucar.models.entry.EnlistGetResult
import com.ixratia.ucar.newPattern.recruit.mapi.GetEnlistRequest
import com.ixratia.ucar.personal.api.MenuResponse
import com.ixratia.ucar.view.FloatTextView

import unnamed.ImageLoader2
import unnamed.RequestFactory
import unnamed.RecruitEntry
import unnamed.LogHelper
import unnamed.RequestDispatcher
import unnamed.DemoCallback
import unnamed.ActivityStack
import unnamed.GpsConfig
import unnamed.FastClickGuard
import unnamed.EntryCaches
import unnamed.WaitAreaQueryTask
import unnamed.HomeRepository
import unnamed.RecruitHelper
import unnamed.RecruitTodoPresenter
import unnamed.StatusBarUtils

class TouristMainActivity : BaseActivity() {

    /**
     * Starts true and is cleared the first time a valid enlist result arrives that is neither
     * settled nor rejected, so later onResume refreshes skip the to-do check.
     */
    private var showTodoToast = true

    @ViewInject("titlebar_msg")
    private var titlebar_msg: TextView? = null

    @ViewInject("workstatebar")
    private var workstatebar: WorkStateBar? = null

    @ViewInject("titlebar")
    private var titlebar: RelativeLayout? = null

    /**
     * Declared with required = false, so it may stay null, and every use below goes through a safe
     * call.
     */
    @ViewInject(value = "titlebar_apienv", required = false)
    private var titlebarApienv: TextView? = null

    @ViewInject(value = "srl_layout", required = false)
    private var srlLayout: SmartRefreshLayout? = null

    @ViewInject(value = "titlebar_bg", required = false)
    private var titlebarBg: ImageView? = null

    @ViewInject(value = "red_tip", required = false)
    private var redTip: View? = null

    @ViewInject("titlebar_scan")
    private var titlebarScan: ImageView? = null

    @ViewInject(value = "titlebar_lefticon", required = false)
    private var titlebarLefticon: ImageView? = null

    @ViewInject(value = "titlebar_righticon", required = false)
    private var titlebarRighticon: ImageView? = null

    @ViewInject(value = "lstorder", required = false)
    private var lstOrder: AllListView? = null

    @ViewInject(value = "tabCeilingView", required = false)
    private var tabCeilingView: ListViewTabCeilingView? = null

    @ViewInject("float_todo")
    private var floatTodo: FloatTextView? = null

    @ViewInject("tipView")
    private var tipView: TipView? = null

    /**
     * Loads app config and asks ActivityStack to finish the other activities. It then fills the
     * header menus, whose clicks go to requireVerified, fetches home data and sets the debug
     * title.
     */
    override fun onApplyData() {
        DriverApp.getInstance2().loadConfig()
        ActivityStack.getInstance().finishOtherActivities()

        lstOrder?.refreshHeaders(object : PerformanceView.MenuClickListener {
            override fun onMenuClick(menuResponse: MenuResponse?) {
                RecruitHelper.requireVerified(this@TouristMainActivity)
            }
        })
        refreshIntegrate()
        updateTitle()
    }

    /**
     * Requests the enlist record whose id is cached in EntryCaches.recruitEntry. No loading
     * indicator is shown because this runs on every onResume; the reply goes to
     * RecruitListListener.
     */
    private fun refreshRecruitList() {
        var param = GetEnlistRequest(this, RecruitListListener())
        param.setShowLoading(false)
        param.setParams(EntryCaches.recruitEntry.getEnlistId())
        RequestDispatcher.sendRequest(param)
    }

    inner class RecruitListListener: DemoCallback<EnlistGetResult?>() {

        /**
         * Does nothing when the result is null or the call failed. An invalid record shows a
         * toast, schedules logout and clears the cache. A valid one first copies status, id,
         * identity flag and service city into the cache, then branches on the status: settled logs
         * out with a toast, rejected logs out silently, and otherwise the first pass may fetch
         * outstanding to-dos.
         */
        override fun onResult(success: Boolean, result: EnlistGetResult?) {
            result?.let {
                if (success) {
                    if (!result.valid) {
                        Log.w("RecruitEntry", "Enlist is invalid, deleted or miss!!")
                        showToastRes(R.string.recruit_invalid)
                        RecruitHelper.logoutDelay(false)
                        EntryCaches.recruitEntry.clearWhenRecruitSuccess()
                    } else {
                        EntryCaches.recruitEntry.setEnlistStatus(result.enlistStatus)
                        EntryCaches.recruitEntry.setEnlistId(result.enlistId)
                        EntryCaches.recruitEntry.setDriverIdentity(result.identityFlag)
                        EntryCaches.recruitEntry.setServeCityId(result.serviceCityId)
                        if (RecruitHelper.isSettled(result.enlistStatus)) {
                            showToastRes(R.string.recruit_settled)
                            RecruitHelper.logoutDelay(false)
                        } else if (RecruitHelper.isRejected(result.enlistStatus)) {
                            RecruitHelper.logoutDelay(false)
                        } else if (showTodoToast) {
                            // The to-do fetch is skipped when the cache holds KEY_ALL_TODO_SUBMIT
                            // as true, but the flag below is cleared in either case.
                            if (!EntryCaches.recruitEntry.getBoolean(RecruitEntry.KEY_ALL_TODO_SUBMIT)) {
                                RecruitTodoPresenter().fetchAllTodo(this@TouristMainActivity) {
                                    RecruitHelper.requireVerified(this@TouristMainActivity)
                                }
                            }
                            showTodoToast = false
                        }
                    }
                }
            }
        }
    }

    /**
     * On success this fills the tip banner and list, binds the ad message and the floating to-do
     * button, loads the title background, and updates the unread badge and personal red dot. A
     * failed call leaves all views unchanged.
     */
    private fun refreshIntegrate() {
        HomeRepository.fetchIntegrate(object : DemoCallback<HomeIntegrateResponse>() {
            override fun onResult(success: Boolean, response: HomeIntegrateResponse) {
                if (success) {
                    tipView?.setDataSource(response.topTipInfos)
                    lstOrder?.setHomeData(response)
                    lstOrder?.adMessage?.setMsgClickListener(object: View.OnClickListener {
                        override fun onClick(view: View?) {
                            RecruitHelper.requireVerified(this@TouristMainActivity)
                        }
                    })
                    floatTodo?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // The identity is read from the cache at click time, so it reflects
                            // the most recent enlist refresh.
                            RecruitTodoActivity.start(this@TouristMainActivity, EntryCaches.recruitEntry.getDriverIdentity())
                        }
                    })
                    // Only the first detail entry's image is used, and only when the detail list
                    // is non-empty and that entry's imgUrl is non-empty.
                    if (response.mainTitle != null && response.mainTitle.detail != null) {
                        if (response.mainTitle.detail.size > 0 && !TextUtils.isEmpty(response.mainTitle.detail.get(0).imgUrl)) {
                            RequestFactory.load(response.mainTitle.detail.get(0).imgUrl)
                                    .into(this@TouristMainActivity, titlebarBg)
                        }
                    }
                    setNewMessageCount(response.unreadNoticeCount)
                    // Any positive personalRedPoint shows the dot: 3 shows it, 0 hides it.
                    redTip!!.visibility = if (response.personalRedPoint > 0) View.VISIBLE else View.GONE
                }
            }
        })
    }

    /**
     * Applies only in debug builds. The label for the current API environment is wrapped in
     * parentheses beside the title. An environment not listed leaves the text empty but still
     * makes the view visible.
     */
    private fun updateTitle() {
        if (ZCConfig.debug) {
            var message = ""
            when (ZCConfig.getApiEnv()) {
                ZCConfig.ApiEnvironment.test -> message = "(" + this.getString(R.string.test) + ")"
                ZCConfig.ApiEnvironment.test02 -> message = "(" + this.getString(R.string.test02) + ")"
                ZCConfig.ApiEnvironment.test03 -> message = "(" + this.getString(R.string.test03) + ")"
                ZCConfig.ApiEnvironment.func -> message = "(" + this.getString(R.string.func) + ")"
                ZCConfig.ApiEnvironment.func02 -> message = "(" + this.getString(R.string.func02) + ")"
                ZCConfig.ApiEnvironment.pre -> message = "(" + this.getString(R.string.pre) + ")"
                ZCConfig.ApiEnvironment.custom -> message = "(" + this.getString(R.string.custom) + ")"
                else -> {}
            }
            titlebarApienv?.text = message
            titlebarApienv?.visibility = View.VISIBLE
        }
    }

    /**
     * 禁用默认 RefreshLayout
     */
    private fun initRefreshComponent() {
        srlLayout?.isEnabled = false
    }

    /**
     * Binds the tab ceiling and refresh layout to the list. It then sets the title bar height to
     * the status bar height with margin, so the bar spans the area under the transparent status
     * bar set in onCreate.
     */
    override fun onFindView() {
        super.onFindView()
        lstOrder!!.bindTabCeilingView(tabCeilingView)
        lstOrder!!.bindRefreshLayout(srlLayout)
        val layoutParams = this.titlebar!!.layoutParams
        layoutParams.height = StatusBarUtils.getStatusBarHeightWithMargin(this)
        this.titlebar!!.layoutParams = layoutParams
    }

    override fun addFragmentContainer() {
        super.addFragmentContainer()
        // Pushes the fragment container down by the status bar height. If its layout params are
        // not MarginLayoutParams, the cast throws and the margin is skipped after the stack trace
        // is printed.
        try {
            val params = fragmentContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
            fragmentContainer.setLayoutParams(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindListener() {
        super.onBindListener()
        titlebarLefticon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // FastClickGuard drops rapid repeat taps, so the personal screen opens only once
                // per burst; the two log calls record the click.
                if (!FastClickGuard.isFastClick()) {
                    LogHelper.logDebug("", "P_Homepage_UserIcon_Click", "")
                    LogHelper.logClick(javaClass, "ZYMAIN_1")
                    launchActivity(TouristPersonalActivity::class.java)
                }
            }
        })
        titlebarRighticon?.setOnClickListener(View.OnClickListener {
            RecruitHelper.requireVerified(this@TouristMainActivity)
        })
        titlebarScan?.setOnClickListener(View.OnClickListener {
            RecruitHelper.requireVerified(this@TouristMainActivity)
        })
        workstatebar?.setButtonListener(View.OnClickListener {
            RecruitHelper.requireVerified(this@TouristMainActivity)
        })
    }

    private fun setNewMessageCount(count: Int) {
        var count = count
        // Caps the badge at 99: a count of 150 shows 99, and 0 or a negative count hides the
        // badge.
        if (count > 99) {
            count = 99
        }
        titlebar_msg?.text = count.toString() + ""
        titlebar_msg?.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Handles Back on key-down in order. A visible BaseDialogFragment is closed first.
        // Otherwise, if the back stack has entries, default handling runs. With an empty back
        // stack, a toast is shown and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            val dialogFragment = topVisibleFragment
            if (dialogFragment is BaseDialogFragment) {
                dialogFragment.finish()
                return true
            }
            val fragmentManager = this.fragmentManager
            return if (fragmentManager.backStackEntryCount > 0) {
                super.onKeyDown(keyCode, event)
            } else {
                showToastRes(R.string.exit_toast)
                true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun needAutoAuth(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // Turns GPS mock off before fetching the enlist record again, so status changes are picked
        // up each time the screen returns.
        GpsConfig.setGpsMockEnabled(false)
        refreshRecruitList()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Releases the image loader bound to this activity and cancels the shared
        // WaitAreaQueryTask instance's work.
        ImageLoader2.with(this).release()
        WaitAreaQueryTask.getInstance().cancelTask()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tourist_main)
        StatusBarUtils.setFitsSystemWindows(this, false)
        StatusBarUtils.setTransparentStatusBar(this)
        // The refresh layout is disabled before any data loads.
        initRefreshComponent()
        // The welcome letter appears only when isRecruitDriver returns false.
        if (!RecruitHelper.isRecruitDriver()) {
            RecruitHelper.showWelcomeLetter(this)
        }
        // Set here so a newly created activity runs the to-do check again on its first valid
        // enlist result.
        showTodoToast = true
    }

}
