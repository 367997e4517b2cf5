/*
 * Shows a paged list of recommended teams. loadData requests page pageNo with an empty keyword;
 * results arrive through the TeamSearchView callbacks setList, appendList, showEmpty and error,
 * and hideProgress stops the refresh and load-more animations. pageNo is the next page to ask for:
 * each delivered page advances it, and pull-to-refresh or an OK result from TeamDetailActivity
 * (request code 1) resets it to 1. A page of fewer than 20 items ends load-more. Tapping the
 * search bar opens SearchFragment, whose dismissal finishes the activity. initData must run before
 * initViews, because initViews sets a listener on the adapter that initData creates.
 */
package com.ixratia.ucar.team.teamsearch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.team.teamdetail.activity.TeamDetailActivity;
import com.ixratia.ucar.team.teamsearch.api.TeamListInfo;
import com.ixratia.ucar.team.teamsearch.fragment.SearchFragment;
import com.ixratia.ucar.view.TitleBar;

import java.util.List;

import unnamed.BaseViewHolder;
import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.ConfirmCallback;
import unnamed.MultiTypeAdapter;
import unnamed.OnItemClickListener;
import unnamed.TeamSearchContract;
import unnamed.TeamSearchItem;
import unnamed.TeamSearchPresenterImpl;
import unnamed.ViewTypeDelegate;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 车队推荐列表界面
 */
public class RecommendActivity extends MvpActivity implements OnRefreshLoadMoreListener, TeamSearchContract.TeamSearchView {
    public static ChangeQuickRedirect changeQuickRedirect;//patch
    @ViewInject(value = "fl_search")
    private FrameLayout flSearch;
    @ViewInject(value = "loading_failed")
    private LinearLayout loadingFailed;

    /**
     * Created lazily by getPresenter.
     */
    private TeamSearchPresenterImpl recommendPresenter;

    /**
     * Next page to request. For example, after setList delivers page 1 it is 2, so onLoadMore asks
     * for page 2.
     */
    private int pageNo = 1;

