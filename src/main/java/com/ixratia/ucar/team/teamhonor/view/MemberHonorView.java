/*
 * Presents a pull-to-refresh list. getLayoutResId names refresh_layout as the layout, and initView
 * registers this view with srlView as its refresh and load-more listener. Each gesture is then
 * passed on to the MemberHonorListener that setMemberHonorListener stores, and the caller ends the
 * spinner through finishRefreshAndLoadMore or setNoMoreData. The adapter and layout manager come
 * from the caller, because listView is given neither here.
 */
package com.ixratia.ucar.team.teamhonor.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.widget.loading.LoadingLayout;

import unnamed.MemberHonorAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Shows a list in refresh_layout and passes itself as the OnRefreshLoadMoreListener to srlView. Calls to onLoadMore and onRefresh are
 * forwarded to the registered listener, which receives the same RefreshLayout argument.
 */
public class MemberHonorView extends LoadingLayout implements OnRefreshLoadMoreListener {

    @ViewInject(autoInject = false, value = "srl_view")
    private SmartRefreshLayout srlView;
    @ViewInject(autoInject = false, value = "list_view")
    private RecyclerView listView;

    /**
     * Package-private and unset until setMemberHonorListener is called. Only one listener is held,
     * so a later call replaces the earlier one.
     */
    MemberHonorListener honorListener;

    public MemberHonorView(Context context) {
        super(context);
    }

    public MemberHonorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberHonorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.refresh_layout;
    }

    @Override
    public void initView() {
        super.initView();
        // srlView is dereferenced on this line, so super.initView() must have bound it before this
        // point.
        srlView.setOnRefreshLoadMoreListener(this);
    }

    public void setAdapter(MemberHonorAdapter adapter) {
        // Replaces any adapter set before; nothing is cached, so each call goes straight to
        // listView.
        listView.setAdapter(adapter);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        listView.setLayoutManager(layoutManager);
    }

    public void finishRefreshAndLoadMore() {
        // Both finish calls are made, so whichever of refresh or load-more is running ends without
        // the caller tracking which one started.
        srlView.finishRefresh();
        srlView.finishLoadMore();
    }

    public void setNoMoreData() {
        // Ends the current load-more and flags that no more data exists, which stops srlView from
        // triggering onLoadMore again.
        srlView.finishLoadMoreWithNoMoreData();
    }

    /**
     * honorListener has no default, so a call to onLoadMore or onRefresh before setMemberHonorListener throws
     * NullPointerException.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        honorListener.onLoadMore(refreshlayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        honorListener.onRefresh(refreshlayout);
    }

    public void setMemberHonorListener(MemberHonorListener honorListener) {
        this.honorListener = honorListener;
    }

    public interface MemberHonorListener {
        void onRefresh(RefreshLayout refreshLayout);

        void onLoadMore(RefreshLayout refreshLayout);
    }
}
