/*
 * Plays a timed ten-step introduction that reveals pairs of header and message images one after
 * another, then opens the login screen. A chain of calls drives it. startAnimation advances
 * stepIndex, moves the top image or scrolls the message area, and posts message 0 to stepHandler
 * after a delay. The handler starts that step's scale animation on its message image. The
 * animation's start callback makes the step's images visible, and its end callback calls
 * startAnimation again. After the tenth step a delayed message 1 leads to skipToLogin, which the
 * skip button can also call at any time.
 */
package com.ixratia.ucar.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.login.LoginActivity;

import unnamed.PrefsUtil;
import unnamed.SpeechHelper;

public class GuideActivity extends BaseActivity {

    /**
     * Image at the top that step 2 slides upward by 40 percent of its measured height.
     */
    @ViewInject private ImageView imgtop;
    /**
     * Scroll container for the steps; only scrollToView moves it, reading its top and current
     * scroll position.
     */
    @ViewInject private ScrollView llmsg;
    /**
     * The ten header images and ten message images form step pairs, and showStepItem makes pair N
     * visible when step N's message animation starts. Steps 1 and 2 do no scrolling, so imgheader1
     * and imgheader2 are never scroll targets.
     */
    @ViewInject private ImageView imgheader1;
    @ViewInject private ImageView imgheader2;
    @ViewInject private ImageView imgheader3;
    @ViewInject private ImageView imgheader4;
    @ViewInject private ImageView imgheader5;
    @ViewInject private ImageView imgheader6;
    @ViewInject private ImageView imgheader7;
    @ViewInject private ImageView imgheader8;
    @ViewInject private ImageView imgheader9;
    @ViewInject private ImageView imgheader10;
    @ViewInject private ImageView imgmsg1;
    @ViewInject private ImageView imgmsg2;
    @ViewInject private ImageView imgmsg3;
    @ViewInject private ImageView imgmsg4;
    @ViewInject private ImageView imgmsg5;
    @ViewInject private ImageView imgmsg6;
    @ViewInject private ImageView imgmsg7;
    @ViewInject private ImageView imgmsg8;
    @ViewInject private ImageView imgmsg9;
    @ViewInject private ImageView imgmsg10;
    /**
     * Ends the guide early through skipToLogin.
     */
    @ViewInject private ImageView imgskip;

    /**
     * Pixel size of the common button height, added to every scroll target so each scroll goes
     * that much further.
     */
    private int topOffset;
    /**
     * Current step: 0 before the first startAnimation call, then 1 to 10. showStepItem and
     * playStepMessageAnimation both switch on it, so it must already be advanced when message 0 is
     * handled.
     */
    private int stepIndex;
    /**
     * One instance serves several message images. Its listener calls showStepItem and
     * startAnimation, so the current stepIndex is the only thing that ties a run to its step.
     */
    private ScaleAnimation fadeInLeftAnim;
    private ScaleAnimation fadeInRightAnim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    @Override
    public boolean shouldCheckTimeSettings() {
        return false;
    }

    @Override
    public boolean isNotificationCheckEnabled() {
        return false;
    }

    @Override
    public boolean isAutoCheckEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();

        imgskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToLogin();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Set before startAnimation runs, because scrollToView reads it from step 3 on.
        topOffset = (int) getResources().getDimension(R.dimen.common_button_height);

