/*
 * Shows a pushed empty-car dispatch task as a prompt with a countdown, a spoken description and
 * accept and close controls. The task comes in as a serializable intent extra, and initListeners
 * fills the views from it. It also starts the one-second countdown and a half-second-delayed
 * speech message on timerHandler, and reports to the backend that the prompt was shown. Accepting
 * stops the countdown and sends an accept request; on success it stores the task and reports the
 * current coordinates and reverse-geocoded address, retrying through the handler. GpsConfig's
 * disabled flag is set in onCreate and cleared in onDestroy.
 */
package com.ixratia.ucar.activity.push.dcar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.todotask.emptydispatch.AlertActivity;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchTask;

import unnamed.AcceptTaskRequest;
import unnamed.DelayedPromptInfoManager;
import unnamed.FileLogger;
import unnamed.GeocodeHelper;
import unnamed.GpsConfig;
import unnamed.FastClickGuard;
import unnamed.LocationTimeoutTask;
import unnamed.LogHelper;
import unnamed.MetaQueryRequest;
import unnamed.VoiceManager;

public class PushDispatchTaskActivity extends BaseActivity {
    @ViewInject("close_btn")
    protected ImageView btnClose;
    @ViewInject("txt_title")
    private TextView txtTitle;
    @ViewInject("txt_date")
    private TextView txtDate;
    @ViewInject("txt_dispatch_loc")
    private TextView txtDispatchLoc;
    @ViewInject("txt_dispatch_loc_detail")
    private TextView txtDispatchLocDetail;
    @ViewInject("rl_remark")
    private RelativeLayout rlRemark;
    @ViewInject("txt_remark")
    private TextView txtRemark;
    @ViewInject("tv_time")
    protected TextView tvTime;
    @ViewInject("accept_btn")
    protected Button btnAccept;

    /**
     * Seconds left before the prompt closes itself; seeded from the task's displayTime and
     * decremented once per tick of message 0.
     */
    protected int remainingSeconds;
    /**
     * Starts as an empty entry and is replaced by the intent extra in parseIntent, which may set
     * it to null.
     */
    protected EmptyDispatchEntry dispatchTask = new EmptyDispatchEntry();
    /**
     * Budget for location reports: each requestLocation call decrements it first, so calls made
     * with the counter at 2, 1 and 0 proceed, and a fourth call returns at once.
     */
    private int locationRetries = 3;

