/*
 * Shows one paged list of the invite history screen, chosen by the integer type given to
 * newInstance: type 1 lists invitation history entries whose rewards can be claimed, and any other
 * type lists share rewards. initData reads the type back from the arguments, initViews picks the
 * matching adapter, and loadData, onRefresh and loadNextPage each ask the lazily built presenter
 * for page pageIndex of pageSize rows. The result callbacks fill or extend the adapter, advance
 * pageIndex only after a full page, and report back to the host InviteHistoryActivity, whose
 * shared refresh layout they stop and whose load-more switch they set.
 */
package com.ixratia.ucar.activity.invite;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.invite.InviteHisInfo;
import com.ixratia.ucar.models.entry.invite.ShareRewardVO;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.mvp.MvpFragment;
import com.ixratia.ucar.utils.DialogUtils;

import java.util.List;

import unnamed.InviteContract;
import unnamed.InviteHistoryAdapter;
import unnamed.InviteHistoryPresenterImpl;
import unnamed.ReceiveInvitationReward;
import unnamed.RequestContext;
import unnamed.ShareRewardAdapter;

/**
 * The view callbacks cast getActivity() to InviteHistoryActivity and getPresenter casts it to
 * RequestContext, so the fragment must be hosted by an activity that is both, or those casts throw
 * ClassCastException.
 */
public class InviteFragment extends MvpFragment implements InviteContract.InviteHistoryView {

    // Robust hot-fix hook: when a patch is loaded it replaces the method body.
    public static ChangeQuickRedirect changeQuickRedirect;

