/*
 * Uses RecommendBtnView's behaviour unchanged and supplies only its own layout resource.
 */
package com.ixratia.ucar.view.density.recommend;

import android.content.Context;
import android.util.AttributeSet;

public class RecommendDetailBtnView extends RecommendBtnView {

    public RecommendDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return 2131493436;
    }

}
