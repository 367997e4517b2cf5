package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.ixratia.core.application.HostApplication
import com.ixratia.ucar.models.entry.CloudFaceEntry
import com.ixratia.ucar.models.entry.EnlistTodoResult
import com.ixratia.ucar.models.entry.SimpleEntry
import com.ixratia.ucar.models.entry.TextItem
import com.ixratia.ucar.newPattern.recruit.mapi.GetFaceEntryRequest
import com.ixratia.ucar.newPattern.recruit.mapi.GetToDoListRequest
import com.ixratia.ucar.newPattern.recruit.mapi.UpdateFaceResultRequest

class RecruitTodoPresenter : BasePresenter2<RecruitContract.TodoView>(), RecruitContract.TodoPresenter {

    /**
     * Shared list owned by this presenter and returned by buildTodoList; it is null until that
     * call and is later shrunk or grown at index 1 by computeStatuses.
     */
    private var todoItems: MutableList<TextItem>? = null
    /**
     * One instance serves every face verification, and its callbacks are reassigned on each face
     * entry response.
     */
    private val faceModel = FaceModel()

    /** Maps list indices to todo dimension bitmasks (1-16). */
    private val statusFlags = arrayOf(1, 2, 4, 8, 16)

    override fun handleIntent(intent: Intent) {
        // A missing "id" extra yields 0, which is still stored in the cache and sent to the view.
        val dimensionId = intent.getIntExtra("id", 0)
        EntryCaches.recruitEntry.setDriverIdentity(dimensionId)

        getView()?.updateYourId(dimensionId)
    }

    /**
     * Build per-dimension status array from the server response.
     * Adjusts the todo list if double-certificate visibility changed.
     */
    private fun computeStatuses(context: Context, result: EnlistTodoResult): Array<Int> {
        // Any non-zero value counts as required here, while fetchAllTodo treats only exactly 1 as
        // required.
        val needsDoublePaper = result.doubleCertificateRequire != 0
        // null while the todo list has not been built yet
        val currentlyHasDoublePaper = todoItems?.let { (it[1].id and 2) != 0 }

        // Example: the list from buildTodoList holds ids 1, 2, 4, 8 and 16. A response with
        // doubleCertificateRequire 0 removes item 1 and returns four statuses, so both are four
        // long. A later response with the flag set sees id 4 at index 1, re-inserts the item and
        // returns five statuses.
        return when {
            !needsDoublePaper -> {
                if (currentlyHasDoublePaper == true) {
                    todoItems?.removeAt(1)
                    getView()?.removeTodoByIndex(1)
                }
                arrayOf(
                    result.registerStatus,
                    result.faceStatus,
                    result.videoStatus,
                    result.vehicleStatus
                )
            }
            // When the list has not been built, currentlyHasDoublePaper is null, so a required
            // double certificate falls through to the else branch and still yields five statuses.
            needsDoublePaper && currentlyHasDoublePaper == false -> {
                todoItems?.add(1, createDoublePaperTodo(context))
                getView()?.addTodoByIndex(1)
                arrayOf(
                    result.registerStatus,
                    result.doubleCertificateStatus,
                    result.faceStatus,
                    result.videoStatus,
                    result.vehicleStatus
                )
            }
            else -> {
                // Already has double paper, keep existing count
                arrayOf(
                    result.registerStatus,
                    result.doubleCertificateStatus,
                    result.faceStatus,
                    result.videoStatus,
                    result.vehicleStatus
                )
            }
        }
    }

