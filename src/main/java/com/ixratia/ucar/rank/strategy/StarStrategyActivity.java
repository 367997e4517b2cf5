/*
 * Shows the driver's star-level score thresholds and lists of ways to raise or lower the score,
 * all fetched through a presenter. onCreate sets the layout, initViews wires the back button, and
 * initListeners asks the presenter for data. The presenter reports back through onLoading,
 * onLoadSuccess and onLoadFailed, which switch the llContent container between its loading,
 * content and error states. On success the four range labels are built from three threshold
 * strings, and one row is inflated per grow or reduce item.
 */
package com.ixratia.ucar.rank.strategy;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.rank.strategy.mapi.StarStrategyResponse;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.loading.LinearLayout;

import unnamed.StarStrategyContracts;
import unnamed.StarStrategyPresenterImpl;

/**
 * 星近策略
 */
 public class StarStrategyActivity extends BaseActivity implements StarStrategyContracts.StarStrategyView {
    @ViewInject("titlebar")
    TitleBar titlebar;
    @ViewInject("ll_content")
    LinearLayout llContent;

    @ViewInject("tv_star_two")
    TextView tvStarTwo;

    @ViewInject("tv_star_three")
    TextView tvStarThree;

    @ViewInject("tv_star_four")
    TextView tvStarFour;

    @ViewInject("tv_star_five")
    TextView tvStarFive;
    @ViewInject("ll_grow_all")
    android.widget.LinearLayout llGrowAll;

    @ViewInject("ll_grow")
    android.widget.LinearLayout llGrow;

    @ViewInject("ll_reduce_all")
    android.widget.LinearLayout llReduceAll;

    @ViewInject("ll_reduce")
    android.widget.LinearLayout llReduce;

    StarStrategyPresenterImpl presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_strategy_layout);
    }


    @Override
    public void initListeners() {
        getPresenter().getData();
    }

    @Override
    public void initViews() {
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's left button just closes this screen.
                finish();
            }
        });
    }

    /**
     * Creates and attaches the presenter on first use only, so every later call, including the one
     * in initListeners, reuses the same instance.
     */
    public StarStrategyContracts.StarStrategyPresenter getPresenter() {
        if (presenter == null) {
            presenter = new StarStrategyPresenterImpl(this);
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void onLoadSuccess(StarStrategyResponse response) {
        llContent.showContent();
        // The ranges join end to end because each upper bound is the next label's lower bound:
        // with starThree "60", starFour "70" and starFive "80" the labels read "H<60分", "60≤H<70",
        // "70≤H<80" and "H≥80". The two-star label takes starThree as its upper bound.
        tvStarTwo.setText("H<" + response.starThree + "分");
        tvStarThree.setText(response.starThree + "≤H<" + response.starFour);
        tvStarFour.setText(response.starFour + "≤H<" + response.starFive);
        tvStarFive.setText("H≥" + response.starFive);
        // The range texts are set before the two sections are filled, and each section decides its
        // own visibility from its list.
        showGrowItems(response);
        showReduceItems(response);
    }

    @Override
    public void onLoadFailed() {
        // Replaces the content area with the container's error state; no retry is started here.
        llContent.showError();
    }

    @Override
    public void onLoading() {
        llContent.showLoading();
    }

    private void showGrowItems(StarStrategyResponse robOrderResponse) {
        // A null or empty list hides the whole section, header included, so no empty block is
        // shown.
        if (robOrderResponse.growItems != null && robOrderResponse.growItems.size() > 0) {
            llGrowAll.setVisibility(View.VISIBLE);
            for (int i = 0; i < robOrderResponse.growItems.size(); i++) {
                StarStrategyResponse.GrowItem item = robOrderResponse.growItems.get(i);
                // Each row is inflated with no parent and added to llGrow afterwards.
                View view = LayoutInflater.from(this).inflate(R.layout.item_h_grow_layout, null, false);
                TextView textView = view.findViewById(R.id.item);
                TextView textView2 = view.findViewById(R.id.des);
                textView.setText(item.item);
                textView2.setText(item.des);
                // The green text and the grow icon set these rows apart from reduce rows, which
                // use the same row layout.
                textView.setTextColor(getResources().getColor(R.color.color_00d195));
                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_h_grow), null, null, null);
                llGrow.addView(view);
            }
        } else {
            llGrowAll.setVisibility(View.GONE);
        }

    }

    private void showReduceItems(StarStrategyResponse robOrderResponse) {
        if (robOrderResponse.reduceItems != null && robOrderResponse.reduceItems.size() > 0) {
            llReduceAll.setVisibility(View.VISIBLE);
            for (int i = 0; i < robOrderResponse.reduceItems.size(); i++) {
                StarStrategyResponse.ReduceItem item = robOrderResponse.reduceItems.get(i);
                // This reuses the grow row layout; only the accent text colour and the reduce icon
                // mark the row as a reduction.
                View view = LayoutInflater.from(this).inflate(R.layout.item_h_grow_layout, null, false);
                TextView textView = view.findViewById(R.id.item);
                TextView textView2 = view.findViewById(R.id.des);
                textView.setText(item.item);
                textView2.setText(item.des);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_h_reduce);
                textView.setTextColor(getResources().getColor(R.color.colorAccent));
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                llReduce.addView(view);
            }
        } else {
            llReduceAll.setVisibility(View.GONE);
        }
    }
}
