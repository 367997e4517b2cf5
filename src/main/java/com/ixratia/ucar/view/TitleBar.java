package com.ixratia.ucar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;

/**
 * Common title bar: a left icon and text (usually "back"), a title in the middle, and a right
 * icon and text for the screen's own action, shown from the start when the layout gives them
 * (tb_title, tb_right_icon, tb_right_text). Subclasses may supply another layout through
 * {@link #getLayoutResId()}; it must hold the same view ids.
 */
public class TitleBar extends MRelativeLayout<Void> {

    @ViewInject(value = "titlebar_lefticon", autoInject = false)
    protected ImageView ivLeft;

    @ViewInject(value = "titlebar_lefttext", autoInject = false)
    protected TextView tvLeft;

    @ViewInject(value = "titlebar_title", autoInject = false)
    protected TextView tvTitle;

    @ViewInject(value = "titlebar_righticon", autoInject = false)
    protected ImageView ivRight;

    @ViewInject(value = "titlebar_righttext", autoInject = false)
    protected TextView tvRight;

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(a.getString(R.styleable.TitleBar_tb_title));
        setRightIcon(a.getResourceId(R.styleable.TitleBar_tb_right_icon, 0));
        setRightText(a.getString(R.styleable.TitleBar_tb_right_text));
        a.recycle();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.titlebar_ui;
    }

    @Override
    public void updateView() {
    }

    /**
     * The left icon and the left text both run the listener.
     */
    public void setLeftOnClickListener(View.OnClickListener listener) {
        if (ivLeft != null) {
            ivLeft.setOnClickListener(listener);
        }
        if (tvLeft != null) {
            tvLeft.setOnClickListener(listener);
        }
    }

    /**
     * The right icon and the right text both run the listener.
     */
    public void setRightOnClickListener(View.OnClickListener listener) {
        if (ivRight != null) {
            ivRight.setOnClickListener(listener);
        }
        if (tvRight != null) {
            tvRight.setOnClickListener(listener);
        }
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    /**
     * Sets the title and its text size in pixels.
     */
    public void setTitleText(String title, float sizePx) {
        setTitle(title);
        if (tvTitle != null) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        }
    }

    /**
     * An id of 0 hides the left icon; any other shows that drawable.
     */
    public void setLeftIcon(int resId) {
        showIcon(ivLeft, resId);
    }

    /**
     * An id of 0 hides the right icon; any other shows that drawable.
     */
    public void setRightIcon(int resId) {
        showIcon(ivRight, resId);
    }

    /**
     * Shows the right icon at the given width and height in pixels.
     */
    public void setRightIconWithSize(int resId, int sizePx) {
        setRightIcon(resId);
        if (ivRight != null) {
            ViewGroup.LayoutParams params = ivRight.getLayoutParams();
            params.width = sizePx;
            params.height = sizePx;
            ivRight.setLayoutParams(params);
        }
    }

    /**
     * Empty or null text hides the left text.
     */
    public void setLeftText(String text) {
        showText(tvLeft, text);
    }

    /**
     * Empty or null text hides the right text.
     */
    public void setRightText(String text) {
        showText(tvRight, text);
    }

    /**
     * Sets the right text and its size in pixels.
     */
    public void setRightText(String text, float sizePx) {
        setRightText(text);
        if (tvRight != null) {
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        }
    }

    public void setRightTextWithSize(String text, float sizePx) {
        setRightText(text, sizePx);
    }

    /**
     * Colours the right text with a colour resource.
     */
    public void setRightColor(int colorResId) {
        if (tvRight != null) {
            tvRight.setTextColor(getResources().getColor(colorResId));
        }
    }

    /**
     * A disabled right text takes no clicks.
     */
    public void setRightTextEnable(boolean enable) {
        if (tvRight != null) {
            tvRight.setEnabled(enable);
        }
    }

    public TextView getLeftTextView() {
        return tvLeft;
    }

    public TextView getRightTextView() {
        return tvRight;
    }

    private static void showIcon(ImageView view, int resId) {
        if (view == null) {
            return;
        }
        if (resId == 0) {
            view.setVisibility(GONE);
        } else {
            view.setImageResource(resId);
            view.setVisibility(VISIBLE);
        }
    }

    private static void showText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
