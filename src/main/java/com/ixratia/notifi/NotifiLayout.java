/*
 * A vertical panel that slides down from above the screen to show a notification and slides back
 * up to leave. It starts one screen height above the top, pads itself by NotifiPopupManager's top
 * inset once that is known, and show and hide animate its Y over 400 ms, with hide ending by
 * dismissing the popup manager. setTime starts a once-per-second countdown on a main-thread
 * handler that hides the panel at zero. Touch handling lets the user drag the panel up, then
 * either finishes hiding it or snaps it back, depending on where it is released.
 */
package com.ixratia.notifi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import com.ixratia.ucar.framework.DCarApplication;
import unnamed.NotifiPopupManager;

public class NotifiLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw screen Y of the last ACTION_DOWN; compared with the first child's height to detect a
     * touch below the content.
     */
    private float touchDownY;
    /**
     * Raw Y of the previous touch event, used as the base for each drag step.
     */
    private float lastTouchY;
    /**
     * Seconds left before the countdown hides the panel; zero means no tick is pending.
     */
    private int time = 0;
    /**
     * Bound to the main looper, so ticks and the hide they trigger run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2867, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            super.handleMessage(message);
            // countdown in seconds; hide once it runs out
            NotifiLayout.this.time = NotifiLayout.this.time - 1;
            // Example: setTime(3) ticks after 1, 2 and 3 seconds, leaving 2, 1 and then 0, and the
            // third tick calls hide instead of scheduling another.
            if (NotifiLayout.this.time <= 0) {
                NotifiLayout.this.hide();
            } else {
                NotifiLayout.this.scheduleTick();
            }

        }
    };
    /**
     * True only while the show animation runs; onTouchEvent then consumes every event without
     * moving the panel.
     */
    private boolean showing = false;

    public NotifiLayout(Context context) {
        this(context, (AttributeSet)null);
    }

    public NotifiLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotifiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2859, new Class[0], Void.TYPE).isSupported) {
            this.setOrientation(LinearLayout.VERTICAL);
            // Starts a full screen height above the top, so the panel stays hidden until show
            // animates Y to 0.
            this.setY((float)(-DCarApplication.getAppContext().getResources().getDisplayMetrics().heightPixels));
            // Ten attempts spaced 100 ms apart give the top inset up to about 0.9 seconds to
            // become available.
            this.setStatusBarPadding(10);
        }
    }

    private void setStatusBarPadding(int retries) {
        if (!PatchProxy.proxy(new Object[]{retries}, this, changeQuickRedirect, false, 2860, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            final int remaining = retries - 1;
            // retry until the top inset is known or the attempts run out
            if (remaining > 0 && (NotifiPopupManager.getInstance() == null || NotifiPopupManager.getInstance().getTopInset() <= 0)) {
                this.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2868, new Class[0], Void.TYPE).isSupported) {
                            NotifiLayout.this.setStatusBarPadding(remaining);
                        }
                    }
                }, 100L);
            } else {
                // Reached when the inset is positive or the attempts are used up; in the latter
                // case the inset read here may still be zero.
                this.setPadding(0, NotifiPopupManager.getInstance().getTopInset(), 0, 0);
            }

        }
    }

    private void scheduleTick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2861, new Class[0], Void.TYPE).isSupported) {
            // what is set to 1, but handleMessage does not check it; every message on this handler
            // counts as one tick.
            Message message = this.handler.obtainMessage();
            message.what = 1;
            this.handler.sendMessageDelayed(message, 1000L);
        }
    }

    public int getTime() {
        return this.time;
    }

    public void setTime(int time) {
        if (!PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 2862, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Clears any pending tick first, so calling setTime again restarts the countdown
            // rather than running two at once.
            this.handler.removeCallbacksAndMessages((Object)null);
            this.time = time;
            if (time > 0) {
                this.scheduleTick();
            }

        }
    }

    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2863, new Class[0], Void.TYPE).isSupported) {
            // Animates from the current Y, so it also serves as a snap-back from a partly dragged
            // position.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "Y", new float[]{this.getY(), 0.0F});
            animator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animator animation) {
                    if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2870, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        super.onAnimationStart(animation);
                        NotifiLayout.this.showing = true;
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2869, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        super.onAnimationEnd(animation);
                        NotifiLayout.this.showing = false;
                    }
                }
            });
            animator.setDuration(400L).start();
        }
    }

    public void hide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2864, new Class[0], Void.TYPE).isSupported) {
            // Dismissal happens only after the slide-out finishes, so the panel stays visible
            // during the 400 ms animation.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "Y", new float[]{this.getY(), (float)(-DCarApplication.getAppContext().getResources().getDisplayMetrics().heightPixels)});
            animator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2871, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        super.onAnimationEnd(animation);
                        NotifiPopupManager.getInstance().dismiss();
                    }
                }
            });
            animator.setDuration(400L).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2865, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            switch(event.getAction()) {
                // ACTION_DOWN records the start point and falls through to the break; ACTION_UP
                // and other actions do nothing here.
                case 0:
                    this.lastTouchY = this.touchDownY = event.getRawY();
                case 1:
                default:
                    break;
                case 2:
                    // upward swipe beyond the threshold is handled by this layout
                    if (this.lastTouchY - event.getRawY() > 50.0F) {
                        // lastTouchY is not updated here, so the distance is measured from the
                        // down point: moving from 300 to 240 is 60 pixels up and intercepts.
                        intercept = true;
                    }
            }

            return intercept ? true : super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2866, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.showing) {
            // Touches are consumed while the show animation runs, so a drag cannot move the panel
            // against the animator.
            return true;
        } else {
            // Requires at least one child; its measured height sets both the hide threshold and
            // the below-content test.
            int childHeight = this.getChildAt(0).getMeasuredHeight();
            switch(event.getAction()) {
                case 0:
                    this.lastTouchY = this.touchDownY = event.getRawY();
                    break;
                case 1:
                case 3:
                    // With a 200-pixel child, a release at Y -120 hides the panel and a release at
                    // Y -30 snaps it back; at -200 or lower neither branch runs.
                    if (this.getY() < -50.0F && this.getY() > (float)(-childHeight)) {
                        this.hide();
                    } else if (this.getY() < 0.0F && this.getY() >= -50.0F) {
                        this.show();
                    }
                    break;
                case 2:
                    float newY = this.getY() + event.getRawY() - this.lastTouchY;
                    // Moves by the finger's change since the last event, clamped at 0 so the panel
                    // cannot be dragged below its resting position.
                    this.setY(newY > 0.0F ? 0.0F : newY);
                    this.lastTouchY = event.getRawY();
                    break;
                default:
                    break;
            }

            // touch started below the notification content: dismiss it
            if (this.touchDownY > (float)childHeight) {
                this.hide();
                return false;
            }
            return true;
        }
    }
}