        // Grows the view from zero to full size with the pivot at its top-left corner, so the
        // message opens out from its left edge over 500 ms.
        fadeInLeftAnim = new ScaleAnimation(0, 1, 0, 1,Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0);
        fadeInLeftAnim.setDuration(500);
        fadeInLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Runs before the first frame, so the step's images become visible as the scale
                // starts from zero instead of flashing at full size.
                showStepItem();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains to the next step; every step after the first is started only from here.
                startAnimation();
            }
        });

        // Same as the left variant, but pivoted at the top-right corner so the message opens out
        // from its right edge.
        fadeInRightAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        fadeInRightAnim.setDuration(500);
        fadeInRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showStepItem();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimation();
            }
        });
        // Starts step 1; it must come after both animations are built, because message 0 starts
        // one of them.
        startAnimation();
    }

    @Override
    public void onDestroy() {
        // Drops any pending step or login message, so a destroyed activity neither starts
        // animations nor opens the login screen later.
        stepHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both down and up events of the back key are swallowed, so the guide ends only through
        // the skip button or the automatic finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void animateTopImage() {
        // A custom animation that rewrites the real top margin on every frame, so the layout
        // reflows and the image stays moved once the animation ends.
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgtop.getLayoutParams();
                // The margin runs from 0 to -0.4 of the measured height; for a 500 px image it
                // ends at -200, shifting the image 200 px up.
                layoutParams.topMargin = (int) (imgtop.getMeasuredHeight() * -0.4f * interpolatedTime);
                imgtop.setLayoutParams(layoutParams);
            }
        };
        animation.setDuration(600);
        imgtop.startAnimation(animation);
    }

    private void scrollToView(final View view) {
        // The target is taken from the image's parent, so the whole row holding the image is
        // brought into view.
        final View parent = (View) view.getParent();
        // Example: parent bottom 1500, llmsg top 200, offset 100 and screen 1280 give 520. A
        // result of zero or less means the row already fits, and nothing scrolls.
        int targetScrollY = parent.getBottom() + llmsg.getTop() + topOffset - SpeechHelper.getInstance3().getScreenHeight();
        if (targetScrollY > 0) {
            // Start and end are captured as finals for the anonymous animation, which moves
            // linearly between them over 500 ms. The target is absolute, so a target above the
            // current position scrolls back up.
            final int oldScrollY = llmsg.getScrollY();
            final int finalScrollY = targetScrollY;

            Animation animation = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    int scrollY = (int) (oldScrollY + (finalScrollY - oldScrollY) * interpolatedTime);
                    llmsg.scrollTo(0, scrollY);
                }
            };
            animation.setDuration(500);
            // Attaching the animation to llmsg only supplies frame callbacks; the actual movement
            // comes from scrollTo.
            llmsg.startAnimation(animation);
        }
    }

    private void startAnimation() {
        // After the tenth step, waits 3 s and then sends message 1 to leave for login.
        if (stepIndex >= 10) {
            stepHandler.sendEmptyMessageDelayed(1, 3 * 1000);
            return;
        }
        // Incremented before the switch, so case N handles step N, and the later showStepItem and
        // playStepMessageAnimation calls see the same value.
        stepIndex++;
        // Wait before this step's message animation: 1500 ms by default, or 2500 ms for steps 2,
        // 5, 8, 9 and 10. Adding the 500 ms animation, step 1 lasts about 2 s and step 2 about 3
        // s, which also covers the 600 ms top-image slide.
        int delay = 1500;
        switch (stepIndex) {
            // Step 1 only reveals the first pair, with no movement.
            case 1:
                break;
            case 2:
                animateTopImage();
                delay = 2500;
                break;
            case 3:
                scrollToView(imgheader3);
                break;
            case 4:
                scrollToView(imgheader4);
                break;
            case 5:
                scrollToView(imgheader5);
                delay = 2500;
                break;
            case 6:
                scrollToView(imgheader6);
                break;
            case 7:
                scrollToView(imgheader7);
                break;
            case 8:
                scrollToView(imgheader8);
                delay = 2500;
                break;
            case 9:
                scrollToView(imgheader9);
                delay = 2500;
                break;
            case 10:
                scrollToView(imgheader10);
                delay = 2500;
                break;
        }
        // Message 0 later runs playStepMessageAnimation for this already incremented stepIndex.
        stepHandler.sendEmptyMessageDelayed(0, delay);
    }

    /**
     * Shows the current step's header and message together; values outside 1 to 10 change nothing.
     */
    private void showStepItem(){
        switch (stepIndex) {
            case 1:
                imgheader1.setVisibility(View.VISIBLE);
                imgmsg1.setVisibility(View.VISIBLE);
                break;
            case 2:
                imgheader2.setVisibility(View.VISIBLE);
                imgmsg2.setVisibility(View.VISIBLE);
                break;
            case 3:
                imgheader3.setVisibility(View.VISIBLE);
                imgmsg3.setVisibility(View.VISIBLE);
                break;
            case 4:
                imgheader4.setVisibility(View.VISIBLE);
                imgmsg4.setVisibility(View.VISIBLE);
                break;
            case 5:
                imgheader5.setVisibility(View.VISIBLE);
                imgmsg5.setVisibility(View.VISIBLE);
                break;
            case 6:
                imgheader6.setVisibility(View.VISIBLE);
                imgmsg6.setVisibility(View.VISIBLE);
                break;
            case 7:
                imgheader7.setVisibility(View.VISIBLE);
                imgmsg7.setVisibility(View.VISIBLE);
                break;
            case 8:
                imgheader8.setVisibility(View.VISIBLE);
                imgmsg8.setVisibility(View.VISIBLE);
                break;
            case 9:
                imgheader9.setVisibility(View.VISIBLE);
                imgmsg9.setVisibility(View.VISIBLE);
                break;
            case 10:
                imgheader10.setVisibility(View.VISIBLE);
                imgmsg10.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Picks the side each message grows from: the left pivot for steps 1, 4 and 9, and the right
     * pivot for the others. Starting the animation is what later triggers showStepItem and then
     * startAnimation.
     */
    private void playStepMessageAnimation() {
        switch (stepIndex) {
            case 1:
                imgmsg1.startAnimation(fadeInLeftAnim);
                break;
            case 2:
                imgmsg2.startAnimation(fadeInRightAnim);
                break;
            case 3:
                imgmsg3.startAnimation(fadeInRightAnim);
                break;
            case 4:
                imgmsg4.startAnimation(fadeInLeftAnim);
                break;
            case 5:
                imgmsg5.startAnimation(fadeInRightAnim);
                break;
            case 6:
                imgmsg6.startAnimation(fadeInRightAnim);
                break;
            case 7:
                imgmsg7.startAnimation(fadeInRightAnim);
                break;
            case 8:
                imgmsg8.startAnimation(fadeInRightAnim);
                break;
            case 9:
                imgmsg9.startAnimation(fadeInLeftAnim);
                break;
            case 10:
                imgmsg10.startAnimation(fadeInRightAnim);
                break;
        }
    }

    // Consumes every touch so the guide cannot be scrolled by hand.
    public static class NoGestureScrollView extends ScrollView {
        public NoGestureScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Returning true without calling super also keeps every child from receiving the touch,
         * while scrollTo calls from code still move the view.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return true;
        }
    }

    /**
     * Created during construction, so it uses that thread's looper. Message 0 plays the current
     * step's message animation, and message 1 ends the guide.
     */
    private Handler stepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    playStepMessageAnimation();
                    break;
                case 1:
                    skipToLogin();
                    break;
            }
        }
    };

    private void skipToLogin() {
        // Records the guide as done under this preference key, then opens login and finishes the
        // guide so it leaves the back stack.
        PrefsUtil.putBoolean("ptdriver_guide_100", true);
        launchActivity(LoginActivity.class);
        finish();
    }
}
