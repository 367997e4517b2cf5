// Replacement for SmartRefreshLayout's ClassicsFooter (not served by any registry).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Footer of a {@link com.scwang.smartrefresh.layout.SmartRefreshLayout}: a line of text that
 * shows {@link #mTextLoading} while the next page loads and {@link #mTextNothing} once there is no more data.
 */
public class ClassicsFooter extends TextView {

    /** Text while loading. */
    public String mTextLoading = "正在加载...";
    /** Text when there is no more data. */
    public String mTextNothing = "没有更多数据了";
    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /** Sets the arrow image shown left of the text; null shows none. */
    public void setArrowDrawable(Drawable arrow) {
        setCompoundDrawablesWithIntrinsicBounds(arrow, null, null, null);
    }

    /** Sets the progress image shown right of the text; null shows none. */
    public void setProgressDrawable(Drawable progress) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, progress, null);
    }

    public void setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
    }

    /** Shows the loading text, the no-more-data text, or nothing. */
    public void showState(boolean loading, boolean noMoreData) {
        if (loading || noMoreData) {
            setText(noMoreData ? mTextNothing : mTextLoading);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
