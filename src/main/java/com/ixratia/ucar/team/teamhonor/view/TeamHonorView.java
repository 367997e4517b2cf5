/*
 * Works like the member honor list but for team honors. initView registers this view with srlView,
 * and each refresh or load-more gesture is forwarded to the TeamHonorListener. The caller then
 * closes the gesture with finishRefreshAndLoadMore or setNoMoreData.
 */
package com.ixratia.ucar.team.teamhonor.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.widget.loading.LoadingLayout;

import unnamed.TeamHonorAdapter2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class TeamHonorView extends LoadingLayout implements OnRefreshLoadMoreListener {

    @ViewInject(autoInject = false, value = "srl_view")
    private SmartRefreshLayout srlView;
    @ViewInject(autoInject = false, value = "list_view")
    private RecyclerView listView;

    TeamHonorListener honorListener;

    /**
     * Only the Context constructor exists, so this view is created in code, because inflation from
     * XML needs a (Context, AttributeSet) constructor.
     */
    public TeamHonorView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.refresh_layout;
    }

    @Override
    public void initView() {
        super.initView();
        // srlView is used here, so super.initView() must have bound it first.
        srlView.setOnRefreshLoadMoreListener(this);
    }

    public void setAdapter(TeamHonorAdapter2 adapter) {
        listView.setAdapter(adapter);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        listView.setLayoutManager(layoutManager);
    }

    public void finishRefreshAndLoadMore() {
        // Calling both finish methods ends whichever operation is active.
        srlView.finishRefresh();
        srlView.finishLoadMore();
    }

    public void setNoMoreData() {
        srlView.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // honorListener has no default, so a gesture before setTeamHonorListener throws
        // NullPointerException.
        honorListener.onLoadMore(refreshlayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        honorListener.onRefresh(refreshlayout);
    }

    public void setTeamHonorListener(TeamHonorListener honorListener) {
        this.honorListener = honorListener;
    }

    public interface TeamHonorListener {
        void onRefresh(RefreshLayout refreshLayout);

        void onLoadMore(RefreshLayout refreshLayout);
    }
}
