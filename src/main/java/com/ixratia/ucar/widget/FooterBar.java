/*
 * A list footer that shows a loading text or an all-loaded text in its tvcontent view, or hides
 * itself, as the IFooterBar calls direct. Its layout resource is list_footer_bar.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.widget.adapterview.IFooterBar;

/**
 * 说明：底部显示更多条
 */
public class FooterBar extends MLinearLayout<Void> implements IFooterBar {

    @ViewInject("tvcontent")
    protected TextView tvContent;

    public FooterBar(Context context) {
        super(context);
    }

    public FooterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateView() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_footer_bar;
    }

    @Override
    public void showLoading() {

        // The text is set before the view is made visible, so the old text does not flash.
        tvContent.setText(R.string.common_loading);
        setVisibility(VISIBLE);

    }


    @Override
    public void showLoadMore() {

        // The load-more state shows nothing and hides the bar, the same as hide().
        setVisibility(GONE);
    }


    @Override
    public void showLoadAll() {

        tvContent.setText(R.string.common_load_all);
        setVisibility(VISIBLE);

    }


    @Override
    public void hide() {
        setVisibility(GONE);
    }
}
