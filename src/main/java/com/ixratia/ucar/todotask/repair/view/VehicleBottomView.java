/*
 * Renders the commit button at the bottom of a vehicle repair flow step and submits a repair
 * status update through UpdateRepairStatus. A commit starts from the button after a confirmation
 * dialog, or from a local broadcast with the navigation action that is registered while the view
 * is attached. Both paths pass true only when the view is hosted by a BaseVehicleCommitActivity.
 * On success the view speaks the voice text, moves the task on with
 * VehicleTaskEntry.goRightStatus, and closes the host plus the activity named by lastActivityName.
 * On failure the business code picks a retry, alert or finishing dialog. The host context is cast
 * to BaseActivity, so it must be one.
 */
package com.ixratia.ucar.todotask.repair.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.vehicle.BaseVehicleCommitActivity;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.ActivityStack;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.UpdateRepairStatus;
import unnamed.VoiceManager;

/**
 * 流程里面的底部按钮
 */
public class VehicleBottomView extends MRelativeLayout<VehicleView.BottomEntry> {
    @ViewInject("commitbtn")
    private Button mCommitButton;
    /**
     * Entry actually sent by the last commit, kept in a field so handleCommitResult can pass that
     * same entry to goRightStatus when the asynchronous callback arrives.
     */
    private VehicleView.BottomEntry commitEntry;
    /**
     * Name of an earlier activity to close together with the host after a successful commit or
     * refresh; null or empty means only the host closes.
     */
    private String lastActivityName;

    public VehicleBottomView(Context context) {
        super(context);
    }

