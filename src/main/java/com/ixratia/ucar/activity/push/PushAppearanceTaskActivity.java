/*
 * Shows a full-screen appearance-check task prompt that counts down and announces itself by voice.
 * handleIntent takes the AppearanceTask from the "appearance_task" extra and finishes when it is
 * absent. initListeners then seeds the countdown from displayTime, shows expiredTime and posts two
 * handler messages. countDownHandler ticks once a second until time runs out and finishes the
 * screen, while the accept button opens MainActivity instead. GPS is switched off in onCreate and
 * back on in onDestroy, which also stops speech and drops queued messages.
 */
package com.ixratia.ucar.activity.push;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.main.api.todotask.AppearanceTask;

import unnamed.GpsConfig;
import unnamed.VoiceManager;
import unnamed.FastClickGuard;

/**
 * 外观检查任务
 */
public class PushAppearanceTaskActivity extends BaseActivity {
    /**
     * Seconds left on screen: initListeners sets it from the task, and each message-0 tick lowers
     * it by one.
     */
    protected int remainSeconds = 0;
    @ViewInject("tv_time")
    private TextView tvTime;
    @ViewInject("txt_date")
    private TextView txtDate;
    @ViewInject("accept_btn")
    private Button acceptBtn;
    /**
     * Starts as an empty task and is replaced by the intent extra in handleIntent.
     */
    private AppearanceTask appearanceTask = new AppearanceTask();

    @SuppressLint("HandlerLeak")
    protected Handler countDownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the one-second tick and message 1 the voice announcement; initListeners
            // posts the first of each.
            switch (msg.what) {
                case 0:
                    remainSeconds--;
                    updateCountDown();

                    // With displayTime 3 the screen shows 3秒, then 2秒 and 1秒 a second apart, and
                    // finishes right after showing 0秒. A displayTime of 0 finishes on the first
                    // tick, one second in, after showing -1秒.
                    if (remainSeconds <= 0) {
                        finish();
                    } else {
                        countDownHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 1:
                    VoiceManager.getInstance().queueSpeech(appearanceTask.voiceDesc);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null task, which handleIntent stores when the extra is missing, skips the layout and
        // the GPS switch.
        if (appearanceTask == null) {
            return;
        }
        setContentView(R.layout.push_appearance_task_new);

        GpsConfig.setGpsDisabled(true);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        appearanceTask = (AppearanceTask) getIntent().getSerializableExtra("appearance_task");
        if (appearanceTask == null) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same key the intent extra uses.
        outState.putSerializable("appearance_task", appearanceTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        GpsConfig.setGpsDisabled(false);
        VoiceManager.getInstance().pauseSpeech();

        // Without this, a pending tick could still run after destruction and call finish or update
        // views.
        countDownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        remainSeconds = appearanceTask.displayTime;
        txtDate.setText(appearanceTask.expiredTime);
        updateCountDown();
        countDownHandler.sendEmptyMessageDelayed(0, 1000);
        countDownHandler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.accept_btn:
                // 去外观检查处理
                if (!FastClickGuard.isFastClick()) {
                    MainActivity.launchMainActivity();
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both keys are consumed, so the prompt closes only on timeout or through the accept
        // button.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true; // 主页键
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // 返回键
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void updateCountDown() {
        tvTime.setText(remainSeconds + "秒");
    }
}
