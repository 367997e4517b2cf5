/*
 * Shows one driver's team honours: a header with name, avatar and member-award count, and a paged
 * list of achievements below it. The driver id comes from the launching intent in parseIntent, and
 * initListeners builds the RecyclerView and asks the lazily created presenter for page pageNo.
 * Results return through showHonors. It fills the header, then either hands a non-empty page to
 * the adapter and advances pageNo, or swaps in an empty view when the first page has nothing.
 * Pull-to-refresh resets pageNo to 1, load-more requests the current pageNo, and both spinners
 * stop whenever a response arrives.
 */
package com.ixratia.ucar.team.personhonor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.team.personhonor.api.TeamPersonalHonorResponse;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.imageview.CircleImageView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.RequestFactory;
import unnamed.TeamHonorAdapter;
import unnamed.TeamHonorContract;
import unnamed.TeamHonorPresenter;

public class TeamPersonalHonorActivity extends MvpActivity implements TeamHonorContract.View2, OnRefreshLoadMoreListener {
    /**
     * The methods here pass this to PatchProxy.proxy first and skip their own body when the result
     * reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 司机id
    private String driverId;
    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject(value = "rv_list", AI = false)
    private RecyclerView listView;
    @ViewInject(value = "srl_view", AI = false)
    private SmartRefreshLayout srlView;
    /**
     * The next page to request, starting at 1. It rises only after a non-empty page arrives and is
     * reset to 1 on refresh, so showHonors can use it as its first-page test.
     */
    private int pageNo = 1;
    TeamHonorAdapter honorAdapter;
    @ViewInject("ll_root")
    private LinearLayout llRoot;
    @ViewInject("iv_head")
    private CircleImageView ivHead;
    @ViewInject("tv_name")
    private TextView tvName;
    @ViewInject("tv_honor")
    private TextView tvHonor;

    /**
     * Created on first use by getPresenter; go through that method, since this field stays null
     * until then.
     */
    TeamHonorPresenter honorPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,10183,new Class[]{Bundle.class},Void.TYPE).isSupported){
            super.onCreate(savedInstanceState);
            setContentView(2131493069);
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10184,new Class[0],Void.TYPE).isSupported){
            super.initListeners();
            honorAdapter = new TeamHonorAdapter(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            listView.setLayoutManager(layoutManager);
            DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            listView.addItemDecoration(divider);
            listView.setAdapter(honorAdapter);
            // Sends the driverId stored by parseIntent together with pageNo, which is still 1 at
            // this point.
            getPresenter().loadHonors(driverId, pageNo);
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent},this,changeQuickRedirect,false,10185,new Class[]{Intent.class},Void.TYPE).isSupported){
            super.parseIntent(intent);
            // getStringExtra returns null when the extra is absent, and that null is then passed
            // on to every loadHonors call.
            driverId = intent.getStringExtra("PERSON_HONOE_DRIVER_ID");
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10186,new Class[0],Void.TYPE).isSupported){
            super.initViews();
            titlebar.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,10193,new Class[]{View.class},Void.TYPE).isSupported){
                        finish();
                    }
                }
            });
            // This activity receives both the pull-to-refresh and the load-more callbacks.
            srlView.setOnRefreshLoadMoreListener(this);
        }

    }

    @Override
    public void showHonors(TeamPersonalHonorResponse response) {
        if (!PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,10187,new Class[]{TeamPersonalHonorResponse.class},Void.TYPE).isSupported){
            // Both spinners are stopped first, whatever the response holds, so an empty or null
            // reply does not leave them running.
            stopRefreshAndLoad();
            if (response != null) {
                tvName.setText(response.driverName);
                // With a count of 3, for example, the header reads 已获得 3个队员奖.
                tvHonor.setText("已获得 " + response.memberAchieveCnt + "个队员奖");
                RequestFactory.load(response.headPicUrl).errorPlaceHolder(2131231321).placeHolder(2131231129).into(this, ivHead);
            }

            // A missing or empty first page hides the list and adds an empty view that fills the root.
            // pageNo is not advanced, so the next load asks for the same page.
            if (response == null || response.achieveList == null || response.achieveList.size() <= 0) {
                // Only the first page can switch to the empty view; an empty later page leaves the
                // list as it is.
                if (pageNo == 1) {
                    srlView.setVisibility(View.GONE);
                    View view = LayoutInflater.from(this).inflate(2131493119, null);
                    llRoot.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }
            } else {
                // After a non-empty page, pageNo moves on, for example from 1 to 2, so the next
                // onLoadMore asks for page 2.
                honorAdapter.setData(response.achieveList);
                pageNo++;
            }
        }
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isEmpty ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,10188,new Class[]{boolean.class},Void.TYPE).isSupported){
            if (isEmpty) {
                // Marks the list as having no more pages; a false argument changes nothing.
                srlView.finishLoadMoreWithNoMoreData();
            }
        }

    }

    public TeamHonorContract.Presenter getPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10189,new Class[0],TeamHonorContract.Presenter.class);
        if (proxyResult.isSupported){      return (TeamHonorContract.Presenter)proxyResult.result;          }

        // Builds the presenter and attaches this view only on the first call; later calls return
        // the same instance.
        if (honorPresenter == null) {
            honorPresenter = new TeamHonorPresenter(this);
            honorPresenter.attachView(this);
        }
        return honorPresenter;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!PatchProxy.proxy(new Object[]{refreshLayout},this,changeQuickRedirect,false,10190,new Class[]{RefreshLayout.class},Void.TYPE).isSupported){
            // Requests the current pageNo, which showHonors has already moved past the last page
            // shown.
            getPresenter().loadHonors(driverId, pageNo);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (!PatchProxy.proxy(new Object[]{refreshLayout},this,changeQuickRedirect,false,10191,new Class[]{RefreshLayout.class},Void.TYPE).isSupported){
            // Going back to page 1 lets showHonors treat the reply as a first page, including its
            // empty-view case.
            pageNo = 1 ;
            getPresenter().loadHonors(driverId, pageNo);
        }
    }

    /**
     * 关闭刷新与加载
     */
    public void stopRefreshAndLoad() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10192,new Class[0],Void.TYPE).isSupported){
            // Both are finished because this method does not track whether a refresh or a
            // load-more is in progress.
            srlView.finishRefresh();
            srlView.finishLoadMore();
        }
    }

}
