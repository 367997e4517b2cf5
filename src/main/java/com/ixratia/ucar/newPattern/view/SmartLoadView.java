/*
 * Customises the library's classic load-more footer: only the one-argument constructor swaps in
 * the app's loading and no-more-data texts, drops the arrow and progress drawables and uses the
 * translate spinner style.
 */
package com.ixratia.ucar.newPattern.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Description: 上拉加载
 */
public class SmartLoadView extends ClassicsFooter {

    public SmartLoadView(Context context) {
        super(context);
        mTextLoading = getResources().getString(2131690236);
        mTextNothing = getResources().getString(2131690237);
        setArrowDrawable(null);
        setProgressDrawable(null);

        setSpinnerStyle(SpinnerStyle.Translate);
    }

    /**
     * This constructor and the next one keep the library's default texts, drawables and style.
     */
    public SmartLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
