/*
 * Shows a monthly performance page as two grids built from one PerformanceMine object, which is
 * either fetched with PerformanceOperater or read back from CacheManager under the
 * "monthperformance" key. onFirstShow calls refresh, and both of its paths end in
 * setupRecyclerViews, which reads the shared performance field, so that field must be assigned
 * first. The view opts into the base layout's loading states through isLoadingView and supplies an
 * ErrorView for failures.
 */
package com.ixratia.ucar.view.user;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.PerformanceMine;
import com.ixratia.ucar.widget.loading.ErrorView;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import unnamed.CacheManager;
import unnamed.PerformanceAdapter;
import unnamed.PerformanceAdapter2;
import unnamed.PerformanceOperater;

/**
 * 个人绩效考核页面.
 */
public class MonthPerformanceView extends RelativeLayout {

    @ViewInject("recycler_view_top")
    private RecyclerView mTopRecyclerView;

    @ViewInject("recycler_view_bottom")
    private RecyclerView mBottomRecyclerView;

    /**
     * Holds the last fetched or cached result; setupRecyclerViews reads its list1 and list2.
     */
    private PerformanceMine performance;

    public MonthPerformanceView(Context context) {
        super(context);
    }

    public MonthPerformanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthPerformanceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return 2131493479;
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();

    }

    /**
     * Reloads only when the "monthperformance" cache entry has expired. Otherwise it rebinds the
     * cached object straight away, with no loading state and no loadSuccess call.
     */
    public void refresh() {
        if (CacheManager.getInstance().isExpired("monthperformance")) {
            showLoading();
            final PerformanceOperater performanceOperater = new PerformanceOperater(getContext());
            // The view already entered its own loading state just above, so the operater's
            // indicator is switched off.
            performanceOperater.setShowLoading(false);
            performanceOperater.execute(new BaseOperater.DataCallback() {

                @Override
                public void onDataResult(boolean isSuccessful, Object extra) {
                    if (isSuccessful) {
                        // The result is read from the operater after a successful callback, not
                        // from the extra argument.
                        performance = performanceOperater.getPerformanceMine();
                        setupRecyclerViews();
                        // 缓存两分钟
                        CacheManager.getInstance().putWithExpiry("monthperformance", performance, 120000L);

                        // The grids are built and the value cached before loadSuccess runs.
                        loadSuccess();
                    } else {

                        // On failure the performance field keeps its previous value and the grids
                        // are not rebuilt.
                        loadFailed();
                    }
                }
            });
        } else {
            // The cache hands back an Object, so it is cast to PerformanceMine here.
            performance = (PerformanceMine) CacheManager.getInstance().get("monthperformance");
            setupRecyclerViews();
        }
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
        // Only the first display triggers a load; later reloads need an explicit refresh call.
        refresh();
    }

    private void setupRecyclerViews() {
        // Top grid uses two columns over list1; the bottom grid below uses three columns over
        // list2, each with its own adapter type.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 2);
        mTopRecyclerView.setLayoutManager(gridLayoutManager);
        PerformanceAdapter2 mAdapter = new PerformanceAdapter2(getContext(), performance.list1);
        mTopRecyclerView.setAdapter(mAdapter);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this.getContext(), 3);
        mBottomRecyclerView.setLayoutManager(gridLayoutManager2);
        PerformanceAdapter mAdapter2 = new PerformanceAdapter(getContext(), performance.list2);
        mBottomRecyclerView.setAdapter(mAdapter2);
    }

    @Override
    public View getErrorView() {
        return new ErrorView(getContext());
    }

    @Override
    public boolean isLoadingView() {
        return true;
    }

}
