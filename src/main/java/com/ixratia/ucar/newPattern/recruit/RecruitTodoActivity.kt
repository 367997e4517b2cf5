package com.ixratia.ucar.newPattern.recruit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.TextView

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.ixratia.core.utils.ViewInject
import com.ixratia.ucar.R
import com.ixratia.ucar.activity.base.BaseActivity
import com.ixratia.ucar.activity.more.AvatarManageActivity
import com.ixratia.ucar.models.entry.TextItem
import com.ixratia.ucar.view.TitleBar
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity

import unnamed.ItemDividerDecoration
import unnamed.RecruitContract
import unnamed.RecruitHelper
import unnamed.RoutePath
import unnamed.TodoAdapter
import unnamed.RecruitTodoPresenter

/**
 * Recruit todo list
 */
@RoutePath(path = "/recruit/todo")
class RecruitTodoActivity : BaseActivity(), RecyclerArrayAdapter.OnItemClickListener, RecruitContract.TodoView {
    private lateinit var presenter: RecruitContract.TodoPresenter

    @ViewInject("titlebar")
    private var titlebar: TitleBar? = null
    @ViewInject("ll_your_id")
    private var llYourId: View? = null
    @ViewInject("rl_papers")
    private var rlPapers: RecyclerView? = null

    private var tvYourId: TextView? = null
    /**
     * Starts at 0 and changes only when updateYourId gets an id that passes validation.
     */
    private var yourId: Int = 0

    private lateinit var mAdapter: TodoAdapter

    fun getPresenter(): RecruitContract.TodoPresenter {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lateinit field is set before super.onCreate, so a hook reached during base creation
        // that calls getPresenter does not find it uninitialised.
        val presenter = RecruitTodoPresenter()
        presenter.attachView(this)
        this.presenter = presenter
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recruit_todo)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        onQueryArguments(intent)
    }

    override fun onQueryArguments(intent: Intent?) {
        // The intent is passed to the presenter with a non-null assertion; a null intent throws
        // here.
        getPresenter().handleIntent(intent!!)
    }

    override fun onFindView() {
        super.onFindView()

        // The tag view is looked up inside llYourId; if llYourId is null, tvYourId stays null and
        // refreshTodo never fetches.
        tvYourId = llYourId?.findViewById(R.id.tv_recruit_nav_status_tag)
        llYourId?.findViewById<TextView>(R.id.tv_recruit_nav_status_last)?.text = getString(R.string.intl_your_id)

        titlebar?.setTitle(getString(R.string.intl_recruit_todo))

        // mAdapter is lateinit, so this must run before any presenter callback that touches the
        // list.
        mAdapter = TodoAdapter(this)
        mAdapter.setOnItemClickListener(this)

        rlPapers?.apply {
            val lm = LinearLayoutManager(this@RecruitTodoActivity)
            layoutManager = lm
            val color = ResourcesCompat.getColor(this@RecruitTodoActivity.resources, R.color.color_recruit_grid_item, theme)
            addItemDecoration(ItemDividerDecoration(color, 3))
            adapter = mAdapter
        }

        getPresenter().buildTodoList(this)
    }

    override fun onBindListener() {
        super.onBindListener()
        titlebar?.setLeftOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        llYourId?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                DriverBridgeWebViewActivity.open(this@RecruitTodoActivity, RecruitHelper.getRecruitJoinUs(), true)
            }
        })
    }

    override fun onApplyData() {
        // Re-applies the stored id; with the initial 0 this goes through the same validation, so
        // an invalid id clears the tag and logs an error.
        updateYourId(yourId)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every return to the foreground, including after a page opened from an item
        // click closes.
        refreshTodo()
    }

    override fun updateAllTodo(papers: List<TextItem>) {
        mAdapter.clear()
        mAdapter.addAll(papers)
    }

    override fun removeTodoByIndex(index: Int) {
        mAdapter.remove(index)
    }

    /**
     * Only rebinds the existing row at index; it does not insert a new row.
     */
    override fun addTodoByIndex(index: Int) {
        mAdapter.notifyItemChanged(index)
    }

    override fun showMessageToast(message: String) {
        showToastMessage(message)
    }

    override fun updateYourId(id: Int) {
        if (RecruitHelper.isValidDriverIdentity(id)) {
            yourId = id
            tvYourId?.apply {
                // isSpecialId is checked first, so an id that passes both checks shows the
                // available-recruit text; an id that passes neither gets 0 and an empty tag.
                val tagRes: Int = when {
                    RecruitHelper.isSpecialId(id) -> R.string.intl_id_available_recruit
                    RecruitHelper.isComfortId(id) -> R.string.intl_id_pending_hire
                    else -> 0
                }
                text = if (tagRes > 0) getString(tagRes) else ""
                setTextColor(ResourcesCompat.getColor(this@RecruitTodoActivity.resources, R.color.color_recruit_recently_status, theme))
            }
        } else {
            tvYourId?.text = ""
            Log.e("RecruitEntry", "Your id is invalid:$id")
        }
    }

    override fun refreshTodo() {
        // Skips fetching until the tag view has been found, because the results need it.
        if (tvYourId == null) {
            return
        }
        getPresenter().fetchTodoItems(this)
    }

    /**
     * Items with these statuses do not navigate
     */
    private fun navigateInterceptor(status: Int): Boolean {
        // Returns true for status 1 or 2, which makes onItemClick ignore the tap.
        return status == 1 || status == 2
    }

    override fun onItemClick(position: Int) {
        // extra1 holds the status that the interceptor checks; id selects the destination below.
        val item: TextItem = mAdapter.getItem(position) as TextItem
        if (navigateInterceptor(item.extra1)) return

        // Only ids 1, 2, 16, 8 and 4 lead anywhere; a tap on any other id does nothing.
        when (item.id) {
            1 -> DriverBridgeWebViewActivity.open(this@RecruitTodoActivity, RecruitHelper.getRecruitRegister(), false)
            2 -> DriverBridgeWebViewActivity.open(this@RecruitTodoActivity, RecruitHelper.getRecruitCredentials(), false)
            16 -> DriverBridgeWebViewActivity.open(this@RecruitTodoActivity, RecruitHelper.getRecruitVehicleSubmit(), false)
            8 -> presenter.startFaceVerify(this)
            4 -> {
                val intent = Intent()
                // Sends the avatar screen index 302 together with the currently stored yourId.
                intent.putExtra("index", 302)
                intent.putExtra("id", yourId)
                launchWithIntent(AvatarManageActivity::class.java, intent)
            }
        }
    }

    companion object {
        fun start(context: Context, id: Int) {
            val intent = Intent(context, RecruitTodoActivity::class.java)
            // The id travels as the "id" extra, which the presenter reads in handleIntent.
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    /**
     * Returns false for this screen.
     */
    override fun needAutoAuth(): Boolean {
        return false
    }
}
