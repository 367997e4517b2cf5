package unnamed

import android.app.Activity
import android.content.Intent
import com.ixratia.ucar.activity.base.BaseActivity
import com.ixratia.ucar.models.entry.TextItem

/**
 * The recruit screens' contracts: the to-do list (RecruitTodoActivity with RecruitTodoPresenter)
 * and the identity change (IdModifyActivity with IdModifyPresenter).
 */
interface RecruitContract {

    interface TodoView {
        fun updateAllTodo(papers: List<TextItem>)

        fun removeTodoByIndex(index: Int)

        fun addTodoByIndex(index: Int)

        fun showMessageToast(message: String)

        fun updateYourId(id: Int)

        fun refreshTodo()

        fun showLoading(showLoading: Boolean)
    }

    interface TodoPresenter {
        fun handleIntent(intent: Intent)

        fun buildTodoList(context: RequestContext): List<TextItem>

        fun fetchTodoItems(context: RequestContext)

        fun startFaceVerify(activity: Activity)
    }

    interface IdModifyView {
        fun updateIdDesc(content: String, description: String, bgRes: Int)

        fun hideSpecialTag()

        fun updateDriverRequirement(content: String)

        fun updateVehicleRequirement(content: String)

        fun updateAvatar(url: String)

        fun updateVerifyResult(result: Int, submitTime: String, reason: String)

        fun applyEnable(enable: Boolean, text: String)

        fun refresh()

        fun showSnackBar(content: String)

        fun goToUpgrade()

        fun showToastMessage(content: String)

        fun getPresenter(): IdModifyPresenter
    }

    interface IdModifyPresenter {
        fun fetchId(base: RequestContext): Int

        fun fetchModifyResult(base: BaseActivity)

        fun fetchRequirements(base: RequestContext, id: Int, serviceCityId: Int)

        fun modifyIdentity(base: BaseActivity, targetId: Int, vehicleId: Long)
    }
}