    public static InviteFragment newInstance(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 3956, new Class[]{Integer.TYPE}, InviteFragment.class);
        if (result.isSupported) {
            return (InviteFragment) result.result;
        }
        InviteFragment fragment = new InviteFragment();
        Bundle price = new Bundle();
        // Stored under the same key that initData reads back, where a missing value falls back to
        // 1.
        price.putInt("invite_type", type);
        fragment.setArguments(price);
        return fragment;
    }

    @ViewInject("rv_invite_list")
    RecyclerView recyclerView;

    @ViewInject("cl_blank")
    ConstraintLayout blankLayout;

    private InviteHistoryPresenterImpl presenter;
    private InviteHistoryAdapter historyAdapter;
    private ShareRewardAdapter rewardAdapter;

    /**
     * One-based number of the next page to request; onRefresh resets it to 1, and the result
     * callbacks raise it only after a full page arrives.
     */
    private int pageIndex = 1;
    /**
     * Also the threshold for assuming more rows exist: a reply of at least this many rows turns
     * load-more on.
     */
    private int pageSize = 15;

    /**
     * Mirrors the load-more switch last set by this fragment; the activity reads it through
     * isHasMore when the user changes tabs, because both tabs share one refresh layout.
     */
    private boolean hasMore;

    private int type;

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // Without an "invite_type" argument the fragment behaves as type 1, the claimable history
        // list.
        this.type = this.getIntArgumentOrDefault("invite_type", 1);
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadData();
        // Uses whatever pageIndex holds, which is 1 on a fresh fragment, so the first load
        // replaces the list.
        this.getPresenter().loadHistory(pageIndex, pageSize, type);
    }

    @Override
    public int getContentResId() {
        return 2131493180;
    }

    @Override
    public void initViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 3959, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initViews(rootView);
        // Only one of the two adapters is created; showInviteInfo works on historyAdapter and
        // showInviteDetail on rewardAdapter, so each callback relies on the matching type having
        // been set up here.
        if (this.type == 1) {
            this.historyAdapter = new InviteHistoryAdapter(this.getActivity());
            this.recyclerView.setAdapter(this.historyAdapter);
            this.historyAdapter.setOnRewardClickListener(new InviteHistoryAdapter.OnRewardClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRewardClick(final InviteHisInfo.DriverInvitationHistory rewardInfo) {
                    if (PatchProxy.proxy(new Object[]{rewardInfo}, this, changeQuickRedirect, false, 3967, new Class[]{InviteHisInfo.DriverInvitationHistory.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Claims the reward of the clicked entry by its invitationRewardId; the
                    // request reports back through the callback below.
                    final ReceiveInvitationReward reward = new ReceiveInvitationReward(InviteFragment.this.getContext());
                    reward.setParams(rewardInfo.invitationRewardId);
                    reward.execute(new BaseOperater.DataCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDataResult(boolean isSuccess, Object response) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 3968, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // A claim counts only when the call succeeded and the request's status
                            // is 0; then the list is reloaded from page 1 so the entry shows its
                            // new state. Any other result toasts the request's own msg.
                            if (isSuccess && reward.status == 0) {
                                InviteFragment.this.onRefresh();
                                DialogUtils.showToastAsync(InviteFragment.this.getResources().getString(2131690441), Toast.LENGTH_SHORT);
                            } else {
                                DialogUtils.showToastAsync(reward.msg, Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }

            });
        } else {
            this.rewardAdapter = new ShareRewardAdapter(this.getActivity());
            this.recyclerView.setAdapter(this.rewardAdapter);
        }
        // Orientation 1 is LinearLayoutManager's vertical constant; false keeps the items in
        // normal, unreversed order.
        LinearLayoutManager manager = new LinearLayoutManager(this.getActivity(), 1, false);
        this.recyclerView.setLayoutManager(manager);
    }

    public void onRefresh() {
        if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3961, new Class[0], Void.TYPE).isSupported)) {
            return;
        }
        // Back to page 1 so the result goes through setItems and replaces the list instead of
        // being appended.
        this.pageIndex = 1;
        this.getPresenter().loadHistory(pageIndex, pageSize, type);
    }

    public void loadNextPage() {
        if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3962, new Class[0], Void.TYPE).isSupported)) {
            return;
        }
        // Requests the current pageIndex, which the last full page already advanced; after a short
        // page it stays put and the same page would be asked for again.
        this.getPresenter().loadHistory(pageIndex, pageSize, type);
    }

    @Override
    public void showInviteInfo(InviteHisInfo info) {
        if ((PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3963, new Class[]{InviteHisInfo.class}, Void.TYPE).isSupported)) {
            return;
        }
        ((InviteHistoryActivity) this.getActivity()).finishRefreshing();
        // Load-more is switched off before anything else and switched on again only when this
        // reply fills a whole page.
        this.hasMore = false;
        ((InviteHistoryActivity) this.getActivity()).getRefreshLayout().setEnableLoadMore(this.hasMore);

        List<InviteHisInfo.DriverInvitationHistory> historylList = info.historylList;
        ((InviteHistoryActivity) this.getActivity()).showInviteStats(info.invitationNum, info.rewardAmount);
        // Example with pageSize 15: a first reply of 15 rows sets the items, moves pageIndex to 2
        // and enables load-more; a first reply of 7 rows leaves pageIndex at 1 and load-more off;
        // an empty or null first reply shows the blank layout instead.
        if (this.pageIndex == 1) {
            if (historylList == null || historylList.size() == 0) {
                this.blankLayout.setVisibility(View.VISIBLE);
            } else {
                this.blankLayout.setVisibility(View.GONE);
                this.historyAdapter.setItems(historylList);
                if (historylList.size() >= pageSize) {
                    pageIndex++;
                    this.hasMore = true;
                    ((InviteHistoryActivity) this.getActivity()).getRefreshLayout().setEnableLoadMore(this.hasMore);
                }
            }
        } else {
            // An empty later page keeps the rows already shown and leaves load-more off, since it
            // was disabled above.
            if (historylList == null || historylList.size() == 0) {
                return;
            }
            this.historyAdapter.appendItems(historylList);
            if (historylList.size() >= pageSize) {
                pageIndex++;
                this.hasMore = true;
                ((InviteHistoryActivity) this.getActivity()).getRefreshLayout().setEnableLoadMore(this.hasMore);
            }
        }
    }

    @Override
    public void showInviteDetail(InviteHisInfo inviteHisInfo) {
        if ((PatchProxy.proxy(new Object[]{inviteHisInfo}, this, changeQuickRedirect, false, 3964, new Class[]{InviteHisInfo.class}, Void.TYPE).isSupported)) {
            return;
        }
        ((InviteHistoryActivity) this.getActivity()).finishRefreshing();
        this.hasMore = false;
        ((InviteHistoryActivity) this.getActivity()).getRefreshLayout().setEnableLoadMore(this.hasMore);

        // Same paging rules as showInviteInfo, applied to the share reward list; this path does
        // not update the header totals.
        List<ShareRewardVO> list = inviteHisInfo.shareRewardList;
        if (this.pageIndex == 1) {
            if (list == null || list.size() == 0) {
                this.blankLayout.setVisibility(View.VISIBLE);
            } else {
                this.blankLayout.setVisibility(View.GONE);
                this.rewardAdapter.setItems(list);
                if (list.size() >= pageSize) {
                    pageIndex++;
                    this.hasMore = true;
                    ((InviteHistoryActivity) this.getActivity()).getRefreshLayout().setEnableLoadMore(this.hasMore);
                }
            }
        } else {
            if (list == null || list.size() == 0) {
                return;
            }

            this.rewardAdapter.appendItems(list);
            if (list.size() >= pageSize) {
                pageIndex++;
                this.hasMore = true;
                ((InviteHistoryActivity) this.getActivity()).getRefreshLayout().setEnableLoadMore(this.hasMore);
            }
        }
    }

    @Override
    public void onRequestResult(boolean isSuccess, Object response) {
        // Only stops the refresh and load-more animations on the host; the lists and paging state
        // are left unchanged.
        if ((PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 3965, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported)) {
            return;
        }
        ((InviteHistoryActivity) this.getActivity()).finishRefreshing();
    }

    public InviteContract.InviteHistoryPresenter getPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3966, new Class[0], InviteContract.InviteHistoryPresenter.class);
        if (result.isSupported) {
            return (InviteContract.InviteHistoryPresenter) result.result;
        }
        // Built and bound on first use, then reused, so every load on this fragment goes through
        // one presenter bound to this view.
        if (presenter == null) {
            presenter = new InviteHistoryPresenterImpl((RequestContext) this.getActivity());
            presenter.bind(this);
        }
        return presenter;
    }

}