    public VehicleBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VehicleBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return 2131493542;
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // The listener is set again on every data change, and FastClickGuard drops rapid repeat
        // taps so a burst of taps opens one confirmation dialog.
        mCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickGuard.isFastClick()) {
                    showDialog();
                }
            }
        });
    }

    @Override
    public void updateView() {
        // dataSource must be bound before this runs, since its buttonTxt becomes the label.
        mCommitButton.setText(dataSource.buttonTxt);
    }

    public void setButtonState(boolean isEnable) {
        mCommitButton.setEnabled(isEnable);
    }

    public void setLastActivityName(String lastActivityName) {
        this.lastActivityName = lastActivityName;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the receiver only reacts while
        // the view is attached.
        registerNaviReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DriverApp.getInstance2().unregisterLocalReceiver(naviReceiver);
    }

    private void registerNaviReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.ucar.driver.NAVI_VEHICLE");
        DriverApp.getInstance2().registerLocalReceiver(naviReceiver, intentFilter);
    }

    /**
     * Handles the navigation action by committing without a dialog, choosing the flag from the
     * host exactly as a confirmed tap does.
     */
    private BroadcastReceiver naviReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ixratia.ucar.driver.NAVI_VEHICLE".equals(action)) {
                if (getContext() instanceof BaseVehicleCommitActivity) {
                    commit(true);
                } else {
                    commit(false);
                }
            }
        }
    };

    public void showDialog() {
        DialogUtils.showConfirmDialog((BaseActivity) getContext(), dataSource.dialogTxt, new ConfirmCallback() {
            @Override
            public void onResult(Object obj) {
                // The result is cast to Boolean; only true, meaning the user confirmed, leads to a
                // commit.
                if ((Boolean) obj) {
                    if (getContext() instanceof BaseVehicleCommitActivity) {
                        commit(true);
                    } else {
                        commit(false);
                    }
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Inside a BaseVehicleCommitActivity the host supplies the entry to send; otherwise the bound
     * dataSource is sent. isTrue sets status update flag 1 on the operation, while false leaves
     * its default. The click is logged right after execute is called, before any result arrives.
     */
    public void commit(final boolean isTrue) {
        if (getContext() instanceof BaseVehicleCommitActivity) {
            commitEntry = ((BaseVehicleCommitActivity) getContext()).getBottomEntry();
        } else {
            commitEntry = dataSource;
        }
        final UpdateRepairStatus operate = new UpdateRepairStatus(getContext(), commitEntry);
        if (isTrue) {
            operate.setStatusUpdateFlag(1);
        }
        operate.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSuccess, Object resultObj) {
                handleCommitResult(isSuccess, operate);
            }
        });
        LogHelper.logClick(getContext().getClass(), "GXRWZT");
    }

    /**
     * 处理接口返回
     */
    private void handleCommitResult(boolean isSuccess, UpdateRepairStatus operate) {
        if (isSuccess) {
            // Speech is queued only for a non-empty voiceTxt, which is read from dataSource even
            // when the host supplied commitEntry.
            if (!TextUtils.isEmpty(dataSource.voiceTxt)) {
                VoiceManager.getInstance().queueSpeech(dataSource.voiceTxt);
            }
            VehicleTaskEntry.goRightStatus(getContext(), commitEntry, false, null);
            ((BaseActivity) getContext()).finish();
            // The host finishes first, then the activity named by lastActivityName, if one is set.
            if (!TextUtils.isEmpty(lastActivityName)) {
                ActivityStack.getInstance().finishActivityByName(lastActivityName);
            }
        } else {
            // Failure codes map to dialogs: -3 shows a finishing alert that refreshes the task, -4
            // offers a retry, -20 shows a finishing alert without refresh, and -5 shows a plain
            // message. Any other code shows nothing. Each dialog uses the server message and falls
            // back to a string resource when that message is empty.
            if ("-3".equals(operate.getBusiCode())) {
                showFinishDialog(operate.getMsg(), getResources().getString(2131691277), true);
            } else
            if ("-4".equals(operate.getBusiCode())) {
                showRetryDialog(operate.getMsg(), getResources().getString(2131691279));
            }
            else if ("-20".equals(operate.getBusiCode())) {
                showFinishDialog(operate.getMsg(), getResources().getString(2131691280), false);
            }
            else if ("-5".equals(operate.getBusiCode())) {
                showMessageDialog(operate.getMsg(), getResources().getString(2131691278));
            }
        }
    }

    /**
     * 显示重查点击窗口
     */
    public void showRetryDialog(CharSequence msg, CharSequence defaultMessage) {
        // An empty server message is replaced by the default text before it is parsed as HTML.
        if (TextUtils.isEmpty(msg)) {
            msg = defaultMessage;
        }
        DialogUtils.showConfirmDialog((BaseActivity) getContext(), Html.fromHtml(msg.toString()), new ConfirmCallback() {
            @Override
            public void onResult(Object obj) {
                if ((Boolean) obj) {
                    // A retry commits with flag false even inside a BaseVehicleCommitActivity.
                    commit(false);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    public void showMessageDialog(CharSequence msg, CharSequence defaultMessage) {
        if (TextUtils.isEmpty(msg)) {
            msg = defaultMessage;
        }
        // No callback is passed, so dismissing this alert leaves the screen open.
        DialogUtils.showAlertDialog((BaseActivity) getContext(), (CharSequence) Html.fromHtml(msg.toString()), null);
    }

    public void showFinishDialog(String msg, String defalutMessage, final boolean refresh) {
        if (TextUtils.isEmpty(msg)) {
            msg = defalutMessage;
        }
        // Unlike the retry and message dialogs, the text here is shown as-is rather than parsed as
        // HTML.
        DialogUtils.showAlertDialog((BaseActivity) getContext(), (CharSequence) msg, (ConfirmCallback) new ConfirmCallback() {
            @Override
            public void onResult(Object result) {
                if ((Boolean) result) {
                    // With refresh, the task is reloaded by the bound task id and type. The named
                    // earlier activity and then the host close only when the refresh calls back.
                    // Without refresh, the host closes at once.
                    if (refresh) {
                        //刷新
                        VehicleTaskEntry.refreshTaskInfo(getContext(), dataSource.taskId, dataSource.taskType, true, new OnRefreshListener() {
                            @Override
                            public void onRefreshed() {
                                if (!TextUtils.isEmpty(lastActivityName)) {
                                    ActivityStack.getInstance().finishActivityByName(lastActivityName);
                                }
                                ((BaseActivity) getContext()).finish();
                            }
                        });
                    } else {
                        ((BaseActivity) getContext()).finish();
                    }
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Callback handed to VehicleTaskEntry.refreshTaskInfo; its onRefreshed is where this view
     * closes the activities after a refresh.
     */
    public interface OnRefreshListener {
        void onRefreshed();
    }
}