    @ViewInject(value = "srl_view", autoInject = false)
    private SmartRefreshLayout srlView;
    @ViewInject(value = "rv_list", autoInject = false)
    private RecyclerView rvList;
    @ViewInject(value = "ll_no_team", autoInject = false)
    private LinearLayout llNoTeam;
    @ViewInject(value = "titlebar", autoInject = false)
    private TitleBar titlebar;
    @ViewInject(value = "tv_tips", autoInject = false)
    private TextView tvTips;
    /**
     * Built in initData; initViews dereferences it.
     */
    private MultiTypeAdapter<TeamListInfo.TeamInfo> teamAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10416, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_team_recommend);
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10417, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            rvList.setLayoutManager(new LinearLayoutManager(this));
            rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            rvList.setHasFixedSize(true);
            // A single delegate serves every row.
            teamAdapter = new MultiTypeAdapter<TeamListInfo.TeamInfo>(this)
                    .register(new ViewTypeDelegate<TeamListInfo.TeamInfo>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean isForViewType(TeamListInfo.TeamInfo item, int position) {
                            // Accepts every item, so all rows use one view type.
                            return true;
                        }

                        @Override
                        public BaseViewHolder createViewHolder(Context context, ViewGroup parent) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, parent}, this, changeQuickRedirect, false, 10433, new Class[]{Context.class, ViewGroup.class}, BaseViewHolder.class);
                            if (!proxyResult.isSupported) {
                                // Each row is a TeamSearchItem inflated from
                                // item_search_team_team.
                                return new TeamSearchItem(context, R.layout.item_search_team_team);
                            } else {
                                return (BaseViewHolder) proxyResult.result;
                            }
                        }
                    });

            rvList.setAdapter(teamAdapter);

        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10418, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            // The title bar's left button closes the activity.
            titlebar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10434, new Class[]{View.class}, Void.TYPE).isSupported) {
                        finish();
                    }
                }
            });
            // This activity handles both pull-to-refresh and load-more callbacks.
            srlView.setOnRefreshLoadMoreListener(this);

            teamAdapter.setOnItemClickListener(new OnItemClickListener<TeamListInfo.TeamInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(View itemView, TeamListInfo.TeamInfo data, int position) {
                    if (!PatchProxy.proxy(new Object[]{itemView, data, new Integer(position)}, this, changeQuickRedirect, false, 10435, new Class[]{View.class, TeamListInfo.TeamInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        // FastClickGuard drops repeated taps so only one detail screen starts;
                        // request code 1 is the code onActivityResult checks.
                        if (!FastClickGuard.isFastClick()) {
                            TeamDetailActivity.startForResult(RecommendActivity.this, data.teamId, 1);
                        }
                    }
                }
            });


        }
    }

    @Override
    public void loadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10419, new Class[0], Void.TYPE).isSupported) {
            super.loadData();
            // First request, with pageNo still at its initial 1.
            getPresenter().searchTeams("", pageNo);
            // Dragging to refresh is turned off right after the first request.
            srlView.setEnableRefresh(false);
        }
    }

    public TeamSearchContract.TeamSearchPresenter getPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10420, new Class[0], TeamSearchContract.TeamSearchPresenter.class);
        if (!proxyResult.isSupported) {
            // Built and attached once, so later calls reuse it and its callbacks reach this
            // activity.
            if (recommendPresenter == null) {
                recommendPresenter = new TeamSearchPresenterImpl(this);
                recommendPresenter.attachView(this);
            }

            return recommendPresenter;
        } else {
            return (TeamSearchContract.TeamSearchPresenter) proxyResult.result;
        }
    }

    @Override
    public void showEmpty() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10421, new Class[0], Void.TYPE).isSupported) {
            // Shows the no-team view, then clicks the search bar in code, which runs onClick's
            // fl_search branch and opens SearchFragment.
            setLoadState(0);
            flSearch.performClick();
        }
    }

    @Override
    public void error() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10422, new Class[0], Void.TYPE).isSupported) {
            // Only the loading_failed area shows; tapping it retries via onClick.
            setLoadState(2);
        }
    }

    @Override
    public void appendList(List<TeamListInfo.TeamInfo> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10423, new Class[]{List.class}, Void.TYPE).isSupported) {
            setLoadState(1);
            // Adds to the existing rows, while setList replaces them.
            teamAdapter.appendData(list);
            // Advanced before checkNoMoreData, even for a short final page.
            pageNo++;
            // For example, 20 items leave load-more open, while 19 mark no more data.
            checkNoMoreData(list);
        }
    }

    @Override
    public void setList(List<TeamListInfo.TeamInfo> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10424, new Class[]{List.class}, Void.TYPE).isSupported) {
            setLoadState(1);
            // Replaces all rows, used for a fresh first page.
            teamAdapter.setData(list);
            pageNo++;
            checkNoMoreData(list);
        }
    }

    @Override
    public void showExactMatch(TeamListInfo.TeamInfo data) {

    }

    @Override
    public void hideProgress() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10425, new Class[0], Void.TYPE).isSupported) {
            // Both are finished because either gesture may be active.
            srlView.finishRefresh();
            srlView.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for pageNo, already advanced past the last delivered page.
        if (!PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 10426, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
            //上拉加载
            getPresenter().searchTeams("", pageNo);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (!PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 10427, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
            //下拉刷新
            pageNo = 1;
            // Restarts from page 1 with an empty keyword.
            getPresenter().searchTeams("", pageNo);
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10428, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The base class handles the click first.
            super.onClick(v);
            switch (v.getId()) {
                case R.id.fl_search:
                    LogHelper.logDebug("", "XQ_driverTeam_click_list", "车队列表页（推荐+搜索结果）通栏点击");
                    // addFragment may return null, in which case no dismiss listener is set.
                    SearchFragment fragment = addFragment(SearchFragment.class, "serach_team");
                    if (fragment != null) {
                        fragment.setDismissListener(new ConfirmCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(Object data) {

                            }

                            @Override
                            public void onDismiss() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10436, new Class[0], Void.TYPE).isSupported) {
                                    // Dismissing search closes the whole recommend screen.
                                    finish();
                                }
                            }
                        });
                    }
                    break;
                case R.id.loading_failed:
                    // Retries the same page; a failed load never advanced pageNo.
                    getPresenter().searchTeams("", pageNo);
                    break;
            }
        }
    }

    /**
     * 设置状态
     *
     * @param state 0表示 没车队 1有车队 2 失败
     */
    private void setLoadState(int state) {
        // Exactly one area shows for states 0 to 2, and the tips text follows the list. State 2
        // shows only loadingFailed, and any other value hides all four.
        if (!PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 10429, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            llNoTeam.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
            tvTips.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            srlView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            loadingFailed.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 判断是否还有更多数据
     */
    private void checkNoMoreData(List<TeamListInfo.TeamInfo> data) {
        // A null list is ignored, and the check only runs when PatchProxy declines.
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10430, new Class[]{List.class}, Void.TYPE).isSupported && null != data) {
            // 20 is treated as a full page; a shorter page tells the refresh layout that nothing
            // more remains.
            if (data.size() < 20) {
                srlView.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10431, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only an OK result from the detail screen started by a row tap reloads the list from
            // page 1.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                //刷新界面
                pageNo = 1;
                getPresenter().searchTeams("", pageNo);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10432, new Class[0], Void.TYPE).isSupported) {
            // With a fragment on top and no rows loaded, back finishes the activity instead of
            // returning to an empty list; otherwise default back handling applies.
            if (getTopVisibleFragment() != null) {
                if (teamAdapter.getData().size() <= 0) {
                    finish();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }
}
