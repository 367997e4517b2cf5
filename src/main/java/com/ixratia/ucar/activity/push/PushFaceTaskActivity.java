/*
 * Shows a face-task prompt from the FaceTask in the "face_task" extra, counting down displayTime
 * seconds and announcing voiceDesc half a second in. handleIntent loads the task and finishes when
 * it is missing. initListeners then starts the countdown, and countDownHandler ticks each second
 * until it finishes the screen. Each onResume logs a debug code and sends a
 * FaceTaskFeedbackRequest, and the accept button logs a click and opens MainActivity. GPS stays
 * disabled from onCreate until onDestroy, which also pauses speech and clears pending messages.
 */
package com.ixratia.ucar.activity.push;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.main.api.todotask.FaceTask;
import com.ixratia.ucar.models.api.BaseOperater;

import unnamed.FaceTaskFeedbackRequest;
import unnamed.FastClickGuard;
import unnamed.GpsConfig;
import unnamed.LogHelper;
import unnamed.VoiceManager;

public class PushFaceTaskActivity extends BaseActivity {
    protected int remainSeconds = 0;
    @ViewInject("tv_time")
    private TextView tvTime;
    @ViewInject("accept_btn")
    private TextView acceptBtn;

    /**
     * Starts as an empty task and is replaced by the intent extra in handleIntent.
     */
    private FaceTask faceTask = new FaceTask();

    @SuppressLint("HandlerLeak")
    protected Handler countDownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 0 ticks once a second and message 1 speaks. With displayTime 2 the screen
            // shows 2秒, then 1秒, then 0秒, and finishes two seconds in.
            switch (msg.what) {
                case 0:
                    remainSeconds--;
                    updateCountDown();

                    if (remainSeconds <= 0) {
                        finish();
                    } else {
                        countDownHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 1:
                    VoiceManager.getInstance().queueSpeech(faceTask.voiceDesc);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null task, stored by handleIntent when the extra is missing, skips the layout and the
        // GPS switch.
        if (faceTask == null) {
            return;
        }
        setContentView(R.layout.push_face_task_new);

        GpsConfig.setGpsDisabled(true);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        faceTask = (FaceTask) getIntent().getSerializableExtra("face_task");
        if (faceTask == null) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.logDebugCode("", 518, "");
        // Runs on every resume, not only the first, and passes no callback.
        new FaceTaskFeedbackRequest(this).execute((BaseOperater.DataCallback) null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same key the intent extra uses.
        outState.putSerializable("face_task", faceTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        GpsConfig.setGpsDisabled(false);
        VoiceManager.getInstance().pauseSpeech();

        // Drops pending ticks and the speech message, so neither runs after destruction.
        countDownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        remainSeconds = faceTask.displayTime;
        updateCountDown();
        countDownHandler.sendEmptyMessageDelayed(0, 1000);
        countDownHandler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Repeated taps inside FastClickGuard's window are dropped, so the click is logged and
            // MainActivity launched once.
            case R.id.accept_btn:
                // 去face任务处理
                if (!FastClickGuard.isFastClick()) {
                    LogHelper.logClick(getClass(), "RWTS_3");

                    MainActivity.launchMainActivity();
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home and back are consumed, leaving the timeout and the accept button to close the
        // prompt.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true; // 主页键
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // 返回键
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void updateCountDown() {
        // The accept label is reset from btn_appearance_accept on every tick, along with the
        // remaining seconds.
        String acceptStr = getString(R.string.btn_appearance_accept);
        acceptBtn.setText(acceptStr);
        tvTime.setText(remainSeconds + "秒");
    }
}
