/*
 * Shows up to three stacked, swipeable warning cards for the WarnBoardInfo in the intent, speaks
 * its voice text once, and closes when no card is left. parseIntent must store warnBoardInfo
 * before initListeners runs, because initListeners builds the slot array, binds the cards through
 * refresh and queues the speech. refresh creates one FrameLayout slot per card position on first
 * need, places it with the screen-based margins from initMargins, and binds list entry i to slot
 * i. Swiping the front card removes the head of the list and calls refresh again, so each
 * remaining entry moves one slot forward.
 */
package com.ixratia.ucar.activity.warnboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.ixratia.core.service.push.pushprocessor.warnboard.WarnBoardInfo;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.message.NoticePushActivity;
import com.ixratia.ucar.view.warnboard.WarnBoardSlideView;

import unnamed.ActivityStack;
import unnamed.VoiceManager;

/**
 * 提醒推送页面，最多叠放3张可滑动的提醒卡片
 */
public class WarnBoardPushActivity extends BaseActivity {

    @ViewInject("fl")
    private FrameLayout fl;
    /**
     * Index 0 is the front card and index 2 the rearmost; an entry stays null until refresh first
     * needs that position.
     */
    private FrameLayout[] slotLayouts;
    public int mHeight;
    public int mWidth;

    private int firstTopMargin;
    private int secondTopMargin;
    private int thirdTopMargin;

    private int firstBottomMargin;
    private int secondBottomMargin;
    private int thirdBottomMargin;

    private int firstRightMargin;
    private int secondRightMargin;
    private int thirdRightMargin;

    private int firstLeftMargin;
    private int secondLeftMargin;
    private int thirdLeftMargin;

