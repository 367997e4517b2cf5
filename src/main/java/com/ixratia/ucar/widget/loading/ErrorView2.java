/*
 * Same tap-to-reload behaviour as ErrorView, but it inflates layout_error_2 instead; a FrameLayout
 * subclass can return it from getErrorView.
 */
package com.ixratia.ucar.widget.loading;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.R;

/**
 * 加载异常视图2
 */
public class ErrorView2 extends ErrorView {

    public ErrorView2(Context context) {
        super(context);
    }

    public ErrorView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_error_2;
    }

}
