package com.ixratia.ucar.activity.navi;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.widget.loading.RelativeLayout;

/**
 * The route screen's content: loading while routes are calculated, the error view (its click
 * retries) when the calculation failed, the content when routes are there.
 */
public class AmapRouterLoadingRelativeLayout extends RelativeLayout {

    public AmapRouterLoadingRelativeLayout(Context context) {
        super(context);
    }

    public AmapRouterLoadingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoadingState() {
        showLoading();
    }

    public void showFailState() {
        showError();
    }

    public void showSuccessState() {
        showContent();
    }
}