    private WarnBoardInfo warnBoardInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMargins();
        setContentView(R.layout.activity_warnboardpush);
        skipNoticePush();
    }

    /**
     * 关闭通知推送页面
     */
    private void skipNoticePush() {
        // Finishes the activity ActivityStack holds under NoticePushActivity's class name, so a
        // notice page does not stay open beneath this one.
        ActivityStack.getInstance().finishActivityByName(NoticePushActivity.class.getName());
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Later methods read this value without a null check, so the "warnboarddata" extra must
        // carry a WarnBoardInfo.
        warnBoardInfo = (WarnBoardInfo) intent.getSerializableExtra("warnboarddata");
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public int getBackgroundColorRes() {
        return android.R.color.transparent;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Must exist before refresh, which indexes it by card position.
        slotLayouts = new FrameLayout[3];//3个视图容器盛放提醒卡片
        refresh();
        playWarnVoice();
    }

    /**
     * 按屏幕尺寸初始化各卡片边距
     */
    private void initMargins() {
        mWidth = getResources().getDisplayMetrics().widthPixels;
        mHeight = getResources().getDisplayMetrics().heightPixels;
        // Deeper cards get larger, equal top and bottom margins, so each sits shorter behind the
        // one in front; on a 1920-pixel-high screen these come to 288, 345 and 403 after
        // truncation.
        firstTopMargin = firstBottomMargin = (int) (mHeight * 0.15);
        secondTopMargin = secondBottomMargin = (int) (mHeight * 0.18);
        thirdTopMargin = thirdBottomMargin = (int) (mHeight * 0.21);

        // Left margins are the same for all three while right margins shrink with depth, so rear
        // cards stick out on the right; on a 1080-pixel-wide screen left is 86 and right is 86, 64
        // and 43.
        firstLeftMargin = firstRightMargin = (int) (mWidth * 0.08);
        secondLeftMargin = (int) (mWidth * 0.08);
        thirdLeftMargin = (int) (mWidth * 0.08);
        secondRightMargin = (int) (mWidth * 0.06);
        thirdRightMargin = (int) (mWidth * 0.04);
    }

    /**
     * 播报提醒语音
     */
    private void playWarnVoice() {
        String voiceString = warnBoardInfo.getVoiceString();
        // Null or empty voice text is skipped, so a silent warning queues nothing.
        if (!TextUtils.isEmpty(voiceString)) {
            VoiceManager.getInstance().queueSpeech(voiceString);
        }
    }

    /**
     * 刷新提醒卡片，列表为空时关闭页面
     */
    public void refresh() {
        // Slots are handled from back to front, so on the first call slot 2 joins the container
        // first and slot 0 last, which draws the front card on top. Example: with entries A, B, C,
        // D the slots show A, B, C; after one swipe B, C, D; after another C and D, with slot 2
        // hidden.
        if (warnBoardInfo.list != null && warnBoardInfo.list.size() > 2) {
            if (slotLayouts[2] == null)
                createSlot(2);
            slotLayouts[2].setVisibility(View.VISIBLE);
            WarnBoardSlideView slideView = (WarnBoardSlideView) slotLayouts[2].getChildAt(0);
            // An existing view is reused, so it is reset before it takes its new entry.
            slideView.reset();
            slideView.setDataSource(warnBoardInfo.list.get(2));
        } else {
            if (slotLayouts[2] != null)
                slotLayouts[2].setVisibility(View.GONE);
        }

        if (warnBoardInfo.list != null && warnBoardInfo.list.size() > 1) {
            if (slotLayouts[1] == null)
                createSlot(1);
            slotLayouts[1].setVisibility(View.VISIBLE);
            WarnBoardSlideView slideView = (WarnBoardSlideView) slotLayouts[1].getChildAt(0);
            slideView.reset();
            slideView.setDataSource(warnBoardInfo.list.get(1));
        } else {
            if (slotLayouts[1] != null)
                slotLayouts[1].setVisibility(View.GONE);
        }

        if (warnBoardInfo.list != null && warnBoardInfo.list.size() > 0) {
            if (slotLayouts[0] == null)
                createSlot(0);
            slotLayouts[0].setVisibility(View.VISIBLE);
            WarnBoardSlideView slideView = (WarnBoardSlideView) slotLayouts[0].getChildAt(0);
            slideView.reset();
            slideView.setDataSource(warnBoardInfo.list.get(0));
        } else {
            if (slotLayouts[0] != null)
                slotLayouts[0].setVisibility(View.GONE);
            // A null or empty list leaves nothing to show and ends the page.
            finish();
        }
    }

    /**
     * Runs at most once per position, since refresh calls it only while that slot is null; it
     * wraps a new WarnBoardSlideView in a slot with that position's margins and adds the slot to
     * the container.
     */
    private void createSlot(int index) {
        slotLayouts[index] = new FrameLayout(this);
        LayoutParams fllayoutParams = null;

        int topMargin = 0;
        int bottomMargin = 0;
        int leftMargin = 0;
        int rightMargin = 0;

        boolean b = false;
        //只有一个时，就表示这里是第一个
        if (warnBoardInfo.list.size() == 1 && index == 0) {
            topMargin = firstTopMargin;
            bottomMargin = firstBottomMargin;
            leftMargin = firstLeftMargin;
            rightMargin = firstRightMargin;
            b = true;
        } else if (index == 0) {
            topMargin = firstTopMargin;
            bottomMargin = firstBottomMargin;
            leftMargin = firstLeftMargin;
            rightMargin = firstRightMargin;
            b = true;
        } else if (index == 1) {
            topMargin = secondTopMargin;
            bottomMargin = secondBottomMargin;
            leftMargin = secondLeftMargin;
            rightMargin = secondRightMargin;
        } else if (index == 2) {
            topMargin = thirdTopMargin;
            bottomMargin = thirdBottomMargin;
            leftMargin = thirdLeftMargin;
            rightMargin = thirdRightMargin;
        }

        fllayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fllayoutParams.topMargin = topMargin;
        fllayoutParams.bottomMargin = bottomMargin;
        fllayoutParams.leftMargin = leftMargin;
        fllayoutParams.rightMargin = rightMargin;

        final WarnBoardSlideView slideView = new WarnBoardSlideView(this);
        // Only the position-0 card gets sliding enabled, so only the front card can be swiped
        // away.
        slideView.setCanSlide(b);
        // Started only here, when the slot is created, with the list size at that moment; refresh
        // does not start it again.
        slideView.startCountDown(warnBoardInfo.countdown, warnBoardInfo.list.size());
        slideView.setSlideListener(new WarnBoardSlideView.SlideListener() {
            @Override
            public void onSlideFinished() {
                // The swiped card is the head of the list, so dropping entry 0 and rebinding
                // shifts the rest forward.
                warnBoardInfo.list.remove(0);
                refresh();
            }
        });
        slotLayouts[index].addView(slideView, fllayoutParams);
        fl.addView(slotLayouts[index]);
    }
}
