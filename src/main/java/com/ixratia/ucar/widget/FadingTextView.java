/*
 * A TextView that cycles through an array of texts, showing each one for a fixed number of
 * milliseconds. The constructor reads the duration and the text array from styled attributes.
 * Attaching to a window sets the running flag and calls start(), which shows texts[currentIndex]
 * and posts mRunnable after duration. The runnable advances the index with wrap-around and calls
 * start() again, so each tick schedules the next one. Detaching clears the flag and removes the
 * pending callback, which ends the chain.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.AppResourceIds;

/**
 * 类描述:循环切换显示文本的TextView
 */
public class FadingTextView extends TextView {
    /**
     * 每条文本显示的时长
     */
    private int duration;
    private CharSequence[] texts;
    /**
     * Fallback duration in milliseconds, used when the styleable attribute at index 0 is not set.
     */
    private final int DEFAULT_DURATION = 500;
    /**
     * Read by mRunnable on every tick; while false, the tick does not reschedule itself.
     */
    private boolean running;
    /**
     * Position in texts of the text currently shown; it is kept across detach and attach.
     */
    private int currentIndex = 0;

    public FadingTextView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.styleable.FadingTextView);
        // Index 0 of the styleable array holds the duration and index 1 holds the text array.
        duration = typedArray.getInteger(0, DEFAULT_DURATION);
        texts = typedArray.getTextArray(1);
        // The TypedArray must not be read after recycle, so both values are copied out first.
        typedArray.recycle();
    }

    public FadingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadingTextView(Context context) {
        this(context, null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag must be set before start() or the first callback would end the cycle.
        // currentIndex is kept, so a re-attached view resumes at its last text, or at the first
        // when the texts set meanwhile are fewer.
        running = true;
        if (currentIndex >= texts.length) {
            currentIndex = 0;
        }
        start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // stop() both clears the flag and removes the queued callback, so no text change happens
        // after detach.
        stop();
    }

    /**
     * 设置文本内容(通过String数组)
     */
    public void setTexts(String... texts) {
        // An empty array is rejected. The text on screen changes only at the next tick, and if
        // currentIndex is past the new array's end, that tick wraps it to 0.
        if (texts.length < 1) {
            throw new IllegalArgumentException("This TextView's contents' length must more than 1");
        } else {
            this.texts = texts;
        }
    }

    /**
     * 设置文本内容(通过资源ID)
     */
    public void setTexts(int texts) {
        // If the lookup gives null, the current texts are kept unchanged.
        String[] s = getContext().getResources().getStringArray(texts);
        if (s != null)
            if (s.length < 1) {
                throw new IllegalArgumentException("This TextView's contents' length must more than 1");
            } else {
                this.texts = s;
            }
    }

    /**
     * 设置持续时间
     */
    public void setDuration(int duration) {
        // Values below 1 ms are rejected; the new value applies from the next postDelayed, so the
        // text already scheduled keeps the old delay.
        if (duration < 1) {
            throw new IllegalArgumentException("duration must more than 1");
        } else {
            this.duration = duration;
        }
    }

    /**
     * 获取此TextView设置的文本内容
     */
    public CharSequence[] getTextContents() {
        return texts;
    }

    private void start() {
        // Each call shows one text and queues exactly one callback, so only one tick is pending at
        // a time.
        this.setText(texts[currentIndex]);
        postDelayed(mRunnable, duration);
    }

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // With 3 texts, index 2 goes to 0. Because the test is >=, an index left beyond a
                // shorter new array also resets to 0.
                currentIndex = (currentIndex >= texts.length - 1) ? 0
                        : (currentIndex + 1);
                start();
            }
        }
    };

    private void stop() {
        running = false;
        // Removes any queued run of this runnable, so a tick that is already waiting does not
        // fire.
        removeCallbacks(mRunnable);
    }
}
