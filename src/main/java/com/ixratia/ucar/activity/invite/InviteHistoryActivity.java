/*
 * Hosts the invite history screen: a ViewPager of two InviteFragment pages, types 1 and 2, kept in
 * step with a TabLayout, under one SmartRefreshLayout shared by both pages. Pull-to-refresh and
 * load-more events from that layout are forwarded to whichever fragment is current. The fragments
 * call back into finishRefreshing, getRefreshLayout and showInviteStats to stop the animations,
 * switch load-more on or off and show the invite count and money totals.
 */
package com.ixratia.ucar.activity.invite;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.invite.HistoryListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextFormatUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class InviteHistoryActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(value = "titlebar", autoInject = false)
    private TitleBar titlebar;

    @ViewInject(value = "lv_list", autoInject = false)
    private HistoryListView lvList;

    @ViewInject("tab")
    private TabLayout tabLayout;

    @ViewInject("tv_invite_number")
    private TextView tvInviteNumber;

    @ViewInject("tv_invite_money")
    private TextView tvInviteMoney;

    @ViewInject("viewPager")
    private ViewPager viewPager;

    @ViewInject("refresh_invite_layout")
    private SmartRefreshLayout refreshLayout;

    private InvitePagerAdapter pagerAdapter;

    /**
     * Shared by reference with the pager adapter, so the index of each fragment here is also its
     * page and tab position.
     */
    private List<InviteFragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ((PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3969, new Class[]{Bundle.class}, Void.TYPE).isSupported)) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492975);
    }

    @Override
    public void initData() {
        if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3970, new Class[0], Void.TYPE).isSupported)) {
            return;
        }
        super.initData();
        // Position 0 is the type 1 history list and position 1 the type 2 share reward list.
        fragments.add(InviteFragment.newInstance(1));
        fragments.add(InviteFragment.newInstance(2));
        pagerAdapter = new InvitePagerAdapter(this.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3976, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                tabLayout.getTabAt(position).select();
                // The refresh layout is shared, so load-more is restored from the newly shown
                // fragment's own hasMore; otherwise the previous tab's setting would carry over.
                refreshLayout.setEnableLoadMore(((InviteFragment) pagerAdapter.getItem(position)).isHasMore());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 3977, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Together with onPageSelected this keeps tab and page in step whether the user
                // swipes or taps a tab.
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // This activity handles both gestures and routes them to the fragment at the current pager
        // position.
        refreshLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public void initViews() {
        if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3971, new Class[0], Void.TYPE).isSupported)) {
            return;
        }
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3978, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The title bar's left button just closes the screen.
                InviteHistoryActivity.this.finish();
            }
        });

    }

    public void finishRefreshing() {
        if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3972, new Class[0], Void.TYPE).isSupported)) {
            return;
        }

        // Ends both animations because callers such as the fragments' callbacks do not track
        // whether a refresh or a load-more started the request.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

        }
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void showInviteStats(int number, String money) {
        if ((PatchProxy.proxy(new Object[]{new Integer(number), money}, this, changeQuickRedirect, false, 3973, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported)) {
            return;
        }

        // A money value that TextFormatUtils.isEmpty reports empty is shown as 0 with the unit;
        // the number always gets its own unit suffix.
        tvInviteMoney.setText(TextFormatUtils.isEmpty(money) ? "0元" : money + "元");
        tvInviteNumber.setText(String.valueOf(number) + "人");
    }

    // Load more: fetch the next page of the currently shown tab.
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if ((PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 3974, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported)) {
            return;
        }
        ((InviteFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).loadNextPage();
    }

    // Pull to refresh: reload the currently shown tab from the first page.
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if ((PatchProxy.proxy(new Object[]{refreshLayout}, this, changeQuickRedirect, false, 3975, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported)) {
            return;
        }
        ((InviteFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).onRefresh();
    }


}