    /**
     * Message codes: 0 is a countdown tick, 1 speaks the task's voice text, 2 finishes, 3 retries
     * the location report.
     */
    protected Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                {
                    // Each tick reschedules the next one only while time remains. For example,
                    // displayTime 30 shows 30, then 29 one second later, and dismisses on reaching
                    // 0. A displayTime of 0 or less dismisses on the first tick.
                    remainingSeconds--;
                    updateCountdownView();
                    if (remainingSeconds <= 0) {
                        dismissAndFinish();
                    } else {
                        timerHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                }
                case 1:
                {
                    VoiceManager.getInstance().queueSpeech(dispatchTask.voiceDesc);
                    break;
                }
                case 2:
                {
                    finish();
                    break;
                }
                case 3:
                {
                    requestLocation();
                    break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field starts non-null, so this early return only happens if the field was replaced
        // by a null extra before this point.
        if (dispatchTask == null) {
            return;
        }
        setContentView(R.layout.activity_push_task_dispatch);
        LogHelper.logDebugCode(dispatchTask.taskId + "", 7, "");
        FileLogger.info("PushDispatchTaskActivity", "显示推送对话框,空车调度任务id:" + dispatchTask.taskId);
        // Paired with setGpsDisabled(false) in onDestroy, so the flag stays set for the whole life
        // of this screen.
        GpsConfig.setGpsDisabled(true);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        dispatchTask = (EmptyDispatchEntry) getIntent().getSerializableExtra("dispatch_task");
        if (dispatchTask == null) {
            finish();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        txtTitle.setText(getString(R.string.emptyDis_txtTitle));
        txtDate.setText(getString(R.string.emptyDis_txtDesc));
        txtDispatchLoc.setText(dispatchTask.destPlace);
        txtDispatchLocDetail.setText(dispatchTask.destAddress);
        // The deadline time inside the remark text is coloured red by buildHintText.
        txtRemark.setText(buildHintText(dispatchTask.getDeadLineTimeFormat()));

        LogHelper.logDebugCode(dispatchTask.taskId + "", 6, "");
        FileLogger.info("PushDispatchTaskActivity", "播放推送语音,空车调度任务id:" + dispatchTask.taskId);
        // The countdown view is drawn once here so the full value shows before the first tick a
        // second later. Speech is queued after half a second.
        remainingSeconds = dispatchTask.displayTime;
        updateCountdownView();
        timerHandler.sendEmptyMessageDelayed(0, 1000);
        timerHandler.sendEmptyMessageDelayed(1, 500);
        reportDispatchShown();
    }

    /**
     * 说明：出现调度对话框时上报给后台
     */
    public void reportDispatchShown() {
        MetaQueryRequest request = new MetaQueryRequest(DriverApp.getInstance());
        request.setShowLoading(false);
        request.setMetaParams("1", dispatchTask.taskId);
        request.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSuccess, Object data) {

            }
        });
    }

    /**
     * Builds prefix + time + suffix and colours just the time part. With a 5-character prefix and
     * time "18:00", the span covers indices 5 to 10. Exclusive-exclusive bounds keep text inserted
     * at either edge uncoloured.
     */
    private CharSequence buildHintText(String time) {
        String prefixHint = getString(R.string.emptyDis_txtPrefixHint);
        String suffixHint = getString(R.string.emptyDis_txtSuffixHint);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(prefixHint + time + suffixHint);
        int highlightTextColor = getResources().getColor(R.color.default_textcolor_red);
        int startIndex = prefixHint.length();
        int endIndex = prefixHint.length() + time.length();
        stringBuilder.setSpan(new ForegroundColorSpan(highlightTextColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, so a double tap cannot send two accept requests.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        LogHelper.logClick(getClass(), "KCDD_1");
        int id = v.getId();
        if (id == R.id.close_btn) {
            dismissAndFinish();
        } else if (id == R.id.accept_btn) {
            acceptTask();
        }
    }

    /**
     * The countdown tick is removed first, so the prompt cannot time out and finish while the
     * accept request is in flight.
     */
    private void acceptTask() {
        //停止倒计时
        timerHandler.removeMessages(0);
        final AcceptTaskRequest acceptRequest = new AcceptTaskRequest(this);
        acceptRequest.setTaskId(String.valueOf(dispatchTask.taskId));
        acceptRequest.execute( new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSuccess, Object data) {
                // isSuccess is the callback's result, while acceptRequest.isSuccess() is the
                // request's own status; both must hold for the accept to count. Every other
                // outcome ends in onAcceptFailure, which finishes the screen.
                if (isSuccess) {
                    if (acceptRequest.isSuccess()) {
                        onAcceptSuccess();
                    } else {
                        onAcceptFailure();
                    }

                } else {
                    // Only business code "-4" additionally opens AlertActivity with the server
                    // message before the screen closes.
                    if ("-4".equals(acceptRequest.getBusiCode())) {
                        showAlert(acceptRequest.getMsg());
                    }
                    onAcceptFailure();
                }
            }
        });
    }

    /**
     * Gets a location fix, reverse-geocodes it, then sends the coordinates and address info for
     * this task. A timeout, a geocode error or a failed send each post message 3, which calls this
     * method again until locationRetries runs out.
     */
    private void requestLocation() {
        locationRetries--;
        if (locationRetries < 0) {
            return;
        }

        LocationManager.getInstance().addListener(new LocationTimeoutTask() {
            @Override
            public void onLocation(DLocation location) {
                final double latitude = location.getLatitude();
                final double lontitude = location.getLongitude();
                GeocodeHelper.getInstance().reverseGeocode(DriverApp.getAppContext(), latitude, lontitude,
                        new GeocodeHelper.ReverseGeocodeCallback() {
                            @Override
                            public void onSuccess(RegecodeInfo info) {
                                // Built with a null context, unlike the accept request in
                                // acceptTask.
                                AcceptTaskRequest reqb = new AcceptTaskRequest(null);
                                reqb.setAcceptLocation(String.valueOf(dispatchTask.taskId), latitude, lontitude,
                                        info);
                                reqb.execute( new BaseOperater.DataCallback() {
                                    @Override
                                    public void onDataResult(boolean isSuccess, Object data) {
                                        if(isSuccess){
                                            FileLogger.debug("PushDispatchTaskActivity", "operater onRspB succ");
                                        }else{
                                            onLocationFailed();
                                            FileLogger.debug("PushDispatchTaskActivity", "operater onRspB error");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(int rspCode) {
                                super.onError(rspCode);
                                onLocationFailed();
                                FileLogger.debug("PushDispatchTaskActivity", "requestRegecode onError");
                            }
                        });
            }

            @Override
            public void onTimeout() {
                onLocationFailed();
                FileLogger.debug("PushDispatchTaskActivity", "registLocationListener onlocationFail");
            }
        });
    }

    /**
     * Retries go through the handler instead of a direct call, so the retry runs on the handler's
     * thread.
     */
    private void onLocationFailed() {
        if (timerHandler != null) {
            timerHandler.sendEmptyMessage(3);
        }
    }


    /**
     * 显示弹框activity(仅在调用接口返回-4时显示)
     */
    public void showAlert(String msg) {
        // Started from the application context rather than this activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is set. Any exception from the start is logged and swallowed.
        Intent intent = new Intent(DriverApp.getInstance(), AlertActivity.class);
        intent.putExtra("show_alert_activity", msg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            DriverApp.getInstance().startActivity(intent);
            overridePendingTransition(R.anim.bottom_in, R.anim.stay);
        } catch (Exception e) {
            FileLogger.error("AlertActivity", "Start AlertActivity Error!");
        }
    }

    /**
     * The task is stored and the location report started before finishing. An exception in either
     * is printed and does not stop finish() from running.
     */
    private void onAcceptSuccess() {
        try {
            EmptyDispatchTask.get().setEmptyDispatchTaskInfo(dispatchTask);
            requestLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    private void onAcceptFailure() {
        finish();
    }

    /**
     * Speech is paused so a queued or playing task description does not continue after the prompt
     * closes.
     */
    private void dismissAndFinish() {
        VoiceManager.getInstance().pauseSpeech();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME and BACK are consumed, so the prompt can only close through the close button,
        // accepting, or the countdown reaching zero.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Do nothing
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Clears pending ticks, speech and retry messages so none fire on a destroyed activity.
        timerHandler.removeCallbacksAndMessages(null);
        GpsConfig.setGpsDisabled(false);
        // Prompts held back by DelayedPromptInfoManager are released once this prompt goes away.
        DelayedPromptInfoManager.getInstance().showPendingPrompts();
        super.onDestroy();
    }

    /**
     * The button label is fixed; only the seconds text changes on each tick.
     */
    public void updateCountdownView() {
        String hintText;
        hintText = getString(R.string.emptyDis_acceptBtnTxt);
        btnAccept.setText(hintText);
        tvTime.setText(remainingSeconds + "秒");
    }
}
