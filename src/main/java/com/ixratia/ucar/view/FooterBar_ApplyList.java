package com.ixratia.ucar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.ucar.R;
import com.ixratia.ucar.widget.FooterBar;

public class FooterBar_ApplyList extends FooterBar {

    public FooterBar_ApplyList(Context context) {
        super(context);
    }

    public FooterBar_ApplyList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after super.init so this bottom padding replaces whatever the base class set. Left,
     * top and right padding are kept.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        setPadding(getPaddingLeft(), getPaddingTop(),
                getPaddingRight(), (int) getContext().getResources().getDimension(R.dimen.footer_bottom));
    }

    @Override
    public void updateView() {

    }


    @Override
    public void showLoadAll() {
        tvContent.setText(R.string.load_all);
        // INVISIBLE hides the bar but keeps its space in the layout.
        setVisibility(View.INVISIBLE);
    }
}
