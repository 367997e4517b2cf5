/*
 * Shows a pull-down-refreshable list of driver invitation history records under a header that
 * summarises them. onListViewCreated adds the header, and createModel hands the base list a single
 * InvitationHistoryList that loads the rows. After each load, onLoadComplete passes that same
 * model's getInviteHisInfo() to the header. While the view is attached to a window, a local
 * broadcast with the refresh-history action calls refresh(); InviteHistoryItemView sends that
 * broadcast after a reward is claimed.
 */
package com.ixratia.ucar.view.invite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.entry.invite.InviteHisInfo;
import com.ixratia.ucar.widget.adapterview.ListView;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;

import unnamed.VideoSource;
import unnamed.InvitationHistoryList;

/**
 * 历史列表
 *
 */
public class HistoryListView extends MListView<InviteHisInfo.DriverInvitationHistory> {
    /**
     * Created in onListViewCreated; onLoadComplete dereferences it, so it relies on
     * onListViewCreated having run first.
     */
    private InviteHistoryHeaderView headerView;

    /**
     * Null until createModel first runs; after that the base list and onLoadComplete share this
     * one instance.
     */
    protected InvitationHistoryList adapter;

    public HistoryListView(Context context) {
        super(context);
    }

    public HistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onListViewCreated(ListView<InviteHisInfo.DriverInvitationHistory> listView) {
        super.onListViewCreated(listView);
        headerView = new InviteHistoryHeaderView(getContext());
        listView.addHeaderView(headerView);
    }

    @Override
    public IArrayOperater<InviteHisInfo.DriverInvitationHistory> createModel() {
        // Created once and kept, because onLoadComplete reads this same instance to fill the header.
        if (adapter == null) {
            adapter = new InvitationHistoryList(this.getContext());
        }
        return adapter;
    }

    @Override
    public boolean isPullDownEnabled() {
        return true;
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        // Must match the action string InviteHistoryItemView broadcasts and the one checked in
        // refreshReceiver.
        filter.addAction("com.ixratia.ucar.driver.REFRESH_INVITE_HISTORY");
        DriverApp.getInstance().registerLocalReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DriverApp.getInstance().unregisterLocalReceiver(refreshReceiver);
    }

    @Override
    public VideoSource<InviteHisInfo.DriverInvitationHistory> createItemView(int position, InviteHisInfo.DriverInvitationHistory item, int positionType) {
        // Returns a fresh row for every call and ignores position, item and positionType.
        return new InviteHistoryItemView(getContext());
    }

    @Override
    public void onLoadComplete(boolean isLoading, boolean isFirstPage) {
        super.onLoadComplete(isLoading, isFirstPage);
        // Runs after super on every completed load, first page or not, so the header always
        // reflects the model's latest summary.
        headerView.setDataSource(adapter.getInviteHisInfo());
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ixratia.ucar.driver.REFRESH_INVITE_HISTORY".equals(intent.getAction())) {
                refresh();
            }
        }
    };
}
