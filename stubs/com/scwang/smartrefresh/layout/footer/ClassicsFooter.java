// Replacement for SmartRefreshLayout's ClassicsFooter (not served by any registry). The short
// member names (auy, auu, e, f, a) are the ones the app's footer subclass uses.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Footer of a {@link com.scwang.smartrefresh.layout.SmartRefreshLayout}: a line of text that
 * shows {@link #auy} while the next page loads and {@link #auu} once there is no more data.
 */
public class ClassicsFooter extends TextView {

    /** Text while loading. */
    public String auy = "正在加载...";
    /** Text when there is no more data. */
    public String auu = "没有更多数据了";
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
    public void e(Drawable arrow) {
        setCompoundDrawablesWithIntrinsicBounds(arrow, null, null, null);
    }

    /** Sets the progress image shown right of the text; null shows none. */
    public void f(Drawable progress) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, progress, null);
    }

    public void a(SpinnerStyle style) {
        spinnerStyle = style;
    }

    /** Shows the loading text, the no-more-data text, or nothing. */
    public void showState(boolean loading, boolean noMoreData) {
        if (loading || noMoreData) {
            setText(noMoreData ? auu : auy);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
