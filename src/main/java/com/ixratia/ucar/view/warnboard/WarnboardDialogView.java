/*
 * Fills a warn-board summary dialog from a WarnBoardInfo. It shows a title built from the count
 * and colors of the boards received, an icon for each level present, and two buttons whose labels
 * and actions depend on levelEntry.from. Buttons and countdown report back only through
 * DialogListener's onConfirm and onTimeout. When from is 2, updateView starts a one-second
 * countdown from dataSource.countdown that calls onTimeout at zero, and it queues any voice text
 * with VoiceManager. In that mode, clicking either button cancels the countdown first.
 */
package com.ixratia.ucar.view.warnboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.service.push.pushprocessor.warnboard.WarnBoardInfo;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;

import unnamed.VoiceManager;

public class WarnboardDialogView extends MLinearLayout<WarnBoardInfo> {

    @ViewInject("title")
    private TextView mTitle;

    @ViewInject("content")
    private TextView mContent;

    @ViewInject("left")
    private TextView mLeftTextView;

    @ViewInject("right_tv")
    private TextView mRightTextView;

    @ViewInject("right_layout")
    private RelativeLayout mRightLayout;

    @ViewInject("right_count_down")
    private TextView mRightCountDownTextView;

    @ViewInject("warn_board_red_icon")
    ImageView warnBoardRedIcon;

    @ViewInject("warn_board_orange_icon")
    ImageView warnBoardOrangeIcon;

    @ViewInject("warn_board_yellow_icon")
    ImageView warnBoardYellowIcon;

    @ViewInject("warn_board_blue_icon")
    ImageView warnBoardBlueIcon;


    /**
     * Seconds remaining, loaded from dataSource.countdown in updateView.
     */
    private int time;
    private DialogListener listener;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A countdown of 3 shows (3秒), (2秒) and (1秒) one second apart, then calls
                    // onTimeout about three seconds after the first tick, so the listener must be
                    // set by then.
                    if (time <= 0) {
                        handler.removeCallbacksAndMessages(null);
                        listener.onTimeout();
                    } else {
                        handler.sendEmptyMessageDelayed(0, 1000);
                        mRightCountDownTextView.setText("(" + time-- + "秒)");
                    }
                    break;
            }
        }
    };

    public WarnboardDialogView(Context context) {
        super(context);
    }

    public WarnboardDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarnboardDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.warn_board_dialog;
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();

        // Without data, no button labels or click handlers are set.
        if (dataSource == null) {
            return;
        }
        // Mode 2 pairs warnboard_ignore with onConfirm and go_scan with onTimeout, and each click
        // cancels the running countdown so that it cannot fire onTimeout afterwards.
        if (dataSource.levelEntry.from == 2) {
            mLeftTextView.setText(getContext().getString(R.string.warnboard_ignore));
            mRightTextView.setText(getContext().getString(R.string.go_scan));
            mLeftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeCallbacksAndMessages(null);
                    listener.onConfirm();
                }
            });
            mRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeCallbacksAndMessages(null);
                    listener.onTimeout();
                }
            });
        } else if (dataSource.levelEntry.from == 1) {
            // Mode 1 swaps the roles: the left i_know_exception button calls onTimeout and the
            // right warnboard_ignore button calls onConfirm. No countdown is started in this mode,
            // so nothing is cancelled, and any other from value leaves labels and handlers
            // untouched.
            mLeftTextView.setText(getContext().getString(R.string.i_know_exception));
            mRightTextView.setText(getContext().getString(R.string.warnboard_ignore));
            mLeftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTimeout();
                }
            });
            mRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onConfirm();
                }
            });
        }
    }

    @Override
    public void updateView() {
        // Loaded before the branches below so that the countdown starts from the data's value.
        time = dataSource.countdown;

        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        byte singleData = dataSource.levelEntry.checkIsSingleColor();
        // A positive high nibble from checkIsSingleColor selects the single-color layout, where
        // the title names the count and that color and the content line is hidden. Otherwise the
        // title gives only the count and the content shows the per-color breakdown as styled text.
        if ((singleData >> 4) > 0) {
            strBuilder.append("您收到的" + dataSource.levelEntry.getCount() + "张"
                    + dataSource.levelEntry.getColor(singleData) + "提示牌" +
                    "\n请注意查看");
            mTitle.setText(strBuilder);
            mContent.setVisibility(View.GONE);
        } else {
            strBuilder.append("您收到" + dataSource.levelEntry.getCount() + "张提示牌尚未查看");
            mTitle.setText(strBuilder.toString());
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(dataSource.levelEntry.getSpannableStringByColor());
        }

        // Each level's icon is visible only if the entry contains that color.
        warnBoardRedIcon.setVisibility(dataSource.levelEntry.isHaveRed()?View.VISIBLE:View.GONE);
        warnBoardOrangeIcon.setVisibility(dataSource.levelEntry.isHaveOrange()?View.VISIBLE:View.GONE);
        warnBoardYellowIcon.setVisibility(dataSource.levelEntry.isHaveYellow()?View.VISIBLE:View.GONE);
        warnBoardBlueIcon.setVisibility(dataSource.levelEntry.isHaveBlue()?View.VISIBLE:View.GONE);

        if (dataSource.levelEntry.from == 2) {
            // A countdown of 0 or less never starts, so onTimeout can then come only from a click.
            if (time > 0) {
                handler.sendEmptyMessage(0);
            }
            String voiceString = dataSource.levelEntry.getVoiceString();
            // Empty voice text is skipped, so nothing is queued for speech.
            if(!TextUtils.isEmpty(voiceString)) {
                VoiceManager.getInstance().queueSpeech(voiceString);
            }
        }
    }

    /**
     * The click handlers and the countdown read the listener field when they run, not when they
     * are built, so assigning it after setDataSource still reaches them.
     */
    public void setDataAndListener(WarnBoardInfo data, DialogListener listener) {
        setDataSource(data);
        this.listener = listener;
    }

    /**
     * onTimeout serves both the countdown's expiry and a button press: i_know_exception in mode 1
     * and go_scan in mode 2.
     */
    public interface DialogListener {
        void onConfirm();

        void onTimeout();
    }
}