    /**
     * Sends a request without a loading indicator and derives both completion flags from register,
     * face, video and, when required, double-certificate status; vehicleStatus takes no part.
     * onComplete runs only when the request succeeds with data.
     */
    fun fetchAllTodo(context: RequestContext, onComplete: () -> Unit) {
        val userId = EntryCaches.recruitEntry.getEnlistId()
        val request = GetToDoListRequest(context, object : DemoCallback<EnlistTodoResult?>() {
            /**
             * Aggregate all-dimension completion/progress flags,
             * then delegate to the completion callback.
             */
            fun onRspProgress(result: Boolean, data: EnlistTodoResult?) {
                if (!result || data == null) return

                val hasDoublePaper = data.doubleCertificateRequire == 1
                // True when every checked status is non-zero; it is stored as the submit flag.
                val allItemsPresent = when {
                    hasDoublePaper -> IsNonZeroStatusPredicate(data.faceStatus) &&
                            IsNonZeroStatusPredicate(data.doubleCertificateStatus) &&
                            IsNonZeroStatusPredicate(data.registerStatus) &&
                            IsNonZeroStatusPredicate(data.videoStatus)
                    else -> IsNonZeroStatusPredicate(data.faceStatus) &&
                            IsNonZeroStatusPredicate(data.registerStatus) &&
                            IsNonZeroStatusPredicate(data.videoStatus)
                }

                // True when every checked status is 1 or 2; it is stored as the in-progress flag.
                val allSubmitted = when {
                    hasDoublePaper -> IsSubmittedStatusPredicate(data.faceStatus) &&
                            IsSubmittedStatusPredicate(data.doubleCertificateStatus) &&
                            IsSubmittedStatusPredicate(data.registerStatus) &&
                            IsSubmittedStatusPredicate(data.videoStatus)
                    else -> IsSubmittedStatusPredicate(data.faceStatus) &&
                            IsSubmittedStatusPredicate(data.registerStatus) &&
                            IsSubmittedStatusPredicate(data.videoStatus)
                }

                Log.d("RecruitEntry", "all todo submitted:$allItemsPresent")
                Log.d("RecruitEntry", "all todo in progress:$allSubmitted")

                EntryCaches.recruitEntry.setIsAllTodoSubmit(allItemsPresent)
                EntryCaches.recruitEntry.setIsAllTodoInProgress(allSubmitted)
                onComplete()
            }

            override fun onResult(result: Boolean, data: EnlistTodoResult?) {
                onRspProgress(result, data)
            }
        })
        request.setParams(userId)
        request.setShowLoading(false)
        RequestDispatcher.sendRequest(request)
    }

    override fun fetchTodoItems(context: RequestContext) {
        val userId = EntryCaches.recruitEntry.getEnlistId()
        val request = GetToDoListRequest(context, object : DemoCallback<EnlistTodoResult?>() {
            /**
             * Process todo items — apply statuses, check completion,
             * then push to the UI layer.
             */
            fun handleTodoList(result: Boolean, data: EnlistTodoResult?) {
                if (!result) return

                data?.let { payload ->
                    val ctx = context.getContext()
                    val statuses = computeStatuses(ctx, payload)

                    // Both flags start true and are only ANDed downward, so an empty or null list
                    // leaves both true.
                    var allComplete = true
                    var anySubmitted = true

                    todoItems?.forEachIndexed { index, item ->
                        val status = statuses[index]
                        item.extra1 = status

                        // Bit 16 marks the vehicle item, which still gets its status and
                        // description but is left out of both flags.
                        if ((item.id and 16) == 0) {
                            // Stays true only while every checked status is non-zero; for example,
                            // statuses 1, 0 and 2 leave it false.
                            anySubmitted = anySubmitted && status != 0
                            allComplete = allComplete && (status == 1 || status == 2)

                            // Status 4 clears the submit flag in the cache at once and forces the
                            // local flag false. The in-progress flag is already false, since 4 is
                            // neither 1 nor 2.
                            if (status == 4) {
                                Log.d("RecruitEntry", "Todo(${item.title}) is rejected")
                                EntryCaches.recruitEntry.setIsAllTodoSubmit(false)
                                anySubmitted = false
                                // A rejected item keeps its current description
                                return@forEachIndexed
                            }
                        }

                        setTodoDesc(ctx, item)
                    }

                    Log.d("RecruitEntry", "all todo submitted:$anySubmitted")
                    Log.d("RecruitEntry", "all todo in progress:$allComplete")
                    // This write follows any early write made for a rejected item, and in that
                    // case carries the same false value.
                    EntryCaches.recruitEntry.setIsAllTodoSubmit(anySubmitted)
                    EntryCaches.recruitEntry.setIsAllTodoInProgress(allComplete)
                }

                // Runs for any successful response, even when data is null, in which case it
                // re-pushes the unchanged list.
                todoItems?.let { items ->
                    getView()?.updateAllTodo(items)
                }
            }

            override fun onResult(result: Boolean, data: EnlistTodoResult?) {
                handleTodoList(result, data)
            }
        })
        request.setParams(userId)
        request.setShowLoading(true)
        RequestDispatcher.sendRequest(request)
    }

