/*
 * Shows one warn-board alarm item as a card that the user can drag left to dismiss, with a confirm
 * button whose countdown closes the hosting push activity when it reaches zero. Dragging does not
 * move this view itself. Touch moves scroll the parent view, and on release a Scroller animates
 * the parent's scroll, applied frame by frame in computeScroll. Releasing past half the view's
 * width slides the parent fully out and tells the SlideListener; otherwise the parent eases back
 * to zero. The slide count passed to startCountDown picks the button label and drops by one each
 * time the listener hears that a slide finished.
 */
package com.ixratia.ucar.view.warnboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixratia.core.service.push.pushprocessor.warnboard.WarnBoardInfo;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.warnboard.WarnBoardPushActivity;
import com.ixratia.ucar.view.alarm.AlarmWrapper;

public class WarnBoardSlideView extends MRelativeLayout<WarnBoardInfo.WarnBoardInfoItem> implements View.OnTouchListener {

    /**
     * Parent whose scroll offset is moved by drags and animations; it stays null until the first
     * layout that reports a change.
     */
    private View mParent;
    private Scroller mScroller;
    /**
     * Raw X at touch-down, used to allow only leftward drags, while lastRawX holds the previous
     * event's raw X for per-move deltas.
     */
    private int mStartX;
    private int lastRawX;
    /**
     * Width captured at layout: half of it is the release threshold and all of it is the slide-out
     * target.
     */
    private int mWidth;
    private SlideListener slideListener;

    @ViewInject("confirm_bt_left")
    private TextView confirmBtnTextView;
    @ViewInject("confirm_bt_count_down")
    private TextView confirmBtnCountDownTextView;
    @ViewInject("okBtn")
    private RelativeLayout okBtn;

    @ViewInject("txt_alarm_reason_scrollview")
    private ScrollView mScrollView;
    @ViewInject("txt_alarm_reason")
    private TextView alarmReason;
    @ViewInject("img_reason")
    private ImageView ivReason;
    @ViewInject("txt_alarm_time")
    private TextView alarmTime;
    @ViewInject("titleRegion")
    private TextView titleRegion;

