/*
 * Binds a vehicle-inspection to-do card and, on tap, fetches an explanation for the task's vehicle
 * to decide which screen to open. onViewReady makes the contact text respond to link taps.
 * updateView fills the name, status, vehicle number, time, address and contact, and shows or hides
 * the two tip rows, the photo-rejection text and their separators depending on whether their
 * strings are empty. onClick sends a CheckCarExplainRequest for the vehicleId through
 * RequestDispatcher; its callback opens CheckCarExplainActivity when inProcess is 0, otherwise
 * CheckCarResultActivity with the photo URL. The cast of getContext() to RequestContext throws
 * unless the card's context implements that type.
 */
package com.ixratia.ucar.main.view.todotask;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.main.api.TodoTaskInfo;
import com.ixratia.ucar.main.api.todotask.CheckCarTask;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.checkcar.CheckCarExplainActivity;
import com.ixratia.ucar.todotask.checkcar.CheckCarExplainRequest;
import com.ixratia.ucar.todotask.checkcar.CheckCarExplainResponse;
import com.ixratia.ucar.todotask.checkcar.CheckCarResultActivity;

import unnamed.DemoCallback;
import unnamed.FastClickGuard;
import unnamed.RequestContext;
import unnamed.RequestDispatcher;

public class TodoTaskCheckCarView extends MLinearLayout<TodoTaskInfo<CheckCarTask>> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(AI = false, value = "tv_task_name")
    private TextView tvTaskName;
    @ViewInject(AI = false, value = "tv_task_state")
    private TextView tvTaskState;
    @ViewInject(AI = false, value = "tv_tips")
    private TextView tvTips;
    @ViewInject(AI = false, value = "tv_tips2")
    private TextView tvTips2;
    @ViewInject(AI = false, value = "line_tips")
    private View lineTips;
    @ViewInject(AI = false, value = "line_tips2")
    private View lineTips2;
    @ViewInject(AI = false, value = "tv_vehicle_no")
    private TextView tvVehicleNo;
    @ViewInject(AI = false, value = "txt_date")
    private TextView txtDate;
    @ViewInject(AI = false, value = "tv_address")
    private TextView tvAddress;
    @ViewInject(AI = false, value = "tv_contact")
    private TextView tvContact;
    @ViewInject("ll_content")
    private CardView llContent;
    @ViewInject(AI = false, value = "tv_check_car_result")
    private TextView tvCheckCarResult;

    public TodoTaskCheckCarView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131493527;
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onViewReady();
        // LinkMovementMethod lets clickable spans in the text from getContact() respond to taps;
        // the highlight colour is the tint drawn while such a span is pressed.
        tvContact.setMovementMethod(LinkMovementMethod.getInstance());
        tvContact.setHighlightColor(getResources().getColor(2131100147));
    }

    @Override
    public void updateView() {
        // Null data returns before any view is written, so the previous task's values stay
        // visible.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7616, new Class[0], Void.TYPE).isSupported || dataSource == null || dataSource.getTodoTask() == null) {
            return;
        }
        CheckCarTask todoTask = dataSource.getTodoTask();
        tvTaskName.setText(dataSource.taskName);
        tvTaskState.setText(dataSource.taskStatus);

        tvTips.setText(todoTask.receiveOrderLimitTip);
        // The first tip and its separator use the same emptiness test; null or "" hides both.
        tvTips.setVisibility(TextUtils.isEmpty(todoTask.receiveOrderLimitTip) ? View.GONE : View.VISIBLE);
        lineTips.setVisibility(TextUtils.isEmpty(todoTask.receiveOrderLimitTip) ? View.GONE : View.VISIBLE);
        tvVehicleNo.setText(todoTask.vehicleNo);
        txtDate.setText(todoTask.workTime);
        tvAddress.setText(todoTask.checkAddr);
        tvContact.setText(todoTask.getContact());
        tvTips2.setText(todoTask.requiredCertificates);
        tvTips2.setVisibility(TextUtils.isEmpty(todoTask.requiredCertificates) ? View.GONE : View.VISIBLE);
        tvCheckCarResult.setText(todoTask.photoNotPassTip);
        tvCheckCarResult.setVisibility(TextUtils.isEmpty(todoTask.photoNotPassTip) ? View.GONE : View.VISIBLE);
        // Reads the visibilities set just above, so it must stay after them. Example: empty
        // requiredCertificates and a non-empty photoNotPassTip give tvTips2 GONE and
        // tvCheckCarResult VISIBLE, so lineTips2 is VISIBLE.
        lineTips2.setVisibility(tvCheckCarResult.getVisibility() != View.GONE || tvTips2.getVisibility() != View.GONE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7617, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case 2131297370:
                // The fast-click filter and the null checks are evaluated together, so a tap with
                // no bound task sends nothing.
                if (!FastClickGuard.isFastClick() && dataSource != null && dataSource.getTodoTask() != null) {
                    // The anonymous DemoCallback forwards onResult to handleExplainResult, which
                    // runs its own PatchProxy check before branching.
                    CheckCarExplainRequest req = new CheckCarExplainRequest((RequestContext) getContext(), new DemoCallback<CheckCarExplainResponse>() {
                        @Override
                        public void onResult(boolean isSuccess, CheckCarExplainResponse result) {
                            handleExplainResult(isSuccess, result);
                        }

                        public void handleExplainResult(boolean isSuccess, CheckCarExplainResponse result) {
                            if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 7618, new Class[]{Boolean.TYPE, CheckCarExplainResponse.class}, Void.TYPE).isSupported && isSuccess && result != null) {
                                // inProcess 0 passes the whole response as the "check_car_e"
                                // extra; any other value opens the result screen with
                                // result.photoUrl.
                                if (result.inProcess == 0) {
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), CheckCarExplainActivity.class);
                                    intent.putExtra("check_car_e", result);
                                    getContext().startActivity(intent);
                                } else {
                                    CheckCarResultActivity.launchWithPhotoUrl(getContext(), result.photoUrl);
                                }
                            }
                        }
                    });
                    // The vehicleId parameter is set after construction and before dispatch, so it
                    // must be in place before sendRequest.
                    req.setParam(dataSource.getTodoTask().vehicleId);
                    RequestDispatcher.sendRequest(req);
                }
                break;
        }
    }

}