    /**
     * Fetches a face entry, starts cloud face verification with it, and on failure reports the
     * outcome using the entry's orderNo and nonce.
     */
    private fun startFaceRequest(activity: Activity) {
        if (activity !is RequestContext) return

        val userId = EntryCaches.recruitEntry.getEnlistId()
        val request = GetFaceEntryRequest(activity, object : DemoCallback<CloudFaceEntry?>() {
            /**
             * Open cloud face verification, then report result to backend.
             */
            fun onRspFace(result: Boolean, data: CloudFaceEntry?) {
                if (!result || data == null) return

                // The entry's userId is overwritten with the enlist id from the cache before the
                // entry is handed to faceModel.
                data.userId = EntryCaches.recruitEntry.getEnlistId()
                val reportResult = { success: Boolean, message: String ->
                    val updateRequest = UpdateFaceResultRequest(
                        activity,
                        object : DemoCallback<SimpleEntry>() {
                            fun onUpdateRsp(result: Boolean, data: SimpleEntry?) {
                                getView()?.refreshTodo()
                            }

                            override fun onResult(result: Boolean, data: SimpleEntry?) {
                                onUpdateRsp(result, data)
                            }
                        })
                    updateRequest.setShowLoading(true)
                    updateRequest.setParams(
                        userId,
                        data.orderNo,
                        data.nonce,
                        success,
                        message
                    )
                    RequestDispatcher.sendRequest(updateRequest)
                }

                // Only the failure callback reports to the backend; the cancel and success
                // callbacks do nothing here.
                faceModel.onFailed = {
                    reportResult(false, "failed")
                }
                faceModel.onLoading = { message ->
                    getView()?.showLoading(message)
                }
                faceModel.onUserCancel = { }
                faceModel.onSuccess = { }
                faceModel.openCloudFaceService(activity, data)
            }

            override fun onResult(result: Boolean, data: CloudFaceEntry?) {
                onRspFace(result, data)
            }
        })
        request.setShowLoading(true)
        request.setParams(userId)
        RequestDispatcher.sendRequest(request)
    }

    /**
     * Activities that are not a RequestContext are ignored.
     */
    override fun startFaceVerify(activity: Activity) {
        (activity as? RequestContext)?.let { startFaceRequest(activity) }
    }

    /**
     * Reuses the same list instance, so earlier references see it cleared and refilled. Each item
     * gets its id from statusFlags, extra1 of 0, and the description chosen for status 0.
     */
    override fun buildTodoList(context: RequestContext): List<TextItem> {
        if (todoItems == null) {
            todoItems = ArrayList()
        }
        todoItems?.clear()

        val ctx = context.getContext()
        val titles = arrayOf(
            ctx.getString(R.string.recruit_todo_title_register),
            ctx.getString(R.string.double_papers_upload),
            ctx.getString(R.string.recruit_todo_title_face),
            ctx.getString(R.string.recruit_todo_title_video),
            ctx.getString(R.string.recruit_todo_title_vehicle)
        )

        for (i in titles.indices) {
            val item = TextItem(statusFlags[i], titles[i], "", 0)
            setTodoDesc(ctx, item)
            todoItems?.add(item)
        }

        todoItems?.let { getView()?.updateAllTodo(it) }
        // Returns the field itself, so the caller shares any later inserts and removals made by
        // computeStatuses.
        return todoItems!!
    }

    /**
     * Uses id 2 so the bit test in computeStatuses recognises the item; extra1 starts at 0.
     */
    private fun createDoublePaperTodo(context: Context): TextItem {
        val item = TextItem(
            statusFlags[1],
            context.getString(R.string.double_papers_upload),
            "",
            0
        )
        setTodoDesc(context, item)
        return item
    }

    /**
     * Branch on the status value to apply the correct text resource.
     */
    private fun setTodoDesc(context: Context, item: TextItem) {
        // The four lambdas set the pending, submitted, rejected and video-in-progress texts, and
        // iteratorVerify picks among them using item.extra1.
        iteratorVerify(item.extra1, { item.desc = context.getString(R.string.recruit_todo_desc_pending) }, { item.desc = context.getString(R.string.recruit_todo_desc_submitted) }, { item.desc = context.getString(R.string.recruit_todo_desc_rejected) }, { item.desc = context.getString(R.string.recruit_video_doing) })
    }

}
