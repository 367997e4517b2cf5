/*
 * Shows a repair-task push prompt built from the RepairTask in the launching intent, filling its
 * pickup, delivery and remark sections according to the task and take types. A Handler runs a
 * one-second countdown that updates the seconds label and closes the prompt at zero, and half a
 * second after setup it queues the task's voice description for speech. GPS is flagged disabled
 * while the prompt exists. onDestroy clears that flag, cancels pending handler messages and asks
 * DelayedPromptInfoManager to show pending prompts, and finish pauses speech. Back and Home
 * presses are consumed, so neither key closes the prompt.
 */
package com.ixratia.ucar.activity.push.dcar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.main.api.todotask.RepairTask;

import unnamed.DelayedPromptInfoManager;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.GpsConfig;
import unnamed.LogHelper;
import unnamed.VoiceManager;

/**
 * 维修任务推送提示，倒计时结束后自动关闭
 */
public class PushRepairTaskActivity extends BaseActivity {

    /**
     * Starts non-null; parseIntent replaces it with the intent's "repair_task" extra and finishes
     * the activity when that extra is missing.
     */
    protected RepairTask repairTask = new RepairTask();

    @ViewInject("txt_date")
    private TextView txtDate;
    @ViewInject("accept_btn")
    protected Button btnAccept;
    @ViewInject("tv_time")
    protected TextView tvTime;
    @ViewInject("txt_title")
    private TextView txtTitle;
    @ViewInject("rltop")
    private View rlTop;
    @ViewInject("txt_get_loc")
    private TextView txtGetLoc;
    @ViewInject("txt_get_loc_detail")
    private TextView txtGetLocDetail;
    @ViewInject("rl_get_car")
    private View rlGetCar;
    @ViewInject("txt_send_loc")
    private TextView txtSendLoc;
    @ViewInject("txt_send_loc_detail")
    private TextView txtSendLocDetail;
    @ViewInject("rl_send_car")
    private View rlSendCar;
    @ViewInject("img_task")
    private View vTask;
    @ViewInject("rl_remark")
    private RelativeLayout rlRemark;
    @ViewInject("txt_remark")
    private TextView txtRemark;

    /**
     * Remaining seconds, seeded from repairTask.displayTime in initListeners and decremented once
     * per message 0.
     */
    protected int countdownSeconds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (repairTask == null) {
            return;
        }
        setContentView(2131493358);
        LogHelper.logDebugCode(repairTask.id + "", 7, "");
        FileLogger.info("DCarPushRepairMessage", "显示推送对话框,车辆任务id:" + repairTask.id);
        // Stays set while the prompt is alive; onDestroy resets it to false.
        GpsConfig.setGpsDisabled(true);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing extra leaves repairTask null and finishes the activity; an extra of another
        // type makes this cast throw.
        repairTask = (RepairTask) getIntent().getSerializableExtra("repair_task");
        if (repairTask == null) {
            finish();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();

        txtDate.setText(repairTask.planTime + "");
        String title = "";

        // The layout is chosen by (taskType, takeType). (1,1) shows only the delivery block, with
        // the depot address. (2,1) shows pickup from the depot and delivery to the park address.
        // (2,2) shows pickup from the depot plus the remark. Any other pair changes no visibility
        // and leaves the title empty.
        if (repairTask.taskType == 1
                && repairTask.takeType == 1) {
            rlGetCar.setVisibility(View.GONE);
            rlSendCar.setVisibility(View.VISIBLE);
            rlRemark.setVisibility(View.GONE);
            txtSendLoc.setText(repairTask.depotAdd);
            txtSendLocDetail.setText(repairTask.depotAddDet);
            title = getString(2131691254);
        } else if (repairTask.taskType == 2
                && repairTask.takeType == 1) {
            rlGetCar.setVisibility(View.VISIBLE);
            rlSendCar.setVisibility(View.VISIBLE);
            rlRemark.setVisibility(View.GONE);
            txtGetLoc.setText(repairTask.depotAdd);
            txtGetLocDetail.setText(repairTask.depotAddDet);
            txtSendLoc.setText(repairTask.parkAdd);
            txtSendLocDetail.setText(repairTask.parkAddDet);
            title = getString(2131691001);
        } else if (repairTask.taskType == 2
                && repairTask.takeType == 2) {
            rlGetCar.setVisibility(View.VISIBLE);
            rlSendCar.setVisibility(View.GONE);
            rlRemark.setVisibility(View.VISIBLE);
            txtGetLoc.setText(repairTask.depotAdd);
            txtGetLocDetail.setText(repairTask.depotAddDet);
            txtRemark.setText(2131691515);
            title = getString(2131691514);
        }
        txtTitle.setText(title);
        txtDate.setText(repairTask.planTime);
        LogHelper.logDebugCode(repairTask.id + "", 6, "");
        FileLogger.info("DCarPushRepairMessage", "播放推送语音,车辆任务id:" + repairTask.id);
        // With displayTime 10, "10秒" shows now, the first tick shows "9秒", and the tenth tick
        // reaches 0 and finishes about 10 s in. With 0 or less, the first tick still waits 1 s and
        // then finishes.
        countdownSeconds = repairTask.displayTime;
        refreshCountdownText();
        // Message 0 starts the one-second countdown chain, and message 1 fires the speech half a
        // second in, after the texts are set.
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
        countdownHandler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void onClick(View v) {
        // Taps inside FastClickGuard's window are dropped before the click is logged.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        LogHelper.logClick(getClass(), "RWTS_1");
        if (v.getId() == 2131296275) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes Back and Home so they do not close the prompt; other keys get
        // the default handling.
        switch (keyCode) {

            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Drops queued ticks and the pending speech message so none of them runs after the
        // activity is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);

        // 重置GPS启用状态
        GpsConfig.setGpsDisabled(false);

        DelayedPromptInfoManager.getInstance().showPendingPrompts();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Pauses VoiceManager speech whenever the prompt closes, whether by click, countdown or
        // handler message.
        VoiceManager.getInstance().pauseSpeech();
    }

    public void refreshCountdownText() {
        // The accept button text is fixed; only the seconds label changes on each tick.
        String text = getString(2131689517);
        btnAccept.setText(text);
        tvTime.setText(countdownSeconds + "秒");
    }

    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity,
     * and every message is handled there.
     */
    protected Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    countdownSeconds--;
                    refreshCountdownText();
                    // Using <= also ends the countdown when displayTime started at zero or below.
                    if (countdownSeconds <= 0) {
                        finish();
                    } else {
                        countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 1:
                    // Runs once, half a second after initListeners.
                    VoiceManager.getInstance().queueSpeech(repairTask.voiceDesc);
                    break;
                case 2:
                    // Closes the prompt at once, bypassing the countdown.
                    finish();
                    break;
                default:
                    break;
            }
        }

    };
}
