/*
 * An ErrorView that differs only in the layout it inflates, R.layout.mall_error; both constructors
 * pass straight through to ErrorView.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.R;
import com.ixratia.ucar.widget.loading.ErrorView;

public class MallErrorView extends ErrorView {
    public MallErrorView(Context context) {
        super(context);
    }

    public MallErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.mall_error;
    }
}
