/*
 * Shows a notice about a dispatch task read from the "dispatch_task" extra. It displays the
 * destination and a highlighted deadline, and speaks a voice text half a second after setup. A
 * ten-second Handler countdown closes the screen. While the screen is open, GpsConfig is set to
 * disabled. onDestroy turns it back on and then shows pending prompts from
 * DelayedPromptInfoManager. Home and back key presses are consumed.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;

import unnamed.LogHelper;
import unnamed.VoiceManager;
import unnamed.GpsConfig;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.DelayedPromptInfoManager;

/**
 * 取消调度任务通知
 */
public class PushCancelDispatchTaskActivity extends BaseActivity {

    @ViewInject("push_type_textview")
    private TextView pushTypeTextview;

    @ViewInject("txt_title")
    private TextView txtTitle;

    @ViewInject("txt_date")
    private TextView txtDate;

    @ViewInject("txt_dispatch_loc")
    private TextView txtDispatchLoc;// 目的地

    @ViewInject("txt_dispatch_loc_detail")
    private TextView txtDispatchLocDetail;// 目的地详细地址

    @ViewInject("rl_remark")
    private RelativeLayout rlRemark;

    @ViewInject("txt_remark")
    private TextView txtRemark;

    // 倒计时文本提示
    @ViewInject("tv_time")
    protected TextView tvTime;

    @ViewInject("accept_btn")
    protected Button btnAccept;

    // 倒计时剩余秒数
    protected int remainingSeconds = 10;
    /**
     * The default instance is replaced in initData and becomes null when the extra is missing.
     */
    protected EmptyDispatchEntry emptyDispatchTask = new EmptyDispatchEntry();

    @Override
    public void initData(Intent intent) {// 初始化一些数据
        super.initData(intent);

        emptyDispatchTask = (EmptyDispatchEntry) getIntent().getSerializableExtra("dispatch_task");

        // A missing task closes the screen, and onCreate checks the same condition again.
        if (emptyDispatchTask == null) {
            finish();
        }
    }

    /**
     * Resolved in initListeners and stored in the task's voiceDesc, replacing whatever value the
     * extra carried.
     */
    private int voiceDescResId = 2131690047;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no task, the layout and logging are skipped because finish has already been
        // requested.
        if (emptyDispatchTask == null) {
            return;
        }
        setContentView(2131493357);
        LogHelper.logDebugCode(emptyDispatchTask.taskId + "", 7, "");
        FileLogger.info("PushCancelDispatchTaskActivity", "显示推送对话框,空车调度任务id:" + emptyDispatchTask.taskId);
        // Paired with the reset in onDestroy, so the disabled state lasts only while this screen
        // exists.
        GpsConfig.setGpsDisabled(true);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        txtTitle.setText(getString(2131690046));
        txtDate.setText(2131690045);
        pushTypeTextview.setBackgroundResource(2131099782);

        // 显示调度地点
        txtDispatchLoc.setText(emptyDispatchTask.destPlace);
        txtDispatchLocDetail.setText(emptyDispatchTask.destAddress);
        // The formatted deadline is wrapped between the two string resources, and the deadline
        // part is coloured.
        txtRemark.setText(buildDeadlineText(emptyDispatchTask.getDeadLineTimeFormat()));
        // 语音播报内容
        emptyDispatchTask.voiceDesc = getString(voiceDescResId);
        LogHelper.logDebugCode(emptyDispatchTask.taskId + "", 6, "");
        FileLogger.info("PushCancelDispatchTaskActivity", "播放推送语音,空车调度任务id:" + emptyDispatchTask.taskId);
        refreshCountDownView();
        // The first tick comes after one second, and message 1 speaks at 500 ms, before that first
        // tick.
        countDownHandler.sendEmptyMessageDelayed(0, 1000);
        countDownHandler.sendEmptyMessageDelayed(1, 500);
    }

    // 前后缀之间的截止时间以高亮色显示
    private CharSequence buildDeadlineText(String content) {
        // The span runs from the prefix length to the prefix length plus the content length. For
        // example, a 4-character prefix and "18:30" colour the range from 4 to 9.
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge.
        CharSequence result;
        String text0 = getString(2131690029);
        String text1 = getString(2131690028);
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(text0 + content + text1);
        int color = getResources().getColor(2131100139);
        int text0Len = text0.length();
        int startPoint = text0Len;
        int endPoint = startPoint + content.length();
        textBuilder.setSpan(new ForegroundColorSpan(color), startPoint, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result = textBuilder;
        return result;
    }

    @Override
    public void onClick(View v) {
        if (FastClickGuard.isFastClick()) {
            return;
        }
        LogHelper.logClick(this.getClass(), "KCDD_2");
        switch (v.getId()) {
            // Only the close button id finishes the screen; other views are logged as clicks and
            // ignored.
            case 2131296275:// 关闭
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes both keys, so they are never passed to the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The steps run in order: stop the ticks, turn GPS back on, show deferred prompts, then
        // let the superclass tear down.
        countDownHandler.removeCallbacksAndMessages(null);
        GpsConfig.setGpsDisabled(false);
        DelayedPromptInfoManager.getInstance().showPendingPrompts();
        super.onDestroy();
    }

    protected Handler countDownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Starting from 10, the tenth tick, about ten seconds in, reaches 0 and finishes
                // without scheduling another tick.
                case 0:
                    remainingSeconds--;
                    refreshCountDownView();

                    if (remainingSeconds <= 0) {
                        finish();
                    } else {
                        countDownHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                // Speaks the voiceDesc that initListeners set from the string resource.
                case 1:
                    //由调度任务发起语音播报
                    VoiceManager.getInstance().queueSpeech(emptyDispatchTask.voiceDesc);
                    break;
                case 2:
                    finish();
                    break;
            }
        }
    };

    /**
     * Sets the accept button label and shows the seconds with a suffix, for example "7秒".
     */
    public void refreshCountDownView() {
        String title = getString(2131689520);
        btnAccept.setText(title);
        tvTime.setText(remainingSeconds + "秒");
    }
}