    /**
     * Seconds left on the confirm countdown; each tick shows the value and then decrements it.
     */
    private int time;
    /**
     * Selects the button label: above 1 uses confirm_bt_left2, otherwise confirm_bt_left.
     */
    private int slideCount = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Trace for startCountDown(3, n): ticks show (3), (2) and (1), leaving time at
                    // 0. A fourth tick about three seconds after the start clears pending messages
                    // and finishes the activity, so the context must be a WarnBoardPushActivity or
                    // the cast fails.
                    if (time <= 0) {
                        handler.removeCallbacksAndMessages(null);
                        ((WarnBoardPushActivity) getContext()).finish();
                    } else {
                        // The next tick is scheduled before the label changes, so one message per
                        // second keeps the loop running until time reaches 0.
                        handler.sendEmptyMessageDelayed(0, 1000);
                        if (slideCount > 1) {
                            confirmBtnTextView.setText(getContext().getString(R.string.confirm_bt_left2));
                            confirmBtnCountDownTextView.setText("(" + time-- + ")");
                        } else {
                            confirmBtnTextView.setText(getContext().getString(R.string.confirm_bt_left));
                            confirmBtnCountDownTextView.setText("(" + time-- + ")");
                        }
                    }
                    break;
            }
        }
    };

    public WarnBoardSlideView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mScroller = new Scroller(context);
        setOnTouchListener(this);
    }

    public WarnBoardSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        setOnTouchListener(this);
    }

    public WarnBoardSlideView(Context context) {
        super(context);
        mScroller = new Scroller(context);
        setOnTouchListener(this);
    }

    private boolean canSlide = false;

    public boolean isCanSlide() {
        return canSlide;
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    /**
     * Parent and width are refreshed only when the bounds changed, so the touch and slide code
     * depend on at least one layout having run.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            mParent = (View) getParent();
            mWidth = getWidth();
        }
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * 重置本view回到初始状态（通过移动mParent来实现）
     */
    public void reset() {
        if (mParent != null) {
            int scrollX = mParent.getScrollX();
            // A zero duration makes the parent jump straight back to scroll 0 on the next
            // computeScroll.
            mScroller.startScroll(mParent.getScrollX(), 0, -scrollX, 0, 0);
            postInvalidate();
        }
    }

    /**
     * 滑出父布局（通过移动mParent来实现）
     */
    private void slideOut() {
        // The duration in ms equals the pixel distance. For example, scrollX 320 and width 600
        // give dx 280 over 280 ms.
        int dx = mWidth - mParent.getScrollX();
        mScroller.startScroll(mParent.getScrollX(), 0, dx, 0, Math.abs(dx));
        postInvalidate();
        // Reported as soon as the slide starts: the listener runs 100 ms later, which can be
        // before a long slide-out animation ends.
        notifySlideFinished();
    }

    /**
     * 滑动结束时，通知接口
     */
    private void notifySlideFinished() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // slideCount drops only when a listener is set, so without one the countdown label
                // never switches.
                if (slideListener != null) {
                    slideListener.onSlideFinished();
                    slideCount--;
                }
            }
        }, 100);
    }

    /**
     * 滑动回原始位置（通过移动mParent来实现）
     */
    private void slideBack() {
        if (mParent != null) {
            int scrollX = mParent.getScrollX();
            // Duration in ms equals the distance, so a scrollX of 200 eases back over 200 ms.
            mScroller.startScroll(mParent.getScrollX(), 0, -scrollX, 0,
                    Math.abs(scrollX));
            postInvalidate();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getRawX();
                lastRawX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // With sliding disabled, moves go to the default touch handling and the parent is
                // not scrolled.
                if(!isCanSlide()) {
                    return super.onTouchEvent(event);
                }
                int curX = (int) event.getRawX();
                int offsetX = curX - lastRawX;
                lastRawX = curX;
                if (Math.abs(curX-mStartX)>0) {
                    // Only positions left of the touch-down point scroll. After a down at 100 and
                    // a last X of 95, curX 90 gives offsetX -5, so the parent scrolls by +5 and
                    // the content moves left.
                    if (curX - mStartX <= 0) {
                        mParent.scrollBy(-offsetX, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // With a width of 600, a release at scrollX 300 or more slides out, and 299 or
                // less slides back.
                if (mParent.getScrollX() >= mWidth / 2) {
                    slideOut();
                } else {
                    slideBack();
                }
                break;
        }
        // Returning true consumes the event, so this listener keeps receiving the rest of the
        // gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Applies the animated position to the parent and requests another frame until the
            // Scroller reports that it has finished.
            mParent.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.warn_board_aliarminfo;
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // The OK button reports a finished slide through the same delayed path without animating
        // the card out, so it also lowers slideCount.
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySlideFinished();
            }
        });
    }

    /**
     * 开始倒计时
     *
     * @param time 时间
     */
    public void startCountDown(int time,int slideCount) {
        this.time = time;
        // Each call sends a new immediate tick, and the slideCount given here sets the first label
        // choice.
        this.slideCount = slideCount;
        handler.sendEmptyMessage(0);
    }

    @Override
    public void updateView() {
        // An empty reason hides both the reason icon and its scroll view.
        if (!TextUtils.isEmpty(dataSource.alarmReason)) {
            alarmReason.setText(dataSource.alarmReason);
            ivReason.setVisibility(VISIBLE);
            mScrollView.setVisibility(VISIBLE);
        } else {
            ivReason.setVisibility(GONE);
            mScrollView.setVisibility(GONE);
        }
        alarmTime.setText(dataSource.alarmTimeString);
        titleRegion.setText(dataSource.alarmTypeDes);
        titleRegion.setBackgroundResource(AlarmWrapper.getLevelBackgroundRes(dataSource.alarmLevel));
    }

    public interface SlideListener {
        void onSlideFinished();
    }
}
