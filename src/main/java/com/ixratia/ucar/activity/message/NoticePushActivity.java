/*
 * Shows an incoming push message as a full-screen popup over a transparent background. It picks
 * one of four layouts from the message's kind and counts down on one button until the popup closes
 * itself. loadIntent reads the MessageItem from the "message" extra, and onCreate inflates the
 * matching layout and queues a spoken prompt. initViews wires the close, submit and cancel
 * buttons, and initListeners fills title and summary and starts the countdown. The Handler is the
 * only timer: each message 0 rewrites the button label and reposts itself one second later until
 * time reaches zero. Submit opens either a web exam page or DetailActivity and then closes the
 * popup.
 */
package com.ixratia.ucar.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.service.push.pushprocessor.flightPush.MessageItem;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.HashMap;

import unnamed.FastClickGuard;
import unnamed.H5UrlProvider;
import unnamed.VoiceManager;

public class NoticePushActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in loadIntent; the other methods dereference it without a null check, so the "message"
     * extra must be present before onCreate runs.
     */
    private MessageItem messageItem;

    /**
     * Inserted between the label and the "(n)" count. It is "\n" for special pops, putting the
     * count on its own line, and empty for every other kind.
     */
    private String countdownSuffix = "";
    /**
     * Button text captured once in initListeners, so each tick rebuilds the label from the
     * original text instead of appending count after count.
     */
    private String buttonLabel;

    /**
     * Seconds left before the popup closes. It defaults to 10, onCreate lowers it to 4 for train
     * pops, and each tick post-decrements it after printing.
     */
    private int time = 10;

    @ViewInject("title")
    private TextView mTitle;

    @ViewInject("content")
    private TextView mContent;

    @ViewInject("submit")
    private Button mSubmit;
    /**
     * Assigned only in the train, abnormal and default branches of onCreate, so it stays null for
     * special pops; mClose is assigned only for special pops.
     */
    private Button mCancel;
    private ImageView mClose;
    // Counts down on the button label once a second and closes the popup when time runs out
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4066, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Trace with time 4: successive ticks show "(4)", "(3)", "(2)" and "(1)". The
                    // fifth tick sees 0, clears pending messages and finishes, about four seconds
                    // after the first tick.
                    if (time <= 0) {
                        handler.removeCallbacksAndMessages(null);
                        finish();
                        return;
                    }
                    // Train pops count down on the cancel button; all other kinds count down on
                    // submit.
                    if (messageItem.isTrainPop()) {
                        mCancel.setText(buttonLabel + countdownSuffix + "(" + time-- + ")");
                    } else {
                        mSubmit.setText(buttonLabel + countdownSuffix + "(" + time-- + ")");
                    }
                    // Reposting keeps the loop alive. The chain stops only through the finish
                    // branch above or the removal in onDestroy.
                    handler.sendEmptyMessageDelayed(0, 1000 * 1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4061, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        View view;
        // The kinds are tested in this order, so a message whose flags match more than one kind
        // takes the first matching layout.
        if (messageItem.isTrainPop()) {
            view = LayoutInflater.from(this).inflate(R.layout.push_train_pop, null);
            mCancel = (Button) view.findViewById(R.id.cancel);
            setContentView(view);
            // Train pops use a shorter countdown than the default 10.
            time = 4;
            countdownSuffix = "";
        } else if (messageItem.isSpecialPop()) {
            view = LayoutInflater.from(this).inflate(R.layout.push_trip, null);
            mClose = (ImageView) view.findViewById(R.id.close);
            setContentView(view);
            countdownSuffix = "\n";
        } else if (messageItem.isAbnormalPop()) {
            view = LayoutInflater.from(this).inflate(R.layout.push_abnormal, null);
            mCancel = (Button) view.findViewById(R.id.cancel);
            setContentView(view);
            countdownSuffix = "";
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.push_default, null);
            mCancel = (Button) view.findViewById(R.id.cancel);
            setContentView(view);
            countdownSuffix = "";
        }

        // A fixed spoken prompt is queued on VoiceManager each time the popup is created.
        VoiceManager.getInstance().queueSpeech("您有一条重要的消息通知，请注意查看");
    }

    @Override
    public int getBackgroundColorRes() {
        // Transparent, so the screen underneath stays visible around the popup layout.
        return android.R.color.transparent;
    }

    @Override
    public void loadIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4062, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.loadIntent(intent);
        messageItem = (MessageItem) intent.getSerializableExtra("message");
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // Only special pops have a close icon, and the listener is attached only when the kind is
        // special as well.
        if (mClose != null) {
            if (messageItem.isSpecialPop()) {
                mClose.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4067, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        finish();
                    }
                });
            }
        }
        mSubmit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4068, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps that FastClickGuard reports as too quick are ignored, so the target screen
                // is not opened twice.
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                // Train pops build the web_url extra from the exam lesson URL plus the driverId
                // and from=taskNotice query parameters and open ActivityWeb. Other kinds pass the
                // whole message on to DetailActivity.
                if (messageItem.isTrainPop()) {
                    Intent intent = new Intent(NoticePushActivity.this, ActivityWeb.class);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("driverId", String.valueOf(Account.get().driverId));
                    params.put("from", "taskNotice");
                    intent.putExtra("web_url", ActivityWeb.appendUrlParams(H5UrlProvider.getExamLessonUrl(), params));
                    startActivity(intent);
                    // Finishing closes the popup once the target screen starts, and onDestroy then
                    // stops the countdown.
                    finish();
                } else {
                    Intent intent = new Intent(NoticePushActivity.this, DetailActivity.class);
                    intent.putExtra("message", messageItem);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Special pops have no cancel button, so this listener is skipped for them.
        if (mCancel != null) {
            mCancel.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4069, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // The label must be read before the first tick, because each tick overwrites the button
        // text.
        if (messageItem.isTrainPop()) {
            buttonLabel = mCancel.getText().toString();
        } else {
            buttonLabel = mSubmit.getText().toString();
        }
        mTitle.setText(messageItem.title);
        mContent.setText(messageItem.summary);
        // A time of zero or less never starts the countdown.
        if (time > 0) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pending ticks are removed before the handler is dropped, so no queued tick runs after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

}
