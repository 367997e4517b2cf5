/*
 * Adds a mall section to the score tab. After the parent binds its data, the "more goods" text
 * opens the mall index page in the bridge web view. When the parent reports that loading has
 * finished, the embedded shop list is set to a fixed article type, has pull-to-refresh turned off,
 * and is refreshed. Methods that call PatchProxy.proxy return at once when the result reports
 * isSupported, so their own body is skipped.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import unnamed.ArticleListOperater;
import unnamed.H5UrlProvider;
import unnamed.LogHelper;

public class ScoreTabWithMallView extends ScoreTabView {
    /**
     * Robust changeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound by the "listView" id string; refreshGoodsList needs it to be non-null.
     */
    @ViewInject("listView")
    private ShopListView mListView;

    @ViewInject("tv_more_goods")
    private TextView tvMoreGoods;

    public ScoreTabWithMallView(Context context) {
        super(context);
    }

    public ScoreTabWithMallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreTabWithMallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_score_tab_with_mall;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // setOnClickListener replaces any earlier listener, so calling onDataChanged again does
        // not stack click handlers.
        tvMoreGoods.setOnClickListener(new View.OnClickListener() {
            /**
             * Robust changeQuickRedirect
             */
            public  ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13389, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only records the click event before navigating.
                LogHelper.logDebug("", "P_Point_Store_Click", "");
                Intent mIntent = new Intent(getContext(), DriverBridgeWebViewActivity.class);
                // The bridge activity reads the page to load from the "web_url" extra.
                mIntent.putExtra("web_url", H5UrlProvider.getMallIndexUrl());
                getContext().startActivity(mIntent);
            }
        });
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.updateView();
    }

    private void refreshGoodsList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setParams must come before refresh because it lazily creates the list's operator and
        // hands it the type.
        mListView.setParams(ArticleListOperater.typeThree);
        // This also clears the static flag that ShopListView.isLoadingEnabled reports, so
        // afterwards every ShopListView instance returns false.
        mListView.setPullToRefreshEnabled(false);
        mListView.refresh();
    }

    @Override
    public void onLoadFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The goods list is refreshed only here, after the tab's own load has finished, not when
        // the view is built.
        refreshGoodsList();
    }
}
